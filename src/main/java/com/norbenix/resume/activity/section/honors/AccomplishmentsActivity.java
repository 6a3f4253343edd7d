/*
 * Collects one accomplishment sentence for a resume honors entry (shown as step 1 of 4) and moves
 * through it with a chain of view animations. initView slides the header and progress bar up from
 * below the screen; TranslateListener then fades in the input views. Touching the next button or
 * the keyboard's done key fades those views out; AlphaListenerDown then drops the progress bar,
 * and TranslateListenerDown and the handler slide everything off the top.
 * TranslateListenerUpWindow writes the text into the shared Resume and opens the next screen. The
 * fromActivity extra selects edit mode ("Honors"), a cleared re-entry, or the normal forward flow.
 */
package com.norbenix.resume.activity.section.honors;

import android.annotation.SuppressLint;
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

public class AccomplishmentsActivity extends BaseActivity {
    /**
     * Log tag used by the animation listeners.
     */
    private final String TAG = getClass().getName();
    /**
     * Message codes handled by handler; MOVE_UP_OUT_SCREEN only schedules JUMP_TO_EMAIL, which
     * starts the exit slide.
     */
    private final int MOVE_UP_OUT_SCREEN = 100;
    private final int JUMP_TO_EMAIL = 101;
    private Context context;
    private LinearLayout sbs_name_header, next, step_progress, virtual_keyboard_view;
    private EditText sbs_name_edit;
    private RelativeLayout sbs_name_hello;
    private TextView sbs_name_f, section_molecule, section_denominator, next_txt;
    private TextView quit_projects, name_font;
    private View sbs_name_line;
    private InputMethodManager manager;
    private TranslateAnimation trananimation, trananimationDown;
    private AlphaAnimation alphaAnim;
    private TranslateListenerBack translateListenerBack;
    private TranslateListener translateListener;
    private TranslateListenerDown translateListenerDown;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaListener alphaListener;
    private AlphaListenerDown alphaListenerDown;
    private DensityUtil densityUtil;
    /**
     * Tracks whether the input field is non-empty; the text watcher sets it and the editor-action
     * listener requires it before advancing.
     */
    private boolean enterFlg = false;

    //判断界面进入来源
    private String fromActivity;

