/*
 * Runs one step of a resume-building flow, where the user chooses between adding another language
 * and finishing the language section. On entry the header and step progress slide up from the
 * bottom, and TranslateListener then fades in the option rows. Tapping one of the two options
 * stores it in checkItemStr and enables next. Releasing next fades the content out, and
 * AlphaListenerDown then either returns result 201 to the caller or starts ResumeInfoTypeActivity,
 * finishing this screen in both cases. onActivityResult replays the slide-in from the top, and
 * TranslateListenerBack fades the options in again.
 */
package com.norbenix.resume.activity.section;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

public class LanguageAgainActivity extends BaseActivity {
    private final String TAG = getClass().getName();

    /**
     * Shared by the entry slide, the handler's slide-out and onActivityResult; each of them
     * replaces it with a new instance before starting it.
     */
    private TranslateAnimation trananimation;      //动画对象
    private TranslateAnimation trananimationDown;      //动画对象
    private AlphaAnimation alphaAnim;
    private TranslateListenerBack translateListenerBack;//动画监听器
    private TranslateListener translateListener;//动画监听器
    private TranslateListenerDown translateListenerDown;//动画监听器
    private TranslateListenerUpWindow translateListenerUpWindow;//动画监听器
    private AlphaListenerDown alphaListenerDown;//动画监听器
    private AlphaListener alphaListener;//动画监听器

    /**
     * Message codes for handler. MOVE_UP_OUT_SCREEN only schedules JUMP_TO_EMAIL, which runs the
     * actual slide-out.
     */
    private final int MOVE_UP_OUT_SCREEN = 100;//窗口上移动出屏幕
    private final int JUMP_TO_EMAIL = 101;

    private DensityUtil densityUtil;//屏幕高度

    private LinearLayout sbs_name_header;
    private RelativeLayout sbs_name_hello;
    private LinearLayout next;
    private TextView next_txt;
    private TextView sbs_name_f;
    private TextView section_denominator;
    private LinearLayout step_progress;
    private TextView name_font;
    private LinearLayout virtual_keyboard_view;
    private LinearLayout proficiency;
    private LinearLayout language_more;
    private LinearLayout language_done;
    private TextView language_more_txt;
    private TextView language_done_txt;
    private TextView language_later_txt;

    /**
     * Empty until an option is tapped, then "done" or "continue"; AlphaListenerDown branches on
     * exactly these two values.
     */
    private String checkItemStr = "";
    private Context context;

    private InputMethodManager manager;

