/*
 * Lets the user type the additional-information section of a resume, then saves it and returns to
 * ResumeInfoTypeActivity through a fixed chain of animations. Typing enables the next button.
 * Lifting a finger on it, or a send, done or enter key, fades the inputs out. Each animation's
 * listener starts the next step: AlphaListenerDown, then TranslateListenerDown, then the handler,
 * then TranslateListenerUpWindow, which writes the text into the cached resume and sends it to the
 * server. Several listeners share the trananimation and alphaAnim fields, and each reassigns them
 * before starting a new step.
 */
package com.norbenix.resume.activity.section;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class AdditionalInformationActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private LinearLayout sbs_name_header;
    private RelativeLayout sbs_name_hello;
    private EditText sbs_name_edit;
    private TranslateAnimation trananimation;
    private TranslateAnimation trananimationDown;
    private AlphaAnimation alphaAnim;
    private LinearLayout next;
    private TextView sbs_name_f;
    private DensityUtil densityUtil;
    private View sbs_name_line;
    private InputMethodManager manager;
    private Context context;
    private TextView quit_additional;
    private TranslateListenerBack translateListenerBack;
    private TranslateListener translateListener;
    private TranslateListenerDown translateListenerDown;
    private AlphaListener alphaListener;
    private AlphaListenerDown alphaListenerDown;
    private TextView name_font;
    private LinearLayout virtual_keyboard_view;
    private TextView next_txt;
    private String fromActivity;
    private TextView section_denominator;
    private LinearLayout step_progress;
    private TranslateListenerUpWindow translateListenerUpWindow;
    /**
     * Handler message codes: the first schedules the second, and the second starts the upward
     * slide.
     */
    private final int MOVE_UP_OUT_SCREEN = 100;
    private final int JUMP_TO_EMAIL = 101;

    /**
     * Tracks whether the input holds text. The editor-action path checks it instead of reading the
     * field again.
     */
    private boolean enterFlg = false;

    /**
     * Created during activity construction, so it handles messages on the main thread, where views
     * may be animated.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MOVE_UP_OUT_SCREEN:
                    // This adds a 300 ms pause between step_progress finishing its downward move
                    // and the upward slide.
                    handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
                    break;
                case JUMP_TO_EMAIL:
                    // Moves from 200 px below the layout position to one full screen height above
                    // it, so the views end fully off the top. On a 1920 px screen that is 200 to
                    // -1920 over one second.
                    trananimation = new TranslateAnimation(0.0f, 0.0f, 200.0f, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    // Header and progress share one animation object, so they move in step, and
                    // both end with TranslateListenerUpWindow.
                    sbs_name_header.startAnimation(trananimation);
                    step_progress.startAnimation(trananimation);
                    break;
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The prompt is hidden with GONE after the fade-out, so it is made visible again before it
        // slides back.
        sbs_name_f.setVisibility(View.VISIBLE);

        // Reverses the exit: starts one screen height above and settles at the layout position.
        // TranslateListenerBack then fades the inputs back in.
        trananimation = new TranslateAnimation(0.0f, 0.0f, -densityUtil.getScreenHeight(), 0.0f);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_name_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
        sbs_name_f.startAnimation(trananimation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new intent's extra replaces the stored value, so the label check below follows the
        // latest caller.
        fromActivity = intent.getStringExtra("fromActivity");

        if (fromActivity != null) {
            if (fromActivity.equals("AdditionalInformation")) {
                next_txt.setText("Save");
            }
        }

        sbs_name_f.setText("Any additional information you would like to add to your resume? For example, highlights of your past experience.");
        sbs_name_f.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.additional_information);
        // initView builds DensityUtil from this context, so this assignment has to happen first.
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("fromActivity");
    }

    @Override
    public void initView() {

        manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        translateListenerBack = new TranslateListenerBack();
        translateListener = new TranslateListener();
        translateListenerDown = new TranslateListenerDown();
        alphaListener = new AlphaListener();
        alphaListenerDown = new AlphaListenerDown();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        densityUtil = new DensityUtil(context);

        sbs_name_header = (LinearLayout) this.findViewById(R.id.sbs_name_header);
        sbs_name_hello = (RelativeLayout) this.findViewById(R.id.sbs_name_hello);
        sbs_name_edit = (EditText) findViewById(R.id.sbs_name_edit);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        sbs_name_line = findViewById(R.id.sbs_name_line);
        quit_additional = (TextView) findViewById(R.id.quit_additional);


        name_font = (TextView) findViewById(R.id.name_font);
        name_font.setText(R.string.font_additional);
        name_font.setTypeface(getPathsourceFont());

        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

            // Reserve space for the on-screen navigation bar
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // The button starts disabled. The text watcher below turns it on once the field holds at
        // least one character.
        enterFlg = false;
        next.setEnabled(false);
        sbs_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text counts, even whitespace only. Clearing the field disables the
                // button and swaps to the inactive background.
                if (charSequence.length() != 0) {
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                } else {
                    enterFlg = false;
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The field is read on every touch event. Nothing happens while it is empty.
                String sbs_edit_name = sbs_name_edit.getText().toString();

                if (!sbs_edit_name.equals("")) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Dims the label while the finger is down, then restores white when it
                        // lifts.
                        next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));

                        // Fades five views to fully transparent over 500 ms. AlphaListenerDown
                        // then sets them GONE and starts moving step_progress.
                        alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaListenerDown);
                        sbs_name_edit.startAnimation(alphaAnim);
                        sbs_name_line.startAnimation(alphaAnim);
                        next.startAnimation(alphaAnim);
                        sbs_name_f.startAnimation(alphaAnim);
                        sbs_name_hello.startAnimation(alphaAnim);
                    }
                }

                // Returns true even when empty, so the touch is always consumed and no click
                // listener on the button is reached.
                return true;
            }
        });

        // The watcher is already attached, so this setText fires onTextChanged and enables the
        // button for saved text. The cursor is then placed after the last character.
        if (getResume().getAdditionalInformation() != null) {
            sbs_name_edit.setText(getResume().getAdditionalInformation());
            sbs_name_edit.setSelection(getResume().getAdditionalInformation().length());
        }

        // Both calls pass 1000, so each of the two slide-ins gets TranslateListener, and each
        // one's end starts the fade-in.
        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);

        showInputBoard(sbs_name_edit);

    }

    @Override
    public void dealLogicAfterInitView() {

        section_denominator.setText("1");

        quit_additional.setOnClickListener(this);

        if (fromActivity != null) {
            if (fromActivity.equals("AdditionalInformation")) {
                next_txt.setText("Save");
            }
        }

        // onNewIntent sets this same prompt and color, so a reused instance looks the same.
        sbs_name_f.setText("Any additional information you would like to add to your resume? For example, highlights of your past experience.");
        sbs_name_f.setTextColor(getResources().getColor(R.color.red));

        sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, final int actionId, final KeyEvent event) {
                // Accepts the send and done IME actions, or a hardware enter key-down. event is
                // null for plain IME actions, so it is checked before it is used.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    // Uses the flag from the text watcher, so enter on an empty field does
                    // nothing.
                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));

                        alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaListenerDown);
                        sbs_name_edit.startAnimation(alphaAnim);
                        sbs_name_line.startAnimation(alphaAnim);
                        next.startAnimation(alphaAnim);
                        sbs_name_f.startAnimation(alphaAnim);
                        sbs_name_hello.startAnimation(alphaAnim);
                    }
                }

                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after the fade-out starts.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity, meaning no child consumed it, hides the soft keyboard
        // if a focused view still has a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Quitting leaves without saving: the resume is not updated and no request is sent.
        final Intent i = new Intent();
        switch (v.getId()) {
            case R.id.quit_additional:
                i.putExtra("fromActivity", "AdditionalInformationActivity");
                i.setClass(AdditionalInformationActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                AdditionalInformationActivity.this.finish();

                break;
            default:
                break;
        }
    }

    private void translateAnimation(final int time, final View view) {
        // Starts one screen height below and ends at a small offset of a hundredth of the height,
        // using integer division. On a 1920 px screen that is 1920 to 19.
        trananimation = new TranslateAnimation(0.0f, 0.0f, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);

        // The fade-in listener is attached only for a 1000 ms duration. Other durations would
        // slide in without revealing the inputs.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes to ResumeInfoTypeActivity, like quit, without saving. super.onKeyUp is still
        // called afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent i = new Intent();
            i.putExtra("fromActivity", "AdditionalInformationActivity");
            i.setClass(AdditionalInformationActivity.this, ResumeInfoTypeActivity.class);
            startActivity(i);
            AdditionalInformationActivity.this.finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The last step of the save chain. It runs once the header and progress have left the screen.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A static flag in ShareParam is set before the resume is changed. It is shared across
            // the app, not only this screen.
            ShareParam.modifyInfoFlag = true;

            Resume resume = getResume();
            // The typed text replaces any earlier value. The updated resume is written back under
            // the same "resume" key before the request is built.
            resume.setAdditionalInformation(sbs_name_edit.getText().toString());

            ShareParam.putObjectToShare(context, resume, "resume");

            LoggerResume.d(TAG, "additional id=" + getResume().getId());
            // The resume id is appended to the endpoint path. The request runs on a worker thread,
            // so navigation below does not wait for it.
            updateResume("https://app.resume-service.example/standard_resumes/" + getResume().getId(), resumeinfo(null, null));

            // Carries the same fromActivity marker as the quit and back paths, so the target
            // screen sees the same extra whichever way this screen closes.
            final Intent q = new Intent();
            q.putExtra("fromActivity", "AdditionalInformationActivity");
            q.setClass(AdditionalInformationActivity.this, ResumeInfoTypeActivity.class);
            startActivity(q);
            AdditionalInformationActivity.this.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Used after onActivityResult. It fades in only the edit field, line and button; the prompt
     * was already animated with the slide.
     */
    class TranslateListenerBack implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Fades from transparent to opaque. AlphaListener then sets the views VISIBLE so they
            // stay shown.
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_name_edit.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs at the end of the initial slide-in and reveals the input controls once the header is in
     * place.
     */
    class TranslateListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_name_edit.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Ends step_progress's 30 to 200 px drop. It hands off through the handler instead of starting
     * the upward slide directly.
     */
    class TranslateListenerDown implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A zero delay still posts the message. The upward slide starts from a later handler
            // turn, not from inside this callback.
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * Fixes the faded-in views as VISIBLE so they stay visible, not only drawn by the finished
     * animation.
     */
    class AlphaListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            sbs_name_edit.setVisibility(View.VISIBLE);
            sbs_name_line.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class AlphaListenerDown implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
            // GONE removes the faded views from layout, so the later slides move only the header
            // and progress.
            sbs_name_edit.setVisibility(View.GONE);
            sbs_name_line.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);

            // Moves step_progress down from 30 to 200 px. 200 matches the start offset of the
            // upward slide in the handler, so the two moves join.
            trananimationDown = new TranslateAnimation(0.0f, 0.0f, 30.0f, 200.0f);
            trananimationDown.setDuration(500);
            trananimationDown.setFillAfter(true);
            trananimationDown.setAnimationListener(translateListenerDown);
            step_progress.startAnimation(trananimationDown);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs the request on a new thread because this is called from an animation callback on the
     * main thread.
     */
    private void updateResume(final String url, final String json) {
        new Thread(new Runnable() {
            public void run() {
                // The activity's handler is passed with code 1. The user email and token are read
                // on the worker thread when the request is made.
                OkHttpUtil.getInstance().updateResume(handler, url, json, getUser_2().getEmail(), getUser_2().getAuthentication_token(), 1);
            }
        }).start();
    }
}
