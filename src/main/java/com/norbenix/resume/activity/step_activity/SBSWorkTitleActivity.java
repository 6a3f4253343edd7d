/*
 * One step of a step-by-step resume wizard: the user types a job title for an employment entry,
 * framed by slide and fade animations. The base-class hooks run in this order: setContentLayout
 * inflates the layout and registers the screen, dealLogicBeforeInitView reads the "fromActivity"
 * and "addEmployment" extras, initView binds views and slides the header in from below, and
 * dealLogicAfterInitView wires listeners and sets labels by origin. Confirming posts a delayed
 * message to the handler, which fades the inputs out and slides the header off the top. When that
 * slide ends, the title is written into the stored resume and the next screen opens. The fields
 * alphaAnim and trananimation are shared and replaced by each step, so the listener on the newest
 * animation decides what happens next.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Employment;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class SBSWorkTitleActivity extends BaseActivity {

    /**
     * Tag passed to LoggerResume by the animation listeners.
     */
    private final String TAG = getClass().getName();
    /**
     * Message code posted by the next button and the keyboard action; the handler acts on no other
     * value.
     */
    private final int SBS_WORK_GREATE = 100;
    private LinearLayout step_progress, sbs_work_header;
    private RelativeLayout sbs_work_hello;
    private TextView sbs_work_f;
    private TextView section_molecule;
    private TextView section_denominator;
    private TextView work_now_font;
    private EditText sbs_work_edit;
    private View sbs_work_line;
    private LinearLayout next;
    private TextView next_txt, quit_employsment;
    private LinearLayout virtual_keyboard_view;
    /**
     * Rebuilt on every slide; the listener attached to it (entry, back or leave) chooses the
     * follow-up step.
     */
    private TranslateAnimation trananimation;
    private TranslateListener translateListener;
    private TranslateListenerBack translateListenerBack;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaAnimation alphaAnim;
    private AlphaListener alphaListener;
    private Context context;
    private DensityUtil densityUtil;
    /**
     * Mirrors whether the edit text is non-empty; the keyboard-confirm path checks it before
     * posting the message.
     */
    private boolean enterFlg = false;
    private InputMethodManager manager;
    /**
     * Name of the screen that opened this one; it picks the labels, the step counter and where the
     * title is saved.
     */
    private String fromActivity;
    private String addEmployment;

    /**
     * Runs when a screen started from here returns, such as the date step launched with request
     * code 201; the request and result codes are not checked. The greeting block is hidden at once
     * by a zero-duration fade kept with fillAfter. Header and progress bar then slide down from
     * one screen height above into place. TranslateListenerBack fades the inputs back in when the
     * slide ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_work_hello.startAnimation(alphaAnim);
        trananimation = new TranslateAnimation(0.0f, 0.0f, -densityUtil.getScreenHeight(), 0.0f);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        // One animation object drives both views, and its listener fires when the shared animation
        // ends.
        sbs_work_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        // Registering with ActivityCollector lets other code reach or finish this screen.
        setContentView(R.layout.sbs_work_now_activity);
        context = this;
        ActivityCollector.addActivity(this);
    }

    /**
     * Runs when an existing instance receives a new intent. It refreshes both extras and repeats
     * the origin handling from dealLogicAfterInitView so the labels match the new caller.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        fromActivity = intent.getStringExtra("fromActivity");
        addEmployment = intent.getStringExtra("addEmployment");
        // The checks are separate ifs, so several can match. Coming from SBSWorkNowActivity with
        // "addEmployment" sets the counter to 2/4, and if step_index is not 17 it also calls
        // setStepIndex(context, 7).
        if (fromActivity != null) {
            if (fromActivity.equals("SBSWorkNowActivity")
                    && addEmployment != null && addEmployment.equals("addEmployment")) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("2");
                section_denominator.setText("4");
            }
            if (fromActivity.equals("SBSWorkNowActivity")
                    && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 7);
            }
            if (fromActivity.equals("NewResumeActivity")
                    && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 7);
            }
            if (fromActivity.equals("Employment")) {
                next_txt.setText(R.string.save);
                sbs_work_hello.setVisibility(View.GONE);

                // Editing an existing entry loads the job title at getResume().getPosition(). Both
                // null and the literal text "null" show as empty, and the cursor is moved to the
                // end of the text.
                if (getResume().getResumeEmploymentsList().get(getResume().getPosition()).getJob_title() == null
                        || getResume().getResumeEmploymentsList().get(getResume().getPosition()).getJob_title().equals("null")) {
                    sbs_work_edit.setText("");
                } else {
                    sbs_work_edit.setText(getResume().getResumeEmploymentsList().get(getResume().getPosition()).getJob_title());
                }
                sbs_work_edit.setSelection(sbs_work_edit.getText().toString().length());
            }
        }

    }

    /**
     * Extras are read before views exist because the animation listeners and the origin checks
     * depend on them.
     */
    @Override
    public void dealLogicBeforeInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
        addEmployment = getIntent().getStringExtra("addEmployment");
    }

    @Override
    public void initView() {
        // Kept for onTouchEvent, which hides the soft keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        translateListenerBack = new TranslateListenerBack();
        densityUtil = new DensityUtil(context);

        sbs_work_header = (LinearLayout) findViewById(R.id.sbs_work_header);
        sbs_work_hello = (RelativeLayout) findViewById(R.id.sbs_work_hello);
        sbs_work_f = (TextView) findViewById(R.id.sbs_work_f);
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        work_now_font = (TextView) findViewById(R.id.work_now_font);

        sbs_work_edit = (EditText) findViewById(R.id.sbs_work_edit);
        sbs_work_line = findViewById(R.id.sbs_work_line);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        quit_employsment = (TextView) findViewById(R.id.quit_employsment);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

        work_now_font.setTypeface(getPathsourceFont());
        // Default counter numerator; dealLogicAfterInitView may replace it with "2".
        section_molecule.setText("7");

        // When isVersion() is true, the bottom spacer is sized to
        // DensityUtil.getBottomStatusHeight.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        sbs_work_f.setText(R.string.sbs_title_tips);
        SpannableStringBuilder builder = new SpannableStringBuilder(sbs_work_f.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // The span runs from index 16 up to, but not including, the last character. A 30-character
        // tip colours indices 16 to 28 red. The tip needs at least 17 characters, otherwise start
        // exceeds end and setSpan throws.
        builder.setSpan(redSpan, 16, sbs_work_f.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbs_work_f.setText(builder);
        // Each call builds its own animation with translateListener. The entry fade-in therefore
        // starts once per view, and both start it at the same moment.
        translateAnimation(1000, sbs_work_header);
        translateAnimation(1000, step_progress);
        showInputBoard(sbs_work_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        quit_employsment.setOnClickListener(this);
        enterFlg = false;
        // Next starts disabled. A disabled view does not deliver touches to its OnTouchListener,
        // so the watcher below gates the touch path.
        next.setEnabled(false);//禁用按钮
        sbs_work_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables next with the red background. Clearing the text disables it and
                // shows the grey style.
                if (s.length() != 0) {
                    enterFlg = true;
                    next.setEnabled(true);//启用按钮
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                } else {
                    enterFlg = false;
                    next.setEnabled(false);//禁用按钮
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press dims the label to alpha 80. Release restores white and posts the message
                // after 500 ms, even if the finger left the button. Returning true consumes every
                // event, so onClick never runs for next.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                }
                return true;
            }
        });

        sbs_work_edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down confirm only when enterFlg is set. Returning
                // false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                    }
                }
                return false;
            }
        });
        // Same origin handling as onNewIntent, applied on first creation.
        if (fromActivity != null) {
            if (fromActivity.equals("SBSWorkNowActivity")
                    && addEmployment != null && addEmployment.equals("addEmployment")) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("2");
                section_denominator.setText("4");
            }
            // step_index 17 skips the greeting and the step update; any other value shows the
            // greeting and records step 7.
            if (fromActivity.equals("SBSWorkNowActivity")
                    && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 7);
            }
            if (fromActivity.equals("NewResumeActivity")
                    && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 7);
            }
            if (fromActivity.equals("Employment")) {
                next_txt.setText(R.string.save);
                sbs_work_hello.setVisibility(View.GONE);

                if (getResume().getResumeEmploymentsList().get(getResume().getPosition()).getJob_title() == null
                        || getResume().getResumeEmploymentsList().get(getResume().getPosition()).getJob_title().equals("null")) {
                    sbs_work_edit.setText("");
                } else {
                    sbs_work_edit.setText(getResume().getResumeEmploymentsList().get(getResume().getPosition()).getJob_title());
                }
                sbs_work_edit.setSelection(sbs_work_edit.getText().toString().length());
            }
        }
    }


    /**
     * Runs on the main thread, 500 ms after confirmation, and starts the leave animation.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_WORK_GREATE:
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    // INVISIBLE keeps the layout space. The zero-duration fade with fillAfter
                    // keeps these views transparent while the header moves.
                    sbs_work_edit.setVisibility(View.INVISIBLE);
                    quit_employsment.setVisibility(View.INVISIBLE);
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_work_edit.startAnimation(alphaAnim);
                    // The quit link was only faded in for the add-employment flow, so it is faded
                    // out only there.
                    if (fromActivity.equals("SBSWorkNowActivity")
                            && addEmployment != null && addEmployment.equals("addEmployment")) {
                        quit_employsment.startAnimation(alphaAnim);
                    }
                    sbs_work_line.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    sbs_work_hello.startAnimation(alphaAnim);
                    // Slides from 200 px below rest to one screen height above. With a 1920 px
                    // screen the offset goes from +200 to -1920 over one second.
                    trananimation = new TranslateAnimation(0.0f, 0.0f, 200, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    sbs_work_header.startAnimation(trananimation);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Listener for the entry slide from initView. When the slide ends it fades the input row in
     * over 500 ms, and AlphaListener then marks the row visible.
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
            sbs_work_edit.startAnimation(alphaAnim);
            if (fromActivity.equals("SBSWorkNowActivity")
                    && addEmployment != null && addEmployment.equals("addEmployment")) {
                quit_employsment.startAnimation(alphaAnim);
            }
            sbs_work_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Listener for the downward slide after returning from the next step. It restores the input
     * row the same way as the entry listener.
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
            sbs_work_edit.startAnimation(alphaAnim);
            if (fromActivity.equals("SBSWorkNowActivity")
                    && addEmployment != null && addEmployment.equals("addEmployment")) {
                quit_employsment.startAnimation(alphaAnim);
            }
            sbs_work_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Listener for the leave slide. When the slide ends it stores the title and navigates away.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Shared flag, set before saving, that marks the resume info as modified.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();

            // Editing an existing entry overwrites the job title of the list item at the current
            // position and saves the resume under the key "resume".
            if (fromActivity != null && fromActivity.equals("Employment") && resume.getResumeEmploymentsList() != null) {
                ResumeEmployments resumeEmployments = resume.getResumeEmploymentsList().get(getResume().getPosition());
                resumeEmployments.setJob_title(sbs_work_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            }

            // In the wizard flows the title goes into the resume's single employments object, and
            // the date step opens for result with request code 201 and no transition. Returning
            // from it triggers onActivityResult. The "addEmployment" extra is passed along
            // unchanged.
            if (fromActivity.equals("SBSWorkNowActivity") || fromActivity.equals("NewResumeActivity")) {
                resume.getEmployments().setJob_title(sbs_work_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
                Intent i = new Intent();
                i.putExtra("fromActivity", "SBSWorkTitleActivity");
                i.putExtra("addEmployment", addEmployment);
                i.setClass(SBSWorkTitleActivity.this, SBSWorkDateActivity.class);
                startActivityForResult(i, 201);
                overridePendingTransition(0, 0);
            } else {
                // Any other origin, including Employment, goes back to the Employment screen and
                // closes this one.
                Intent q = new Intent();
                q.setClass(SBSWorkTitleActivity.this, Employment.class);
                startActivity(q);
                finish();//关闭当前Activity
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /*
     * 透明度变化监听器
     */

    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            // Visibility is set explicitly because the handler left the edit text and quit link
            // INVISIBLE; the fade alone would not bring them back.
            sbs_work_edit.setVisibility(View.VISIBLE);
            if (fromActivity.equals("SBSWorkNowActivity")
                    && addEmployment != null && addEmployment.equals("addEmployment")) {
                quit_employsment.setVisibility(View.VISIBLE);
            }
            sbs_work_line.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity, meaning outside views that consume it, hides the
        // soft keyboard if a focused view has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the quit link is registered here. It opens ResumeInfoTypeActivity and finishes this
     * screen, leaving the wizard without saving the title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.quit_employsment:

                Intent i = new Intent();
                i.setClass(SBSWorkTitleActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();//关闭当前Activity
                break;

            default:
                break;
        }
    }


    /**
     * Entry slide from one screen height below to a small offset of screenHeight / 100, using
     * integer division. For example, 1920 gives 19 px.
     */
    private void translateAnimation(int time, View view) {

        trananimation = new TranslateAnimation(0.0f, 0.0f, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // Only a 1000 ms duration attaches the entry listener. Both calls in initView pass 1000,
        // so each slide triggers the fade-in.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }


}