    /**
     * Second half of the exit chain: TranslateListenerDown posts MOVE_UP_OUT_SCREEN, which waits
     * 300 ms before posting JUMP_TO_EMAIL.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MOVE_UP_OUT_SCREEN:
                    handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300L);
                    break;
                case JUMP_TO_EMAIL:
                    // Moves from 200 px below the layout position to minus the screen height, so
                    // with a 1920 px screen the header ends at -1920 and is fully above the top
                    // edge.
                    trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    sbs_name_header.startAnimation(trananimation);
                    step_progress.startAnimation(trananimation);
                    break;
            }
        }
    };

    /**
     * Reverses the slide-out: the views start one screen height above their place and drop to 0.
     * sbs_name_f is made visible first because AlphaListenerDown set it to GONE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sbs_name_f.setVisibility(View.VISIBLE);
        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        // TranslateListenerBack fades the option rows back in when this slide ends.
        trananimation.setAnimationListener(translateListenerBack);
        sbs_name_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
        sbs_name_f.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.language_again_information);
        // initView builds DensityUtil from context, so this assignment has to happen before
        // initView runs.
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // Kept for onTouchEvent, which hides the soft keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // All listeners are created before the animations at the end of this method start, because
        // those animations and their follow-ups attach these instances.
        translateListenerBack = new TranslateListenerBack();
        translateListener = new TranslateListener();
        translateListenerDown = new TranslateListenerDown();
        alphaListener = new AlphaListener();
        alphaListenerDown = new AlphaListenerDown();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        densityUtil = new DensityUtil(context);


        sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
        sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        proficiency = (LinearLayout) findViewById(R.id.proficiency);
        language_more = (LinearLayout) findViewById(R.id.language_more);
        language_done = (LinearLayout) findViewById(R.id.language_done);
        language_more_txt = (TextView) findViewById(R.id.language_more_txt);
        language_done_txt = (TextView) findViewById(R.id.language_done_txt);
        language_later_txt = (TextView) findViewById(R.id.language_later_txt);


        name_font = (TextView) findViewById(R.id.name_font);
        name_font.setText(R.string.font_languages);
        name_font.setTypeface(getPathsourceFont());

        // On devices where isVersion holds, a spacer view is sized to the height reported by
        // getBottomStatusHeight, so content is not drawn under the bottom bar.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // Android only passes touches to an OnTouchListener while the view is enabled, so next
        // ignores presses until onClick enables it.
        next.setEnabled(false);

        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Dims the label to alpha 80 of 255 while the finger is down, as press
                    // feedback.
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // On release, one fade-out is shared by every content view, and
                    // alphaListenerDown continues the flow once the fade finishes.
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(500);

                    alphaAnim.setFillAfter(true);
                    alphaAnim.setAnimationListener(alphaListenerDown);
                    proficiency.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    language_more.startAnimation(alphaAnim);
                    language_done.startAnimation(alphaAnim);


                    sbs_name_f.startAnimation(alphaAnim);
                    sbs_name_hello.startAnimation(alphaAnim);
                }
                // Consumes the whole gesture so that ACTION_UP is also delivered to this listener.
                return true;
            }
        });


        // Both calls pass 1000 ms, which makes translateAnimation attach translateListener, so the
        // option rows fade in after the slide.
        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Always shows "1" in the step counter for this section.
        section_denominator.setText("1");
        // proficiency is registered, but onClick has no case for its id, so taps on it change
        // nothing.
        proficiency.setOnClickListener(this);
        language_more.setOnClickListener(this);
        language_done.setOnClickListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that no child view consumes closes the soft keyboard, but only when a focused
        // view with a window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            // Selects "done". The done box and the "later" text turn red, the more box turns gray,
            // and next becomes active.
            case R.id.language_done:
                next.setEnabled(true);
                next.setBackgroundResource(R.drawable.sbs_next_red);
                checkItemStr = "done";
                language_more.setBackgroundResource(R.drawable.grayness_hollow);
                language_more_txt.setTextColor(getResources().getColor(R.color.grayness));
                language_done.setBackgroundResource(R.drawable.red_hollow);
                language_done_txt.setTextColor(getResources().getColor(R.color.red));
                language_later_txt.setTextColor(getResources().getColor(R.color.red));
                break;
            // Selects "continue", the mirror image of the done case. The "later" text turns gray
            // together with the done box.
            case R.id.language_more:
                next.setEnabled(true);
                next.setBackgroundResource(R.drawable.sbs_next_red);
                checkItemStr = "continue";
                language_more.setBackgroundResource(R.drawable.red_hollow);
                language_more_txt.setTextColor(getResources().getColor(R.color.red));
                language_done.setBackgroundResource(R.drawable.grayness_hollow);
                language_done_txt.setTextColor(getResources().getColor(R.color.grayness));
                language_later_txt.setTextColor(getResources().getColor(R.color.grayness));
                break;
        }
    }

    /**
     * Slides the view from one screen height below its place to a point just below its place. With
     * a 1920 px screen it moves from 1920 to 19, since 1920 / 100 = 19 in integer division.
     * fillAfter keeps it at 19 px.
     */
    private void translateAnimation(int time, View view) {
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // Only the 1000 ms duration starts the fade-in chain, so other durations give a bare
        // slide.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * Listener for onActivityResult's drop-in slide. When the slide ends it starts the same 500 ms
     * fade-in as TranslateListener, ending in alphaListener.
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
            proficiency.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
            language_more.startAnimation(alphaAnim);
            language_done.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Attached to the handler's slide-out, but its callbacks are empty, so nothing follows that
     * animation.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Listener for the fade-out started by releasing next, which performs the actual exit.
     */
    class AlphaListenerDown implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
            // GONE takes these views out of the layout once their fade has run, not just leaves
            // them transparent.
            proficiency.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);
            // Nudges step_progress from 30 px to 200 px down over 500 ms. translateListenerDown
            // then starts the handler's slide-out, which begins at the same 200 px offset.
            trananimationDown = new TranslateAnimation(0, 0, 30, 200);
            trananimationDown.setDuration(500);
            trananimationDown.setFillAfter(true);
            trananimationDown.setAnimationListener(translateListenerDown);
            step_progress.startAnimation(trananimationDown);
            Intent i = new Intent();

            LoggerResume.d(TAG, "checkItemStr=" + checkItemStr);
            // "continue" sends result code 201 with the choice under isContinue to the activity
            // that started this one, then closes this screen.
            if (checkItemStr.equals("continue")) {
                LoggerResume.d(TAG, "###continue");
                i.putExtra("isContinue", checkItemStr);
                setResult(201, i);
                finish();
            }
            // "done" moves on to ResumeInfoTypeActivity and tags the intent with this screen's
            // name under fromActivity. If checkItemStr is still empty, neither branch runs and the
            // screen stays open.
            if (checkItemStr.equals("done")) {
                LoggerResume.d(TAG, "###done");
                i.putExtra("fromActivity", "LanguageAgainActivity");
                i.setClass(LanguageAgainActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();
            }


        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Listener for every fade-in of the options. It sets the views VISIBLE once the fade ends,
     * which undoes an earlier GONE.
     */
    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");

            proficiency.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            language_more.setVisibility(View.VISIBLE);
            language_done.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Listener for the entry slide from translateAnimation. It fades the four option views from 0
     * to 1 over 500 ms.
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
            proficiency.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
            language_more.startAnimation(alphaAnim);
            language_done.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Listener for step_progress's short downward nudge. Posting with no delay hands the next step
     * to handler instead of starting it inside this callback.
     */
    class TranslateListenerDown implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0L);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
