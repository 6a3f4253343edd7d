/*
 * Lets a user pick a project's start and end month and year from two scrolling lists, then stores
 * them on the resume and moves on. Taps on the lists go to the start or the end date according to
 * two flags, and the prompt string `text` doubles as a phase marker that the Next button checks
 * before it saves. The header and progress bar slide in, and then the pickers fade in. After a
 * save they slide off screen, and only when that slide ends are the dates written through
 * ShareParam and the next screen started. When the extra "fromActivity" equals "Project", the
 * screen edits an existing project, preloads its dates in onResume and returns to Project on save.
 */
package com.norbenix.resume.activity.section.projects;

import android.content.Context;
import android.content.Intent;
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
import com.norbenix.resume.activity.edit_activity.Project;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * projects activity(timer)
 */
public class ProjectsTimeActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private ListView monthlv;//show month in this ListView.
    /**
     * Backing list that the month adapter reads on every call. In the start phase it holds all of
     * monthArr in order, so a tapped position equals the monthArr index. In the end phase it may
     * hold only the months from the start month on.
     */
    private List<String> monthList;//month list
    private ListView yearlv;//show year in this ListView.
    /**
     * Backing list for the year adapter, newest first. The end phase refills this same object with
     * "Present" at position 0 and no year earlier than the start year.
     */
    private List<String> yearList;//year list
    private LayoutInflater inflater;
    private DensityUtil densityUtil;
    private LinearLayout sbs_date_header;//header info
    private RelativeLayout sbs_date_hello;//折叠时显示的view
    private TextView sbs_date_f;
    private TextView section_molecule;//section 分子
    private TextView section_denominator;//section 分母
    private TextView start_date_txt, end_date_txt;//start time,end time
    private TextView quit_projects;//button "cancel"
    /**
     * Route taps on the month and year lists. While startClickFlg is set, taps change the start
     * date. While endClickFlg is set, they change the end date. Every path that switches phase
     * sets one flag true and the other false.
     */
    private boolean startClickFlg = false, endClickFlg = false;
    /**
     * Its background is swapped between the unnable drawable and an active one to show readiness.
     * Clicks are always delivered, and onClick checks the fields itself before saving.
     */
    private TextView lv_next;
    private RelativeLayout lv_next_view;//next button.
    /**
     * The listener instances are created once in dealLogicBeforeInitView and reused by every
     * animation that chains into the next step of the entry, return or exit sequence.
     */
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private TranslateListenerBack translateListenerBack;
    private AlphaListener alphaListener;
    /**
     * alphaAnim and trananimation are replaced by a new instance each time a fade or slide starts,
     * so they hold only the most recent one.
     */
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    /**
     * Grows a date text to 1.4 times its size around its centre to mark which date is being
     * edited. Its duration is set just before each start.
     */
    private ScaleAnimation scaleAnimation;
    private MonthAdapter monthAdapter;
    private YearAdapter yearAdapter;
    //resume_content----bottom linear(step_progress) and title_font(font of arrows)
    private LinearLayout step_progress;
    private TextView title_font;
    /**
     * Index of the start month in monthArr. The end phase uses it to drop earlier months when
     * start and end fall in the same year.
     */
    private int status_start_month_index;
    private String status_start_month = "", status_end_month = "";//in this activity the value is which start time and end time  within the current page.

    private TextView projects_start_f, projects_end_f;
    /**
     * The end year may also be "Present", which marks an ongoing project and is never parsed as a
     * number.
     */
    private String status_start_year = "", status_end_year = "";//in this activity the value is which year start time and end time  within the current page.
    private String fromActivity;//activity name
    private LinearLayout virtual_keyboard_view;//status bar bottom view
    private Context context;
    /**
     * Prompt of the active phase. Next saves only when it equals the end-date prompt; otherwise
     * Next switches to the end phase.
     */
    private String text = "";
    /**
     * A value of 1 marks the date text being edited. The list click handlers give Next its active
     * background only for a complete date whose pitch is 1.
     */
    private int start_txt_pitch = 0, end_txt_pitch = 0;
    /**
     * Set on return from the next screen so that the fade-in there does not pulse the start date
     * again.
     */
    private boolean scaleFlg = false;
    private boolean editLoaded = false;//stored project dates already shown in edit mode

    /**
     * Replays the entry in reverse after the next screen returns. The collapsed view reappears at
     * once, the header and progress bar drop in from one screen height above over a second, and
     * TranslateListenerBack then fades the pickers back in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        scaleFlg = true;

        // A zero-length fade with fill-after undoes at once the fade-out that Next applied to
        // sbs_date_hello.
        alphaAnim = new AlphaAnimation(0.0f, 1.0f);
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
     * Sets the layout and registers the activity with ActivityCollector. The context kept here is
     * later used for the inflater and DensityUtil built in initView.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.projects_time_activity);
        context = this;
        ActivityCollector.addActivity(this);
    }

    /**
     * On a reused instance, re-reads the caller and clears editLoaded so that the following
     * onResume, which Android runs after onNewIntent, reloads the stored project dates.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromActivity = intent.getStringExtra("fromActivity");
        editLoaded = false;
        if (fromActivity != null && fromActivity.equals("Project")) {
            lv_next.setText(R.string.save);
            sbs_date_hello.setVisibility(View.GONE);// second start gone
        }
    }

    /**
     * Starts in the start phase and creates the animation listeners. These must exist before
     * initView starts the header slides; otherwise the slides end without starting the fade-in.
     */
    @Override
    public void dealLogicBeforeInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");//from project.
        startClickFlg = true;
        //init animation listener
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        alphaListener = new AlphaListener();
        translateListenerBack = new TranslateListenerBack();
    }

    /**
     * Fills both lists, binds the views, sets the step counter to 3 of 4 and starts the entry
     * slide of the header and progress bar.
     */
    @Override
    public void initView() {
        monthList = new ArrayList<>();
        for (int i = 0; i < monthArr.length; i++) {
            monthList.add(monthArr[i]);
        }

        yearList = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);

        // Years run from the current one down to 1970, newest first. The start phase never offers
        // "Present".
        for (int e = year; e >= 1970; e--) {
            yearList.add(e + "");
        }

        densityUtil = new DensityUtil(context);

        monthlv = (ListView) findViewById(R.id.monthlv);
        yearlv = (ListView) findViewById(R.id.yearlv);

        inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        sbs_date_header = (LinearLayout) findViewById(R.id.sbs_date_header);
        sbs_date_hello = (RelativeLayout) findViewById(R.id.sbs_date_hello);
        sbs_date_f = (TextView) findViewById(R.id.sbs_date_f);
        section_molecule = (TextView) findViewById(R.id.section_molecule);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        start_date_txt = (TextView) findViewById(R.id.start_date_txt);
        end_date_txt = (TextView) findViewById(R.id.end_date_txt);
        quit_projects = (TextView) findViewById(R.id.quit_projects);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        lv_next = (TextView) findViewById(R.id.lv_next);
        title_font = (TextView) findViewById(R.id.title_font);
        // Next begins with the unnable background until a complete date has been chosen.
        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
        lv_next_view = (RelativeLayout) findViewById(R.id.lv_next_view);
        projects_start_f = (TextView) findViewById(R.id.projects_start_f);
        projects_end_f = (TextView) findViewById(R.id.projects_end_f);


        title_font.setText(R.string.font_projects);
        title_font.setTypeface(getPathsourceFont());
        section_molecule.setText("3");
        section_denominator.setText("4");

        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
        // When isVersion() is true, the bottom spacer is resized to the height that DensityUtil
        // reports for the bottom bar.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // Scales from 1 to 1.4 about the view's centre, relative to its own size.
        scaleAnimation = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Both slides take translateListener because their time is 1000, so the pickers begin to
        // fade in as each slide ends.
        translateAnimation(1000, sbs_date_header);
        translateAnimation(1000, step_progress);

        sbs_date_f.setText("Time period for this project?");
        sbs_date_f.setTextColor(getResources().getColor(R.color.red));

    }

    /**
     * Puts the screen in the start phase with the start text active, switches Next to Save and
     * hides the collapsed view in edit mode, attaches both adapters and wires the list and button
     * handlers.
     */
    @Override
    public void dealLogicAfterInitView() {

        start_txt_pitch = 1;
        end_txt_pitch = 0;
        text = "When did you start this job?";
        //init
        fromActivity = getIntent().getStringExtra("fromActivity");

        if (fromActivity != null && fromActivity.equals("Project")) {
            lv_next.setText(R.string.save);
            sbs_date_hello.setVisibility(View.GONE);
        }

        monthAdapter = new MonthAdapter();
        monthlv.setAdapter(monthAdapter);

        yearAdapter = new YearAdapter();
        yearlv.setAdapter(yearAdapter);


        // A month tap fills whichever date is active. The text shows the month, a space and the
        // year, and the year part stays empty until a year is tapped.
        monthlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (startClickFlg) {
                    // This position is a valid monthArr index only in the start phase, where
                    // monthList holds every month in order.
                    status_start_month_index = position;

                    status_start_month = monthList.get(position);

                    start_date_txt.setText(status_start_month + " " + status_start_year);

                }
                if (endClickFlg) {
                    status_end_month = monthList.get(position);
                    // With "Present" chosen, the tapped month is stored but the text still reads
                    // only "Present".
                    if (status_end_year.equals("Present")) {
                        end_date_txt.setText("Present");
                    } else {
                        end_date_txt.setText(status_end_month + " " + status_end_year);

                    }
                }

                //only  start month and start year can click "next".
                if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("") && start_txt_pitch == 1) {
                    // When getScreenWidth() is under 1000, the small variant of the active
                    // background is used; otherwise the red one is used.
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }
                // Same check for the end date, gated on end_txt_pitch so it applies only while the
                // end date is active.
                if (status_end_year != null && !status_end_year.equals("") && status_end_month != null && !status_end_month.equals("") && end_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }

            }
        });


        // A year tap fills the active date. In the end phase it also rebuilds the month list so
        // that a same-year end cannot be picked before the start month.
        yearlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (startClickFlg) {
                    status_start_year = yearList.get(position);
                    start_date_txt.setText(status_start_month + " " + status_start_year);

                }
                if (endClickFlg) {
                    status_end_year = yearList.get(position);
                    // Position 0 of the end-phase list is "Present". The end month is set to
                    // "January" so that Next's check for four non-empty values passes, and Next
                    // takes its active background at once.
                    if (position == 0) {

                        status_end_month = "January";
                        end_date_txt.setText(yearList.get(position));
                        if (getScreenWidth() < 1000) {
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                        } else {
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                        }
                    } else {
                        //show 'Present' test in end_date_txt.
                        if (status_end_year.equals("Present")) {
                            end_date_txt.setText("Present");
                        } else {
                            end_date_txt.setText(status_end_month + " " + status_end_year);

                        }
                    }

                    //modify monthList.
                    if (monthList != null) {
                        monthList.clear();
                    }


                    // A new list replaces the field. The adapter reads monthList on each call, so
                    // notifyDataSetChanged below shows the new entries.
                    monthList = new ArrayList<>();

                    for (int i = 0; i < monthArr.length; i++) {

                        if (status_end_year != null && !status_end_year.equals("") && status_start_year != null && !status_start_year.equals("")) {
                            // If the start index is 4 and both years match, only monthArr entries
                            // 4 onward are offered. Different years or "Present" offer every
                            // month. If either year is still empty, the list stays empty.
                            if (!status_end_year.equals("Present") && Integer.parseInt(status_start_year) == Integer.parseInt(status_end_year)) {
                                if (i >= status_start_month_index) {
                                    monthList.add("" + monthArr[i]);
                                }

                            } else {
                                monthList.add("" + monthArr[i]);
                            }
                        }
                    }
                    //adapter update.
                    monthAdapter.notifyDataSetChanged();

                }


                // A year tap can complete a date, so the same readiness checks as in the month
                // handler follow.
                if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("") && start_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }
                if (status_end_year != null && !status_end_year.equals("") && status_end_month != null && !status_end_month.equals("") && end_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }

            }
        });

        // The activity itself receives these clicks in onClick.
        end_date_txt.setOnClickListener(this);
        start_date_txt.setOnClickListener(this);
        lv_next.setOnClickListener(this);
        quit_projects.setOnClickListener(this);
    }

    /**
     * In edit mode, loads the chosen project's stored dates once per intent. editLoaded stops
     * later resumes from overwriting what the user has picked since.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!editLoaded && fromActivity != null && fromActivity.equals("Project")) {
            editLoaded = true;
            startClickFlg = true;
            endClickFlg = false;
            if (getResume().getProjectsList() != null && getResume().getProjectsList().size() > 0) {
                // getPosition() on the resume selects which project in the list is being edited.
                ResumeProjects resumeProjects = getResume().getProjectsList().get(getResume().getPosition());

                // Stored dates begin with the year, a dash and a two-digit month. Of the first
                // seven characters, 0–4 give the year and 5–7 give the month key, which monthHash
                // turns into the month name shown.
                if (resumeProjects.getStarted_at() != null && resumeProjects.getStarted_at().length() > 7) {
                    String startTimeStr = resumeProjects.getStarted_at().substring(0, 7);
                    String hashKey = startTimeStr.substring(5, startTimeStr.length());

                    start_date_txt.setText(monthHash.get(hashKey) + " " + startTimeStr.substring(0, 4));
                    start_date_txt.setTextColor(getResources().getColor(R.color.red));
                    // Start year and month are restored so Next and the end-phase lists can work
                    // from them. Apart from an ongoing end, the end values are only shown as text
                    // until Next parses them.
                    status_start_year = startTimeStr.substring(0, 4);
                    status_start_month = monthHash.get(hashKey);
                    // Restores the index that the end phase needs for filtering months in a
                    // same-year range.
                    status_start_month_index = Arrays.asList(monthArr).indexOf(status_start_month);

                } else {
                    start_date_txt.setText("--/--");
                }

                if (resumeProjects.getEnded_at() != null && resumeProjects.getEnded_at().startsWith("2100-01-01")) {
                    // the far-future date stored for an ongoing project is shown as "Present"
                    end_date_txt.setText("Present");
                    end_date_txt.setTextColor(getResources().getColor(R.color.grayness));
                    // Setting the status values here lets Next save an ongoing project without
                    // parsing the end text.
                    status_end_year = "Present";
                    status_end_month = "January";
                } else if (resumeProjects.getEnded_at() != null && resumeProjects.getEnded_at().length() > 7) {
                    String endTimeStr = resumeProjects.getEnded_at().substring(0, 7);
                    String hashKey = endTimeStr.substring(5, endTimeStr.length());
                    end_date_txt.setText(monthHash.get(hashKey) + " " + endTimeStr.substring(0, 4));
                    end_date_txt.setTextColor(getResources().getColor(R.color.grayness));

                } else {
                    end_date_txt.setText("--/--");
                }
                // Next looks active only when neither text still shows the "--/--" placeholder.
                if (!start_date_txt.getText().toString().equals("--/--") && !end_date_txt.getText().toString().equals("--/--")) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                } else {
                    lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
                }
            }
        }
    }

    /**
     * Handles Next, cancel and taps on the two date texts. The current year is read here so that
     * the year list can be rebuilt.
     */
    @Override
    public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        switch (v.getId()) {
            case R.id.lv_next:

                // Next saves only in the end phase, with both texts filled and all four status
                // values non-empty. Otherwise the press moves from the start phase to the end
                // phase and checks the end date against the start.
                if (!start_date_txt.getText().toString().equals("--/--") &&
                        !end_date_txt.getText().toString().equals("--/--") &&
                        status_start_year != null && !status_start_year.equals("")
                        && status_start_month != null && !status_start_month.equals("")
                        && status_end_year != null && !status_end_year.equals("") &&
                        status_end_month != null && !status_end_month.equals("") && text.equals("When did you end this job?")) {

                    // Pickers are hidden and faded out. The header and progress bar then slide
                    // from 200 pixels down to one screen height above, and
                    // TranslateListenerUpWindow saves when that slide ends.
                    start_date_txt.setVisibility(View.INVISIBLE);
                    end_date_txt.setVisibility(View.INVISIBLE);
                    lv_next_view.setVisibility(View.INVISIBLE);
                    monthlv.setVisibility(View.INVISIBLE);
                    yearlv.setVisibility(View.INVISIBLE);
                    projects_start_f.setVisibility(View.INVISIBLE);
                    projects_end_f.setVisibility(View.INVISIBLE);
                    alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    monthlv.startAnimation(alphaAnim);

                    projects_start_f.startAnimation(alphaAnim);
                    projects_end_f.startAnimation(alphaAnim);

                    yearlv.startAnimation(alphaAnim);

                    start_date_txt.startAnimation(alphaAnim);
                    end_date_txt.startAnimation(alphaAnim);
                    lv_next_view.startAnimation(alphaAnim);
                    sbs_date_hello.startAnimation(alphaAnim);//将折叠时显示的元素隐藏。
                    trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);

                    step_progress.startAnimation(trananimation);
                    sbs_date_header.startAnimation(trananimation);
                } else {
                    // With a start date chosen, the press moves to the end phase, pulses the end
                    // text, rebuilds both lists and recolours the two texts.
                    if (status_start_year != null && !status_start_year.equals("")
                            && status_start_month != null && !status_start_month.equals("")) {
                        scaleAnimation.setDuration(1000);
                        end_date_txt.startAnimation(scaleAnimation);
                        if (!start_date_txt.getText().toString().equals("--/--") && status_start_year != null && !status_start_year.equals("")) {
                            text = "When did you end this job?";
                            startClickFlg = false;
                            endClickFlg = true;
                            if (yearList != null) {
                                yearList.clear();
                            }
                            if (monthList != null) {
                                monthList.clear();
                            }
                            monthList = new ArrayList<>();
                            for (int i = 0; i < monthArr.length; i++) {
                                monthList.add("" + monthArr[i]);
                            }
                            // For a start year two below the current one, the list becomes
                            // "Present", the current year and the two years before it.
                            for (int e = year; e >= 1970; e--) {
                                if (e == year) {
                                    yearList.add("Present");
                                }

                                if (!status_start_year.equals("") && e >= Integer.parseInt(status_start_year)) {
                                    yearList.add(e + "");
                                }
                            }
                            yearAdapter.notifyDataSetChanged();
                            start_date_txt.setTextColor(getResources().getColor(R.color.grayness));
                            end_date_txt.setTextColor(getResources().getColor(R.color.red));

                            //if one of start_date_txt transfer to end_date_txt,should update lv_next_background.
                            if (!end_date_txt.getText().toString().equals("--/--")) {
                                if (getScreenWidth() < 1000) {
                                    lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                                } else {
                                    lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                                }
                            } else {
                                lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
                            }

                        }

                        // The end date becomes the active one for the list click handlers.
                        start_txt_pitch = 0;
                        end_txt_pitch = 1;
                    }
                    //if two of times exist.
                    if (end_date_txt != null && !end_date_txt.equals("") && !end_date_txt.equals("--/--") && end_date_txt.getText().toString().length() > 7) {
                        status_end_month = end_date_txt.getText().toString().substring(0, end_date_txt.getText().toString().length() - 5);
                        status_end_year = end_date_txt.getText().toString().substring(end_date_txt.getText().toString().length() - 4, end_date_txt.getText().toString().length());
                        // An end date before the start date is cleared so it must be picked again.
                        if (status_end_year.compareTo(status_start_year) < 0
                                || (status_end_year.equals(status_start_year)
                                && Arrays.asList(monthArr).indexOf(status_end_month) < Arrays.asList(monthArr).indexOf(status_start_month))) {
                            status_end_month = "";
                            status_end_year = "";
                            end_date_txt.setText("--/--");
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
                        }
                    }
                }


                break;
            // Cancel opens ResumeInfoTypeActivity with this screen named as the caller, then
            // closes this screen.
            case R.id.quit_projects:
                Intent q = new Intent();
                q.putExtra("fromActivity", "ProjectsTimeActivity");
                q.setClass(ProjectsTimeActivity.this, ResumeInfoTypeActivity.class);
                startActivity(q);
                finish();
                break;
            // Back to the start phase: years are rebuilt without "Present", and months are all
            // offered again.
            case R.id.start_date_txt:
                start_txt_pitch = 1;
                end_txt_pitch = 0;

                start_date_txt.setTextColor(getResources().getColor(R.color.red));
                end_date_txt.setTextColor(getResources().getColor(R.color.grayness));
                scaleAnimation.setDuration(1000);
                start_date_txt.startAnimation(scaleAnimation);
                text = "When did you start this job?";
                startClickFlg = true;
                endClickFlg = false;
                // yearList is cleared and refilled in place because the adapter reads this same
                // object.
                if (yearList != null) {
                    yearList.clear();
                }
                for (int e = year; e >= 1970; e--) {
                    yearList.add(e + "");
                }
                yearAdapter.notifyDataSetChanged();

                monthList = new ArrayList<>();
                for (int i = 0; i < monthArr.length; i++) {
                    monthList.add(monthArr[i]);
                }
                monthAdapter.notifyDataSetChanged();
                break;

            // Entering the end phase directly needs a start date. Unlike Next, this path offers
            // every month until a year is tapped, and it neither changes Next's background nor
            // checks the end date against the start.
            case R.id.end_date_txt:
                if (!start_date_txt.getText().toString().equals("--/--") && !status_start_year.equals("") && !status_start_month.equals("")) {
                    text = "When did you end this job?";
                    start_txt_pitch = 0;
                    end_txt_pitch = 1;
                    startClickFlg = false;
                    endClickFlg = true;
                    start_date_txt.setTextColor(getResources().getColor(R.color.grayness));
                    end_date_txt.setTextColor(getResources().getColor(R.color.red));
                    scaleAnimation.setDuration(1000);
                    end_date_txt.startAnimation(scaleAnimation);
                    if (yearList != null) {
                        yearList.clear();
                    }

                    if (monthList != null) {
                        monthList.clear();
                    }


                    monthList = new ArrayList<>();

                    for (int i = 0; i < monthArr.length; i++) {
                        monthList.add("" + monthArr[i]);
                    }

                    for (int e = year; e >= 1970; e--) {
                        if (e == year) {
                            yearList.add("Present");
                        }
                        // Years below the start year are left out, so by year alone the end cannot
                        // come before the start.
                        if (e >= Integer.parseInt(status_start_year)) {
                            yearList.add(e + "");
                        }
                    }
                    yearAdapter.notifyDataSetChanged();

                }
                break;
        }

    }

    /**
     * Slides a view up from one screen height below to a hundredth of the screen height and keeps
     * it there. Only a 1000 ms slide gets translateListener, which starts the fade-in.
     */
    private void translateAnimation(int time, View view) {
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);

        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }

        view.startAnimation(trananimation);
    }


    /**
     * Finishes the return slide from onActivityResult by fading the pickers back in over 500 ms.
     * alphaListener then makes them visible again.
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
            //alpha
            projects_start_f.startAnimation(alphaAnim);
            projects_end_f.startAnimation(alphaAnim);
            monthlv.startAnimation(alphaAnim);
            yearlv.startAnimation(alphaAnim);

            start_date_txt.startAnimation(alphaAnim);
            end_date_txt.startAnimation(alphaAnim);
            lv_next_view.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Runs once the exit slide started by Next ends, so the save and the screen change follow the
     * animation.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationEnd(Animation animation) {

            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            String endStr;
            // The text "Present" is saved as the fixed far-future date that onResume recognises as
            // an ongoing project.
            if (end_date_txt.getText().toString().equals("Present")) {
                // a far-future date stands for an ongoing project
                endStr = "2100-01-01";
            } else {
                endStr = formatTime(end_date_txt);
            }


            // Edit mode writes into the project at getPosition() in the list, while the
            // new-project flow writes into resume.getProjects(). Both then persist the whole
            // resume under the key "resume".
            if (fromActivity != null && fromActivity.equals("Project")) {
                if (resume.getProjectsList() != null) {
                    ResumeProjects resumeProjects = resume.getProjectsList().get(getResume().getPosition());
                    resumeProjects.setEnded_at(endStr);
                    resumeProjects.setStarted_at(formatTime(start_date_txt));

                    ShareParam.putObjectToShare(context, resume, "resume");
                }
            } else {
                resume.getProjects().setEnded_at(endStr);
                resume.getProjects().setStarted_at(formatTime(start_date_txt));
                ShareParam.putObjectToShare(context, resume, "resume");
            }

            // Edit mode returns to Project and closes this screen. Otherwise this screen stays
            // under ProjectsDescActivity, started for result 201, so onActivityResult can replay
            // the entry when that screen returns.
            if (fromActivity != null && fromActivity.equals("Project")) {
                Intent q = new Intent();
                q.setClass(ProjectsTimeActivity.this, Project.class);
                startActivity(q);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra("fromActivity", "ProjectsTimeActivity");
                i.setClass(ProjectsTimeActivity.this, ProjectsDescActivity.class);
                startActivityForResult(i, 201);
                overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Ends the fade-in by making visible the views that Next hid, and pulses the start date unless
     * scaleFlg marks a return from the next screen.
     */
    class AlphaListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            projects_start_f.setVisibility(View.VISIBLE);
            projects_end_f.setVisibility(View.VISIBLE);
            monthlv.setVisibility(View.VISIBLE);
            yearlv.setVisibility(View.VISIBLE);
            lv_next_view.setVisibility(View.VISIBLE);
            start_date_txt.setVisibility(View.VISIBLE);
            end_date_txt.setVisibility(View.VISIBLE);

            // scaleFlg is true after onActivityResult, so the pulse is skipped on return.
            if (!scaleFlg) {
                scaleAnimation.setDuration(1000);
                start_date_txt.startAnimation(scaleAnimation);
                scaleFlg = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Chains the entry: when a header slide started in initView ends, the pickers fade in over 500
     * ms and alphaListener finishes the reveal.
     */
    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            //next alpha
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            monthlv.startAnimation(alphaAnim);
            yearlv.startAnimation(alphaAnim);
            projects_start_f.startAnimation(alphaAnim);
            projects_end_f.startAnimation(alphaAnim);

            start_date_txt.startAnimation(alphaAnim);
            end_date_txt.startAnimation(alphaAnim);
            lv_next_view.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * Reads yearList directly on every call, so refilling that list and calling
     * notifyDataSetChanged is enough to refresh the list view.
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
            // With an empty list, the position itself is returned in place of a year string.
            if (yearList != null && yearList.size() > 0) {
                return yearList.get(position);
            } else {
                return position;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a row is inflated from date_item only when none is passed in, and
            // its ViewHolder is kept in the row's tag.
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
     * Reads the current monthList field on every call, so replacing that list with a new one and
     * calling notifyDataSetChanged shows the new months.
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
            // With an empty list, the position itself is returned in place of a month name.
            if (monthList != null && monthList.size() > 0) {
                return monthList.get(position);
            } else {
                return position;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same recycling as the year rows: a new row and ViewHolder are created only when no
            // row is passed in.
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
}
