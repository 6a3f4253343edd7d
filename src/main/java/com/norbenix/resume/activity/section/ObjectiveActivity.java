/*
 * Drives the first of three resume steps, where the user types an objective description, using
 * chained view animations to move between states. On start the header and step progress slide up
 * from the bottom, TranslateListener fades in the edit box and Next button, and AlphaListener
 * makes them visible. Releasing Next posts a delayed message to the handler, which hides the input
 * and slides the header off the top. TranslateListenerUpWindow then saves the text into the shared
 * Resume and either returns to Objective or opens the salary step for result 201. When that step
 * returns, onActivityResult slides the header back down and TranslateListenerBack repeats the
 * fade-in.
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
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class ObjectiveActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    /**
     * Message code that the Next touch listener posts to handler; handleMessage switches on it to
     * start the exit animation.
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

    private LinearLayout next;
    private LinearLayout objective_describtion_header;
    private LinearLayout virtual_keyboard_view;

    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;

    private TranslateListener translateListener;
    private AlphaListener alphaListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private TranslateListenerBack translateListenerBack;

    private TextView objective_describtion_f;

    private LinearLayout step_progress;

    /**
     * Equal to "Objective" when an existing objective is being edited: the button reads Save, the
     * saved text is prefilled, and saving returns to Objective. Any other value, null included,
     * means the forward flow to the salary step.
     */
    private String fromActivity;

    private TextView objective_quit;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        // Starts one screen height above the layout position, the reverse of the exit in
        // handleMessage. On a 1920 px tall screen the header travels from -1920 to 0 over 1000 ms.
        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        // The same animation object is started on both views so they move in step.
        objective_describtion_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused with a new intent here, so the mode is re-read and the label and
        // prefill logic of dealLogicAfterInitView is applied again.
        fromActivity = intent.getStringExtra("fromActivity");
        if (fromActivity != null && !fromActivity.equals("") && fromActivity.equals("Objective")) {
            next_txt.setText("Save");
        } else {
            next_txt.setText("Next");
        }
        if (fromActivity != null && fromActivity.equals("Objective")) {
            if (getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null) {
                // An empty saved description is skipped, so whatever is already in the box is left
                // as it is rather than being cleared.
                if (!getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
                    objective_describtion_edit.setText(getResume().getObjectiveInformation().getObjectiveDesc());
                }
            }
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.objective_information);
        // Kept for DensityUtil and for the ShareParam writes made from the listener classes.
        context = this;
        ActivityCollector.addActivity(this);

    }

    @Override
    public void dealLogicBeforeInitView() {
        // Read from the launching intent; dealLogicAfterInitView and TranslateListenerUpWindow
        // branch on it later.
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initView() {

        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);

        // Step counter reads 1 of 3.
        section_molecule.setText("1");
        section_denominator.setText("3");
        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        // The listeners and densityUtil must exist before translateAnimation runs at the end of
        // initView and before handler or onActivityResult attach them.
        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        translateListenerBack = new TranslateListenerBack();
        densityUtil = new DensityUtil(context);

        objective_describtion_header = (LinearLayout) findViewById(R.id.objective_describtion_header);

        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

        next = (LinearLayout) findViewById(R.id.next);
        //objective head
        objective_describtion_f = (TextView) findViewById(R.id.objective_describtion_f);

        next_txt = (TextView) findViewById(R.id.next_txt);
        describtion_font = (TextView) findViewById(R.id.describtion_font);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        objective_describtion_edit = (EditText) findViewById(R.id.objective_describtion_edit);

        objective_quit = (TextView) findViewById(R.id.objective_quit);

        describtion_font.setTypeface(getPathsourceFont());

        //reserve space for the on-screen navigation bar
        if (isVersion()) {
            // On that branch the spacer at the bottom is resized to the height DensityUtil reports
            // for the bottom bar, so the layout sits above it.
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        objective_describtion_f.setText(R.string.objective_desc);

        // Each call builds its own entry animation; the 1000 ms duration makes translateAnimation
        // attach translateListener, which starts the fade-in when the slide ends.
        translateAnimation(1000, objective_describtion_header);
        translateAnimation(1000, step_progress);
        showInputBoard(objective_describtion_edit);

    }

    @Override
    public void dealLogicAfterInitView() {
        LoggerResume.d(TAG, "objective activity fromActivity=" + fromActivity);
        if (fromActivity != null && !fromActivity.equals("") && fromActivity.equals("Objective")) {
            next_txt.setText("Save");
        } else {
            next_txt.setText("Next");
        }

        if (fromActivity != null && fromActivity.equals("Objective")) {
            if (getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null) {
                if (!getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
                    objective_describtion_edit.setText(getResume().getObjectiveInformation().getObjectiveDesc());
                }
            }
        }

        // Next starts disabled unless text was prefilled. A disabled view gets no touch events, so
        // the touch listener below cannot fire until text is present.
        if (objective_describtion_edit.length() != 0) {
            next.setEnabled(true);
            next.setBackgroundResource(R.drawable.sbs_next_red);
        } else {
            next.setEnabled(false);
        }

        //enable Next only while the description is not empty
        objective_describtion_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // s holds the whole text after the change, so deleting the last character gives
                // length 0 and disables Next again.
                if (s.length() != 0) {
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                } else {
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
            public boolean onTouch(View view, MotionEvent event) {
                // Dims the label to alpha 80 of 255 while the finger is down as pressed feedback.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // The exit sequence starts 500 ms after release through handler rather than
                    // directly from the touch event.
                    handler.sendEmptyMessageDelayed(SBS_DESCRIBTION_GREATE, 500);
                }
                // Every event is consumed, so Next acts only through this listener and no click is
                // delivered for it.
                return true;
            }
        });

        objective_quit.setOnClickListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on an area that does not consume the touch hides the keyboard; the focus and token
        // checks cover the case where nothing holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Only objective_quit is registered with this listener; it goes back to
        // ResumeInfoTypeActivity and finishes without saving the typed text.
        switch (v.getId()) {
            case R.id.objective_quit:
                Intent intent = new Intent();
                intent.setClass(this, ResumeInfoTypeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    //fades the input back in after returning from the next step
    class TranslateListenerBack implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 500 ms fade from transparent to opaque; fillAfter keeps both views opaque once it
            // ends.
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

    //saves the description and moves on once the header has slid out
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // getResume() is read several times below; each call site uses the value it returns at
            // that moment.
            LoggerResume.d(TAG, "getObjectiveInformation=" + getResume().getObjectiveInformation());

            ShareParam.modifyInfoFlag = true;

            Resume resume_temp = getResume();

            // When the resume has no objective yet, an empty ObjectiveInformation is attached and
            // stored under the "resume" key so the setObjectiveDesc call below has an object to
            // write to.
            if (getResume() != null && getResume().getObjectiveInformation() == null) {
                ObjectiveInformation objectiveInformation = new ObjectiveInformation();
                resume_temp.setObjectiveInformation(objectiveInformation);
                ShareParam.putObjectToShare(context, resume_temp, "resume");
            }

            Resume resume = getResume();
            // Writes the typed text and stores the whole resume again under the same key.
            resume.getObjectiveInformation().setObjectiveDesc(objective_describtion_edit.getText().toString());
            ShareParam.putObjectToShare(context, resume, "resume");

            Intent intent = new Intent();

            // Edit mode returns to Objective and finishes. Otherwise the salary step opens with
            // request code 201 while this activity stays, so onActivityResult can replay the entry
            // slide; the window transition is turned off because the slide-out has already played.
            if (fromActivity != null && fromActivity.equals("Objective")) {
                intent.setClass(ObjectiveActivity.this, Objective.class);
                startActivity(intent);
                finish();
            } else {
                intent.putExtra("fromActivity", "ObjectiveActivity");
                intent.setClass(ObjectiveActivity.this, ObjectiveSalaryActivity.class);
                startActivityForResult(intent, 201);
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    //shows the input and the Next button once the fade-in ends
    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            // Needed because handleMessage set the edit box INVISIBLE; the alpha animation alone
            // only changes how the view is drawn.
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
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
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

    private void translateAnimation(int time, View view) {
        // Starts one screen height below and stops at 1 percent of the height, using integer
        // division. On a 1920 px screen it runs from 1920 to 19, so the views rest slightly below
        // their layout position.
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // Only 1000 ms slides get the listener; both calls in initView pass 1000, so each starts
        // the fade-in chain.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * Created when the activity is constructed, so its messages are handled on that thread, where
     * the views are touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_DESCRIBTION_GREATE:
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    // The edit box is hidden at once and a zero-length fade to 0 with fillAfter
                    // hides Next in the same step.
                    objective_describtion_edit.setVisibility(View.INVISIBLE);
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    objective_describtion_edit.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);

                    //slide the header and progress off the top of the screen
                    trananimation = new TranslateAnimation(0, 0, 200, 0 - densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    // When the slide ends, TranslateListenerUpWindow saves the text and navigates.
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    objective_describtion_header.startAnimation(trananimation);
                    break;
            }
        }
    };

    private void updateResume(final String url, final String json) {
        // The OkHttpUtil request runs on a separate thread so it does not block the UI thread;
        // handler is passed in so the result can be posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().updateResume(handler, url, json, getUser_2().getEmail(), getUser_2().getAuthentication_token(), 1);
            }
        }).start();
    }

}
