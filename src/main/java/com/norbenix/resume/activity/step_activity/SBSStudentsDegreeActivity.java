/*
 * Collects the degree or education level for one step of a step-by-step resume flow. Typing shows
 * a fixed list of degree names in a ListView, and tapping one fills the field. The next button or
 * an IME send/done/enter posts a delayed message to the handler. The handler fades the controls
 * out and slides the header and progress bar off the top. When that slide ends, the typed degree
 * is saved into the stored Resume, and the activity either opens SBSStudentsMajorActivity for a
 * result or returns to Education. The fromActivity and addEducation extras choose between these
 * modes, and the animation listeners read the same fields.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Education;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.List;

public class SBSStudentsDegreeActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    /**
     * Message codes for the handler: SBS_WORK_GREATE starts the leave-screen animation and save,
     * and SBS_AUTO_COMPLETE builds a keyword query from the edit text.
     */
    private final int SBS_WORK_GREATE = 100;
    private final int SBS_AUTO_COMPLETE = 101;

    private LinearLayout sbs_student_school_header;
    private RelativeLayout sbs_student_school_hello;
    private TextView sbs_student_school_f;
    private EditText sbs_student_school_edit;
    private View sbs_student_school_line;
    private LinearLayout next;
    private TextView section_molecule, section_denominator;
    private TextView next_txt;
    private TextView shcool_font;
    private TextView quit_education;
    private LinearLayout step_progress;
    /**
     * Suggestion rows shown by ResultAdapter; stays null until the first non-empty text change,
     * and the adapter is attached to the ListView only after this list is filled.
     */
    private List<String> resultList;
    private ListView search_result_lv;
    private ResultAdapter resultAdapter;
    private LayoutInflater inflater;

    private DensityUtil densityUtil;
    private TranslateAnimation trananimation;
    private AlphaAnimation alphaAnim;

    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private TranslateListenerBack translateListenerBack;
    private AlphaListener alphaListener;

    private InputMethodManager manager;
    private LinearLayout virtual_keyboard_view;
    private Context context;
    /**
     * Intent extras that select the mode: "Education" edits an existing entry, while
     * "SBSStudentsSchoolActivity" or "NewResumeActivity" continue the step flow; students is only
     * forwarded to the next step.
     */
    private String fromActivity;
    private String addEducation;
    private String students;

    /**
     * True while the edit field holds text; the IME action listener only advances when it is set.
     */
    private boolean enterFlg = false;

    public SBSStudentsDegreeActivity() {
    }

    /**
     * Runs when any started activity returns, which in practice is SBSStudentsMajorActivity
     * (request 201); result and request codes are ignored and the entrance is simply replayed in
     * reverse of the exit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A zero-length fade with fillAfter makes the hello view fully opaque again, undoing the
        // instant fade-out applied by the SBS_WORK_GREATE case.
        alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_student_school_hello.startAnimation(alphaAnim);
        // Header and progress slide from one screen height above back to their place over one
        // second; both views share this instance so they move together, and translateListenerBack
        // fades the input controls back in at the end.
        trananimation = new TranslateAnimation(0, 0, - densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_student_school_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);

    }

    /**
     * Reapplies the same mode setup as the end of dealLogicAfterInitView using the new intent's
     * extras; students is not read here, so the value from the original launch is kept.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        fromActivity = intent.getStringExtra("fromActivity");
        addEducation = intent.getStringExtra("addEducation");
        if(fromActivity != null) {
            // Add-education branch: progress reads 2 of 5 instead of the default step numbering.
            if (fromActivity.equals("SBSStudentsSchoolActivity")
                    && addEducation != null && addEducation.equals("addEducation")) {
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("2");
                section_denominator.setText("5");
            }
            // Unless the user's stored step index is 17, this path records step 11 through
            // setStepIndex.
            if (fromActivity.equals("SBSStudentsSchoolActivity") && getUser_2() != null
                    && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 11);
            }
            if (fromActivity.equals("NewResumeActivity") && getUser_2() != null
                    && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 11);
            }

            // Edit mode: the button reads Save, the hello view is hidden, and the field is
            // prefilled with the degree of the education entry at the resume's current position,
            // with the cursor placed at the end.
            if (fromActivity.equals("Education")) {
                next_txt.setText(R.string.save);
                sbs_student_school_hello.setVisibility(View.GONE);
                sbs_student_school_edit.setText(getResume().getResumeEducationsList()
                        .get(getResume().getPosition()).getDegree());
                sbs_student_school_edit.setSelection(sbs_student_school_edit.
                        getText().toString().length());
            }
        }
    }

    @Override
    public void setContentLayout() {
        // context is assigned here and used by initView for the inflater and DensityUtil, so this
        // must run before initView.
        setContentView(R.layout.sbs_student_school_activity);
        context = SBSStudentsDegreeActivity.this;
        ActivityCollector.addActivity(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Reads the launch extras; students is only logged here and later forwarded to the major
        // step.
        fromActivity = getIntent().getStringExtra("fromActivity");
        addEducation = getIntent().getStringExtra("addEducation");
        students = getIntent().getStringExtra("students");
        LoggerResume.d(TAG, "degree students=" + students);
    }

    @Override
    public void initView() {

        manager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        translateListenerBack = new TranslateListenerBack();

        // One adapter instance is created here and re-attached on each text change; it reads
        // resultList directly.
        resultAdapter = new ResultAdapter();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        densityUtil = new DensityUtil(context);
        sbs_student_school_header = (LinearLayout) findViewById(R.id.sbs_student_school_header);
        sbs_student_school_hello = (RelativeLayout) findViewById(R.id.sbs_student_school_hello);
        sbs_student_school_f = (TextView) findViewById(R.id.sbs_student_school_f);
        sbs_student_school_edit = (EditText) findViewById(R.id.sbs_student_school_edit);
        sbs_student_school_line = findViewById(R.id.sbs_student_school_line);
        next = (LinearLayout) findViewById(R.id.next);
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        next_txt = (TextView) findViewById(R.id.next_txt);
        shcool_font = (TextView) findViewById(R.id.shcool_font);
        quit_education = (TextView) findViewById(R.id.quit_education);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
        search_result_lv = (ListView) findViewById(R.id.search_result_lv);

        // Default step number; the add-education branch later overwrites it with "2".
        section_molecule.setText("12");
        shcool_font.setTypeface(getPathsourceFont());

        // When isVersion() holds, the bottom spacer view is given the height that
        // DensityUtil.getBottomStatusHeight reports.
        if(isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // Student status picks present or past wording for the question; for any other status the
        // layout's text is kept.
        Resume resume = getResume();
        if(resume.getStudentStatus() != null && resume.getStudentStatus().equals("isStudent")) {
            sbs_student_school_f.setText("What degree or education level are you pursuing?");
            sbs_student_school_f.setTextColor(getResources().getColor(R.color.red));
        } else if(resume.getStudentStatus() != null && resume.getStudentStatus().equals("noStudent")) {
            sbs_student_school_f.setText("What degree or education level were you pursuing?");
            sbs_student_school_f.setTextColor(getResources().getColor(R.color.red));
        }
        // Span offsets are fixed character positions: in "What degree or education level are you
        // pursuing?" range 5..11 covers "degree" and 15..30 covers "education level", so changing
        // the wording requires updating these numbers.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sbs_student_school_f.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        spannableStringBuilder.setSpan(foregroundColorSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.RED);
        spannableStringBuilder.setSpan(foregroundColorSpan1, 15, 30,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbs_student_school_f.setText(spannableStringBuilder);


        // Both views slide up from below the screen; because the duration is 1000,
        // translateAnimation attaches translateListener, which starts the fade-in of the input
        // controls when the slide ends.
        translateAnimation(1000, sbs_student_school_header);
        translateAnimation(1000, step_progress);

        showInputBoard(sbs_student_school_edit);

        quit_education.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Next starts disabled and is enabled only by the text watcher or the handler.
        enterFlg = false;
        next.setEnabled(false);

        sbs_student_school_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LoggerResume.d(TAG, "editable.toString()=" + charSequence.toString() + " count=" + count);

                // Any non-empty text enables next and rebuilds the same eight degree names,
                // whatever was typed; the list is not filtered by the input.
                if (charSequence.toString().length() != 0) {
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);

                    resultList = new ArrayList<String>();
                    resultList.add("No High School Degree");
                    resultList.add("High School");
                    resultList.add("Some College But No Diploma");
                    resultList.add("Associate Degree");
                    resultList.add("Bachelor's Degree");
                    resultList.add("Master's Degree");
                    resultList.add("Doctoral Degree");
                    resultList.add("Certification");

                    if (resultList.size() > 0) {
                        search_result_lv.setVisibility(View.VISIBLE);
                    } else {
                        search_result_lv.setVisibility(View.GONE);
                    }
                    // Re-attaching the adapter and notifying makes the ListView read the newly
                    // built resultList.
                    search_result_lv.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    search_result_lv.setVisibility(View.GONE);
                    enterFlg = false;
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The touch listener is only called while next is enabled; it dims the label on press, and
        // on release restores it and posts SBS_WORK_GREATE after 500 ms. Returning true consumes
        // every event, so no click handling runs on this view.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                }
                return true;
            }
        });

        // Send, Done or a hardware Enter press advance only when enterFlg is set; returning false
        // lets the IME still apply its default handling for the action.
        sbs_student_school_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction()))) {
                    if(enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                    }
                }
                return false;
            }
        });

        // Losing focus hides the suggestion list so it does not stay open over other views.
        sbs_student_school_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                LoggerResume.d(TAG, "b=" + b);

                if(!b) {
                    search_result_lv.setVisibility(View.GONE);
                }
            }
        });

        // setText fires onTextChanged, which makes the list visible again, so hiding it must come
        // after setText; the cursor is then moved to the end of the chosen name.
        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sbs_student_school_edit.setText(resultList.get(i));
                search_result_lv.setVisibility(View.GONE);
                sbs_student_school_edit.setSelection(sbs_student_school_edit.length());

            }
        });

        // Same mode setup as onNewIntent, applied to the launching intent; in particular edit mode
        // prefills the field here, which also enables next through the text watcher.
        fromActivity = getIntent().getStringExtra("fromActivity");
        addEducation = getIntent().getStringExtra("addEducation");

        if(fromActivity != null) {
            if (fromActivity.equals("SBSStudentsSchoolActivity")
                    && addEducation != null && addEducation.equals("addEducation")) {
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("2");
                section_denominator.setText("5");
            }

            if (fromActivity.equals("SBSStudentsSchoolActivity") && getUser_2() != null
                    && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 11);
            }

            if (fromActivity.equals("NewResumeActivity") && getUser_2() != null
                    && getUser_2().getStep_index() != 17) {
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 11);
            }

            if (fromActivity.equals("Education")) {
                next_txt.setText(R.string.save);
                sbs_student_school_hello.setVisibility(View.GONE);
                sbs_student_school_edit.setText(getResume().getResumeEducationsList()
                        .get(getResume().getPosition()).getDegree());
                sbs_student_school_edit.setSelection(sbs_student_school_edit.
                        getText().toString().length());
            }
        }

    }

    /**
     * A press on the activity background, outside any view that handles it, closes the soft
     * keyboard of the focused view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Quit leaves the education steps for ResumeInfoTypeActivity and finishes this screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quit_education:
                Intent i = new Intent();
                i.setClass(SBSStudentsDegreeActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Slides a view from one screen height below to one hundredth of that height, e.g. with a 1920
     * px screen from 1920 to 19, and keeps it there with fillAfter. Only a 1000 ms slide gets
     * translateListener.
     */
    private void translateAnimation(int time, View view) {
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(),
                densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        if(time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * Runs after the entrance slide: fades the edit field, underline and next button in over 500
     * ms, plus the quit link in add-education mode.
     */
    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");

            // One AlphaAnimation instance is shared by all the views so they fade in together;
            // alphaListener then sets them VISIBLE so they remain shown after the animation.
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_student_school_edit.startAnimation(alphaAnim);
            if(fromActivity.equals("SBSStudentsSchoolActivity")
                    && addEducation != null && addEducation.equals("addEducation")) {
                quit_education.startAnimation(alphaAnim);
            }
            sbs_student_school_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Makes the faded-in controls visible when the fade-in ends; the quit link is shown only in
     * add-education mode, matching the views that were faded.
     */
    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");

            sbs_student_school_edit.setVisibility(View.VISIBLE);
            if(fromActivity.equals("SBSStudentsSchoolActivity")
                    && addEducation != null && addEducation.equals("addEducation")) {
                quit_education.setVisibility(View.VISIBLE);
            }
            sbs_student_school_line.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Runs the network request on a new thread, since it must not block the main thread, and
     * passes the activity's handler to OkHttpUtil.
     */
    private void getAutoComplete(String url) {
        LoggerResume.d(TAG, "Degree url=" + url);
        final String url1 = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().getAutoComplete(url1, handler);
            }
        }).start();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity, which is the main thread, and may touch views.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Exit sequence: hides the edit field and quit link, instantly fades the controls
                // and hello view to transparent, then slides progress and header from 200 px below
                // their place to one screen height above over one second;
                // translateListenerUpWindow saves the value and navigates when the slide ends.
                case SBS_WORK_GREATE:
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    sbs_student_school_edit.setVisibility(View.INVISIBLE);
                    quit_education.setVisibility(View.INVISIBLE);
                    alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_student_school_edit.startAnimation(alphaAnim);
                    if (fromActivity.equals("SBSStudentsSchoolActivity")
                            && addEducation != null && addEducation.equals("addEducation")) {
                        quit_education.startAnimation(alphaAnim);
                    }
                    sbs_student_school_line.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    sbs_student_school_hello.startAnimation(alphaAnim);

                    trananimation = new TranslateAnimation(0, 0, 200,
                            - densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    sbs_student_school_header.startAnimation(trananimation);

                    break;
                // Appends the current edit text to the degree keyword endpoint and starts the
                // background request.
                case SBS_AUTO_COMPLETE:
                    String url = "https://app.example/api/keywords/degree?q=" +
                            sbs_student_school_edit.getText().toString();
                    getAutoComplete(url);
                    break;
                // Message code 107 is only logged with its payload.
                case 107:
                    LoggerResume.d(TAG, "msg.obj=" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Saves the entered degree once the exit slide finishes, then navigates.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Marks resume info as modified through the shared static flag before any save.
            ShareParam.modifyInfoFlag = true;

            Resume resume = getResume();

            // Edit mode writes the degree into the selected education entry and persists the whole
            // resume under the "resume" key.
            if(fromActivity != null && fromActivity.equals("Education")
                    && resume.getResumeEducationsList() != null) {
                ResumeEducations resumeEducations = resume.getResumeEducationsList().get(getResume().getPosition());
                resumeEducations.setDegree(sbs_student_school_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");
            }

            // Step-flow mode writes into the resume's current education, persists it, and opens
            // the major step with the mode extras forwarded. Request 201 brings control back
            // through onActivityResult, and overridePendingTransition(0, 0) removes the system
            // transition so only this screen's own animations show.
            if(fromActivity.equals("SBSStudentsSchoolActivity")
                    || fromActivity.equals("NewResumeActivity")) {
                resume.getEducations().setDegree(sbs_student_school_edit.getText().toString());
                ShareParam.putObjectToShare(context, resume, "resume");

                Intent i = new Intent();
                i.putExtra("fromActivity", "SBSStudentsDegreeActivity");
                i.putExtra("addEducation", addEducation);
                i.putExtra("students", students);
                i.setClass(SBSStudentsDegreeActivity.this, SBSStudentsMajorActivity.class);
                startActivityForResult(i, 201);
                overridePendingTransition(0, 0);
            } else {
                // Every other origin, including edit mode, returns to Education and finishes this
                // activity.
                Intent q = new Intent();
                q.setClass(SBSStudentsDegreeActivity.this, Education.class);
                startActivity(q);
                finish();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Runs after the slide-back started in onActivityResult and repeats the 500 ms fade-in of the
     * input controls, with alphaListener making them visible again.
     */
    class TranslateListenerBack implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_student_school_edit.startAnimation(alphaAnim);
            if(fromActivity.equals("SBSStudentsSchoolActivity")
                    && addEducation != null && addEducation.equals("addEducation")) {
                quit_education.startAnimation(alphaAnim);
            }
            sbs_student_school_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Reads resultList each time it is queried, so replacing the list and calling
     * notifyDataSetChanged refreshes the rows; getCount relies on the list having been built
     * before the adapter is attached.
     */
    class ResultAdapter extends BaseAdapter {

        private ViewHolder vh;

        public ResultAdapter() {
        }

        public int getCount() {
            return resultList.size();
        }

        /**
         * Returns the row text, or the position itself when the list is empty.
         */
        public Object getItem(int position) {
            if (resultList != null && resultList.size() > 0) {
                return resultList.get(position);
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a row once and caches its TextView in a ViewHolder tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.date_item, null);
                vh = new ViewHolder();
                vh.date_item_txt = (TextView) convertView.findViewById(R.id.date_item_txt);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.date_item_txt.setText(resultList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }
}
