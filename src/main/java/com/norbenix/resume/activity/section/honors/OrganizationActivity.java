/*
 * Drives one step of the honors wizard, which asks what organization granted the honor. The header
 * and step indicator slide in, then the input controls fade in; on submit the controls fade out
 * and the header slides away, and only then is the text stored in the shared resume before the
 * next screen opens. Each step is started from the end callback of the previous animation or from
 * a Handler message, so the order is: fade out, short slide down, 300 ms pause, slide up, save and
 * navigate. The fromActivity extra picks the mode: "Honors" edits an existing entry, and anything
 * else fills the new entry.
 */
package com.norbenix.resume.activity.section.honors;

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
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Honors;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class OrganizationActivity extends BaseActivity {
    /**
     * Runtime class name, used as the log tag by the animation listeners.
     */
    private final String TAG = getClass().getName();

    /**
     * trananimation is rebuilt for every slide and shared by the views moved together;
     * trananimationDown is used only for the short drop of the step indicator before the exit
     * slide.
     */
    private TranslateAnimation trananimation, trananimationDown;
    private LinearLayout sbs_name_header, next, step_progress;
    private RelativeLayout sbs_name_hello;
    private TextView sbs_name_f, next_txt, quit_projects, name_font, section_molecule, section_denominator;
    private EditText sbs_name_edit;
    private View sbs_name_line;
    private Context context;
    private AlphaAnimation alphaAnim;
    private DensityUtil densityUtil;
    private TranslateListenerBack translateListenerBack;
    private TranslateListener translateListener;
    private TranslateListenerDown translateListenerDown;
    private AlphaListener alphaListener;
    private AlphaListenerDown alphaListenerDown;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private InputMethodManager manager;
    /**
     * Message codes for the handler: the first queues the second after 300 ms, and the second
     * starts the exit slide.
     */
    private final int MOVE_UP_OUT_SCREEN = 100;
    private final int JUMP_TO_EMAIL = 101;
    private LinearLayout virtual_keyboard_view;
    /**
     * Mirrors whether the input is non-empty, as set by the TextWatcher; the keyboard action
     * checks it before starting the exit sequence.
     */
    private boolean enterFlg = false;

    /**
     * "Honors" means an existing entry is being edited; null or any other value means a new entry
     * is being filled.
     */
    private String fromActivity;

    /**
     * Runs on return from the next step, whatever the result code, because the exit sequence left
     * the views faded or slid off-screen. The question label is made visible again, and header,
     * step indicator and label slide back from one screen height above to their place;
     * TranslateListenerBack then fades the controls back in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sbs_name_f.setVisibility(View.VISIBLE);
        trananimation = new TranslateAnimation(0, 0, -(densityUtil.getScreenHeight()), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_name_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
        sbs_name_f.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.honors_organization_activity);
        // Kept as a field so the listeners and the handler can pass this activity to ShareParam
        // and DensityUtil.
        context = this;
        ActivityCollector.addActivity(this);
    }

    /**
     * Handles the activity being reused with a new intent: in edit mode it repeats the same setup
     * as dealLogicAfterInitView, reloading the stored organization for the selected entry.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromActivity = intent.getStringExtra("fromActivity");
        if (fromActivity != null && fromActivity.equals("Honors")) {
            next_txt.setText(R.string.save);
            sbs_name_hello.setVisibility(View.GONE);
            sbs_name_edit.setText(((ResumeHonors) getResume().getResumeHonorsList().get(getResume().getPosition())).getHonorsOrganization());
            // Puts the cursor after the loaded text so typing appends to it.
            sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dealLogicBeforeInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
    }


    /**
     * Looks up the views, creates one instance of each listener for reuse, marks this as step 2 of
     * 4, wires the Next button to the input, and starts the entry slide and the keyboard.
     */
    @Override
    public void initView() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        translateListenerBack = new TranslateListenerBack();
        translateListener = new TranslateListener();
        translateListenerDown = new TranslateListenerDown();
        alphaListener = new AlphaListener();
        alphaListenerDown = new AlphaListenerDown();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        densityUtil = new DensityUtil(context);
        sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
        sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
        sbs_name_edit = (EditText) findViewById(R.id.sbs_name_edit);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
        quit_projects = (TextView) findViewById(R.id.quit_projects);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        sbs_name_line = findViewById(R.id.sbs_name_line);
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        section_molecule.setText("2");
        section_denominator.setText("4");

        name_font = (TextView) findViewById(R.id.name_font);
        name_font.setText(R.string.font_honors);
        name_font.setTypeface(getPathsourceFont());
        //为底部虚拟键盘留出高度，避免遮挡
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // Next starts disabled until the watcher sees text; setting text in edit mode later
        // enables it through the same watcher.
        enterFlg = false;
        next.setEnabled(false);
        sbs_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Keeps enterFlg, the enabled state and the red or greyed background of Next in step
            // with whether the field is empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // Uses touch events instead of a click so the label can dim while pressed (ACTION_DOWN)
        // and the exit sequence starts on ACTION_UP. An empty field is ignored here even though
        // the button is also disabled then. Returning true consumes every event.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!sbs_name_edit.getText().toString().equals("")) {
                    if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                        next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                    }
                    if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        // One 500 ms fade-out is shared by all six views; AlphaListenerDown then
                        // hides them and continues the exit chain.
                        alphaAnim = new AlphaAnimation(1, 0);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaListenerDown);
                        sbs_name_edit.startAnimation(alphaAnim);
                        quit_projects.startAnimation(alphaAnim);
                        sbs_name_line.startAnimation(alphaAnim);
                        next.startAnimation(alphaAnim);
                        sbs_name_f.startAnimation(alphaAnim);
                        sbs_name_hello.startAnimation(alphaAnim);
                    }
                }
                return true;
            }
        });
        // Both calls pass 1000, so both slides get translateListener, and the fade-in is started
        // at the end of each.
        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);
        //弹出输入键盘
        showInputBoard(sbs_name_edit);
    }

    /**
     * Shows the Next label and greeting for a new entry; edit mode switches the label to Save,
     * hides the greeting and preloads the organization from the entry at the resume's current
     * position.
     */
    @Override
    public void dealLogicAfterInitView() {
        next_txt.setText(R.string.next);
        sbs_name_hello.setVisibility(View.VISIBLE);

        if (fromActivity != null && fromActivity.equals("Honors")) {
            next_txt.setText(R.string.save);
            sbs_name_hello.setVisibility(View.GONE);
            sbs_name_edit.setText(((ResumeHonors) getResume().getResumeHonorsList().get(getResume().getPosition())).getHonorsOrganization());
            sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
        }

        sbs_name_f.setText("What organization granted you this certification or honor?");
        sbs_name_f.setTextColor(getResources().getColor(R.color.red));
        quit_projects.setOnClickListener(this);
        // Lets the keyboard's Done, Search or Enter key-down start the same exit sequence as
        // releasing Next, but only while enterFlg says the field has text. It returns false so the
        // default editor handling still runs.
        sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        alphaAnim = new AlphaAnimation(1, 0);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaListenerDown);
                        sbs_name_edit.startAnimation(alphaAnim);
                        quit_projects.startAnimation(alphaAnim);
                        sbs_name_line.startAnimation(alphaAnim);
                        next.startAnimation(alphaAnim);
                        sbs_name_f.startAnimation(alphaAnim);
                        sbs_name_hello.startAnimation(alphaAnim);
                    }
                }
                return false;
            }
        });

    }

    /**
     * A touch that reaches the activity, outside views that consume it, hides the soft keyboard on
     * ACTION_DOWN; it checks for a focused view with a window token first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * On releasing Back, sets result code 100 with back_value "organization" so the screen that
     * started this one can tell which step it is returning from. The super call then carries out
     * the normal back handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent i = new Intent();
            i.putExtra("back_value", "organization");
            setResult(100, i);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Quitting the section opens ResumeInfoTypeActivity, tagged as coming from
     * AccomplishmentsActivity, and finishes this screen without saving the typed text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit_projects:
                Intent q = new Intent();
                q.putExtra("fromActivity", "AccomplishmentsActivity");
                q.setClass(OrganizationActivity.this, ResumeInfoTypeActivity.class);
                startActivity(q);
                finish();
                break;
        }
    }

    /**
     * Turns the end of the short drop into a 300 ms pause (MOVE_UP_OUT_SCREEN queues
     * JUMP_TO_EMAIL). After the pause, header and step indicator slide from 200 px down to one
     * screen height above; translateListenerUpWindow saves and navigates when that slide ends.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MOVE_UP_OUT_SCREEN:
                    handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
                    break;
                case JUMP_TO_EMAIL:
                    trananimation = new TranslateAnimation(0, 0, 200, -(densityUtil.getScreenHeight()));
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    sbs_name_header.startAnimation(trananimation);
                    step_progress.startAnimation(trananimation);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * @param time 平移动画时长
     * @param view 执行动画的控件
     */
    private void translateAnimation(int time, View view) {
        // Slides the view up from one screen height below to a hundredth of the height below its
        // place; for example, a height of 1920 ends about 19 px down. setFillAfter keeps it there
        // after the animation.
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), (densityUtil.getScreenHeight()) / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // Only a 1000 ms slide gets translateListener, so only that duration goes on to fade in
        // the controls.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * Runs after the return slide in onActivityResult and fades the controls back in. Unlike
     * TranslateListener, it also fades in the greeting, which the exit sequence had faded out.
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
            sbs_name_edit.startAnimation(alphaAnim);
            quit_projects.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
            sbs_name_hello.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    /**
     * Final step of the exit chain: it writes the typed organization into the resume, stores it
     * under the "resume" key and opens the next screen.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Set before saving on both paths.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            //回显的数据页面
            if (fromActivity != null && fromActivity.equals("Honors")) {
                if (resume.getResumeHonorsList() != null) {
                    ResumeHonors resumeHonors = (ResumeHonors) resume.getResumeHonorsList().get(getResume().getPosition());
                    resumeHonors.setHonorsOrganization(sbs_name_edit.getText().toString());
                    ShareParam.putObjectToShare(context, resume, "resume");
                }
            } else {
                resume.getResumeHonors().setHonorsOrganization(sbs_name_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            }
            // Edit mode returns to the Honors screen and finishes; otherwise HonorsTimeActivity is
            // started for result 201 with no transition, and this screen stays so onActivityResult
            // can replay its entry animation.
            if (fromActivity != null && fromActivity.equals("Honors")) {
                Intent q = new Intent();
                q.setClass(OrganizationActivity.this, Honors.class);
                startActivity(q);
                OrganizationActivity.this.finish();
            } else {
                Intent i = new Intent();
                i.putExtra("fromActivity", "OrganizationActivity");
                i.setClass(OrganizationActivity.this, HonorsTimeActivity.class);
                startActivityForResult(i, 201);
                OrganizationActivity.this.overridePendingTransition(0, 0);
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        /**
         * Fades in the input, quit link, underline and Next button over 500 ms once the entry
         * slide ends; AlphaListener then marks them visible.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_name_edit.startAnimation(alphaAnim);
            quit_projects.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    class TranslateListenerDown implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * A zero delay still posts through the handler, so the next step runs in a later
         * main-thread message rather than inside this callback.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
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
         * Sets the faded-in views visible so they stay shown and respond once the animation is
         * done; the exit sequence sets them to GONE.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            sbs_name_edit.setVisibility(View.VISIBLE);
            quit_projects.setVisibility(View.VISIBLE);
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

        /**
         * Once the fade-out ends, the faded views are removed from layout, and the step indicator
         * drops from 30 to 200 px over 500 ms. The exit slide in the handler then starts from 200.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
            sbs_name_edit.setVisibility(View.GONE);
            quit_projects.setVisibility(View.GONE);
            sbs_name_line.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);
            trananimationDown = new TranslateAnimation(0, 0, 30, 200);
            trananimationDown.setDuration(500);
            trananimationDown.setFillAfter(true);
            trananimationDown.setAnimationListener(translateListenerDown);
            step_progress.startAnimation(trananimationDown);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

}
