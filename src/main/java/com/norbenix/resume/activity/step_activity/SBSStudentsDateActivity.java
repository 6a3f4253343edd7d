/*
 * Lets the user pick a completion month and year from two scrolling lists, as one animated step of
 * a resume flow. Clicks on the lists fill status_start_month and status_start_year and the
 * start_date_txt label, and enable the next button once both are set. Pressing next slides the
 * header and progress bar off screen, and TranslateListenerUpWindow then writes the formatted date
 * into the Resume, stores it through ShareParam and opens the following screen. The fromActivity
 * extra decides the greeting banner, the step counters and where the flow goes next. initView
 * needs the context from setContentLayout and the listeners built in dealLogicBeforeInitView, so
 * both must run before it.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Education;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SBSStudentsDateActivity extends BaseActivity{


    private final String TAG = getClass().getName();

    private ListView monthlv;
    private ListView yearlv;
    private MonthAdapter monthAdapter;
    private YearAdapter yearAdapter;
    /**
     * Month labels copied from monthArr; the month list's row positions index straight into this
     * list.
     */
    private List<String> monthList;
    /**
     * Year labels as strings, newest first; the year list's row positions index straight into this
     * list.
     */
    private List<String> yearList;
    private LayoutInflater inflater;
    private Context context;
    private DensityUtil densityUtil;
    private LinearLayout virtual_keyboard_view;
    private LinearLayout sbs_date_header;
    private TextView sbs_date_f;
    private TextView section_molecule;
    private TextView section_denominator;
    private TextView completion_font;
    private TextView start_date_txt;

    // 判断是否为学生
    private String students;

    /**
     * Stays disabled with the unusable background until both a month and a year have been clicked.
     */
    private TextView lv_next;
    private RelativeLayout lv_next_view;
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    private ScaleAnimation scaleAnimation;
    private AlphaListener alphaListener;
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private TranslateListenerBack translateListenerBack;

    private RelativeLayout sbs_date_hello;
    private LinearLayout step_progress;
    /**
     * Caller tag from the intent; the code reacts to "SBSStudentsMajorActivity",
     * "NewResumeActivity" and "Education".
     */
    private String fromActivity;
    private String addEducation;
    /**
     * Set to true only in onActivityResult and never set back to false, so the scale pulse on the
     * date label plays only until the first return from the next screen.
     */
    private boolean scaleFlg=false;

    /**
     * Both stay empty until the matching list is clicked; setSelection on the year list does not
     * fill status_start_year.
     */
    private String status_start_month = "";
    private String status_start_year = "";

    /**
     * Runs for any request or result code when coming back from the next screen. It hides the
     * greeting at once, then slides the header and progress bar down from one screen height above
     * into place. TranslateListenerBack then fades the pickers back in, and scaleFlg keeps the
     * pulse from replaying.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scaleFlg=true;
        alphaAnim = new AlphaAnimation(1f, 0f);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_date_hello.startAnimation(alphaAnim);

        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_date_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);

    }

    /**
     * Rereads the extras when the activity is brought back with a new intent and reapplies the
     * same banner and step rules as dealLogicAfterInitView, so a reused instance matches a fresh
     * one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromActivity=intent.getStringExtra("fromActivity");
        addEducation=intent.getStringExtra("addEducation");
        // Several branches can match: a Major caller with addEducation shows the banner with the
        // 4/5 counter, and the same caller may also reset the step index to 13 unless the user's
        // step index is 17.
        if(fromActivity != null){
            if(fromActivity.equals("SBSStudentsMajorActivity") && ((addEducation!=null) && addEducation.equals("addEducation"))){
                sbs_date_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("4");
                section_denominator.setText("5");
            }
            if(fromActivity.equals("SBSStudentsMajorActivity") && getUser_2()!= null && !(getUser_2().getStep_index()==17)){
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,13);
            }
            if(fromActivity.equals("NewResumeActivity") && getUser_2()!= null && !(getUser_2().getStep_index()==17)){
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,13);
            }
            // When editing an existing entry from Education, the greeting banner is hidden.
            if(fromActivity.equals("Education")){
                sbs_date_hello.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_students_date_activity);
        context = this;
        // Registers the activity with ActivityCollector so it can be found in the app's activity
        // list.
        ActivityCollector.addActivity(this);
    }

    /**
     * Reads the caller extras and builds the animation listeners that initView and later handlers
     * use, so this must run before initView.
     */
    @Override
    public void dealLogicBeforeInitView() {
        fromActivity=getIntent().getStringExtra("fromActivity");
        addEducation=getIntent().getStringExtra("addEducation");
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        alphaListener = new AlphaListener();
        translateListenerBack = new TranslateListenerBack();
        students = getIntent().getStringExtra("students");
        LoggerResume.d(TAG,"date students=" + students);
    }

    @Override
    public void initView() {

        monthList = new ArrayList<>();
        for (int i = 0; i < monthArr.length; i++) {
            monthList.add(monthArr[i]);
        }
        // Years run from the current year plus ten down to 1970 inclusive, so index 0 is ten years
        // ahead and index 10 is the current year.
        yearList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        year += 10;
        for (; year >= 1970; year--) {
            yearList.add("" + year);
        }
        densityUtil = new DensityUtil(context);
        monthlv = (ListView) findViewById(R.id.monthlv);
        yearlv = (ListView) findViewById(R.id.yearlv);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sbs_date_header = (LinearLayout) findViewById(R.id.sbs_date_header);
        sbs_date_hello = (RelativeLayout) findViewById(R.id.sbs_date_hello);
        sbs_date_f = (TextView) findViewById(R.id.sbs_date_f);
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        completion_font = (TextView) findViewById(R.id.completion_font);
        start_date_txt = (TextView) findViewById(R.id.start_date_txt);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        lv_next = (TextView) findViewById(R.id.lv_next);
        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
        lv_next_view = (RelativeLayout) findViewById(R.id.lv_next_view);

        section_molecule.setText("14");
        completion_font.setTypeface(getPathsourceFont());

        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
        // When isVersion() holds, the bottom spacer is resized to the height DensityUtil reports
        // for the bottom status bar, so the pickers are not covered.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        //放大
        scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f,	1.4f,	Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Each call builds its own slide-in with translateListener attached, so
        // TranslateListener's end handler runs once per view and starts the fade-in twice.
        translateAnimation(1000, sbs_date_header);
        translateAnimation(1000, step_progress);


    }

    /**
     * Slides the view from one full screen height below to one hundredth of the screen height,
     * keeping the final position through fill-after. For example, a screen 1920 px high moves from
     * 1920 to 19. The listener is attached only when time is 1000.
     */
    private void translateAnimation(int time ,View view) {
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), (densityUtil.getScreenHeight() / 100));
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        if(time==1000)
            trananimation.setAnimationListener(translateListener);
        view.startAnimation(trananimation);

    }

    /**
     * Disables next first, picks the question text from the resume's student status, then wires up
     * the list adapters and click handlers.
     */
    @Override
    public void dealLogicAfterInitView() {
        lv_next.setEnabled(false);
        final Resume resume = getResume();
        // A null or unknown student status leaves the question text from the layout as it is.
        if (resume.getStudentStatus() != null && resume.getStudentStatus().equals("isStudent")) {
            sbs_date_f.setText("What is the completion date?");
            sbs_date_f.setTextColor(getResources().getColor(R.color.red));
        } else if (resume.getStudentStatus() != null && resume.getStudentStatus().equals("noStudent")) {
            sbs_date_f.setText("What was the completion date?");
            sbs_date_f.setTextColor(getResources().getColor(R.color.red));
        }

        monthAdapter = new MonthAdapter();
        monthlv.setAdapter(monthAdapter);
        yearAdapter = new YearAdapter();
        yearlv.setAdapter(yearAdapter);
        // With years listed newest first, index 9 scrolls next year to the top; this only scrolls
        // and does not select anything.
        yearlv.setSelection(9);


        // A month click rebuilds the label as "month year". If no year has been chosen yet, the
        // label is the month followed by a trailing space.
        monthlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                status_start_month = monthList.get(position);
                start_date_txt.setText(status_start_month + " " + status_start_year);

                if (status_start_year != null && !(status_start_year.equals("")) && status_start_month != null && !(status_start_month.equals(""))){
                    // Screens narrower than 1000 px get the small drawable for the active next
                    // button; wider screens get the red one.
                    if(getScreenWidth() < 1000){
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    }else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }

                    if (!(status_start_month.equals("")) && !(status_start_year.equals(""))) {
                        lv_next.setEnabled(true);
                    }
                }

            }
        });

        // Mirrors the month handler: it stores the year, updates the label and enables next only
        // when both parts are non-empty.
        yearlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                status_start_year = yearList.get(position);
                start_date_txt.setText(status_start_month + " " + status_start_year);

                if (status_start_year != null && !(status_start_year.equals("")) && status_start_month != null && !(status_start_month.equals(""))){
                    if(getScreenWidth() < 1000){
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    }else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }

                    if (!(status_start_month.equals("")) && !(status_start_year.equals(""))) {
                        lv_next.setEnabled(true);
                    }
                }

            }
        });

        start_date_txt.setOnClickListener(this);
        lv_next.setOnClickListener(this);

        // Same caller rules as onNewIntent, applied on first creation; the "4" counter here
        // replaces the "14" set in initView.
        if(fromActivity != null){
            if(fromActivity.equals("SBSStudentsMajorActivity") && ((addEducation!=null) && addEducation.equals("addEducation"))){
                sbs_date_hello.setVisibility(View.VISIBLE);
                section_molecule.setText("4");
                section_denominator.setText("5");
            }
            if(fromActivity.equals("SBSStudentsMajorActivity") && getUser_2()!= null && !(getUser_2().getStep_index()==17)){
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,13);
            }
            if(fromActivity.equals("NewResumeActivity") && getUser_2()!= null && !(getUser_2().getStep_index()==17)){
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context,13);
            }
            if(fromActivity.equals("Education")){
                sbs_date_hello.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Only the next button is handled here; start_date_txt shares this listener but has no case in
     * the switch, so clicks on it do nothing.
     */
    @Override
    public void onClick(View v) {

        Calendar c = Calendar.getInstance();
        c.get(Calendar.YEAR);
        switch (v.getId()) {
            case R.id.lv_next:
                // Proceeds only when the label is not the literal "--/--" and both month and year
                // are non-empty.
                if(!(start_date_txt.getText().toString().equals("--/--")) && (status_start_year!=null && !status_start_year.equals("")) && (status_start_month!=null && !status_start_month.equals(""))) {
                    start_date_txt.setVisibility(View.INVISIBLE);
                    lv_next_view.setVisibility(View.INVISIBLE);
                    monthlv.setVisibility(View.INVISIBLE);
                    yearlv.setVisibility(View.INVISIBLE);
                    // A zero-length fade to transparent with fill-after hides the pickers, the
                    // label, the next button and the greeting right away, on top of the visibility
                    // changes above.
                    alphaAnim = new AlphaAnimation(1f, 0f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    monthlv.startAnimation(alphaAnim);
                    yearlv.startAnimation(alphaAnim);
                    start_date_txt.startAnimation(alphaAnim);
                    lv_next_view.startAnimation(alphaAnim);
                    sbs_date_hello.startAnimation(alphaAnim);


                    // One animation object is shared by the progress bar and the header; it moves
                    // them from 200 px down to one screen height above, and
                    // TranslateListenerUpWindow then saves the date and navigates.
                    trananimation = new TranslateAnimation(0, 0,200,-densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    sbs_date_header.startAnimation(trananimation);
                    lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
                }
                break;
        }
    }

    /**
     * Sets str on the question label, then colours the characters from start up to, but not
     * including, end in red with an exclusive-exclusive span.
     */
    private void changeStartFontColor(int start, int end, String str) {
        sbs_date_f.setText(str);
        SpannableStringBuilder style = new SpannableStringBuilder(sbs_date_f.getText().toString());
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.RED);
        style.setSpan(greenSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbs_date_f.setText(style);
    }

    /**
     * Adapter for the year list that reuses row views through a ViewHolder kept in each row's tag,
     * so findViewById runs only when a row is first inflated.
     */
    class YearAdapter extends BaseAdapter {
        private ViewHolder vh;

        public YearAdapter() {

        }

        @Override
        public int getCount() {
            return yearList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the year string, or the position itself as an Integer when the list is
            // empty.
            return (yearList != null && yearList.size() > 0) ? yearList.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated only when there is no recycled view to reuse; otherwise the
            // cached holder is taken back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.date_item, null);

                vh = new ViewHolder();
                vh.date_item_txt = (TextView) convertView.findViewById(R.id.date_item_txt);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.date_item_txt.setText(yearList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }

    /**
     * Same recycling scheme as YearAdapter, backed by monthList.
     */
    class MonthAdapter extends BaseAdapter {
        private ViewHolder vh;

        public MonthAdapter() {

        }

        @Override
        public int getCount() {
            return monthList.size();
        }

        @Override
        public Object getItem(int position) {
            return (monthList != null && monthList.size() > 0) ? monthList.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.date_item, null);

                vh = new ViewHolder();
                vh.date_item_txt = (TextView) convertView.findViewById(R.id.date_item_txt);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.date_item_txt.setText(monthList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }

    /**
     * Runs after the entry slide-in. It fades the two lists, the date label and the next-button
     * container in over 500 ms, and then hands over to AlphaListener.
     */
    class TranslateListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim=new AlphaAnimation(0f,1f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            monthlv.startAnimation(alphaAnim);
            yearlv.startAnimation(alphaAnim);
            start_date_txt.startAnimation(alphaAnim);
            lv_next_view.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
    /**
     * Runs when a 500 ms fade-in ends. It makes the faded views really visible so they accept
     * touches, because fill-after alone only keeps their drawn alpha.
     */
    class AlphaListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            monthlv.setVisibility(View.VISIBLE);
            yearlv.setVisibility(View.VISIBLE);
            lv_next_view.setVisibility(View.VISIBLE);
            start_date_txt.setVisibility(View.VISIBLE);
            // The date label grows to 1.4 times its size around its centre over 1000 ms, but only
            // while scaleFlg is still false.
            if(!scaleFlg){
                scaleAnimation.setDuration(1000);
                start_date_txt.startAnimation(scaleAnimation);
                scaleFlg=false;
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs after the slide-out started by the next button. It sets ShareParam.modifyInfoFlag,
     * stores the chosen date and then moves on to the next screen.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ShareParam.modifyInfoFlag=true;
            final Resume resume = getResume();
            // When editing from Education, the end date goes into the list entry at the resume's
            // stored position, and the resume is saved under the key "resume".
            if(fromActivity!=null && fromActivity.equals("Education")){
                //获取所在页面传过来的当前编辑的Items
                if(resume.getResumeEducationsList()!=null){
                    ResumeEducations tempE = resume.getResumeEducationsList().get(getResume().getPosition());
                    tempE.setEnded_at(formatTime(start_date_txt));
                    ShareParam.putObjectToShare(context, resume, "resume");
                }
            }

            // From the Major or new-resume path, the date is written to the resume's single
            // education object. Then SBSStudentsEducationActivity starts with request code 201,
            // passing on addEducation and students, and returning from it triggers
            // onActivityResult.
            if(fromActivity.equals("SBSStudentsMajorActivity") || fromActivity.equals("NewResumeActivity")) {
                resume.getEducations().setEnded_at(formatTime(start_date_txt));//设置毕业时间
                ShareParam.putObjectToShare(context, resume, "resume");
                Intent i = new Intent();
                i.putExtra("fromActivity", "SBSStudentsDateActivity");
                i.putExtra("addEducation",addEducation);
                i.putExtra("students", students);
                i.setClass(SBSStudentsDateActivity.this, SBSStudentsEducationActivity.class);
                // A zero transition lets this activity's own slide animations stand in for the
                // system transition.
                startActivityForResult(i, 201);
                overridePendingTransition(0, 0);
            }else {
                // Any other caller goes to Education, and this activity finishes so it is not left
                // on the back stack.
                Intent q = new Intent();
                q.setClass(SBSStudentsDateActivity.this, Education.class);
                startActivity(q);
                finish();
            }



        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs after the slide-back in onActivityResult. It starts the same 500 ms fade-in as
     * TranslateListener, and because scaleFlg is true by then, AlphaListener skips the pulse.
     */
    class TranslateListenerBack implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            alphaAnim = new AlphaAnimation(0f, 1f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            monthlv.startAnimation(alphaAnim);
            yearlv.startAnimation(alphaAnim);
            start_date_txt.startAnimation(alphaAnim);
            lv_next_view.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