    /**
     * Runs on return from OrganizationActivity (started with request 201). When the result carries
     * back_value "organization", the header, progress bar and prompt slide down from one screen
     * height above to their resting place over 1000 ms, and TranslateListenerBack then fades the
     * input views back in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (data.getStringExtra("back_value").equals("organization")) {
                sbs_name_f.setVisibility(View.VISIBLE);
                // One animation instance is started on all three views, so they move in step and
                // the listener fires on its end.
                trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
                trananimation.setDuration(1000);
                trananimation.setFillAfter(true);
                trananimation.setAnimationListener(translateListenerBack);
                sbs_name_header.startAnimation(trananimation);
                step_progress.startAnimation(trananimation);
                sbs_name_f.startAnimation(trananimation);
            }
        }

    }

    /**
     * Re-reads the source when an existing instance receives a new intent and resets the screen to
     * match. In edit mode the field is filled with the accomplishment of the honors item at the
     * resume's current position. In the two re-entry cases it is cleared and the slide-in is
     * replayed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromActivity = intent.getStringExtra("fromActivity");

        if (fromActivity != null) {
            if (fromActivity.equals("Honors")) {
                next_txt.setText(R.string.save);
                sbs_name_hello.setVisibility(View.GONE);
                sbs_name_edit.setText(getResume().getResumeHonorsList().get(getResume().getPosition()).getHonorsAccomplishments());
                // Puts the cursor after the loaded text, e.g. 12 characters gives selection 12.
                sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
            }
        }
           /** 当信息添加完成后再次从个人信息列表页面添加时*/
        if (fromActivity != null && (fromActivity.equals("HonorsAgainActivity") || fromActivity.equals("ResumeInfoForHonors"))) {
            if (sbs_name_edit != null) {
                sbs_name_edit.setText("");
            }
            translateAnimation(1000, sbs_name_header);
            translateAnimation(1000, step_progress);
        }
        sbs_name_f.setVisibility(View.VISIBLE);
        //先透明后数据可见
        alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_name_f.startAnimation(alphaAnim);
        sbs_name_f.setText("List one of your accomplishments that makes you a more valuable candidate.");
        sbs_name_f.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public void setContentLayout() {
        // Registers the activity with ActivityCollector right after its layout is set.
        setContentView(R.layout.projects_name_activity);
        context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dealLogicBeforeInitView() {
        //业务代码放在这里
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initView() {
        //定义插入动画类型
        manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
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

        name_font = (TextView) findViewById(R.id.name_font);
        name_font.setText(R.string.font_honors);
        name_font.setTypeface(getPathsourceFont());

        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        // Fixed step counter: this screen is step 1 of 4.
        section_molecule.setText("1");
        section_denominator.setText("4");
        // When isVersion holds, the bottom spacer is sized to the height reported by
        // DensityUtil.getBottomStatusHeight so content sits above that bar.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            //获取状态栏以下的高度
            int virtual_keyboard_height = DensityUtil.getBottomStatusHeight(context);
            params.height = virtual_keyboard_height;
            virtual_keyboard_view.setLayoutParams(params);
        }
        // The next button starts disabled; only the text watcher enables it once text exists.
        enterFlg = false;
        next.setEnabled(false);
        sbs_name_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty content, even one space, counts as entered text and switches the
                // button to its red background.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Press dims the button label to alpha 80 of 255; release restores white and fades six
        // views out over 500 ms, and AlphaListenerDown continues the exit chain. Returning true
        // consumes every event, so the button receives no separate click.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With an empty field, touches are swallowed and nothing happens.
                if (!sbs_name_edit.getText().toString().equals("")) {
                    //按在背景时触摸
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        //透明到不可见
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
        //页面从屏幕底部上升
        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);
        showInputBoard(sbs_name_edit);
    }

    @Override
    public void dealLogicAfterInitView() {

        // Defaults for the forward flow, overridden below for the edit and re-entry cases.
        next_txt.setText(R.string.next);
        sbs_name_hello.setVisibility(View.VISIBLE);
        if (fromActivity != null) {
            if (fromActivity.equals("Honors")) {
                next_txt.setText(R.string.save);
                sbs_name_hello.setVisibility(View.GONE);
                sbs_name_edit.setText(getResume().getResumeHonorsList().get(getResume().getPosition()).getHonorsAccomplishments());
                sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
            }
        }
               /* 再次进入（从个人信息列表中再次添加），隐藏部分控件*/
        if (fromActivity != null && fromActivity.equals("HonorsAgainActivity")) {
            if (sbs_name_edit != null) {
                sbs_name_edit.setText("");
            }
            //输入栏和submit消失
            sbs_name_edit.setVisibility(View.GONE);
            quit_projects.setVisibility(View.GONE);
            sbs_name_line.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            //页面从屏幕底部上升
            translateAnimation(1000, sbs_name_header);
            translateAnimation(1000, step_progress);
        }
        sbs_name_f.setText("List one of your accomplishments that makes you a more valuable candidate.");
        sbs_name_f.setTextColor(getResources().getColor(R.color.red));
        // Only quit_projects is routed to onClick; the next button is driven by its touch
        // listener.
        quit_projects.setOnClickListener(this);

        //加载input dialog，回车键效果
        sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's done or send action, or a hardware Enter key-down; the
                // event is null for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Same exit fade as releasing the next button, but skipped while the field is
                    // empty.
                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        //透明到不可见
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
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //处理点击空白区域隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (AccomplishmentsActivity.this.getCurrentFocus() != null) {
                if (AccomplishmentsActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(AccomplishmentsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Leaves to ResumeInfoTypeActivity, tagging this screen as the source, and finishes so
            // this screen leaves the back stack.
            case R.id.quit_projects:
                Intent q = new Intent();
                q.putExtra("fromActivity", "AccomplishmentsActivity");
                q.setClass(this, ResumeInfoTypeActivity.class);
                startActivity(q);
                finish();
                break;
        }
    }

    //视图动画
    private void translateAnimation(int time, View view) {
        // Slides a view from one screen height below to a small offset of screenHeight/100 (e.g.
        // 1920 px gives 19 px), held by fill-after. The listener is attached only for a 1000 ms
        // duration, which every call in this file passes.
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back behaves like quit_projects: open ResumeInfoTypeActivity with this screen as the
        // source, then finish.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_UP) {
            Intent i = new Intent();
            i.putExtra("fromActivity", "AccomplishmentsActivity");
            i.setClass(this, ResumeInfoTypeActivity.class);
            startActivity(i);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Ends the slide-in after returning from OrganizationActivity; unlike TranslateListener it
     * also fades the greeting back in.
     */
    class TranslateListenerBack implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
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
     * Ends the slide-in started by translateAnimation and fades the input views from 0 to 1 over
     * 500 ms.
     */
    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            // AlphaListener sets the views visible when the fade ends, which the re-entry case
            // needs after they were set GONE.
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

    /**
     * Ends the progress bar drop and hands control to the handler, which adds the pause before the
     * exit slide.
     */
    class TranslateListenerDown implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Makes the faded-in views visible so they remain shown and usable after the fade.
     */
    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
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

    /**
     * Ends the fade-out: the input views and prompt are set GONE, then the progress bar moves down
     * from 30 to 200 px over 500 ms.
     */
    class AlphaListenerDown implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
            sbs_name_edit.setVisibility(View.GONE);
            quit_projects.setVisibility(View.GONE);
            sbs_name_line.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);
            // The end offset of 200 matches the start offset of the exit slide in handler, so the
            // progress bar continues from where it stopped.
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

    /**
     * Runs after the header and progress bar have slid off the top: saves the text into the stored
     * resume, then navigates.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Sets the shared flag that resume data was modified.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            // Edit mode updates the existing honors item at the resume's current position; it is
            // skipped when the list is null.
            if (fromActivity != null && fromActivity.equals("Honors")) {
                if (resume.getResumeHonorsList() != null) {
                    ResumeHonors resumeHonors = resume.getResumeHonorsList().get(getResume().getPosition());
                    resumeHonors.setHonorsAccomplishments(sbs_name_edit.getText().toString());
                    ShareParam.putObjectToShare(context, resume, "resume");
                }
            } else {
                // Forward flow attaches a fresh ResumeHonors as the resume's current honors entry
                // and stores the text there; both branches persist the resume under the key
                // "resume".
                ResumeHonors resumeHonors = new ResumeHonors();
                resume.setResumeHonors(resumeHonors);
                resume.getResumeHonors().setHonorsAccomplishments(sbs_name_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            }
            // Edit mode returns to Honors and finishes. Otherwise OrganizationActivity starts for
            // result 201 and this activity stays in the stack, so onActivityResult can replay the
            // entrance when the user returns.
            if (fromActivity != null && fromActivity.equals("Honors")) {
                Intent q = new Intent();
                q.setClass(AccomplishmentsActivity.this, Honors.class);
                startActivity(q);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra("fromActivity", "AccomplishmentsActivity");
                i.setClass(AccomplishmentsActivity.this, OrganizationActivity.class);
                startActivityForResult(i, 201);
                //去除淡入淡出动画效果
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Sequences the exit: MOVE_UP_OUT_SCREEN waits 300 ms and posts JUMP_TO_EMAIL, which slides
     * the header and progress bar from 200 px down to one screen height above over 1000 ms. The
     * handler is bound to the looper of the thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MOVE_UP_OUT_SCREEN://页面滑出屏幕
                    handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
                    break;
                case JUMP_TO_EMAIL:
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
}
