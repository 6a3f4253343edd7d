/*
 * Collects a free-text note on expected compensation, prefilled in edit mode, with Next enabled
 * only while the field has text. The entry slide of the header and progress bar ends in
 * TranslateListener, which fades the field and Next in; AlphaListener then makes them visible.
 * Releasing Next posts a delayed message whose handler hides the field and slides the header out.
 * TranslateListenerUpWindow then writes the note into the resume, persists it, and opens either
 * Objective or the sections screen. The fields trananimation and alphaAnim are overwritten by each
 * animation step.
 */
package com.norbenix.resume.activity.section;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Objective;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.ObjectiveInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

/**
 * Step 3 of 3 of the objective: a note on the expected compensation (shown as "Summary", sent as
 * expected_comments). "Objective" edits it and returns there; otherwise it ends the chain.
 */
public class ObjectiveSalaryDescActivity extends BaseActivity {

    /**
     * getClass().getName() is the fully qualified class name, used only as the log tag.
     */
    private final String TAG = getClass().getName();

    /**
     * What code for the message posted on a Next release.
     */
    private final int SBS_DESCRIBTION_GREATE = 100;

    private Context context;
    private InputMethodManager manager;
    private TextView next_txt;
    private TextView section_molecule;
    private TextView section_denominator;
    private DensityUtil densityUtil;
    private EditText objective_describtion_edit;
    private TextView describtion_font;
    private TextView objective_describtion_f;
    private TextView objective_quit;
    private LinearLayout next;
    private LinearLayout objective_describtion_header;
    private LinearLayout step_progress;
    private LinearLayout virtual_keyboard_view;
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    private TranslateListener translateListener;
    private AlphaListener alphaListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    /**
     * Null when the launching intent carries no extra; only the exact value "Objective" selects
     * edit mode, and every other value, null included, takes the add path.
     */
    private String fromActivity;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.objective_information);
        context = this;
        // Registered so finishAll() closes it with the two earlier objective steps.
        ActivityCollector.addActivity(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // getStringExtra returns null for a missing key, so every later comparison checks for null
        // first.
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initView() {
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        // Fixed counter text, shown as step 3 of 3.
        section_molecule.setText("3");
        section_denominator.setText("3");

        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        // Must be created before the translateAnimation calls below, because they read the screen
        // height from it.
        densityUtil = new DensityUtil(context);

        objective_describtion_header = (LinearLayout) findViewById(R.id.objective_describtion_header);
        next = (LinearLayout) findViewById(R.id.next);
        objective_describtion_f = (TextView) findViewById(R.id.objective_describtion_f);
        next_txt = (TextView) findViewById(R.id.next_txt);
        describtion_font = (TextView) findViewById(R.id.describtion_font);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        objective_describtion_edit = (EditText) findViewById(R.id.objective_describtion_edit);
        objective_quit = (TextView) findViewById(R.id.objective_quit);

        describtion_font.setTypeface(getPathsourceFont());

        // reserve space for the on-screen navigation bar
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        objective_describtion_f.setText("Anything to add about your expected compensation? For example, benefits or flexibility.");

        // Each call builds a new slide animation, but both use translateListener, so each slide's
        // end starts the fade-in.
        translateAnimation(objective_describtion_header);
        translateAnimation(step_progress);
        showInputBoard(objective_describtion_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        LoggerResume.d(TAG, "objective salary desc fromActivity=" + fromActivity);
        // Computed once here and reused for the button label and the prefill.
        boolean editMode = fromActivity != null && fromActivity.equals("Objective");
        next_txt.setText(editMode ? "Save" : "Next");

        // Next is enabled only while the note is not empty. The watcher is added before the
        // prefill, so a stored note enables Next.
        next.setEnabled(false);
        objective_describtion_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting the last character gives length 0, which disables Next and shows the
                // inactive background; typing one character enables it again.
                next.setEnabled(s.length() != 0);
                next.setBackgroundResource(s.length() != 0 ? R.drawable.sbs_next_red : R.drawable.sbs_next_unnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ObjectiveInformation objectiveInformation = getResume().getObjectiveInformation();
        // Prefill happens only in edit mode and only when both the objective block and its
        // compensation exist, so a fresh resume starts empty.
        if (editMode && objectiveInformation != null && objectiveInformation.getCompensation() != null) {
            objective_describtion_edit.setText(objectiveInformation.getCompensation());
            // Moves the cursor after the last character; for the note "Remote work" (11
            // characters) the selection index is 11.
            objective_describtion_edit.setSelection(objective_describtion_edit.getText().length());
        }

        // A disabled Next gets no touches; the step runs from the delayed message.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Alpha 80 of 255, about 31% opaque white, as pressed feedback; ACTION_UP
                    // restores solid white.
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // The 500 ms delay lets the restored color show before the handler starts the
                    // exit animations.
                    handler.sendEmptyMessageDelayed(SBS_DESCRIBTION_GREATE, 500);
                }
                // Returning true consumes every event, so this listener, not a click listener,
                // handles Next, and it still receives ACTION_UP.
                return true;
            }
        });

        objective_quit.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch no view takes hides the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown explicitly by the user.
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves for the sections screen without saving.
            case R.id.objective_quit:
                Intent intent = new Intent();
                // Tells ResumeInfoTypeActivity which screen it was opened from.
                intent.putExtra("fromActivity", "ObjectiveSalaryDescActivity");
                intent.setClass(this, ResumeInfoTypeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    // saves the note and moves on once the header has slid out
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Marks the shared resume data as modified before it is saved.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            // Creates the objective block when it is missing, so the setter below never runs
            // against null.
            if (resume.getObjectiveInformation() == null) {
                resume.setObjectiveInformation(new ObjectiveInformation());
            }
            // The text is stored as typed; the enable rule on Next means it is normally non-empty
            // here.
            resume.getObjectiveInformation().setCompensation(objective_describtion_edit.getText().toString());
            // Saves the whole resume object under the key "resume", not just the note.
            ShareParam.putObjectToShare(context, resume, "resume");

            Intent intent = new Intent();
            // Edit mode returns to the Objective editor and leaves the other collected activities
            // running.
            if (fromActivity != null && fromActivity.equals("Objective")) {
                intent.setClass(ObjectiveSalaryDescActivity.this, Objective.class);
            } else {
                // ObjectiveActivity and ObjectiveSalaryActivity still wait for their results.
                ActivityCollector.finishAll();
                // The tag is set after finishAll() has queued the earlier steps to close.
                intent.putExtra("fromActivity", "ObjectiveSalaryDescActivity");
                intent.setClass(ObjectiveSalaryDescActivity.this, ResumeInfoTypeActivity.class);
            }
            startActivity(intent);
            // Runs on both paths, so this screen never stays below the next one.
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    //shows the input and the Next button once the fade-in ends
    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Fill-after keeps the fade's final opacity; setting visibility makes the views
            // visible and able to take touches.
            objective_describtion_edit.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    //fades the input in after the entry slide ends
    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // One 0→1 fade, 500 ms, is shared by the field and Next so they appear together.
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            objective_describtion_edit.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Overwrites the shared trananimation field on each call, so only the most recent slide is
     * kept in it.
     */
    private void translateAnimation(View view) {
        // Slides up from one screen height below to a hundredth of it.
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        // The entry slide lasts one second, and the fade-in follows only after it ends.
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListener);
        view.startAnimation(trananimation);
    }

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, which
     * is the main thread, and views may be changed in handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_DESCRIBTION_GREATE:
                    // Hides the input at once, then slides header and progress off the top; the
                    // save runs when the slide ends.
                    objective_describtion_edit.setVisibility(View.INVISIBLE);
                    // Zero duration with fill-after makes the field and Next transparent at once,
                    // with no visible fade.
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    objective_describtion_edit.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);

                    // The slide starts 200 px down and ends one screen height above; on a 1920 px
                    // tall screen that is from 200 to -1920.
                    trananimation = new TranslateAnimation(0, 0, 200, 0 - densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    // Both views run the same animation instance, which carries
                    // translateListenerUpWindow, whose end saves the note and leaves this screen.
                    step_progress.startAnimation(trananimation);
                    objective_describtion_header.startAnimation(trananimation);
                    break;
            }
        }
    };
}
