/*
 * Collects the company name of a current job as one screen of a step-by-step resume flow, then
 * stores it in the shared resume and opens the next screen. dealLogicBeforeInitView reads toCount.
 * initView then picks the prompt and slides the header and progress bar up from below, after which
 * TranslateListener fades in the form and AlphaListener marks it visible. Typing enables next, and
 * tapping it or pressing done, send or enter posts a delayed message whose handler fades the form
 * out and slides the header off the top. When that slide ends, TranslateListenerUpWindow writes
 * the company and starts the next screen, and onActivityResult replays the slide-in on return.
 * fromActivity, taken from the intent, decides labels, visible widgets, step bookkeeping and where
 * the company is written.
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

public class SBSWorkNowActivity extends BaseActivity {

    private final String TAG = getClass().getName();
    private Context context;
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    /**
     * Listener instances are built once in initView and reattached to each new animation, so they
     * must exist before translateAnimation or the handler runs.
     */
    private TranslateListener translateListener;
    private AlphaListener alphaListener;
    private TranslateListenerBack translateListenerBack;
    private TranslateListenerUpWindow translateListenerUpWindow;
    /**
     * Bottom spacer whose height initView sets to the navigation bar height when isVersion() is
     * true.
     */
    private LinearLayout virtual_keyboard_view;
    private LinearLayout step_progress;

    /**
     * Step counter texts: initView shows 6, and the ResumeInfoForEmployments origin replaces them
     * with 1 and 4.
     */
    private TextView section_denominator;
    private TextView section_molecule;
    /**
     * Button to leave for ResumeInfoTypeActivity; it is faded in and made visible only when
     * fromActivity is ResumeInfoForEmployments.
     */
    private TextView quit_employsment;
    private LinearLayout next;
    private TextView next_txt;

    private EditText sbs_work_edit;
    private RelativeLayout sbs_work_hello;
    private TextView work_now_font;
    private TextView sbs_work_f;
    //是否可以按回车操作，标识
    private boolean enterFlg = false;
    private View sbs_work_line;
    private LinearLayout sbs_work_header;
    /**
     * 1, the default when the extra is missing, selects the sbs_work_now prompt and 2 the
     * sbs_add_job prompt; other values keep the layout's text.
     */
    private int toCount;//用于标识跳转类型
    /**
     * Null skips every origin-specific branch; otherwise it is matched by exact string in several
     * methods and listeners below.
     */
    private String fromActivity;
    private final int SBS_WORK_GREATE = 100;
    /**
     * Not read here, only forwarded to SBSWorkTitleActivity.
     */
    private String addEmployment;
    private DensityUtil densityUtil;
    private InputMethodManager manager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_work_hello.startAnimation(alphaAnim);
        // From one screen height above down to the laid-out spot, e.g. -1920 to 0 on a 1920-pixel
        // screen.
        trananimation = new TranslateAnimation(0f, 0f, -densityUtil.getScreenHeight(), 0f);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_work_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_work_now_activity);
        // context must be set here because initView builds DensityUtil from it.
        context = SBSWorkNowActivity.this;
        ActivityCollector.addActivity(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // toCount comes from getIntent(), which returns the starting intent unless setIntent was
        // called; the extras below come from the new intent.
        toCount = getIntent().getIntExtra("toCount", 1);
        if (toCount == 1) {
            sbs_work_f.setText(R.string.sbs_work_now);
            sbs_work_f.setTextColor(getResources().getColor(R.color.red));

        } else if (toCount == 2) {
            sbs_work_f.setText(R.string.sbs_add_job);
            sbs_work_f.setTextColor(getResources().getColor(R.color.red));
        }
        fromActivity = intent.getStringExtra("fromActivity");
        addEmployment = intent.getStringExtra("addEmployment");
        if (fromActivity != null) {
            // Step 5 is recorded and the prompt shown only when a user exists and its step index
            // is not 17.
            if ((fromActivity.equals("SBSFirstPartActivity")) && getUser_2() != null && getUser_2().getStep_index() != 17) {
                setStepIndex(context, 5);
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
            }
            if ((fromActivity.equals("NewResumeActivity")) && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 5);
            }

            if (fromActivity.equals("Employment")) {
                next_txt.setText(R.string.save);
                sbs_work_hello.setVisibility(View.GONE);
                // Prefills the company of the entry at the resume's current position; null or the
                // literal text "null" leaves the field empty.
                if (getResume().getResumeEmploymentsList().get(getResume().getPosition()).getCompany() != null && !getResume().getResumeEmploymentsList().get(getResume().getPosition()).getCompany().equals("null")) {
                    sbs_work_edit.setText(getResume().getResumeEmploymentsList().get(getResume().getPosition()).getCompany());
                } else {
                    sbs_work_edit.setText("");
                }
                sbs_work_edit.setSelection(sbs_work_edit.getText().toString().length());

            }
            if (fromActivity.equals("ResumeInfoForEmployments")) {
                section_molecule.setText("1");
                section_denominator.setText("4");
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Read before initView so the prompt choice there knows it.
        toCount = getIntent().getIntExtra("toCount", 1);

    }

    @Override
    public void initView() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.alphaListener = new AlphaListener();
        this.translateListener = new TranslateListener();
        this.translateListenerUpWindow = new TranslateListenerUpWindow();
        this.translateListenerBack = new TranslateListenerBack();
        // Needs context, so setContentLayout must have run first.
        densityUtil = new DensityUtil(context);
        sbs_work_header = (LinearLayout) findViewById(R.id.sbs_work_header);
        sbs_work_hello = (RelativeLayout) findViewById(R.id.sbs_work_hello);
        sbs_work_f = (TextView) findViewById(R.id.sbs_work_f);
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_molecule.setText("6");
        sbs_work_edit = (EditText) findViewById(R.id.sbs_work_edit);
        sbs_work_line = findViewById(R.id.sbs_work_line);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        work_now_font = (TextView) findViewById(R.id.work_now_font);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        quit_employsment = (TextView) findViewById(R.id.quit_employsment);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

        work_now_font.setTypeface(getPathsourceFont());

        //适配底部虚拟按键高度
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            // The cast requires the spacer's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            int height = (int) DensityUtil.getBottomStatusHeight(context);
            params.height = height;
            virtual_keyboard_view.setLayoutParams(params);
        }


        if (toCount == 1) {
            sbs_work_f.setText(R.string.sbs_work_now);

            SpannableStringBuilder style = new SpannableStringBuilder(sbs_work_f.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Only characters 0 to 4 turn red, so the prompt must have at least 5 characters or
            // setSpan throws.
            style.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbs_work_f.setText(style);

        } else if (toCount == 2) {
            sbs_work_f.setText(R.string.sbs_add_job);

            SpannableStringBuilder style = new SpannableStringBuilder(sbs_work_f.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Red runs from index 49 up to but excluding the last character; the string needs at
            // least 50 characters or setSpan throws.
            style.setSpan(redSpan, 49, getResources().getString(R.string.sbs_add_job).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbs_work_f.setText(style);
        }
        // Both calls pass 1000, so each slide gets TranslateListener and starts the form fade-in
        // when it ends.
        translateAnimation(1000, sbs_work_header);
        translateAnimation(1000, step_progress);
        showInputBoard(sbs_work_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        quit_employsment.setOnClickListener(this);
        //一开始不可提交
        enterFlg = false;
        // Starts disabled; the watcher then sets enabled state, enterFlg and background on every
        // change, so the later prefill in the Employment branch enables it.
        next.setEnabled(false);
        sbs_work_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even spaces, counts as submittable.
                if (s.length() != 0) {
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
            public void afterTextChanged(Editable s) {

            }
        });

        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press dims the label to alpha 80 of 255; release restores white and schedules
                // the leave sequence 500 ms later. Returning true consumes every touch, so next
                // never produces a click.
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

        sbs_work_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, send or a hardware enter key-down submit only while enterFlg marks the
                // field non-empty; returning false leaves the editor's default action handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                    }
                }
                return false;
            }
        });
        fromActivity = getIntent().getStringExtra("fromActivity");
        addEmployment = getIntent().getStringExtra("addEmployment");
        // Same origin setup as onNewIntent, so a fresh start and a reused instance configure the
        // screen alike.
        if (fromActivity != null) {
            if ((fromActivity.equals("NewResumeActivity")) && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 5);
            }
            if ((fromActivity.equals("SBSFirstPartActivity")) && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 5);
            }

            // Editing an existing entry: label becomes save, prompt is hidden and the field is
            // prefilled.
            if (fromActivity.equals("Employment")) {
                next_txt.setText(R.string.save);
                sbs_work_hello.setVisibility(View.GONE);
                if (getResume().getResumeEmploymentsList().get(getResume().getPosition()).getCompany() != null && !getResume().getResumeEmploymentsList().get(getResume().getPosition()).getCompany().equals("null")) {
                    sbs_work_edit.setText(getResume().getResumeEmploymentsList().get(getResume().getPosition()).getCompany());
                } else {
                    sbs_work_edit.setText("");
                }
                sbs_work_edit.setSelection(sbs_work_edit.getText().toString().length());

            }
            if (fromActivity.equals("ResumeInfoForEmployments")) {
                section_molecule.setText("1");
                section_denominator.setText("4");
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Activity.onTouchEvent only receives touches no view consumed, so a tap on empty space
        // hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves the employment flow and finishes this screen so back does not return here.
            case R.id.quit_employsment:
                Intent i = new Intent();
                i.setClass(this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-argument constructor during construction, so it runs on the main thread's
     * looper and may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_WORK_GREATE:
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    sbs_work_edit.setVisibility(View.INVISIBLE);
                    // A zero-length 1 to 0 fade with fillAfter hides these widgets instantly while
                    // they keep their layout space.
                    alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_work_edit.startAnimation(alphaAnim);
                    if (fromActivity != null && fromActivity.equals("ResumeInfoForEmployments")) {
                        quit_employsment.startAnimation(alphaAnim);
                    }
                    sbs_work_line.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    sbs_work_hello.startAnimation(alphaAnim);
                    // Slides from 200 pixels below the laid-out spot to one screen height above,
                    // e.g. 200 to -1920; fillAfter keeps them off screen until onActivityResult.
                    trananimation = new TranslateAnimation(0f, 0f, 200, -densityUtil.getScreenHeight());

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

    private void translateAnimation(int time, View view) {
        // From one screen height below to a hundredth of it below, e.g. 1920 to about 19 on a
        // 1920-pixel screen.
        trananimation = new TranslateAnimation(0f, 0f, densityUtil.getScreenHeight(),
                densityUtil.getScreenHeight()
                        / 100);

        // 设置时间
        trananimation.setDuration(time);
        // 动画结束后保留效果
        trananimation.setFillAfter(true);
        // Only 1000 ms slides trigger the follow-up fade-in.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    class AlphaListener implements Animation.AnimationListener {

        // 动画停止时调用的方法
        @Override
        public void onAnimationEnd(Animation animation) {
            // Sets the faded-in widgets to VISIBLE; the exit button only for the
            // ResumeInfoForEmployments origin.
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            sbs_work_edit.setVisibility(View.VISIBLE);
            if (fromActivity != null && fromActivity.equals("ResumeInfoForEmployments")) {
                quit_employsment.setVisibility(View.VISIBLE);
            }
            sbs_work_line.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        // 动画开始调用的方法
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        // 动画重复时调用的方法
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /* AnimationListener是监听Animation的状态 */
    class TranslateListener implements Animation.AnimationListener {

        // 动画停止时调用的方法
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            // One shared 500 ms fade from 0 to 1 for field, line, next and, for
            // ResumeInfoForEmployments, the exit button.
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_work_edit.startAnimation(alphaAnim);
            if (fromActivity != null && fromActivity.equals("ResumeInfoForEmployments")) {
                quit_employsment.startAnimation(alphaAnim);

            }
            sbs_work_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);

        }

        // 动画开始调用的方法
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");

        }

        // 动画重复时调用的方法
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class TranslateListenerBack implements Animation.AnimationListener {

        // 动画停止时调用的方法
        @Override
        public void onAnimationEnd(Animation animation) {
            // Same fade-in as TranslateListener, run after onActivityResult's slide back.
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_work_edit.startAnimation(alphaAnim);
            if (fromActivity != null && fromActivity.equals("ResumeInfoForEmployments")) {
                quit_employsment.startAnimation(alphaAnim);
            }
            sbs_work_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        // 动画开始调用的方法
        @Override
        public void onAnimationStart(Animation animation) {
        }

        // 动画重复时调用的方法
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class TranslateListenerUpWindow implements Animation.AnimationListener {

        // 动画停止时调用的方法
        @Override
        public void onAnimationEnd(Animation animation) {
            // Set on every submit, whatever the origin.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            // Employment origin overwrites the company at the resume's position and saves under
            // "resume"; the else branch below then opens Employment.
            if (fromActivity != null && fromActivity.equals("Employment") && resume.getResumeEmploymentsList() != null) {
                ResumeEmployments employments = resume.getResumeEmploymentsList().get(
                        getResume().getPosition());
                employments.setCompany(sbs_work_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            }

            // Flow origins replace the resume's current employment with a new one holding the
            // company, save it, and start SBSWorkTitleActivity for request 201 with no transition;
            // any other origin, null included, opens Employment.
            if (fromActivity != null && (fromActivity.equals("SBSFirstPartActivity") || fromActivity.equals("NewResumeActivity") || fromActivity.equals("ResumeInfoForEmployments"))) {
                ResumeEmployments employments = new ResumeEmployments();
                resume.setEmployments(employments);

                resume.getEmployments().setCompany(sbs_work_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
                Intent i = new Intent();
                i.putExtra("fromActivity", "SBSWorkNowActivity");
                i.putExtra("addEmployment", addEmployment);
                i.setClass(SBSWorkNowActivity.this, SBSWorkTitleActivity.class);
                startActivityForResult(i, 201);
                overridePendingTransition(0,0);

            } else {
                Intent i = new Intent();
                i.setClass(SBSWorkNowActivity.this, Employment.class);
                startActivity(i);
            }
        }

        // 动画开始调用的方法
        @Override
        public void onAnimationStart(Animation animation) {
        }

        // 动画重复时调用的方法
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when the screen came from SBSFirstPartActivity; every other origin, null
        // included, goes back normally.
        if (fromActivity == null || !fromActivity.equals("SBSFirstPartActivity")) {
            super.onBackPressed();
        }
    }
}
