/*
 * Collects the major of an education entry, either as one step of a step-by-step resume flow or as
 * an edit of an existing entry, with the intent extras fromActivity and addEducation choosing the
 * mode. Typing enables the next button and schedules a debounced keyword query whose results fill
 * a suggestion list. On entry the header and progress bar slide up from below, then the input
 * controls fade in. Confirming posts a delayed message that fades the controls and slides the
 * header off the top, and that slide's end listener saves the major and navigates. The Handler is
 * the shared hub: the text watcher, the next button, editor actions and the network helper all
 * post messages to it.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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

import java.util.List;

public class SBSStudentsMajorActivity extends BaseActivity {

    /**
     * Log tag for LoggerResume, taken from the runtime class name.
     */
    private final String TAG = getClass().getName();
    private LinearLayout sbs_student_school_header;
    private RelativeLayout sbs_student_school_hello;
    private TextView sbs_student_school_f;
    private TextView shcool_font;
    private EditText sbs_student_school_edit;
    private View sbs_student_school_line;
    private LinearLayout next;
    private TextView next_txt;
    private TextView section_molecule;
    private TextView section_denominator;
    private TextView quit_education;
    private LinearLayout step_progress;
    private LayoutInflater inflater;
    /**
     * Name of the launching screen, read from the intent. It is compared against
     * SBSStudentsDegreeActivity, NewResumeActivity and Education to pick wizard or edit mode, and
     * it is overwritten in onNewIntent.
     */
    private String fromActivity;
    /**
     * Holds "addEducation" when a further education entry is being added; then the counter reads 3
     * of 5 and the quit link is animated with the inputs.
     */
    private String addEducation;
    private Context context;
    private DensityUtil densityUtil;
    /**
     * Each of these two animation fields is replaced by a new instance every time an animation
     * starts, so it only ever refers to the latest one.
     */
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    /**
     * The four listeners below are created once in initView and reused by every animation that
     * needs them.
     */
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaListener alphaListener;
    private TranslateListenerBack translateListenerBack;
    private InputMethodManager manager;
    private LinearLayout virtual_keyboard_view;
    private ListView search_result_lv;
    private ResultAdapter resultAdapter;
    /**
     * Replaced by each result message (what 107); read by the adapter and by the item click
     * handler.
     */
    private List<String> resultList;
    /**
     * Gates auto-complete: while false, text changes schedule no query. A pick from the list sets
     * it false, and it is reset to true only when the next result message arrives.
     */
    private boolean lvIsShowing=true;
    /**
     * Passed through unchanged to the date step.
     */
    private String students;
    private final int SBS_WORK_GREATE = 100;
    private final int SBS_AUTO_COMPLETE = 101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        alphaAnim = new AlphaAnimation(0f, 1.0f);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_student_school_hello.startAnimation(alphaAnim);
        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);//设置时间
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_student_school_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // These fields are overwritten so that later animation listeners and the save step follow
        // the new mode.
        fromActivity=intent.getStringExtra("fromActivity");
        addEducation=intent.getStringExtra("addEducation");
        if(fromActivity!=null){
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&addEducation!=null&&addEducation.equals("addEducation")){
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("3");
                section_denominator.setText("5");
            }
            // This can run together with the block above for the same caller; it stores step index
            // 12 unless the user's step index is already 17.
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&getUser_2()!=null&&getUser_2().getStep_index()!=17){
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,12);
            }
            if(fromActivity.equals("NewResumeActivity")&&getUser_2()!=null&&getUser_2().getStep_index()!=17){
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,12);
            }
            if(fromActivity.equals("Education")){
                next_txt.setText(R.string.save);
                sbs_student_school_hello.setVisibility(View.GONE);
                // Edit mode prefills the major of the entry at the resume's current position and
                // puts the caret at the end.
                sbs_student_school_edit.setText(getResume().getResumeEducationsList().get(getResume().getPosition()).getMajor());
                sbs_student_school_edit.setSelection(sbs_student_school_edit.getText().toString().length());
            }
        }
    }
    /**
     * True while the field holds text; it gates confirming through the keyboard action.
     */
    private boolean enterFlg=false;
    /**
     * Built while the activity is constructed, so messages are handled on the UI thread's looper,
     * which lets the cases touch views directly.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Confirm: the edit field and quit link become invisible, the controls fade to
                // zero at once, and the header and progress bar slide away over one second. The
                // slide's end listener performs the save and navigation.
                case SBS_WORK_GREATE:

                    enterFlg=true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    sbs_student_school_edit.setVisibility(View.INVISIBLE);
                    quit_education.setVisibility(View.INVISIBLE);
                    alphaAnim = new AlphaAnimation(1f, 0f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_student_school_edit.startAnimation(alphaAnim);
                    if(fromActivity.equals("SBSStudentsDegreeActivity")&&addEducation!=null&&addEducation.equals("addEducation")){

                        quit_education.startAnimation(alphaAnim);
                    }
                    sbs_student_school_line.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    sbs_student_school_hello.startAnimation(alphaAnim);
                    // Moves from 200 px below to one screen height above; with a 1920 px screen it
                    // runs from +200 to -1920.
                    trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);//设置时间
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    sbs_student_school_header.startAnimation(trananimation);
                    break;
                case SBS_AUTO_COMPLETE:
				// Runs one second after the last keystroke. The typed text is URL-encoded into the
				// query, and the request is made off the UI thread.
				getAutoComplete("https://app.resume-service.example/api/keywords/major?q="+Uri.encode(sbs_student_school_edit.getText().toString()));
                    break;
                // The result list is shown only if it is non-empty and no suggestion has just been
                // picked; the flag is then reset so later typing queries again.
                case 107:
                    // auto-complete results posted back by OkHttpUtil
                    if(msg.obj!=null){
                        resultList = (List<String>) msg.obj;
                        if(resultList.size()>0&&lvIsShowing){
                            search_result_lv.setVisibility(View.VISIBLE);
                        }else{
                            search_result_lv.setVisibility(View.GONE);
                        }
                        lvIsShowing = true;
                        // The adapter is reattached and notified so the rows reflect the new list.
                        search_result_lv.setAdapter(resultAdapter);
                        resultAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_student_school_activity);
        context=this;
        ActivityCollector.addActivity(this);

    }

    @Override
    public void dealLogicBeforeInitView() {
        fromActivity=getIntent().getStringExtra("fromActivity");
        addEducation=getIntent().getStringExtra("addEducation");
        students = getIntent().getStringExtra("students");
        LoggerResume.d(TAG,"major students="+students);
    }

    @Override
    public void initView() {

        manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        alphaListener = new AlphaListener();
        translateListener=new TranslateListener();
        translateListenerUpWindow=new TranslateListenerUpWindow();
        translateListenerBack=new TranslateListenerBack();
        resultAdapter=new ResultAdapter();
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        densityUtil=new DensityUtil(context);
        sbs_student_school_header= (LinearLayout) findViewById(R.id.sbs_student_school_header);
        sbs_student_school_hello= (RelativeLayout) findViewById(R.id.sbs_student_school_hello);
        sbs_student_school_f= (TextView) findViewById(R.id.sbs_student_school_f);
        shcool_font= (TextView) findViewById(R.id.shcool_font);
        sbs_student_school_edit= (EditText) findViewById(R.id.sbs_student_school_edit);
        sbs_student_school_line=findViewById(R.id.sbs_student_school_line);
        next= (LinearLayout) findViewById(R.id.next);
        next_txt= (TextView) findViewById(R.id.next_txt);
        section_molecule= (TextView) findViewById(R.id.section_molecule);
        section_denominator= (TextView) findViewById(R.id.section_denominator);
        quit_education= (TextView) findViewById(R.id.quit_education);
        step_progress= (LinearLayout) findViewById(R.id.step_progress);
        virtual_keyboard_view=(LinearLayout) findViewById(R.id.virtual_keyboard_view);
        search_result_lv=(ListView) findViewById(R.id.search_result_lv);
        // When isVersion() holds, the spacer view is sized to the bottom status height reported by
        // DensityUtil.
        if(isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams m = ((RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams());
            m.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(m);
        }
        // Default counter value; dealLogicAfterInitView replaces it with 3 of 5 in add mode.
        section_molecule.setText("13");
        shcool_font.setTypeface(getPathsourceFont());

        Resume resume = getResume();
        // The tip text depends on the resume's student status, "isStudent" or "noStudent"; any
        // other value keeps the layout's text.
        if (resume.getStudentStatus() != null && resume.getStudentStatus().equals("isStudent")){
            sbs_student_school_f.setText(R.string.sbs_student_major_tips);
            sbs_student_school_f.setTextColor(getResources().getColor(R.color.red));
        }else if(resume.getStudentStatus() != null && resume.getStudentStatus().equals("noStudent")){
            sbs_student_school_f.setText(R.string.sbs_student_major_tips1);
            sbs_student_school_f.setTextColor(getResources().getColor(R.color.red));
        }

        // Both slides use 1000 ms, which attaches translateListener. Its fade-in therefore starts
        // once per finished slide.
        translateAnimation(1000,sbs_student_school_header);
        translateAnimation(1000,step_progress);
        showInputBoard(sbs_student_school_edit);
        // quit_education is routed to this activity's onClick.
        quit_education.setOnClickListener(this);
        
    }

    @Override
    public void dealLogicAfterInitView() {
        enterFlg=false;
        next.setEnabled(false);
        sbs_student_school_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LoggerResume.d(TAG,"editable.toString()="+editable.toString());
                // Non-empty text enables next and restarts the one-second query timer. For
                // example, typing "a" and then "ab" within a second sends only one query, for
                // "ab".
                if(editable.toString().length()!=0){
                    enterFlg=true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    LoggerResume.d(TAG,"lvIsShowing="+lvIsShowing);
                    if(lvIsShowing){
                        handler.removeMessages(SBS_AUTO_COMPLETE);
                        handler.sendEmptyMessageDelayed(SBS_AUTO_COMPLETE,1000);
                    }
                }else{
                    enterFlg=false;
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });
        // Android calls a touch listener only while the view is enabled, so next ignores touches
        // until text exists. The label dims on press; on release it is restored and confirm is
        // posted after 500 ms. Returning true consumes the whole gesture.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    next_txt.setTextColor(Color.argb(80,255,255,255));
                }
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    handler.sendEmptyMessageDelayed(SBS_WORK_GREATE,500);

                }
                return true;
            }
        });
        sbs_student_school_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the editor action ids and the key event tested here trigger confirm, and
                // only while the field has text. Returning false lets the default handling
                // continue.
                if ((actionId == 4) || (actionId == 6) || ((event != null) && (66 == event
                        .getKeyCode()) && (event.getAction() == 0))) {
                    if(enterFlg){
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                            handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                        }
                    }
                    return false;

            }
        });
        // Losing focus hides the suggestion list.
        sbs_student_school_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LoggerResume.d(TAG,"b="+hasFocus);
                if(!hasFocus){
                    search_result_lv.setVisibility(View.GONE);
                }
            }
        });
        // A picked suggestion replaces the text and moves the caret to the end. It clears
        // lvIsShowing so the text change this causes starts no new query.
        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sbs_student_school_edit.setText(resultList.get(position));
                search_result_lv.setVisibility(View.GONE);
                sbs_student_school_edit.setSelection(sbs_student_school_edit.length());
                lvIsShowing = false;
            }
        });
        // Mode setup, the same as onNewIntent: wizard modes show "next" and the greeting and store
        // step 12, while edit mode shows "save" and prefills the stored major.
        if(fromActivity!=null){
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&addEducation!=null&&addEducation.equals("addEducation")){
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("3");
                section_denominator.setText("5");
            }
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&getUser_2()!=null&&getUser_2().getStep_index()!=17){
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,12);
            }
            if(fromActivity.equals("NewResumeActivity")&&getUser_2()!=null&&getUser_2().getStep_index()!=17){
                next_txt.setText(R.string.next);
                sbs_student_school_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,12);
            }
            if(fromActivity.equals("Education")){
                next_txt.setText(R.string.save);
                sbs_student_school_hello.setVisibility(View.GONE);
                sbs_student_school_edit.setText(getResume().getResumeEducationsList().get(getResume().getPosition()).getMajor());
                sbs_student_school_edit.setSelection(sbs_student_school_edit.getText().toString().length());
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.quit_education:
                Intent i=new Intent();
                i.setClass(SBSStudentsMajorActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();
                break;
        }
    }



    /**
     * Slides the view from one screen height below to a hundredth of the screen height; with 1920
     * px that is 1920 to 19 through integer division. Only a 1000 ms duration attaches
     * translateListener.
     */
    private void translateAnimation(int time,View view){


        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight()/100);

        trananimation.setDuration(time);//设置时间

        trananimation.setFillAfter(true);
        if(time==1000){
            trananimation.setAnimationListener(translateListener);
        }

        view.startAnimation(trananimation);


    }
    /**
     * Runs the request on a new thread and passes the handler, so results come back as message 107
     * on the UI thread.
     */
    private void getAutoComplete(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpUtil.getInstance().getAutoComplete(url,handler);
            }
        }).start();
    }
    /**
     * When a slide-in ends, the field, underline and next button fade in over 500 ms, plus the
     * quit link in add mode; alphaListener makes them visible afterwards.
     */
    class TranslateListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG,"TranslateListener onAnimationStart");

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG,"TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_student_school_edit.startAnimation(alphaAnim);
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&addEducation!=null&&addEducation.equals("addEducation")){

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
     * The views may still be INVISIBLE after a confirm, so the end of the fade sets them VISIBLE
     * again for input.
     */
    class AlphaListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG,"AlphaListener onAnimationStart");


        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG,"AlphaListener onAnimationEnd");
            sbs_student_school_edit.setVisibility(View.VISIBLE);
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&addEducation!=null&&addEducation.equals("addEducation")){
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
     * Saves once the slide-away ends and sets ShareParam.modifyInfoFlag.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ShareParam.modifyInfoFlag=true;
            Resume resume=getResume();
            // Edit mode writes the major into the entry at the resume's position and persists the
            // resume under the "resume" key.
            if(fromActivity!=null&&fromActivity.equals("Education")&&resume.getResumeEducationsList()!=null){
                ResumeEducations resumeEducations=resume.getResumeEducationsList().get(getResume().getPosition());
                resumeEducations.setMajor(sbs_student_school_edit.getText().toString());
                ShareParam.putObjectToShare(context,resume,"resume");
            }
            // In wizard mode the major goes into the resume's current educations and the date step
            // is started with request code 201, with no transition. This screen stays on the stack
            // so onActivityResult can replay the slide-in.
            if(fromActivity.equals("SBSStudentsDegreeActivity")||fromActivity.equals("NewResumeActivity")) {
                resume.getEducations().setMajor(sbs_student_school_edit.getText().toString());
                ShareParam.putObjectToShare(context,resume,"resume");
                Intent i = new Intent();
                i.putExtra("fromActivity","SBSStudentsMajorActivity");
                i.putExtra("addEducation",addEducation);
                i.putExtra("students", students);
                i.setClass(SBSStudentsMajorActivity.this, SBSStudentsDateActivity.class);
                startActivityForResult(i, 201);
                overridePendingTransition(0, 0);
            }else{
                Intent q = new Intent();
                q.setClass(SBSStudentsMajorActivity.this, Education.class);
                startActivity(q);
                finish();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * After the header slides back in on return, the same 500 ms fade-in as on entry brings back
     * the controls.
     */
    class TranslateListenerBack implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            alphaAnim = new AlphaAnimation(0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_student_school_edit.startAnimation(alphaAnim);
            if(fromActivity.equals("SBSStudentsDegreeActivity")&&addEducation!=null&&addEducation.equals("addEducation")){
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
     * Builds suggestion rows from resultList using the date_item layout. Each row keeps its
     * TextView in a ViewHolder stored as the view's tag.
     */
    class ResultAdapter extends BaseAdapter {
        private ViewHolder vh;

        @Override
        public int getCount() {

            return resultList.size();
        }

        @Override
        public Object getItem(int i) {
            // When the list is null or empty, this returns the index itself, boxed, instead of an
            // element.
            return (resultList!=null&&resultList.size()>0)?resultList.get(i):i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when no recycled view is offered; otherwise the holder is
            // read back from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.date_item, null);
                vh = new ViewHolder();
                vh.date_item_txt = (TextView)view.findViewById(R.id.date_item_txt);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.date_item_txt.setText(resultList.get(i));

            return view;
        }
        class ViewHolder {


            TextView date_item_txt;
        }
    }
}
