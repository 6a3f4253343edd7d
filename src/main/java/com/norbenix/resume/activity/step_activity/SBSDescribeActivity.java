/*
 * Collects the job summary as one screen of a multi-screen flow that runs in three modes, chosen
 * from the launching intent: the first-resume wizard, the add-a-job flow, and editing an existing
 * entry from Employment. On entry the header and step bar slide up, then TranslateListener fades
 * the inputs in and AlphaListener makes them visible. A submit, from the Next button or the
 * keyboard, posts SBS_WORK_GREATE to handler, which hides the inputs and slides the header off the
 * top. Only when that slide ends does TranslateListenerUpWindow write the summary into the resume,
 * persist it through ShareParam and open the next screen; the moved flag keeps a second submit
 * after Back on the entry the first one added.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Step 9: the job description. In the wizard and the add-a-job flow it writes the summary into
 * the in-progress employment and moves that employment into resumeEmploymentsList; from
 * Employment it edits the summary of the entry at resume.position.
 */
public class SBSDescribeActivity extends BaseActivity {

    /**
     * Taken from the runtime class name and used only as the LoggerResume tag.
     */
    private final String TAG = getClass().getName();
    /**
     * The only message code handler acts on; any other code falls to the empty default branch.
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
     * trananimation and alphaAnim are working slots that every animation step overwrites with a
     * new object, not state kept per view.
     */
    private TranslateAnimation trananimation;
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaAnimation alphaAnim;
    private AlphaListener alphaListener;
    private Context context;
    private DensityUtil densityUtil;
    /**
     * enterFlg mirrors whether the field holds text; the keyboard submit path checks it, while the
     * Next button relies on being disabled instead.
     */
    private boolean enterFlg = false;
    private InputMethodManager manager;
    /**
     * Raw intent extras; either is null when the launcher sets none, so every comparison below
     * checks for null first.
     */
    private String fromActivity;
    private String addEmployment;
    /** Started by SBSWorkDateActivity inside the add-a-job flow (counter 4 of 4, quit link). */
    private boolean addFlow;
    /** True once this screen has put its employment at the end of resumeEmploymentsList. */
    private boolean moved = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs whatever requestCode and resultCode are, so any return to this screen replays the
        // entry animation.
        super.onActivityResult(requestCode, resultCode, data);
        // Back from SBSStudentsActivity: the header drops in from above, then the inputs fade in.
        alphaAnim = new AlphaAnimation(1, 0);
        // A zero-length fade with fillAfter hides the hello banner at once, and nothing on this
        // path fades it back in.
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_work_hello.startAnimation(alphaAnim);
        // Starts one screen height above and ends at the laid-out place, the reverse of the exit
        // slide in handler; its end goes to TranslateListener, which fades the inputs back in.
        trananimation = new TranslateAnimation(0.0f, 0.0f, -densityUtil.getScreenHeight(), 0.0f);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListener);
        sbs_work_header.startAnimation(trananimation);
        // The same animation object drives both views, so the header and the step bar move
        // together.
        step_progress.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_work_now_activity);
        context = this;
        // Registered so that ActivityCollector.finishAll, called at the end of the add flow, can
        // reach this screen.
        ActivityCollector.addActivity(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Both extras are read here because the setup below and the save listener branch on them.
        fromActivity = getIntent().getStringExtra("fromActivity");
        addEmployment = getIntent().getStringExtra("addEmployment");
        // The add flow needs both extras: fromActivity equal to SBSWorkDateActivity and
        // addEmployment equal to "addEmployment". SBSWorkDateActivity without the second extra is
        // treated as the wizard. Because of the null checks a missing extra gives false rather
        // than an exception.
        addFlow = fromActivity != null && fromActivity.equals("SBSWorkDateActivity")
                && addEmployment != null && addEmployment.equals("addEmployment");
    }

    @Override
    public void initView() {
        // Kept for onTouchEvent, which hides the keyboard when the background is tapped.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        // densityUtil must exist before translateAnimation at the end of initView and before any
        // handler message, because both read the screen height from it.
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

        work_now_font.setTypeface(getPathsourceFont());
        // The counter starts at 9 for the wizard; in the add flow dealLogicAfterInitView replaces
        // it with 4 of 4.
        section_molecule.setText("9");

        // The bottom spacer is looked up and sized to DensityUtil.getBottomStatusHeight only when
        // isVersion() holds; otherwise virtual_keyboard_view stays null.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        sbs_work_f.setText("Describe what you did in this job.");
        // A description runs longer than a title: wrap it over a few lines, Done still submits.
        sbs_work_edit.setHorizontallyScrolling(false);
        sbs_work_edit.setMaxLines(4);
        // The header and the step bar each get their own animation object, and only the second
        // stays in trananimation. Both end in TranslateListener, so the fade-in is started once
        // for each slide.
        translateAnimation(sbs_work_header);
        translateAnimation(step_progress);
        // The keyboard is requested straight away, without waiting for the slide to finish.
        showInputBoard(sbs_work_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        quit_employsment.setOnClickListener(this);
        // Next starts disabled; before a submit, only the TextWatcher below turns it on.
        enterFlg = false;
        next.setEnabled(false);//禁用按钮
        sbs_work_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one space, counts as input. Clearing the field disables
                // Next and sets the sbs_next_unnable background again.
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

        // Only called while next is enabled, i.e. while the field holds text.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing dims the label to alpha 80 of 255. Lifting restores white and schedules
                // the submit 500 ms later.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                }
                // Returning true consumes every event, so the submit happens here on ACTION_UP,
                // wherever the finger is lifted, and no click listener on next would fire.
                return true;
            }
        });

        sbs_work_edit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done and a hardware Enter key-down all submit, but only while enterFlg
                // says the field holds text.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                    }
                }
                // Returning false also lets the editor run its default handling of the key.
                return false;
            }
        });

        // These blocks can overlap: in the add flow fromActivity is SBSWorkDateActivity, so the
        // wizard block below runs too. It can call setStepIndex(9) unless the user's step index is
        // 17.
        if (fromActivity != null) {
            if (addFlow) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("4");
                section_denominator.setText("4");
            }
            // When getUser_2() is null or its step index is 17, the saved step index stays
            // untouched and the button label keeps whatever was set before.
            if ((fromActivity.equals("SBSWorkDateActivity") || fromActivity.equals("NewResumeActivity"))
                    && getUser_2() != null && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_work_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 9);
            }
            // In edit mode Save replaces Next, the banner is hidden, and the summary is read from
            // the list entry at getPosition(). That index must exist in a non-null list.
            if (fromActivity.equals("Employment")) {
                next_txt.setText(R.string.save);
                sbs_work_hello.setVisibility(View.GONE);
                String summary = getResume().getResumeEmploymentsList().get(getResume().getPosition()).getSummary();
                // A null summary, or the literal text "null", shows as an empty field and Next
                // stays disabled; any other text fires the TextWatcher and enables it.
                sbs_work_edit.setText(summary == null || summary.equals("null") ? "" : summary);
                // The cursor is placed after the last character of the loaded text.
                sbs_work_edit.setSelection(sbs_work_edit.getText().toString().length());
            }
        }
    }

    /**
     * Hides the inputs and slides the header up; TranslateListenerUpWindow saves and moves on.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_WORK_GREATE:
                    // Next is set enabled with the red background however the submit arrived,
                    // whether from the button or from the keyboard.
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    // The field and the quit link are hidden outright. The zero-length fade with
                    // fillAfter then hides the line, Next and the banner at once; the quit link
                    // gets the fade only in the add flow.
                    sbs_work_edit.setVisibility(View.INVISIBLE);
                    quit_employsment.setVisibility(View.INVISIBLE);
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_work_edit.startAnimation(alphaAnim);
                    if (addFlow) {
                        quit_employsment.startAnimation(alphaAnim);
                    }
                    sbs_work_line.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    sbs_work_hello.startAnimation(alphaAnim);
                    // The exit slide starts 200 px below the laid-out place and ends one screen
                    // height above it over 1000 ms. The save happens when this slide ends, not
                    // when the message arrives.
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
     * End of the slide in (entry or back from the next step): the inputs fade in.
     */
    class TranslateListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            // Fades the inputs from 0 to 1 over 500 ms; AlphaListener then restores their real
            // visibility, which a previous submit left INVISIBLE.
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_work_edit.startAnimation(alphaAnim);
            // The quit link joins the fade only in the add flow, as in AlphaListener.
            if (addFlow) {
                quit_employsment.startAnimation(alphaAnim);
            }
            sbs_work_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // modifyInfoFlag is raised on every save path, before any branch.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            String summary = sbs_work_edit.getText().toString();

            // Edit mode changes the existing entry in place. If the list is null nothing is
            // written, but Employment still opens.
            if (fromActivity != null && fromActivity.equals("Employment")) {
                if (resume.getResumeEmploymentsList() != null) {
                    resume.getResumeEmploymentsList().get(resume.getPosition()).setSummary(summary);
                    ShareParam.putObjectToShare(context, resume, "resume");
                }
                // Employment is started afresh and this screen finishes, instead of returning a
                // result.
                Intent q = new Intent();
                q.setClass(SBSDescribeActivity.this, Employment.class);
                startActivity(q);
                finish();//关闭当前Activity
                return;
            }

            // The finished job goes last in the list with the next sequence. After Back from the
            // next step the entry added here is replaced, not appended a second time.
            ResumeEmployments employments = resume.getEmployments();
            // The summary goes into the in-progress employment first, so both the append and the
            // replace below store the complete entry.
            employments.setSummary(summary);
            // A missing list is created, so the first job of a resume has a list to go into.
            if (resume.getResumeEmploymentsList() == null) {
                resume.setResumeEmploymentsList(new ArrayList<ResumeEmployments>());
            }
            List<ResumeEmployments> list = resume.getResumeEmploymentsList();
            if (moved) {
                // The replace relies on this screen's entry still being last. For example, if the
                // first submit added it at index 2 of three, a second submit overwrites index 2.
                list.set(list.size() - 1, employments);
            } else {
                // The new sequence is one more than the largest one present, not the list size.
                // Sequences 0, 2 and 1 give 3, and an empty list gives 0 because the scan starts
                // at -1.
                employmentSeq = -1;
                for (ResumeEmployments e : list) {
                    employmentSeq = Math.max(employmentSeq, e.getSequence());
                }
                employments.setSequence(++employmentSeq);
                list.add(employments);
                moved = true;
            }
            // The whole resume is persisted under the key "resume" after either branch.
            ShareParam.putObjectToShare(context, resume, "resume");
            LoggerResume.d(TAG, "employment moved, sequence=" + employments.getSequence());

            Intent i = new Intent();
            // Tells the next screen which screen launched it.
            i.putExtra("fromActivity", "SBSDescribeActivity");
            // The add flow ends here: ActivityCollector closes the registered screens, then the
            // section-type screen opens.
            if (addFlow) {
                // WorkNow, Title and Date are still open under this screen.
                ActivityCollector.finishAll();
                i.setClass(SBSDescribeActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
            } else {
                i.setClass(SBSDescribeActivity.this, SBSStudentsActivity.class);
                // In the wizard this screen stays open under SBSStudentsActivity with request code
                // 201. Coming back triggers the slide-in in onActivityResult, and a resubmit goes
                // through the moved branch.
                startActivityForResult(i, 201);
                // Turning off the system transition leaves the custom slides as the only motion.
                overridePendingTransition(0, 0);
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
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The fade alone does not undo the INVISIBLE state that handler set, so visibility is
            // restored here once the fade ends.
            sbs_work_edit.setVisibility(View.VISIBLE);
            if (addFlow) {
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
        // A tap on the background hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only touches that no child view consumed reach this method. The focus and
            // window-token checks skip the hide when nothing holds focus.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The quit listener is set in every mode, but AlphaListener makes the link visible only in
        // the add flow.
        switch (v.getId()) {
            // Leaves the add-a-job flow without saving.
            case R.id.quit_employsment:
                // Quitting finishes only this screen and leaves the in-progress employment out of
                // the list.
                Intent i = new Intent();
                i.setClass(SBSDescribeActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();//关闭当前Activity
                break;

            default:
                break;
        }
    }

    /**
     * Slides a view up from one screen height below; the end fades the inputs in.
     */
    private void translateAnimation(View view) {
        // Starts one screen height below the laid-out place and stops one hundredth of a screen
        // height below it, so a 1920 px screen ends about 19 px low; fillAfter holds that
        // position.
        trananimation = new TranslateAnimation(0.0f, 0.0f, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListener);
        view.startAnimation(trananimation);
    }
}
