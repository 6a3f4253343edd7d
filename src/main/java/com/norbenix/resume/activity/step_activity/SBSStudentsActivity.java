/*
 * Runs one screen of a step-by-step flow that asks whether the user is in school. On entry, the
 * header and progress bar slide up from below and the two option panels and the next button then
 * fade in. Releasing an option records "isStudent" or "noStudent" and enables next. Releasing next
 * saves the choice into the stored resume and, after a one-second delayed message, hides the
 * options, slides the header and progress off the top, and then starts SBSStudentsSchoolActivity
 * for a result; a result coming back replays the slide in reverse. The fields alphaAnim and
 * trananimation are shared and are overwritten by each new animation.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class SBSStudentsActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private Context context;
    private LinearLayout sbs_students_header;
    private TextView sbs_students_f;
    private LinearLayout step_progress;
    private TextView work_now_font;
    private TextView next_txt;
    private LinearLayout virtual_keyboard_view;
    private LinearLayout student_view;
    private LinearLayout no_student_view;
    private LinearLayout next;
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private TranslateListenerBack translateListenerBack;
    private AlphaListener alphaListener;
    /**
     * Stays null until one option panel is released. The next button is disabled until then, and
     * Android does not pass touches on a disabled view to its touch listener, so the value saved
     * by next is always one of the two strings.
     */
    private String students; //isStudent 上学 noStudent 不上学
    private DensityUtil densityUtil;

    /**
     * Message code that starts the exit sequence; it is posted from next's ACTION_UP with a 1000
     * ms delay.
     */
    private final int SBS_WORK_GREATE = 100;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_WORK_GREATE:
                    // A zero-duration 1→0 fade with fillAfter hides the options and next at once
                    // while keeping them in the layout.
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    student_view.startAnimation(alphaAnim);
                    no_student_view.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    // Moves from 200 px below the rest position to a full screen height above it
                    // over one second; TranslateListenerUpWindow launches the next screen when the
                    // move ends.
                    trananimation = new TranslateAnimation(0, 0, 200,
                            -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    sbs_students_header.startAnimation(trananimation);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        // Fires for any returning result, whatever the codes. It slides the header and progress
        // from a screen height above back to rest, and TranslateListenerBack then fades the
        // options in, which still carry the hidden fill from the exit until that fade starts.
        trananimation = new TranslateAnimation(0, 0,
                -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_students_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_students_activity);
        context = this;
        // Records this screen as step 6 unless the saved step index is already 17; with no user,
        // no step is written.
        if (getUser_2() != null) {
            if (17 != getUser_2().getStep_index()) {
                setStepIndex(context, 6);
            }
        }
        // Registers this screen with ActivityCollector so it can be tracked alongside the flow's
        // other activities.
        ActivityCollector.addActivity(SBSStudentsActivity.this);

    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        translateListenerBack = new TranslateListenerBack();
        densityUtil = new DensityUtil(context);
        sbs_students_header = (LinearLayout) findViewById(R.id.sbs_students_header);
        sbs_students_f = (TextView) findViewById(R.id.sbs_students_f);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        work_now_font = (TextView) findViewById(R.id.work_now_font);
        next_txt = (TextView) findViewById(R.id.next_txt);
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
        student_view = (LinearLayout) findViewById(R.id.student_view);
        next = (LinearLayout) findViewById(R.id.next);
        no_student_view = (LinearLayout) findViewById(R.id.no_student_view);

        // When isVersion() holds, the bottom spacer takes the height
        // DensityUtil.getBottomStatusHeight reports. The cast requires the spacer's parent to be a
        // RelativeLayout, or it throws ClassCastException.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }
        work_now_font.setTypeface(getPathsourceFont());
        sbs_students_f.setText(R.string.sbs_students_tips);
        // Both calls pass 1000, so each slide gets translateListener and each one starts the
        // fade-in of the options when it ends.
        translateAnimation(1000, sbs_students_header);
        translateAnimation(1000, step_progress);

        // Stays disabled until an option is chosen, so next cannot save a null status.
        next.setEnabled(false);

        // Returning true consumes the whole gesture, so no click fires. DOWN shows the blue
        // pressed look and UP commits the choice even if the finger has moved off the panel. UP
        // also resets the other panel to blue, so only one panel is red at a time.
        student_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    student_view.setBackgroundResource(R.drawable.student_shape_blue);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    students = "isStudent";
                    student_view.setBackgroundResource(R.drawable.student_shape_red);
                    no_student_view.setBackgroundResource(R.drawable.student_shape_blue);
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }
                return true;
            }
        });

        // Mirror of the student panel's handler, recording "noStudent" and resetting the student
        // panel to blue.
        no_student_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    no_student_view.setBackgroundResource(R.drawable.student_shape_blue);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    students = "noStudent";
                    no_student_view.setBackgroundResource(R.drawable.student_shape_red);
                    student_view.setBackgroundResource(R.drawable.student_shape_blue);
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }
                return true;
            }
        });

        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Dims the label to alpha 80 of 255 while pressed; UP restores white.
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // Writes the chosen status into the resume and stores the object under the key
                    // "resume" before the exit animation runs, so the next screen can read it.
                    Resume user = getResume();
                    user.setStudentStatus(students);
                    ShareParam.putObjectToShare(context, user, "resume");
                    handler.sendEmptyMessageDelayed(SBS_WORK_GREATE,
                            1000);
                }
                return true;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Slides the view from a full screen height below to 30 px below its resting spot, and holds
     * it there through fillAfter. A listener is attached only when time is 1000.
     */
    private void translateAnimation(int time, View view) {
        trananimation = new TranslateAnimation(0, 0,
                densityUtil.getScreenHeight(), 30);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * Runs after the return slide and fades the options and next back in over 500 ms, matching the
     * first entry.
     */
    class TranslateListenerBack implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            student_view.startAnimation(alphaAnim);
            no_student_view.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

    /**
     * Ends the exit slide by opening the school screen with request code 201, which brings control
     * back to onActivityResult. It passes the choice and this screen's name as extras.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Intent i = new Intent();
            i.putExtra("students", students);
            i.putExtra("fromActivity", "SBSStudentsActivity");
            i.setClass(SBSStudentsActivity.this,
                    SBSStudentsSchoolActivity.class);
            startActivityForResult(i, 201);
            // Zero transition animations leave the custom slide as the only visible motion.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Only logs the start and end of the option fade-ins.
     */
    class AlphaListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }


        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");


        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Ends each entry slide by fading the options and next in over 500 ms. It matches
     * TranslateListenerBack except for its logging.
     */
    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            student_view.startAnimation(alphaAnim);
            no_student_view.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }

}
