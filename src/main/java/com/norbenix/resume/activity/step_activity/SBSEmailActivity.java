/*
 * Collects an email address as one step of a step-by-step flow, checks it against a server as the
 * user types, and then animates the screen away before saving the address and opening the next
 * screen. Each text change either queues a delayed check or hides the result views; the reply
 * arrives in the shared handler, which either offers a login link or enables the next button.
 * Pressing next, or the keyboard send/done action, starts a chain of animations: thanks fade-in,
 * delayed form fade-out, header slide-up, then saving and navigation, each step started by the
 * previous step's listener. fromActivity selects between the new-resume path and the
 * contact-information edit path.
 */
package com.norbenix.resume.activity.step_activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.SignInActivity;
import com.norbenix.resume.activity.edit_activity.ContactInformation;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入邮件地址的页面
 */

public class SBSEmailActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    /**
     * Message codes the handler sends to itself; they must stay distinct from the reply codes 100,
     * 102 and 120 handled in the same switch.
     */
    private final int EMAIL_DELAY = 99;
    private final int CHECK_EMAIL_DELAY = 98;

    private TextView sbs_email_f;
    private TextView sbs_email_thx;
    private TextView sbs_email_wont;

    private TextView next_txt;
    private TextView section_molecule;

    private EditText sbs_email_edit;

    private LinearLayout step_progress;

    private LinearLayout next;
    private LinearLayout sbs_email_header;
    private LinearLayout login_email;

    private RelativeLayout sbs_email_hello;
    private View sbs_email_line;
    private ImageView loading_img;

    private TextView email_font;

    private TextView login_email_tips;

    private TextView login_email_txt;

    private LinearLayout virtual_keyboard_view;

    private Context context;

    private AlphaAnimation alphaAnim;

    private TranslateAnimation trananimation;

    private TranslateListener translateListener;

    private AlphaListener alphaListener;

    private TranslateListenerUpWindow translateListenerUpWindow;

    private TranslateListenerBack translateListenerBack;

    private AlphaListenerGone alphaListenerGone;

    private AlphaThxListener alphaThxListener;

    private DensityUtil densityUtil;

    private InputMethodManager manager;

    private String fromActivity;

    private String json;

    private boolean excuteFlg = false;

    /**
     * Mirrors whether next is enabled; the keyboard action path reads it because that path is not
     * blocked by the view's enabled state.
     */
    private boolean enableFlg = false;

    /**
     * Address sent with the last check request; case 100 compares it with the current text so a
     * late reply for an older address does not enable next.
     */
    private String checkedEmail;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result, including the return from SBSPhoneActivity: the thanks text is
        // hidden at once by a zero-duration fade held with fillAfter, then the header, progress
        // and prompt slide down from one screen height above, and translateListenerBack fades the
        // form back in.
        super.onActivityResult(requestCode, resultCode, data);
        sbs_email_thx.setVisibility(View.INVISIBLE);
        alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_email_thx.startAnimation(alphaAnim);

        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);

        sbs_email_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
        sbs_email_f.startAnimation(trananimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        excuteFlg = false;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_email_activity);
        // context is used by DensityUtil and ShareParam later, so this must run before initView.
        context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the branching of dealLogicAfterInitView for an instance that is reused with a
        // new intent.
        fromActivity = intent.getStringExtra("fromActivity");
        if (fromActivity != null) {
            if (fromActivity.equals("SBSNameActivity") || fromActivity.equals("NewResumeActivity")) {

                if (getUser_2() != null) {
                    // Step index 1 and the hello view are applied only when the stored user's step
                    // index is not 17.
                    if (getUser_2().getStep_index() != 17) {
                        setStepIndex(context, 1);
                        next_txt.setText(R.string.next);
                        sbs_email_hello.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (fromActivity.equals("ContactInformation")) {
                next_txt.setText(R.string.save);
                // setText fires the TextWatcher at once, so a stored address that matches the
                // pattern queues a delayed check before the next lines run.
                sbs_email_edit.setText(getResume().getEmail());
                sbs_email_edit.setSelection(sbs_email_edit.getText().toString().length());
                sbs_email_wont.setVisibility(View.GONE);
                login_email_tips.setVisibility(View.GONE);
                login_email.setVisibility(View.GONE);
                loading_img.setVisibility(View.GONE);
                removeHandler();
            }
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initView() {
        // The listeners are created first because the animations started at the end of this
        // method, and the chains after them, attach these fields.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        translateListener = new TranslateListener();
        alphaListener = new AlphaListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        translateListenerBack = new TranslateListenerBack();
        alphaListenerGone = new AlphaListenerGone();
        alphaThxListener = new AlphaThxListener();
        densityUtil = new DensityUtil(context);

        sbs_email_header = (LinearLayout) findViewById(R.id.sbs_email_header);
        sbs_email_hello = (RelativeLayout) findViewById(R.id.sbs_email_hello);
        sbs_email_edit = (EditText) findViewById(R.id.sbs_email_edit);
        next = (LinearLayout) findViewById(R.id.next);

        next_txt = (TextView) findViewById(R.id.next_txt);
        sbs_email_thx = (TextView) findViewById(R.id.sbs_email_thx);
        sbs_email_wont = (TextView) findViewById(R.id.sbs_email_wont);


        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        sbs_email_line = findViewById(R.id.sbs_email_line);

        loading_img = (ImageView) findViewById(R.id.loading_img);

        sbs_email_f = (TextView) findViewById(R.id.sbs_email_f);

        section_molecule = (TextView) findViewById(R.id.section_molecule);

        email_font = (TextView) findViewById(R.id.email_font);

        section_molecule.setText("2");
        email_font.setTypeface(getPathsourceFont());

        login_email_tips = (TextView) findViewById(R.id.login_email_tips);

        login_email = (LinearLayout) findViewById(R.id.login_email);

        login_email_txt = (TextView) findViewById(R.id.login_email_txt);

        // When isVersion() is true, the bottom spacer is resized to the height returned by
        // DensityUtil.getBottomStatusHeight.
        if (isVersion()) {

            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();

            layoutParams.height = DensityUtil.getBottomStatusHeight(context);

            virtual_keyboard_view.setLayoutParams(layoutParams);

        }

        // next starts disabled; only an accepted check reply (case 100) enables it.
        next.setEnabled(false);
        enableFlg = false;

        sbs_email_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LoggerResume.d(TAG, "length=" + s.toString().length());
                String length = s.toString();
                String str = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
                Pattern pattern = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(length);

                if (matcher.matches()) {

                    // A valid-looking address still disables next until the server answers.
                    next.setEnabled(false);
                    enableFlg = false;
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                    handler.removeMessages(CHECK_EMAIL_DELAY);
                    handler.sendEmptyMessageDelayed(CHECK_EMAIL_DELAY, 1000);

                } else {
                    loading_img.setVisibility(View.GONE);
                    removeHandler();
                    next.setEnabled(false);
                    enableFlg = false;
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                    login_email.setVisibility(View.GONE);
                    login_email_tips.setVisibility(View.GONE);

                }

            }
        });

        // Returns true for every event, so no click is ever generated; the platform passes touches
        // to this listener only while next is enabled, and empty text is also ignored.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!sbs_email_edit.getText().toString().equals("")) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        next_txt.setTextColor(Color.argb(80, 255, 255, 255));//按下时文字变为半透明
                        LoggerResume.d(TAG, "onTouch ACTION_DOWN");
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        LoggerResume.d(TAG, "onTouch ACTION_UP");
                        LoggerResume.d(TAG, "visible*******");
                        next_txt.setTextColor(getResources().getColor(R.color.white));

                        // The thanks text fades in over 500 ms; alphaThxListener then posts
                        // EMAIL_DELAY, which continues the exit chain.
                        sbs_email_thx.setVisibility(View.VISIBLE);
                        alphaAnim = new AlphaAnimation(0f, 1f);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaThxListener);
                        sbs_email_thx.startAnimation(alphaAnim);

                    }


                }


                return true;
            }
        });

        // Releasing the login row opens SignInActivity; the text is dimmed while pressed and
        // restored on release.
        login_email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    login_email_txt.setTextColor(Color.argb(80, 255, 255, 255));//按下时文字变为半透明
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    login_email_txt.setTextColor(getResources().getColor(R.color.white));
                    Intent intent = new Intent();
                    intent.setClass(SBSEmailActivity.this, SignInActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        // Progress and prompt slide up over 1000 ms and each gets translateListener, so the form
        // fade-in is started once for each of their endings. The header moves instantly with
        // duration 0 and gets no listener.
        translateAnimation(1000, step_progress);
        translateAnimation(1000, sbs_email_f);
        translateAnimation(0, sbs_email_header);

        sbs_email_f.setText(R.string.sbs_email_tips);

        showInputBoard(sbs_email_edit);

    }

    @Override
    public void dealLogicAfterInitView() {
        // The new-resume path shows the hello view; the contact-information path prefills the
        // stored email, shows "save" and hides the login and "wont" views.
        if (fromActivity != null) {
            if (fromActivity.equals("SBSNameActivity") || fromActivity.equals("NewResumeActivity")) {

                if (getUser_2() != null) {
                    if (getUser_2().getStep_index() != 17) {
                        setStepIndex(context, 1);
                        next_txt.setText(R.string.next);
                        sbs_email_hello.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (fromActivity.equals("ContactInformation")) {
                next_txt.setText(R.string.save);
                sbs_email_edit.setText(getResume().getEmail());
                sbs_email_edit.setSelection(sbs_email_edit.getText().toString().length());
                sbs_email_wont.setVisibility(View.GONE);
                login_email_tips.setVisibility(View.GONE);
                login_email.setVisibility(View.GONE);
                loading_img.setVisibility(View.GONE);
                removeHandler();

                // A zero-duration fade to alpha 0, kept with fillAfter, makes these views draw
                // transparent until another animation replaces it.
                alphaAnim = new AlphaAnimation(1f, 0f);
                alphaAnim.setDuration(0);
                alphaAnim.setFillAfter(true);

                login_email_tips.startAnimation(alphaAnim);
                login_email.startAnimation(alphaAnim);
                sbs_email_wont.startAnimation(alphaAnim);
            }
        }

        // The keyboard action mirrors the next button: send, done, or an Enter key-down starts the
        // thanks fade-in, but only while enableFlg is true. It returns false, so the action is not
        // reported as consumed.
        sbs_email_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                LoggerResume.d(TAG, "enter press enableFlg=" + enableFlg);
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (enableFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));

                        sbs_email_thx.setVisibility(View.VISIBLE);
                        alphaAnim = new AlphaAnimation(0f, 1f);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaThxListener);
                        sbs_email_thx.startAnimation(alphaAnim);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child consumed reach here; a press on such an area hides the soft
        // keyboard if a view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    //如果当前的软键盘是显示状态，则隐藏
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }

        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key release: calls removeHandler, returns result code 201 with an empty intent,
        // and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            removeHandler();
            Intent intent = new Intent();
            setResult(201, intent);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * i is the duration, and only exactly 1000 attaches translateListener. The parameter shadows
     * the field of the same name, so the passed view is the one animated. Each call replaces the
     * trananimation field. With a 1920-pixel screen, the view moves from y 1920 to 19 (1920/100 in
     * integer division).
     */
    private void translateAnimation(int i, View step_progress) {
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(i);
        trananimation.setFillAfter(true);

        if (i == 1000) {
            trananimation.setAnimationListener(translateListener);
        }

        step_progress.startAnimation(trananimation);
    }


    /**
     * 校验用户的输入的邮件地址是否存在
     *
     * @param email
     */
    private void checkEmail(String email) {

        // The spinner is shown even when no request is sent; the request goes out only when
        // fromActivity is set.
        loading_img.setVisibility(View.VISIBLE);
        checkedEmail = email;

        if (fromActivity != null) {
            setLoading(loading_img);
            // The reply is delivered to handler as code 102 with a string result, or as 120.
            OkHttpUtil.getInstance().checkEmail(handler, "https://app.careers-service.example/if_email_existed.json?email=" + email);
        }
    }

    /**
     * 用户邮件地址不存在的情况下，以email方式注册用户登录
     *
     * @param email
     */
    private void signIn(String email) {

        json = "{\"user\":{\"email\":\"" + email + "\"}}";

        new Thread() {
            @Override
            public void run() {
                super.run();
                OkHttpUtil.getInstance().registrationEmail(handler, "https://app.careers-service.example/users.json", json);
            }
        }.start();

    }

    /**
     * email check
     * 检查用户输入的email对应的帐号是否存在
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 100:
                    // Ignores the reply if the field text changed since the check was sent.
                    if (!sbs_email_edit.getText().toString().equals(checkedEmail)) {
                        break;
                    }
                    LoggerResume.d(TAG, "execute SIGN_IN_SUCCESS");
                    excuteFlg = true;
                    removeHandler();
                    // Accepting the address hides the spinner and the login offer, shows the
                    // "wont" text at full alpha, enables next and turns it red.
                    loading_img.setVisibility(View.INVISIBLE);
                    login_email_tips.setVisibility(View.GONE);
                    login_email.setVisibility(View.GONE);
                    sbs_email_wont.setVisibility(View.VISIBLE);
                    alphaAnim = new AlphaAnimation(0f, 1f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_email_wont.startAnimation(alphaAnim);
                    next.setEnabled(true);
                    enableFlg = true;
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    break;

                case 102:
                    String ret = (String) msg.obj;
                    LoggerResume.d(TAG, "ret=" + ret);
                    // "true" shows the login tips and link, hides "wont" with an instant fade, and
                    // keeps next disabled. Any other string posts code 100 through the queue, so
                    // the text-still-matches check in case 100 runs when that message is handled.
                    if (ret.equals("true")) {
                        // user's email has existed
                        login_email_tips.setVisibility(View.VISIBLE);
                        login_email.setVisibility(View.VISIBLE);
                        loading_img.setVisibility(View.INVISIBLE);
                        sbs_email_wont.setVisibility(View.INVISIBLE);

                        alphaAnim = new AlphaAnimation(1f, 0f);
                        alphaAnim.setDuration(0);
                        alphaAnim.setFillAfter(true);
                        sbs_email_wont.startAnimation(alphaAnim);
                        // can not execute next step
                        next.setEnabled(false);
                        enableFlg = false;
                        next.setBackgroundResource(R.drawable.sbs_next_unnable);

                    } else {
                        handler.sendEmptyMessageDelayed(100, 0);
                    }
                    break;

                case 120:
                    // Hides the spinner, calls removeHandler and disables next.
                    loading_img.setVisibility(View.GONE);
                    removeHandler();
                    next.setEnabled(false);
                    enableFlg = false;
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                    break;

                case CHECK_EMAIL_DELAY:
                    // Reads the text when the one-second delay expires, not when it was queued.
                    checkEmail(sbs_email_edit.getText().toString());
                    break;

                case EMAIL_DELAY:
                    // One 500 ms fade-out is shared by the form, the thanks text and next;
                    // alphaListenerGone hides them and starts the slide-up.
                    alphaAnim = new AlphaAnimation(1f, 0f);
                    alphaAnim.setDuration(500);
                    alphaAnim.setFillAfter(true);
                    alphaAnim.setAnimationListener(alphaListenerGone);

                    sbs_email_edit.startAnimation(alphaAnim);
                    sbs_email_line.startAnimation(alphaAnim);
                    sbs_email_wont.startAnimation(alphaAnim);
                    sbs_email_thx.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    break;
            }
        }
    };

    /**
     * Ends the entry slide by fading in the edit field, underline, "wont" text and next over 500
     * ms.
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
            sbs_email_edit.startAnimation(alphaAnim);
            sbs_email_line.startAnimation(alphaAnim);
            sbs_email_wont.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        /**
         * The fade holds alpha through fillAfter; setting VISIBLE afterwards also makes the views
         * show and respond to input.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            sbs_email_edit.setVisibility(View.VISIBLE);
            sbs_email_line.setVisibility(View.VISIBLE);
            sbs_email_wont.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Last step of the exit chain: stores the entered address and leaves the screen.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // Hides the spinner when the slide starts, so it is not visible during the exit.
            loading_img.setVisibility(View.INVISIBLE);
            removeHandler();
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            Resume resume = getResume();

            // The contact-information path updates only the resume. Every other path writes the
            // user as well, but sets the user's email only while the user has no id, and then
            // writes the resume email.
            if (fromActivity.equals("ContactInformation")) {// from contact information page
                resume.setEmail(sbs_email_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            } else {// from new resume
                User user = getUser_2();
                if (user.getId() == null) {
                    user.setEmail(sbs_email_edit.getText().toString());
                }
                ShareParam.putObjectToShare(context, user, "user");

                resume.setEmail(sbs_email_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            }

            // Set on every path after the stored objects are written.
            ShareParam.modifyInfoFlag = true;

            removeHandler();

            // The new-resume path opens SBSPhoneActivity for result 201 with no transition; its
            // return is handled by onActivityResult here. Any other path opens ContactInformation
            // and finishes this screen.
            if (fromActivity.equals("SBSNameActivity") || fromActivity.equals("NewResumeActivity")) {
                Intent intent = new Intent();
                intent.putExtra("fromActivity", "SBSEmailActivity");
                intent.setClass(SBSEmailActivity.this, SBSPhoneActivity.class);
                startActivityForResult(intent, 201);
                overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent();
                intent.setClass(SBSEmailActivity.this, ContactInformation.class);
                startActivity(intent);

                finish();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Follows the slide-down in onActivityResult, repeating the entry fade-in so the form
     * reappears after the next step returns.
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
            sbs_email_edit.startAnimation(alphaAnim);
            sbs_email_line.startAnimation(alphaAnim);
            sbs_email_wont.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class AlphaListenerGone implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "alphaListenerGone onAnimationStart");
        }

        /**
         * The views are made invisible before the slide so they stay hidden once the fade-out's
         * held alpha is replaced. The slide runs from y 200 to minus the screen height, so on a
         * 1920-pixel screen it goes from 200 to -1920 over 1000 ms, and its listener saves and
         * navigates when it ends.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "alphaListenerGone onAnimationEnd");
            sbs_email_edit.setVisibility(View.INVISIBLE);
            sbs_email_line.setVisibility(View.INVISIBLE);
            sbs_email_wont.setVisibility(View.INVISIBLE);
            sbs_email_thx.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
            trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
            trananimation.setDuration(1000);
            trananimation.setFillAfter(true);
            trananimation.setAnimationListener(translateListenerUpWindow);

            step_progress.startAnimation(trananimation);
            sbs_email_f.startAnimation(trananimation);
            sbs_email_header.startAnimation(trananimation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    class AlphaThxListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Keeps the thanks text on screen for one second after its fade-in before the form
            // fades out.
            handler.sendEmptyMessageDelayed(EMAIL_DELAY, 1000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
