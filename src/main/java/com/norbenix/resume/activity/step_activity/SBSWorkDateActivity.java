/*
 * Runs the step of a resume wizard where the user picks the start and end month and year of a job
 * from two lists. It works in two stages: clicks on the month and year lists write to the start
 * date while startClickFlg is set, and to the end date while endClickFlg is set. The year list
 * runs from the current year down to 1970. For the end date that list gains a leading "Present"
 * entry and drops years before the start year, and the month list is cut to months from the start
 * month onward when both years match. On entry the header and progress bar slide up and the lists
 * fade in. A second press of next in the end stage slides them off the top and, when that slide
 * ends, writes the dates into the shared Resume, persists it, and then opens the description step
 * or returns to Employment.
 */
package com.norbenix.resume.activity.step_activity;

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
import com.norbenix.resume.activity.edit_activity.Employment;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SBSWorkDateActivity extends BaseActivity {
    private final String TAG = this.getClass().getName();

    private Context context;

    /**
     * Backing lists that YearAdapter and MonthAdapter read through these fields on every call, so
     * replacing a list object and then calling notifyDataSetChanged is enough to show the new
     * entries.
     */
    private List<String> yearList;
    private List<String> monthList;

    private LayoutInflater inflater;
    private MonthAdapter monthAdapter;
    private YearAdapter yearAdapter;

    private ListView monthlv;
    private ListView yearlv;

    private TextView sbs_date_f;
    private RelativeLayout sbs_date_hello;

    private DensityUtil densityUtil;

    /**
     * alphaAnim and trananimation are replaced with a new object each time a fade or slide runs,
     * while scaleAnimation is made once in initView and only has its duration set before each
     * pulse.
     */
    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;
    private ScaleAnimation scaleAnimation;

    /**
     * These listeners chain the animations: TranslateListener and TranslateListenerBack start the
     * fade-in, AlphaListener then makes the views visible, and TranslateListenerUpWindow saves and
     * navigates once the exit slide ends.
     */
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaListener alphaListener;
    private TranslateListenerBack translateListenerBack;

    /**
     * Stage flags: with startClickFlg set, list clicks write the start date; with endClickFlg set,
     * they write the end date. dealLogicBeforeInitView and a tap on the start date set the first,
     * and next or a tap on the end date switch to the second.
     */
    private boolean startClickFlg = false;
    private boolean endClickFlg = false;

    /**
     * Chosen start month name; an empty string means none has been chosen yet, which keeps next
     * from advancing.
     */
    private String status_start_month = "";

    /**
     * End month name; it is set to "January" whenever "Present" is picked, so the end date counts
     * as complete.
     */
    private String status_end_month = "";

    private String status_start_year = "";

    /**
     * End year as shown in the list, which can be the word "Present" rather than a number, so it
     * is only parsed after that case is ruled out.
     */
    private String status_end_year = "";

    /**
     * Once onActivityResult sets this flag it stays set, because AlphaListener only assigns false
     * when the flag is already false, so later fade-ins skip the pulse on start_date_txt.
     */
    private boolean scaleFlg = false;

    /**
     * These mark which date decides whether next looks enabled: a 1 in start_txt_pitch lets a
     * complete start date enable it, and a 1 in end_txt_pitch lets a complete end date do so.
     */
    private int start_txt_pitch = 0;
    private int end_txt_pitch = 0;

    private LinearLayout sbs_date_header, step_progress;

    private TextView start_date_txt, end_date_txt, section_molecule, section_denominator, lv_next;
    private TextView title_font;

    private RelativeLayout lv_next_view;

    private LinearLayout virtual_keyboard_view;

    /**
     * Intent extras; fromActivity decides which banner and step counter are shown and where
     * TranslateListenerUpWindow saves the dates and navigates.
     */
    private String fromActivity, addEmployment;

    /**
     * Guards onResume so that an employment's saved dates are loaded into the texts once per
     * intent; onNewIntent clears it to allow a reload.
     */
    private boolean employmentDatesLoaded = false;

    /**
     * Position of the start month in the month list, used to drop earlier months from the
     * end-month list when the start and end fall in the same year.
     */
    private int status_start_month_index;

    /**
     * Runs when the launched step returns. The hello banner is shown at once with a zero-length
     * fade, and the header and progress bar slide down into place from one screen height above
     * over one second, after which TranslateListenerBack fades the lists back in. scaleFlg is set
     * so that this fade-in does not pulse start_date_txt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        scaleFlg = true;

        alphaAnim = new AlphaAnimation(0F, 1F);
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_date_hello.startAnimation(alphaAnim);

        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_date_header.startAnimation(trananimation);

        // The same animation object is started on the step progress bar so that both views move
        // together.
        step_progress.startAnimation(trananimation);

    }

    @Override
    public void setContentLayout() {
        // Registers with ActivityCollector and keeps the activity as the context for resources,
        // the inflater and ShareParam.
        setContentView(R.layout.sbs_work_date_activity);
        this.context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new launch into an existing instance: the extras are read again and
        // employmentDatesLoaded is cleared so that onResume reloads the selected employment's
        // dates. The banner and step counter follow the same rules as in dealLogicAfterInitView.
        super.onNewIntent(intent);

        fromActivity = intent.getStringExtra("fromActivity");
        addEmployment = intent.getStringExtra("addEmployment");
        employmentDatesLoaded = false;

        if (fromActivity != null) {
            if (fromActivity.equals("SBSWorkTitleActivity")) {
                // Adding another employment shows the step counter as 3 of 4.
                if (addEmployment != null && addEmployment.equals("addEmployment")) {
                    sbs_date_hello.setVisibility(View.VISIBLE);
                    section_molecule.setText("3");
                    section_denominator.setText("4");
                }
            }

            // Coming from the title or new-resume step, the banner is shown and the stored step
            // index becomes 8, unless the user's step index is already 17.
            if (fromActivity.equals("SBSWorkTitleActivity") && (getUser_2() != null && getUser_2().getStep_index() != 17)) {
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 8);
            }

            if (fromActivity.equals("NewResumeActivity") && (getUser_2() != null && getUser_2().getStep_index() != 17)) {
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 8);
            }

            // Editing from Employment hides the banner.
            if (fromActivity.equals("Employment")) {
                sbs_date_hello.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Reads the extras and starts in the start-date stage. The animation listeners are made
        // here because initView hands translateListener to setAnimationListener, which keeps
        // whatever value the field holds at that moment.
        fromActivity = getIntent().getStringExtra("fromActivity");
        addEmployment = getIntent().getStringExtra("addEmployment");

        startClickFlg = true;

        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        alphaListener = new AlphaListener();
        translateListenerBack = new TranslateListenerBack();
    }

    @Override
    public void initView() {
        // Builds the lists, finds the views and starts the entry slide. The year list counts down
        // from the current year, so in 2024 it holds 2024, 2023 and so on down to 1970, 55 entries
        // in all, with the newest at position 0.
        monthList = new ArrayList<String>();
        for (int i = 0; i < monthArr.length; i++) {
            monthList.add(monthArr[i]);
        }

        yearList = new ArrayList<String>();

        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        for (int i = year; i >= 1970; i--) {
            yearList.add("" + i);
        }

        densityUtil = new DensityUtil(context);

        monthlv = (ListView) findViewById(R.id.monthlv);
        yearlv = (ListView) findViewById(R.id.yearlv);
        title_font = (TextView) findViewById(R.id.title_font);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        sbs_date_header = (LinearLayout) findViewById(R.id.sbs_date_header);

        sbs_date_hello = (RelativeLayout) findViewById(R.id.sbs_date_hello);

        sbs_date_f = (TextView) findViewById(R.id.sbs_date_f);

        section_molecule = (TextView) findViewById(R.id.section_molecule);

        section_denominator = (TextView) findViewById(R.id.section_denominator);

        start_date_txt = (TextView) findViewById(R.id.start_date_txt);

        end_date_txt = (TextView) findViewById(R.id.end_date_txt);

        step_progress = (LinearLayout) findViewById(R.id.step_progress);

        lv_next = (TextView) findViewById(R.id.lv_next);
        // The next button starts with the disabled-looking background until a full date is chosen.
        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
        lv_next_view = (RelativeLayout) findViewById(R.id.lv_next_view);

        title_font.setTypeface(getPathsourceFont());

        // Default step counter; dealLogicAfterInitView or onNewIntent may overwrite it with 3 when
        // an employment is being added.
        section_molecule.setText("8");

        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

        // When isVersion holds, the bottom spacer is sized to the bottom status height from
        // DensityUtil so that the content sits above it.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // Pulse that highlights the active date text: it grows to 1.4 times its size about its own
        // centre, and its duration is set before each use.
        scaleAnimation = new ScaleAnimation(1F, 1.4F, 1F, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        // The header and the progress bar each slide up from below the screen, and each slide
        // carries translateListener, so the fade-in of the lists starts when each slide ends.
        translateAnimation(1000, sbs_date_header);

        translateAnimation(1000, step_progress);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Starts with the start date active, attaches the adapters and the list click handlers,
        // and shows the banner and step counter that match the calling step.
        start_txt_pitch = 1;
        end_txt_pitch = 0;

        // The prompt text also marks the stage: next compares it with sbs_date_end_tips to decide
        // whether to leave the screen.
        changeStartFontColor(12, 18, getResources().getString(R.string.sbs_date_start_tips));

        monthAdapter = new MonthAdapter();
        monthlv.setAdapter(monthAdapter);

        yearAdapter = new YearAdapter();
        yearlv.setAdapter(yearAdapter);

        monthlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A month click writes to the active date. In the start stage the position is also
                // kept as status_start_month_index. In the end stage, a "Present" end year keeps
                // the text as "Present" whatever month is picked.
                if (startClickFlg) {

                    status_start_month_index = position;

                    status_start_month = monthList.get(position);

                    start_date_txt.setText(status_start_month + " " + status_start_year);

                }

                if (endClickFlg) {

                    status_end_month = monthList.get(position);

                    if (status_end_year.equals("Present")) {
                        end_date_txt.setText("Present");
                    } else {
                        end_date_txt.setText(status_end_month + " " + status_end_year);
                    }

                }

                // Next looks enabled once the active date has both a month and a year, and a
                // getScreenWidth below 1000 selects the small drawable. The look is only visual,
                // because the next handler checks the status fields itself.
                if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("") && start_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }

                if (status_end_year != null && !status_end_year.equals("") && status_end_month != null && (!status_end_month.equals("")) & end_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }

            }

        });

        yearlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A year click in the start stage only sets the start year. In the end stage the
                // chosen entry may be "Present" at position 0, and the month list is rebuilt to
                // fit the chosen year.
                LoggerResume.d(TAG, "startClickFlg=" + startClickFlg);
                LoggerResume.d(TAG, "endClickFlg=" + endClickFlg);

                if (startClickFlg) {
                    status_start_year = yearList.get(position);

                    start_date_txt.setText(status_start_month + " " + status_start_year);

                }

                if (endClickFlg) {

                    // Moving from "Present" to a real year drops the placeholder month "January",
                    // so the user must pick a month.
                    if (position != 0 && "Present".equals(status_end_year)) {
                        status_end_month = "";
                    }

                    status_end_year = yearList.get(position);

                    // Position 0 of the end-stage year list is "Present", so the month is set to
                    // "January" to make the end date complete, and next is enabled at once.
                    if (position == 0) {
                        status_end_month = "January";

                        end_date_txt.setText(yearList.get(position));

                        if (getScreenWidth() < 1000) {
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                        } else {
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                        }

                    } else {
                        if (status_end_year.equals("Present")) {
                            end_date_txt.setText("Present");
                        } else {
                            end_date_txt.setText(status_end_month + " " + status_end_year);
                        }
                    }

                    if (monthList != null) {
                        monthList.clear();
                    }

                    // A new list replaces the old one; MonthAdapter reads the field, so
                    // notifyDataSetChanged shows it. If either year is empty, no months are added.
                    monthList = new ArrayList<String>();
                    for (int i = 0; i < monthArr.length; i++) {

                        if (status_end_year == null || status_end_year.equals("") || status_start_year == null || status_start_year.equals("")) {

                        } else {
                            // in the start year only months from the start month onward can be chosen
                            if (!status_end_year.equals("Present") && Integer.parseInt(status_start_year) == Integer.parseInt(status_end_year)) {
                                // Example: with status_start_month_index 2 and equal years,
                                // monthArr entries from index 2 onward are kept and those at
                                // indices 0 and 1 drop out.
                                if (i >= status_start_month_index) {
                                    monthList.add("" + monthArr[i]);
                                }

                            } else {
                                monthList.add("" + monthArr[i]);
                            }
                        }

                    }

                    monthAdapter.notifyDataSetChanged();

                    // If the month chosen earlier is no longer offered, it is cleared, the text
                    // shows only the year, and next is shown as disabled.
                    if (!status_end_year.equals("Present") && !monthList.contains(status_end_month)) {
                        status_end_month = "";
                        end_date_txt.setText(status_end_month + " " + status_end_year);
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
                    }

                }

                if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("") && start_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }

                if (status_end_year != null && !status_end_year.equals("") && status_end_month != null && (!status_end_month.equals("")) & end_txt_pitch == 1) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }
                }

            }

        });

        // A single onClick handles all three tappable views.
        end_date_txt.setOnClickListener(this);
        start_date_txt.setOnClickListener(this);
        lv_next.setOnClickListener(this);

        if (fromActivity != null) {
            if (fromActivity.equals("SBSWorkTitleActivity")) {
                if (addEmployment != null && addEmployment.equals("addEmployment")) {
                    sbs_date_hello.setVisibility(View.VISIBLE);
                    section_molecule.setText("3");
                    section_denominator.setText("4");
                }
            }

            if (fromActivity.equals("SBSWorkTitleActivity") && (getUser_2() != null && getUser_2().getStep_index() != 17)) {
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 8);
            }

            if (fromActivity.equals("NewResumeActivity") && (getUser_2() != null && getUser_2().getStep_index() != 17)) {
                sbs_date_hello.setVisibility(View.VISIBLE);
                setStepIndex(context, 8);
            }

            if (fromActivity.equals("Employment")) {
                sbs_date_hello.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onResume() {
        // When editing from Employment, the selected employment's saved dates fill the texts on
        // the first resume after each intent. Example: a started_at of "2015-03-01" gives
        // start_time "2015-03", month key "03", which is looked up in monthHash for the month
        // name, and year "2015".
        super.onResume();

        if (fromActivity != null && fromActivity.equals("Employment") && !employmentDatesLoaded) {
            employmentDatesLoaded = true;

            startClickFlg = true;
            endClickFlg = false;

            // This only runs when the employment list has entries, and it uses the entry at the
            // resume's current position.
            if (getResume().getResumeEmploymentsList() != null && getResume().getResumeEmploymentsList().size() > 0) {

                ResumeEmployments resumeEmployments = getResume().getResumeEmploymentsList().get(getResume().getPosition());

                if (resumeEmployments.getStarted_at() != null && resumeEmployments.getStarted_at().length() > 7) {
                    String start_time = resumeEmployments.getStarted_at().substring(0, 7);
                    String substring = start_time.substring(5, start_time.length());
                    start_date_txt.setText(monthHash.get(substring) + " " + start_time.substring(0, 4));

                    start_date_txt.setTextColor(getResources().getColor(R.color.red));

                    // Only the start date goes into the status fields here, apart from a saved
                    // "Present" end. Other end text is parsed back into status_end_* when next is
                    // pressed.
                    status_start_year = start_time.substring(0, 4);
                    status_start_month = monthHash.get(substring);
                    status_start_month_index = Arrays.asList(monthArr).indexOf(status_start_month);

                } else {
                    start_date_txt.setText("--/--");
                }

                if (resumeEmployments.getEnded_at() != null && resumeEmployments.getEnded_at().length() > 7) {

                    String end_time = resumeEmployments.getEnded_at().substring(0, 7);
                    String substring2 = end_time.substring(5, end_time.length());
                    // An end date beginning with "2100-01-01" is how "Present" is stored, matching
                    // what TranslateListenerUpWindow writes; the month is set to "January" so that
                    // next sees a complete end date.
                    if (resumeEmployments.getEnded_at().startsWith("2100-01-01")) {
                        end_date_txt.setText("Present");
                        status_end_year = "Present";
                        status_end_month = "January";
                    } else {
                        end_date_txt.setText(monthHash.get(substring2) + " " + end_time.substring(0, 4));
                    }

                    end_date_txt.setTextColor(getResources().getColor(R.color.grayness));

                } else {
                    end_date_txt.setText("--/--");
                }

                // Next looks enabled only when both texts hold a date, because "--/--" marks a
                // missing one.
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

    @Override
    public void onClick(View v) {
        // Click handler for next and the two date texts; the current year is read on each click so
        // that the year lists can be rebuilt.
        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        switch (v.getId()) {

            case R.id.lv_next:
                // Next has two roles. In the end stage with every status field set, it hides the
                // pickers and slides the header off the top, leaving through
                // TranslateListenerUpWindow. Otherwise, if a start date has been chosen, it moves
                // to the end stage.
                if (!start_date_txt.getText().toString().equals("--/--") && !end_date_txt.getText().toString().equals("--/--")) {

                    if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("") && status_end_year != null && !status_end_year.equals("") && status_end_month != null && !status_end_month.equals("")) {

                        // Only the end-stage prompt lets the screen be left. In the start stage
                        // this test fails and control falls through to the stage switch below.
                        if (sbs_date_f != null && sbs_date_f.getText().toString() != null && sbs_date_f.getText().toString().equals(getResources().getString(R.string.sbs_date_end_tips))) {
                            start_date_txt.setVisibility(View.INVISIBLE);
                            end_date_txt.setVisibility(View.INVISIBLE);
                            lv_next_view.setVisibility(View.INVISIBLE);
                            monthlv.setVisibility(View.INVISIBLE);
                            yearlv.setVisibility(View.INVISIBLE);

                            // A zero-length fade to 0 with fill-after hides the views at once. The
                            // slide then runs over one second from 200 below its place to a full
                            // screen height above.
                            alphaAnim = new AlphaAnimation(1F, 0F);
                            alphaAnim.setDuration(0);
                            alphaAnim.setFillAfter(true);
                            monthlv.startAnimation(alphaAnim);
                            yearlv.startAnimation(alphaAnim);
                            start_date_txt.startAnimation(alphaAnim);
                            end_date_txt.startAnimation(alphaAnim);
                            lv_next_view.startAnimation(alphaAnim);
                            sbs_date_hello.startAnimation(alphaAnim);

                            trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
                            trananimation.setDuration(1000);
                            trananimation.setFillAfter(true);
                            trananimation.setAnimationListener(translateListenerUpWindow);
                            step_progress.startAnimation(trananimation);
                            sbs_date_header.startAnimation(trananimation);

                            // Leaving the switch here skips both the stage switch and the end-text
                            // parsing below.
                            break;
                        }
                    }

                }

                // Without a start month and year, nothing changes here apart from the end-text
                // parsing at the end.
                if (status_start_year == null || status_start_year.equals("") || status_start_month == null || status_start_month.equals("")) {

                } else {
                    scaleAnimation.setDuration(1000);

                    end_date_txt.startAnimation(scaleAnimation);

                    if (!start_date_txt.getText().toString().equals("--/--")) {
                        if (status_start_year != null && !status_start_year.equals("")) {

                            // Switches to the end stage. The year list gets "Present" first and
                            // then only the years from the current year down to the start year.
                            // Example: in 2024 with a start year of 2020 it becomes Present, 2024,
                            // 2023, 2022, 2021, 2020.
                            changeStartFontColor(13, 16, getResources().getString(R.string.sbs_date_end_tips));
                            startClickFlg = false;
                            endClickFlg = true;
                            if (yearList != null) {
                                yearList.clear();
                            }

                            if (monthList != null) {
                                monthList.clear();
                            }

                            monthList = new ArrayList<String>();
                            for (int i = 0; i < monthArr.length; i++) {
                                monthList.add("" + monthArr[i]);
                            }

                            for (int i = year; i >= 1970; i--) {
                                if (i == year) {
                                    yearList.add("Present");
                                }

                                if (!status_start_year.equals("")) {
                                    if (i >= Integer.parseInt(status_start_year)) {
                                        yearList.add("" + i);
                                    }
                                }

                            }

                            yearAdapter.notifyDataSetChanged();

                            start_date_txt.setTextColor(getResources().getColor(R.color.grayness));
                            end_date_txt.setTextColor(getResources().getColor(R.color.red));

                        }

                        // Next looks enabled if an end date is already shown, as when a saved
                        // employment is being edited.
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

                    // From here on the end date decides whether next looks enabled.
                    start_txt_pitch = 0;
                    end_txt_pitch = 1;

                }

                // The shown end text is parsed back into the status fields: the year is the last
                // four characters and the month is everything before the last five. Example:
                // "March 2015" has 10 characters and gives "March" and "2015". "Present" has only
                // 7 characters, so it keeps the "Present" values set elsewhere, and "--/--" is
                // skipped for the same reason.
                if (end_date_txt != null && !end_date_txt.equals("") && !end_date_txt.equals("--/--") && end_date_txt.getText() != null && end_date_txt.getText().toString().length() > 7) {

                    status_end_month = end_date_txt.getText().toString().substring(0, end_date_txt.getText().toString().length() - 5);
                    status_end_year = end_date_txt.getText().toString().substring(end_date_txt.getText().toString().length() - 4, end_date_txt.getText().toString().length());
                }

                break;

            // Returns to start-date selection with the full year and month lists.
            case R.id.start_date_txt:
                // The start date now decides whether next looks enabled, and start_date_txt is
                // highlighted and pulsed.
                start_txt_pitch = 1;
                end_txt_pitch = 0;

                start_date_txt.setTextColor(getResources().getColor(R.color.red));
                end_date_txt.setTextColor(getResources().getColor(R.color.grayness));

                scaleAnimation.setDuration(1000);
                start_date_txt.startAnimation(scaleAnimation);

                changeStartFontColor(12, 18, getResources().getString(R.string.sbs_date_start_tips));
                startClickFlg = true;
                endClickFlg = false;

                // Both lists are refilled in full, years from now down to 1970 and months from
                // monthArr, which removes the "Present" entry and the end-year filtering.
                if (yearList != null) {
                    yearList.clear();
                }

                for (int i = year; i >= 1970; i--) {
                    yearList.add("" + i);
                }
                yearAdapter.notifyDataSetChanged();

                monthList = new ArrayList<String>();
                for (int i = 0; i < monthArr.length; i++) {
                    monthList.add("" + monthArr[i]);
                }
                monthAdapter.notifyDataSetChanged();

                break;
            case R.id.end_date_txt:
                // Switching to the end stage needs a chosen start date. The lists are then rebuilt
                // as on next: all months, plus "Present" followed by the years from now down to
                // the start year.
                if (!start_date_txt.getText().toString().equals("--/--") && !status_start_year.equals("") && !status_start_month.equals("")) { // 选择了开始时间
                    changeStartFontColor(13, 16, getResources().getString(R.string.sbs_date_end_tips));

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

                    monthList = new ArrayList<String>();
                    for (int i = 0; i < monthArr.length; i++) {
                        monthList.add("" + monthArr[i]);
                    }

                    for (int i = year; i >= 1970; i--) {
                        if (i == year) {
                            yearList.add("Present");
                        }

                        if (status_start_year != null && !status_start_year.equals("--/--")) {
                            if (i >= Integer.parseInt(status_start_year)) {
                                yearList.add("" + i);
                            }
                        }

                    }
                    yearAdapter.notifyDataSetChanged();

                }

                break;

            default:
                break;
        }

    }

    /**
     * Adapter over the monthList field. It reads the field on every call, so the activity may
     * replace the list and then call notifyDataSetChanged.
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
        public Object getItem(int i) {
            // With no list entries, the position itself is returned instead of a name.
            return monthList == null || monthList.size() <= 0 ? i : monthList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Row views are reused: a new row is inflated only when none is passed in, and its
            // TextView is kept in the tag for later reuse.
            if (view == null) {
                view = inflater.inflate(R.layout.date_item, null);
                vh = new ViewHolder();
                vh.date_item_txt = (TextView) view.findViewById(R.id.date_item_txt);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.date_item_txt.setText(monthList.get(i));
            return view;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }

    /**
     * Same pattern as MonthAdapter, but over yearList, which the activity clears and refills in
     * place.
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
        public Object getItem(int i) {
            return yearList == null || yearList.size() <= 0 ? i : yearList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.date_item, null);
                vh = new ViewHolder();
                vh.date_item_txt = (TextView) view.findViewById(R.id.date_item_txt);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.date_item_txt.setText(yearList.get(i));
            return view;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }

    class TranslateListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");

        }

        /**
         * End of the entry slide: the pickers, the date texts and the next button fade in over
         * half a second, and AlphaListener then makes them visible.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");

            alphaAnim = new AlphaAnimation(0F, 1F);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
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

    class TranslateListenerBack implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * End of the return slide started in onActivityResult; it runs the same half-second
         * fade-in as TranslateListener.
         */
        @Override
        public void onAnimationEnd(Animation animation) {

            alphaAnim = new AlphaAnimation(0F, 1F);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);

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

    class TranslateListenerUpWindow implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * Runs when the exit slide ends, and this is where the chosen dates are saved;
         * ShareParam.modifyInfoFlag is set first.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            ShareParam.modifyInfoFlag = true;

            Resume resume = getResume();

            // Editing from Employment: the dates go into the employment at the resume's current
            // position, "Present" is stored as "2100-01-01", and the resume is persisted under the
            // key "resume".
            if (fromActivity != null && fromActivity.equals("Employment")) {
                if (resume.getResumeEmploymentsList() != null) {

                    start_date_txt.setFocusable(true);
                    start_date_txt.requestFocus();

                    ResumeEmployments resumeEmployments = resume.getResumeEmploymentsList().get(getResume().getPosition());

                    resumeEmployments.setStarted_at(formatTime(start_date_txt));

                    if (end_date_txt.getText().toString().equals("Present")) {
                        resumeEmployments.setEnded_at("2100-01-01");
                    } else {
                        resumeEmployments.setEnded_at(formatTime(end_date_txt));
                    }

                    ShareParam.putObjectToShare(context, resume, "resume");

                }

            }

            // Coming from the title or new-resume step, the dates go into the resume's employments
            // entry instead. The description step is then opened for a result with code 201, so
            // its return runs onActivityResult here. Any other caller goes to Employment, and this
            // activity finishes.
            if (fromActivity.equals("SBSWorkTitleActivity") || fromActivity.equals("NewResumeActivity")) {
                resume.getEmployments().setStarted_at(formatTime(start_date_txt));
                if (end_date_txt.getText().toString().equals("Present")) {
                    resume.getEmployments().setEnded_at("2100-01-01");
                } else {
                    resume.getEmployments().setEnded_at(formatTime(end_date_txt));
                }

                ShareParam.putObjectToShare(context, resume, "resume");

                Intent intent = new Intent();
                intent.putExtra("fromActivity", "SBSWorkDateActivity");
                intent.putExtra("addEmployment", addEmployment);
                intent.setClass(SBSWorkDateActivity.this, SBSDescribeActivity.class);
                startActivityForResult(intent, 201);
                overridePendingTransition(0, 0);
            } else {
                Intent intent = new Intent();
                intent.setClass(SBSWorkDateActivity.this, Employment.class);
                startActivity(intent);

                finish();
            }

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
         * End of each fade-in. The views hidden by next's exit are made visible again, since a
         * fill-after fade does not change visibility. start_date_txt is pulsed unless
         * onActivityResult has set scaleFlg.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            monthlv.setVisibility(View.VISIBLE);
            yearlv.setVisibility(View.VISIBLE);
            lv_next_view.setVisibility(View.VISIBLE);
            start_date_txt.setVisibility(View.VISIBLE);
            end_date_txt.setVisibility(View.VISIBLE);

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
     * Sets the prompt text that the next handler uses as its stage marker.
     */
    private void changeStartFontColor(int start, int end, String str) {
        sbs_date_f.setText(str);

    }

    /**
     * Entry slide from one screen height below to a hundredth of that height below; for example, a
     * 1920 screen moves from 1920 to about 19. Only a one-second slide gets translateListener, so
     * only that length starts the fade-in.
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

}
