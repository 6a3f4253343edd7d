/*
 * Shows a saved resume one section at a time. Ten tab views in a horizontal scroll row map to
 * indexes 0 to 9; setTabSelection shows that section's fragment in one container and hides the
 * rest, setFragmentItemImg draws the chosen tab taller, and currentFragment remembers the index.
 * On start, optional tabs without data are hidden, the opening tab comes from the fromActivity
 * extra or from the sections that have data, and ResumeService runs until destroy. Edit opens the
 * matching editor; done sends the resume through OkHttpUtil on a worker thread, and the handler
 * turns the reply codes into a download, then the preview screen, or a retry link.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.AddSectionActivity;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.ResumePreviewActivity;
import com.norbenix.resume.activity.edit_activity.AdditionalInformation;
import com.norbenix.resume.activity.edit_activity.Clubs;
import com.norbenix.resume.activity.edit_activity.ContactInformation;
import com.norbenix.resume.activity.edit_activity.Education;
import com.norbenix.resume.activity.edit_activity.Employment;
import com.norbenix.resume.activity.edit_activity.Honors;
import com.norbenix.resume.activity.edit_activity.Language;
import com.norbenix.resume.activity.edit_activity.Objective;
import com.norbenix.resume.activity.edit_activity.Project;
import com.norbenix.resume.activity.edit_activity.Skills;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.service.ResumeService;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that previews the resume section by section and sends it to the server. HandlerLeak is
 * suppressed for the anonymous Handler field below, which holds a reference to this activity while
 * worker threads post results to it.
 */
@SuppressLint({"HandlerLeak", "ClickableViewAccessibility"})
public class ResumeInfoTypeActivity extends BaseActivity {

    /** context used for saving and reading shared preference data */
    private Context context;

    /** Top left arrow && top right Complete btn */
    private RelativeLayout resume_left_done_layout;

    /** left arrow */
    private TextView resume_info_left_arrow;

    /** Complete */
    private TextView resume_info_done;

    /** status bar position */
    private LinearLayout status_bar;

    /** virtual keyboard */
    private LinearLayout virtual_keyboard_view;

    /** Fragment manager */
    private FragmentManager fragmentManager;

    /** Display infor */
    private RelativeLayout fragment_item_info_img;
    /** Display infor Word */
    private TextView fragment_item_info_font;
    /** Display career */
    private RelativeLayout fragment_item_career_img;
    /** Display career Word */
    private TextView fragment_item_career_font;
    /** Display degree */
    private RelativeLayout fragment_item_degree_img;
    /** Display degree Word */
    private TextView fragment_item_degree_font;
    /** Display additional */
    private RelativeLayout fragment_item_additional_img;
    /** Display additional Word */
    private TextView fragment_item_additional_font;
    /** Display languages */
    private RelativeLayout fragment_item_languages_img;
    /** Display languages Word */
    private TextView fragment_item_languages_font;
    /** Display objective */
    private RelativeLayout fragment_item_objective_img;
    /** Display objective Word */
    private TextView fragment_item_objective_font;
    /** Display project */
    private RelativeLayout fragment_item_projects_img;
    /** Display project Word */
    private TextView fragment_item_projects_font;
    /** Display honors */
    private RelativeLayout fragment_item_honors_img;
    /** Display honors Word */
    private TextView fragment_item_honors_font;
    /** Display clubs */
    private RelativeLayout fragment_item_clubs_img;
    /** Display clubs Word */
    private TextView fragment_item_clubs_font;
    /** Display skills */
    private RelativeLayout fragment_item_skills_img;
    /** Display skills Word */
    private TextView fragment_item_skills_font;

    /** add section btn */
    private RelativeLayout add_section_btn;

    /** ResumeInfoForUser && contactInformation UI */
    private ResumeInfoForUser resumeInfoForUser;
    /** ResumeInfoForEmployments && Employment UI */
    private ResumeInfoForEmployments resumeInfoForEmployments;
    /** ResumeInfoForEducations && Education UI */
    private ResumeInfoForEducations resumeInfoForEducations;
    /** ResumeInfoForAdditional && AdditionalInformation UI */
    private ResumeInfoForAdditional resumeInfoForAdditional;
    /** ResumeInfoForLanguage && LanguageInformation UI */
    private ResumeInfoForLanguage resumeInfoForLanguage;
    /** ResumeInfoForObjective && ObjectiveInformation UI */
    private ResumeInfoForObjective resumeInfoForObjective;
    /** ResumeInfoForProjects && ProjectsList UI */
    private ResumeInfoForProjects resumeInfoForProjects;
    /** ResumeInfoForHonors && ResumeHonorsList UI */
    private ResumeInfoForHonors resumeInfoForHonors;
    /** ResumeInfoForClubs && ResumeClubs UI */
    private ResumeInfoForClubs resumeInfoForClubs;
    /** ResumeInfoForSkills && ResumeSkills UI */
    private ResumeInfoForSkills resumeInfoForSkills;

    /** current fragmentType */
    private int currentFragment;

    /** Edit's layout */
    private RelativeLayout resume_info_edit;

    /** Edit's Image */
    private ImageView resume_info_edit_img;

    /** download resume */
    private RelativeLayout download_view;

    /** download fail layout */
    private RelativeLayout fail_view;

    /** Downloading The diagram */
    private ImageView downloading_template;

    /** refresh text */
    private TextView refresh_txt;

    /** Log label */
    private final String TAG = getClass().getName();

    /** fragment is scroll view */
    private HorizontalScrollView horizontal_layout_id;

    /** density helper */
    private DensityUtil densityUtil;

    /** start service */
    private Intent startIntent;

    /** jump from activity */
    private String fromActivity;

    // The context field is set here, together with the layout, because initView reads it for
    // DensityUtil and the bottom bar height. This method must therefore run before initView, or
    // those calls receive a null context.
    @Override
    public void setContentLayout() {
        setContentView(R.layout.resume_info_activity);
        // To know which context to be use for save and get share preference data.
        this.context = this;
    }

    // getStringExtra returns null when the caller sent no "fromActivity" extra. For that reason,
    // every comparison on fromActivity in dealLogicAfterInitView checks for null first.
    @Override
    public void dealLogicBeforeInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    // Looks up every view, sizes the two spacer bars, and shows the info tab as the default. It
    // then registers this activity as the click listener for the ten tabs and five buttons, so
    // every click ends in the single onClick switch.
    @Override
    public void initView() {
        // initialize FragmentManager
        fragmentManager = getSupportFragmentManager();

        // virtual_keyboard_view position
        if (isVersion()) {
            // This spacer is looked up and sized only when isVersion() is true. Otherwise the
            // field stays null, and no other method in this class touches it.
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view
                    .getLayoutParams();
            // The spacer takes the device's bottom bar height, so content laid out above it is not
            // covered by that bar.
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // status_bar position
        status_bar = (LinearLayout) findViewById(R.id.status_bar);
        // The status bar spacer gets the status bar height from the base class and a white
        // background, so the top controls start below the system status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_bar
                .getLayoutParams();
        params.height = getStatusBarHeight();
        status_bar.setLayoutParams(params);
        status_bar.setBackgroundColor(getResources().getColor(R.color.white));

        // The same helper instance is used by setFragmentItemImg for every dp to px conversion. It
        // must be created before the setFragmentItemImg call further down in this method.
        densityUtil = new DensityUtil(context);

        // Top left arrow && top right Complete btn
        resume_left_done_layout = (RelativeLayout) findViewById(R.id.resume_left_done_layout);
        // left arrow
        resume_info_left_arrow = (TextView) findViewById(R.id.resume_info_left_arrow);
        // The arrow and the done label use the base class's family font. The ten tab labels
        // further down use the other font.
        resume_info_left_arrow.setTypeface(getFamilyFont());
        // Complete
        resume_info_done = (TextView) findViewById(R.id.resume_info_done);
        resume_info_done.setTypeface(getFamilyFont());

        // download resume
        download_view = (RelativeLayout) findViewById(R.id.download_view);

        // Display infor && Display infor Word
        fragment_item_info_img = (RelativeLayout) findViewById(R.id.fragment_item_info_img);
        fragment_item_info_font = (TextView) findViewById(R.id.fragment_item_info_font);
        // Display career && Display career Word
        fragment_item_career_img = (RelativeLayout) findViewById(R.id.fragment_item_career_img);
        fragment_item_career_font = (TextView) findViewById(R.id.fragment_item_career_font);
        // Display degree && Display degree Word
        fragment_item_degree_img = (RelativeLayout) findViewById(R.id.fragment_item_degree_img);
        fragment_item_degree_font = (TextView) findViewById(R.id.fragment_item_degree_font);
        // Display additional && Display additional Word
        fragment_item_additional_img = (RelativeLayout) findViewById(R.id.fragment_item_additional_img);
        fragment_item_additional_font = (TextView) findViewById(R.id.fragment_item_additional_font);
        // Display languages && Display languages Word
        fragment_item_languages_img = (RelativeLayout) findViewById(R.id.fragment_item_languages_img);
        fragment_item_languages_font = (TextView) findViewById(R.id.fragment_item_languages_font);
        // Display objective && Display objective Word
        fragment_item_objective_img = (RelativeLayout) findViewById(R.id.fragment_item_objective_img);
        fragment_item_objective_font = (TextView) findViewById(R.id.fragment_item_objective_font);
        // Display project && Display project Word
        fragment_item_projects_img = (RelativeLayout) findViewById(R.id.fragment_item_projects_img);
        fragment_item_projects_font = (TextView) findViewById(R.id.fragment_item_projects_font);
        // Display honors && Display honors Word
        fragment_item_honors_img = (RelativeLayout) findViewById(R.id.fragment_item_honors_img);
        fragment_item_honors_font = (TextView) findViewById(R.id.fragment_item_honors_font);
        // Display clubs && Display clubs Word
        fragment_item_clubs_img = (RelativeLayout) findViewById(R.id.fragment_item_clubs_img);
        fragment_item_clubs_font = (TextView) findViewById(R.id.fragment_item_clubs_font);
        // Display skills && Display skills Word
        fragment_item_skills_img = (RelativeLayout) findViewById(R.id.fragment_item_skills_img);
        fragment_item_skills_font = (TextView) findViewById(R.id.fragment_item_skills_font);

        // Downloading The diagram
        downloading_template = (ImageView) findViewById(R.id.downloading_template);

        // Edit's layout
        resume_info_edit = (RelativeLayout) findViewById(R.id.resume_info_edit);
        // add section btn
        add_section_btn = (RelativeLayout) findViewById(R.id.add_section_btn);
        // fragment scroll view
        horizontal_layout_id = (HorizontalScrollView) findViewById(R.id.horizontal_layout_id);
        // download fail layout
        fail_view = (RelativeLayout) findViewById(R.id.fail_view);
        // refresh
        refresh_txt = (TextView) findViewById(R.id.refresh_txt);

        // This image is swapped to the edit drawable when the edit button is pressed in onClick.
        resume_info_edit_img = (ImageView) findViewById(R.id.resume_info_edit_img);

        // load UI user info
        setTabSelection(0);
        // the default select info
        setFragmentItemImg(fragment_item_info_img.hashCode());

        // setTypeface
        fragment_item_info_font.setTypeface(getPathsourceFont());
        // All ten tab labels share one typeface, so every tab looks alike apart from its size.
        fragment_item_career_font.setTypeface(getPathsourceFont());
        fragment_item_degree_font.setTypeface(getPathsourceFont());
        fragment_item_additional_font.setTypeface(getPathsourceFont());
        fragment_item_languages_font.setTypeface(getPathsourceFont());
        fragment_item_objective_font.setTypeface(getPathsourceFont());
        fragment_item_projects_font.setTypeface(getPathsourceFont());
        fragment_item_honors_font.setTypeface(getPathsourceFont());
        fragment_item_clubs_font.setTypeface(getPathsourceFont());
        fragment_item_skills_font.setTypeface(getPathsourceFont());

        // setOnClickListener
        fragment_item_info_img.setOnClickListener(this);
        // download_view is registered as well, but onClick has no case for its id, so a click on
        // it falls to the default case and is absorbed.
        fragment_item_career_img.setOnClickListener(this);
        fragment_item_degree_img.setOnClickListener(this);
        fragment_item_additional_img.setOnClickListener(this);
        fragment_item_objective_img.setOnClickListener(this);
        fragment_item_projects_img.setOnClickListener(this);
        fragment_item_honors_img.setOnClickListener(this);
        fragment_item_clubs_img.setOnClickListener(this);
        fragment_item_skills_img.setOnClickListener(this);
        fragment_item_languages_img.setOnClickListener(this);
        resume_info_edit.setOnClickListener(this);
        resume_left_done_layout.setOnClickListener(this);
        add_section_btn.setOnClickListener(this);
        download_view.setOnClickListener(this);
        refresh_txt.setOnClickListener(this);

    }

    // Decides which optional tabs are visible, which tab opens first, and whether the add section
    // button shows. It then starts the background service. The method makes two passes over the
    // optional sections: a visibility pass, then a selection pass that may change the chosen tab
    // several times before the screen settles.
    @Override
    public void dealLogicAfterInitView() {
        // First pass. Each optional tab is shown when its data is present and hidden otherwise,
        // and every missing section reselects the info tab. Several sections may be empty, so
        // setTabSelection(0) can run more than once here. Showing an already added fragment again
        // has no extra effect.
        LoggerResume.d(TAG, "###fromActivity=" + fromActivity);
        // Additional information data
        if (getResume().getAdditionalInformation() != null
                && !getResume().getAdditionalInformation().equals("")) {
            fragment_item_additional_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_additional_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Language information data
        if (getResume().getLanguageInformationList() != null
                && getResume().getLanguageInformationList().size() > 0) {
            fragment_item_languages_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_languages_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Projects List data
        if (getResume().getProjectsList() != null && getResume().getProjectsList().size() > 0) {
            fragment_item_projects_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_projects_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Resume clubs data
        if (getResume().getResumeClubs() != null && getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null && !getResume().getResumeClubs().getClubsDesc().equals("")) {
            // The clubs tab counts as having data only when the clubs object exists and its
            // description is non-null and non-empty. The objective check below uses the same rule.
            fragment_item_clubs_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_clubs_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Resume honors list data
        if (getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0) {
            fragment_item_honors_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_honors_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Objective information data
        if (getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null && !getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
            fragment_item_objective_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_objective_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Skills data
        if (getResume().getResumeSkillsList() != null) {
            // This pass tests the skills list only for null. An empty but non-null list therefore
            // leaves the tab visible until the second pass, which hides it when the list has no
            // entries.
            fragment_item_skills_img.setVisibility(View.VISIBLE);
        } else {
            fragment_item_skills_img.setVisibility(View.GONE);
            // load UI user info
            setTabSelection(0);
        }

        // Coming back from the contact editor reopens the info tab and resets currentFragment to
        // 0. This keeps the edit button pointing at that editor.
        if (fromActivity != null && fromActivity.equals("ContactInformation")) {
            // load UI user info
            setTabSelection(0);
            // the default select info
            setFragmentItemImg(fragment_item_info_img.hashCode());
            currentFragment = 0;
        }

        // && binds tighter than ||, so this reads as (non-null and first name) or (non-null and
        // second name). Either caller opens the career tab at index 1.
        if (fromActivity != null && fromActivity.equals("SBSDescribeActivity") || fromActivity != null && fromActivity.equals("SBSWorkNowActivity")) {
            setTabSelection(1);
            setFragmentItemImg(fragment_item_career_img.hashCode());
            currentFragment = 1;
        }

        // The employment editor returns here with its own name, which opens the same career tab as
        // the two names above.
        if (fromActivity != null && fromActivity.equals("Employment")) {
            setTabSelection(1);
            setFragmentItemImg(fragment_item_career_img.hashCode());
            currentFragment = 1;
        }

        // Both education-related callers open the degree tab at index 2. The tab index and
        // currentFragment are kept equal, so a later edit press opens the Education editor.
        if (fromActivity != null && fromActivity.equals("SBSStudentsEducationActivity")) {
            setTabSelection(2);
            setFragmentItemImg(fragment_item_degree_img.hashCode());
            currentFragment = 2;
        }

        if (fromActivity != null && fromActivity.equals("Education")) {
            setTabSelection(2);
            setFragmentItemImg(fragment_item_degree_img.hashCode());
            currentFragment = 2;
        }

        // Second pass over the optional sections, in this order: additional, language, objective,
        // projects, honors, clubs, skills. With fromActivity null, every section that has data
        // selects its tab, so the last one wins. For example, with only projects and honors
        // filled, the tab goes to 3, then 4, and ends on honors. With a non-null fromActivity, a
        // section with data selects its tab only when the name matches, so the earlier choice
        // survives otherwise.
        LoggerResume.d(TAG, "###fromActivity=" + fromActivity);
        // Additional information data
        if (fromActivity != null && getResume().getAdditionalInformation() != null && !getResume().getAdditionalInformation().equals("")) {
            // Entering this branch means additional data exists and fromActivity is non-null. A
            // name that matches neither editor leaves both visibility and selection as they were.
            if (fromActivity != null && fromActivity.equals("AdditionalInformation")
                    || fromActivity != null && fromActivity.equals("AdditionalInformationActivity")) {
                fragment_item_additional_img.setVisibility(View.VISIBLE);
                setTabSelection(8);
                setFragmentItemImg(fragment_item_additional_img.hashCode());
                currentFragment = 8;
            }
        } else if (getResume().getAdditionalInformation() != null
                && !getResume().getAdditionalInformation().equals("")) {
            // This branch is reached only when fromActivity is null and additional data exists.
            // The tab then becomes the current choice at index 8.
            fragment_item_additional_img.setVisibility(View.VISIBLE);
            setTabSelection(8);
            setFragmentItemImg(fragment_item_additional_img.hashCode());
            currentFragment = 8;
        } else {
            // No additional text, so the tab is hidden whatever the caller was.
            fragment_item_additional_img.setVisibility(View.GONE);
        }

        // Language information data
        if (fromActivity != null && getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0) {
            // The outer condition already rules out a null fromActivity, so the plain equals calls
            // here cannot receive null. Any of three caller names opens the language tab at index
            // 7.
            if (fromActivity.equals("LanguageAgainActivity") || fromActivity.equals("Language")
                    || fromActivity.equals("LanguageActivity")) {
                fragment_item_languages_img.setVisibility(View.VISIBLE);
                setTabSelection(7);
                setFragmentItemImg(fragment_item_languages_img.hashCode());
                currentFragment = 7;
            }
        } else if (getResume().getLanguageInformationList() != null
                && getResume().getLanguageInformationList().size() > 0) {
            // With fromActivity null, a non-empty language list selects index 7. Objective,
            // projects, honors, clubs or skills data checked after this can still move the
            // selection.
            fragment_item_languages_img.setVisibility(View.VISIBLE);
            setTabSelection(7);
            setFragmentItemImg(fragment_item_languages_img.hashCode());
            currentFragment = 7;
        } else {
            fragment_item_languages_img.setVisibility(View.GONE);
        }

        // Objective information data
        if (fromActivity != null && getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null && !getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
            // Either objective caller opens index 9 when an objective description exists. Note
            // that indexes do not follow the order of these blocks: objective is 9 while
            // additional is 8.
            if (fromActivity.equals("ObjectiveSalaryDescActivity")
                    || fromActivity.equals("Objective")) {
                fragment_item_objective_img.setVisibility(View.VISIBLE);
                setTabSelection(9);
                setFragmentItemImg(fragment_item_objective_img.hashCode());
                currentFragment = 9;
            }
        } else if (getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null && !getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
            fragment_item_objective_img.setVisibility(View.VISIBLE);
            setTabSelection(9);
            setFragmentItemImg(fragment_item_objective_img.hashCode());
            currentFragment = 9;
        } else {
            fragment_item_objective_img.setVisibility(View.GONE);
        }

        // Projects List data
        if (fromActivity != null && getResume().getProjectsList() != null && getResume().getProjectsList().size() > 0) {
            // Any of three project-related names opens the projects tab at index 3 when the
            // projects list is non-empty.
            if (fromActivity.equals("ProjectsAgainActivity") || fromActivity.equals("Project")
                    || fromActivity.equals("ProjectsNameActivity")) {
                fragment_item_projects_img.setVisibility(View.VISIBLE);
                setTabSelection(3);
                setFragmentItemImg(fragment_item_projects_img.hashCode());
                currentFragment = 3;
            }
        } else if (getResume().getProjectsList() != null && getResume().getProjectsList().size() > 0) {
            fragment_item_projects_img.setVisibility(View.VISIBLE);
            setTabSelection(3);
            setFragmentItemImg(fragment_item_projects_img.hashCode());
            currentFragment = 3;
        } else {
            fragment_item_projects_img.setVisibility(View.GONE);
        }

        // Resume honors list data
        if (fromActivity != null && getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0) {
            // The honors tab at index 4 opens for any of its three caller names when the honors
            // list has entries.
            if (fromActivity.equals("HonorsAgainActivity") || fromActivity.equals("Honors")
                    || fromActivity.equals("AccomplishmentsActivity")) {
                fragment_item_honors_img.setVisibility(View.VISIBLE);
                setTabSelection(4);
                setFragmentItemImg(fragment_item_honors_img.hashCode());
                currentFragment = 4;
            }
        } else if (getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0) {
            fragment_item_honors_img.setVisibility(View.VISIBLE);
            setTabSelection(4);
            setFragmentItemImg(fragment_item_honors_img.hashCode());
            currentFragment = 4;
        } else {
            fragment_item_honors_img.setVisibility(View.GONE);
        }

        // Resume clubs data
        if (fromActivity != null && getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null && !getResume().getResumeClubs().getClubsDesc().equals("")) {
            // Clubs opens at index 5 only when its description is non-empty and the caller is one
            // of the two club screens.
            if (fromActivity.equals("ClubsActivity") || fromActivity.equals("Clubs")) {
                fragment_item_clubs_img.setVisibility(View.VISIBLE);
                setTabSelection(5);
                setFragmentItemImg(fragment_item_clubs_img.hashCode());
                currentFragment = 5;
            }
        } else if (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null && !getResume().getResumeClubs().getClubsDesc().equals("")) {
            fragment_item_clubs_img.setVisibility(View.VISIBLE);
            setTabSelection(5);
            setFragmentItemImg(fragment_item_clubs_img.hashCode());
            currentFragment = 5;
        } else {
            fragment_item_clubs_img.setVisibility(View.GONE);
        }

        // Skills data
        if (fromActivity != null && getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) {
            // Skills is checked last. With fromActivity null and a non-empty skills list it
            // therefore always ends as the selected tab at index 6.
            if (fromActivity.equals("SkillAgainActivity") || fromActivity.equals("Skills")
                    || fromActivity.equals("SkillActivity")) {
                fragment_item_skills_img.setVisibility(View.VISIBLE);
                setTabSelection(6);
                setFragmentItemImg(fragment_item_skills_img.hashCode());
                currentFragment = 6;
            }
        } else if (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) {
            fragment_item_skills_img.setVisibility(View.VISIBLE);
            setTabSelection(6);
            setFragmentItemImg(fragment_item_skills_img.hashCode());
            currentFragment = 6;
        } else {
            fragment_item_skills_img.setVisibility(View.GONE);
        }

        // Have data for all listings
        if (getResume().getAdditionalInformation() != null
                && !getResume().getAdditionalInformation().equals("")
                && getResume().getLanguageInformationList() != null
                && getResume().getLanguageInformationList().size() > 0
                && getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null && !getResume().getObjectiveInformation().getObjectiveDesc().equals("") && getResume().getProjectsList() != null && getResume().getProjectsList().size() > 0 && getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0 && getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null && !getResume().getResumeClubs().getClubsDesc().equals("") && getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) {
            // The add section button is hidden only when all seven optional sections hold data,
            // since nothing would be left to add.
            add_section_btn.setVisibility(View.GONE);
        } else {
            // show the add section button while some section has no data
            add_section_btn.setVisibility(View.VISIBLE);

            // The width check is posted to the scroll view's queue so that it runs after layout.
            // getWidth returns 0 for views that have not been measured yet.
            horizontal_layout_id.post(new Runnable() {
                @Override
                public void run() {
                    // Count the sections that have data to decide the scroll position
                    int typeNum = 0;
                    // user info
                    if (getResume().getFull_name() != null && !getResume().getFull_name().equals("") && getResume().getEmail() != null && !getResume().getEmail().equals("") && getResume().getPhone_number() != null && !getResume().getPhone_number().equals("")) {
                        // User info counts as one section only when name, email and phone are all
                        // non-null and non-empty. typeNum can therefore range from 0 to 10.
                        typeNum += 1;
                    }
                    // Employment
                    if (getResume().getResumeEmploymentsList() != null
                            && getResume().getResumeEmploymentsList().size() > 0) {
                        typeNum += 1;
                    }
                    // Education
                    if (getResume().getResumeEducationsList() != null
                            && getResume().getResumeEducationsList().size() > 0) {
                        typeNum += 1;
                    }
                    // Additional Information
                    if (getResume().getAdditionalInformation() != null
                            && !getResume().getAdditionalInformation().equals("")) {
                        typeNum += 1;
                    }
                    // Language Information
                    if (getResume().getLanguageInformationList() != null
                            && getResume().getLanguageInformationList().size() > 0) {
                        typeNum += 1;
                    }
                    // Objective Information
                    if (getResume().getObjectiveInformation() != null && getResume().getObjectiveInformation().getObjectiveDesc() != null && !getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
                        typeNum += 1;
                    }
                    // Projects
                    if (getResume().getProjectsList() != null
                            && getResume().getProjectsList().size() > 0) {
                        typeNum += 1;
                    }
                    // Honors
                    if (getResume().getResumeHonorsList() != null
                            && getResume().getResumeHonorsList().size() > 0) {
                        typeNum += 1;
                    }
                    // Clubs
                    if (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null && !getResume().getResumeClubs().getClubsDesc().equals("")) {
                        typeNum += 1;
                    }
                    // Skills
                    if (getResume().getResumeSkillsList() != null
                            && getResume().getResumeSkillsList().size() > 0) {
                        typeNum += 1;
                    }

                    // The row of counted tabs is compared with the scroll width minus one tab
                    // width. That width is the size setFragmentItemImg also gives the add section
                    // button. Example: tab 110 px, scroll view 720 px. Five sections give 550 ≤
                    // 610, so the row stays at the start; six give 660 > 610, so it scrolls to the
                    // end.
                    if ((fragment_item_info_img.getWidth() * typeNum) <= (horizontal_layout_id
                            .getWidth() - fragment_item_info_img.getWidth())) {
                        horizontal_layout_id.scrollTo(0, 0);
                    } else {
                        // Scrolling to the view's own width asks for a position past the end.
                        // HorizontalScrollView clamps it to its maximum scroll, which shows the
                        // far right of the row.
                        horizontal_layout_id
                                .scrollTo(horizontal_layout_id.getWidth(), 0);
                    }
                }
            });
        }

        // startService
        startIntent = new Intent(this, ResumeService.class);
        // The intent is kept in a field because onDestroy stops the service with the same intent,
        // so the service lives only as long as this screen.
        startService(startIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first start, so this screen's step
        // value is re-applied after returning from other screens.
        setStepIndex(context, 17);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the intent created in dealLogicAfterInitView. Any change that skips that method
        // must still set startIntent before destroy.
        stopService(startIntent);
    }

    @Override
    public void onClick(View v) {
        // Each tab case does the same three steps: show the fragment for its index, enlarge that
        // tab, and store the index. The indexes are 0 info, 1 career, 2 degree, 3 projects, 4
        // honors, 5 clubs, 6 skills, 7 languages, 8 additional, 9 objective. The edit case relies
        // on that mapping.
        switch (v.getId()) {
            case R.id.fragment_item_info_img:
                setTabSelection(0);
                setFragmentItemImg(fragment_item_info_img.hashCode());
                currentFragment = 0;
                break;
            case R.id.fragment_item_career_img:
                setTabSelection(1);
                setFragmentItemImg(fragment_item_career_img.hashCode());
                currentFragment = 1;
                break;
            case R.id.fragment_item_degree_img:
                setTabSelection(2);
                setFragmentItemImg(fragment_item_degree_img.hashCode());
                currentFragment = 2;
                break;
            case R.id.fragment_item_projects_img:
                setTabSelection(3);
                setFragmentItemImg(fragment_item_projects_img.hashCode());
                currentFragment = 3;
                break;
            case R.id.fragment_item_honors_img:
                setTabSelection(4);
                setFragmentItemImg(fragment_item_honors_img.hashCode());
                currentFragment = 4;
                break;
            case R.id.fragment_item_clubs_img:
                setTabSelection(5);
                setFragmentItemImg(fragment_item_clubs_img.hashCode());
                currentFragment = 5;
                break;
            case R.id.fragment_item_skills_img:
                setTabSelection(6);
                setFragmentItemImg(fragment_item_skills_img.hashCode());
                currentFragment = 6;
                break;
            case R.id.fragment_item_languages_img:
                setTabSelection(7);
                setFragmentItemImg(fragment_item_languages_img.hashCode());
                currentFragment = 7;
                break;
            case R.id.fragment_item_additional_img:
                setTabSelection(8);
                setFragmentItemImg(fragment_item_additional_img.hashCode());
                currentFragment = 8;
                break;
            case R.id.fragment_item_objective_img:
                setTabSelection(9);
                setFragmentItemImg(fragment_item_objective_img.hashCode());
                currentFragment = 9;
                break;
            // Opening the add section screen finishes this activity, so when the user comes back a
            // fresh instance rebuilds its tabs from the resume data.
            case R.id.add_section_btn:
                Intent isection = new Intent();
                isection.setClass(this, AddSectionActivity.class);
                startActivity(isection);
                finish();
                break;
            case R.id.resume_left_done_layout:

                // Determine whether there is the identification number
                LoggerResume.d(TAG, "modifyInfoFlag=" + ShareParam.modifyInfoFlag);
                // A resume without an id has never been created on the server, so it is created.
                // One with an id is updated only when ShareParam.modifyInfoFlag is set; otherwise
                // the preview opens at once. The request body is the JSON string built by
                // resumeinfo from the download overlay views.
                if (getResume() != null && getResume().getId() == null) {
                    // The last argument, 1, is handed to OkHttpUtil as msgInt. The refresh case
                    // passes 0 for the same request.
                    createResume("https://app.resume-host.example/standard_resumes", resumeinfo(download_view, downloading_template),
                            getUser_2().getEmail(), getUser_2().getAuthentication_token(), 1);

                } else {
                    // Determine whether the identification number, and whether there is a change
                    if (ShareParam.modifyInfoFlag && getResume().getId() != null) {
                        // The update sends to the resume's own id path. The reply comes back
                        // through the handler, whose success case downloads the layout before the
                        // preview opens.
                        LoggerResume.d(TAG, "resume modify information");
                        // Info to send modify
                        updateResume("https://app.resume-host.example/standard_resumes/"
                                        + getResume().getId(),
                                resumeinfo(download_view, downloading_template), 1);
                    } else {
                        // With nothing changed, both overlays are cleared and removeHandler is
                        // called, as in the handler's success case, before going straight to the
                        // preview.
                        LoggerResume.d(TAG, "resume not modify information");
                        fail_view.setVisibility(View.GONE);
                        download_view.setVisibility(View.GONE);
                        removeHandler();

                        Intent i = new Intent();
                        i.setClass(this, ResumePreviewActivity.class);
                        startActivity(i);
                        finish();
                    }
                }

                break;
            case R.id.resume_info_edit:
                // Exactly one of the checks below matches, because currentFragment holds a single
                // value from 0 to 9. Each match opens that section's editor and finishes this
                // screen. The image is swapped first, but the screen closes right after.
                resume_info_edit_img.setImageResource(R.drawable.psr_preview_edit);
                // Tab 0 maps to the contact editor. The other checks below are not in index order,
                // so match by number, not by position.
                if (currentFragment == 0) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, ContactInformation.class);
                    startActivity(contactI);
                    finish();
                }

                if (currentFragment == 1) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Employment.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 2) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Education.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 8) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, AdditionalInformation.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 7) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Language.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 9) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Objective.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 3) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Project.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 4) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Honors.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 5) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Clubs.class);
                    startActivity(contactI);
                    finish();
                }
                if (currentFragment == 6) {
                    Intent contactI = new Intent();
                    contactI.setClass(this, Skills.class);
                    startActivity(contactI);
                    finish();
                }
                break;

            // Refresh is the link on the failure view. It swaps back to the download overlay and
            // repeats the request: create when there is no id, and otherwise always update,
            // whatever the modify flag says.
            case R.id.refresh_txt:
                fail_view.setVisibility(View.GONE);
                download_view.setVisibility(View.VISIBLE);

                // Determine whether there is the identification number
                LoggerResume.d(TAG, "infotype refresh resume id = " + getResume().getId());
                // The retry passes 0 as msgInt, unlike the done button's 1. The handler still
                // receives the server's result codes either way.
                if (getResume() != null && getResume().getId() == null) {
                    createResume("https://app.resume-host.example/standard_resumes", resumeinfo(download_view, downloading_template),
                            getUser_2().getEmail(), getUser_2().getAuthentication_token(), 0);

                } else {
                    // Info to send modify
                    updateResume("https://app.resume-host.example/standard_resumes/"
                                    + getResume().getId(),
                            resumeinfo(download_view, downloading_template), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the currently selected tab
     *
     * @param index
     *              Currently selected tab subscript
     */
    private void setTabSelection(int index) {
        // Begin a fragment transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hide all Fragment
        hideFragments(transaction);

        // Each index creates its fragment on first selection and adds it to the shared container.
        // Later selections only show it, so a fragment keeps its state between tab switches.
        // Example: selecting 0 then 1 then 0 adds the user fragment, hides it and adds
        // employments, then hides both and shows user again.
        switch (index) {
            case 0:
                if (resumeInfoForUser == null) {
                    resumeInfoForUser = new ResumeInfoForUser();
                    transaction.add(R.id.main_activity_content, resumeInfoForUser);
                } else {
                    transaction.show(resumeInfoForUser);
                }
                break;

            case 1:
                if (resumeInfoForEmployments == null) {
                    resumeInfoForEmployments = new ResumeInfoForEmployments();
                    transaction.add(R.id.main_activity_content, resumeInfoForEmployments);
                } else {
                    transaction.show(resumeInfoForEmployments);
                }
                break;

            case 2:
                if (resumeInfoForEducations == null) {
                    resumeInfoForEducations = new ResumeInfoForEducations();
                    transaction.add(R.id.main_activity_content, resumeInfoForEducations);
                } else {
                    transaction.show(resumeInfoForEducations);
                }
                break;

            case 3:
                if (resumeInfoForProjects == null) {
                    resumeInfoForProjects = new ResumeInfoForProjects();
                    transaction.add(R.id.main_activity_content, resumeInfoForProjects);
                } else {
                    transaction.show(resumeInfoForProjects);
                }
                break;

            case 4:
                if (resumeInfoForHonors == null) {
                    resumeInfoForHonors = new ResumeInfoForHonors();
                    transaction.add(R.id.main_activity_content, resumeInfoForHonors);
                } else {
                    transaction.show(resumeInfoForHonors);
                }
                break;

            case 5:
                if (resumeInfoForClubs == null) {
                    resumeInfoForClubs = new ResumeInfoForClubs();
                    transaction.add(R.id.main_activity_content, resumeInfoForClubs);
                } else {
                    transaction.show(resumeInfoForClubs);
                }
                break;

            case 6:
                if (resumeInfoForSkills == null) {
                    resumeInfoForSkills = new ResumeInfoForSkills();
                    transaction.add(R.id.main_activity_content, resumeInfoForSkills);
                } else {
                    transaction.show(resumeInfoForSkills);
                }
                break;

            case 7:
                if (resumeInfoForLanguage == null) {
                    resumeInfoForLanguage = new ResumeInfoForLanguage();
                    transaction.add(R.id.main_activity_content, resumeInfoForLanguage);
                } else {
                    transaction.show(resumeInfoForLanguage);
                }
                break;

            case 8:
                if (resumeInfoForAdditional == null) {
                    resumeInfoForAdditional = new ResumeInfoForAdditional();
                    transaction.add(R.id.main_activity_content, resumeInfoForAdditional);
                } else {
                    transaction.show(resumeInfoForAdditional);
                }
                break;

            case 9:
                if (resumeInfoForObjective == null) {
                    resumeInfoForObjective = new ResumeInfoForObjective();
                    transaction.add(R.id.main_activity_content, resumeInfoForObjective);
                } else {
                    transaction.show(resumeInfoForObjective);
                }
                break;
            // An index outside 0 to 9 still hides every fragment and commits, which leaves the
            // container empty.
            default:
                break;
        }
        // commit schedules the transaction on the main thread instead of applying it at once.
        // Several quick calls, as in dealLogicAfterInitView, run in order and the last one decides
        // what is visible.
        transaction.commit();
    }

    /**
     * Hide all Fragments
     *
     * @param transaction
     *                    A transaction hides the fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments created so far are hidden. This is why it is safe to call before any tab
        // has been selected.
        if (resumeInfoForUser != null) {
            transaction.hide(resumeInfoForUser);
        }
        if (resumeInfoForEmployments != null) {
            transaction.hide(resumeInfoForEmployments);
        }
        if (resumeInfoForEducations != null) {
            transaction.hide(resumeInfoForEducations);
        }
        if (resumeInfoForAdditional != null) {
            transaction.hide(resumeInfoForAdditional);
        }
        if (resumeInfoForLanguage != null) {
            transaction.hide(resumeInfoForLanguage);
        }
        if (resumeInfoForObjective != null) {
            transaction.hide(resumeInfoForObjective);
        }
        if (resumeInfoForProjects != null) {
            transaction.hide(resumeInfoForProjects);
        }
        if (resumeInfoForHonors != null) {
            transaction.hide(resumeInfoForHonors);
        }
        if (resumeInfoForClubs != null) {
            transaction.hide(resumeInfoForClubs);
        }
        if (resumeInfoForSkills != null) {
            transaction.hide(resumeInfoForSkills);
        }
    }

    /**
     * Set the size of the tab images; the selected one is taller
     */

    private void setFragmentItemImg(int hashcode) {
        // All unselected tabs and the add section button share this single LayoutParams object.
        // Changing it later for one view would resize all of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unselected tabs are 45 dp high and 55 dp wide, aligned to the bottom of the row, so the
        // chosen tab's extra 10 dp rises above the others.
        params.height = densityUtil.dip2px(context, 45);
        params.width = densityUtil.dip2px(context, 55);
        params.gravity = Gravity.BOTTOM;
        fragment_item_info_img.setLayoutParams(params);
        fragment_item_career_img.setLayoutParams(params);
        fragment_item_degree_img.setLayoutParams(params);
        fragment_item_additional_img.setLayoutParams(params);
        fragment_item_languages_img.setLayoutParams(params);
        fragment_item_objective_img.setLayoutParams(params);
        fragment_item_projects_img.setLayoutParams(params);
        fragment_item_honors_img.setLayoutParams(params);
        fragment_item_clubs_img.setLayoutParams(params);
        fragment_item_skills_img.setLayoutParams(params);
        // The add section button gets the unselected size too, which keeps it one tab width wide.
        // The scroll check in dealLogicAfterInitView relies on that width.
        add_section_btn.setLayoutParams(params);

        LinearLayout.LayoutParams paramsH = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The selected tab is 55 dp square. Its params set no gravity, unlike the shared ones
        // above.
        paramsH.height = densityUtil.dip2px(context, 55);
        paramsH.width = densityUtil.dip2px(context, 55);
        // The caller passes the chosen tab's hashCode, and each tab is matched by comparing with
        // its own hashCode. A value that matches no tab leaves every tab at the small size.
        if (hashcode == fragment_item_info_img.hashCode()) {
            fragment_item_info_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_career_img.hashCode()) {
            fragment_item_career_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_degree_img.hashCode()) {
            fragment_item_degree_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_additional_img.hashCode()) {
            fragment_item_additional_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_languages_img.hashCode()) {
            fragment_item_languages_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_objective_img.hashCode()) {
            fragment_item_objective_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_projects_img.hashCode()) {
            fragment_item_projects_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_honors_img.hashCode()) {
            fragment_item_honors_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_clubs_img.hashCode()) {
            fragment_item_clubs_img.setLayoutParams(paramsH);
        }
        if (hashcode == fragment_item_skills_img.hashCode()) {
            fragment_item_skills_img.setLayoutParams(paramsH);
        }
    }

    // A no-argument Handler binds to the looper of the thread that constructs it. This field is
    // created with the activity on the main thread, so these cases run on the UI thread even
    // though the network calls run on worker threads.
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes are the values the cases below react to. Any other code falls to the
            // default case and is dropped.
            switch (msg.what) {
                // download fail
                case 121:
                    // On failure the overlay swaps to the failure view, whose refresh link in
                    // onClick repeats the create or update request.
                    download_view.setVisibility(View.GONE);
                    fail_view.setVisibility(View.VISIBLE);
                    removeHandler();
                    Toast.makeText(context, "download fail...", Toast.LENGTH_LONG)
                            .show();
                    break;
                // download success
                case 109:
                    // After a successful download both overlays are cleared. The preview opens and
                    // this screen finishes.
                    fail_view.setVisibility(View.GONE);
                    download_view.setVisibility(View.GONE);
                    removeHandler();
                    Intent i = new Intent();
                    i.setClass(ResumeInfoTypeActivity.this, ResumePreviewActivity.class);
                    startActivity(i);
                    finish();
                    break;
                // download timeout
                case 112:
                    download_view.setVisibility(View.GONE);
                    fail_view.setVisibility(View.VISIBLE);
                    removeHandler();
                    Toast.makeText(context, "download timeout...", Toast.LENGTH_LONG)
                            .show();
                    break;
                // resume created, download it
                case 108:
                    // The created resume now carries a server id. It is stored locally under the
                    // key "resume" before the download starts. Its id, theme name, font family and
                    // font size become query parameters of the download request.
                    Resume resume = (Resume) msg.obj;
                    if (resume != null) {
                        LoggerResume.d(TAG, "resume_id=" + resume.getId());
                        LoggerResume.d(TAG, "theme_name=" + resume.getTheme_name());
                        LoggerResume.d(TAG, "font_family=" + resume.getFont_family());
                        LoggerResume.d(TAG, "font_size=" + resume.getFont_size());

                        LoggerResume.d(TAG, "email=" + resume.getEmail());

                        // request succeeded, record the last modify time
                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");// set date format
                        // The stamp uses the pattern above in the device's default locale and time
                        // zone. It is written onto the resume before saving, so the stored copy
                        // carries it.
                        resume.setLast_modify_resume_time(df.format(new Date()));

                        // Resume save to ShareParam
                        ShareParam.putObjectToShare(context, resume, "resume");

                        // downloadResume
                        downloadResume("https://app.resume-host.example/resume_layouts/2.pdf?resume_id="
                                + resume.getId() + "&theme_name=" + resume.getTheme_name()
                                + "&font_family=" + resume.getFont_family() + "&font_size="
                                + resume.getFont_size());
                    }
                    break;
                // resume updated, download it
                case 118:
                    // Unlike the create case, there is no null check and no time stamp here. The
                    // returned resume is stored and its fields are used directly to build the
                    // download request.
                    Resume resumeUpdate = (Resume) msg.obj;

                    // Resume save to ShareParam
                    ShareParam.putObjectToShare(context, resumeUpdate, "resume");

                    // downloadResume
                    downloadResume("https://app.resume-host.example/resume_layouts/2.pdf?resume_id="
                            + resumeUpdate.getId() + "&theme_name=" + resumeUpdate.getTheme_name()
                            + "&font_family=" + resumeUpdate.getFont_family() + "&font_size="
                            + resumeUpdate.getFont_size());

                    break;
                // background create resume success
                case 119:
                    LoggerResume.d(TAG, "Back State Create/Update Resume Success");
                    // In this case the resume is only stored and the overlays cleared. No download
                    // starts and the screen stays open.
                    Resume resumeBack = (Resume) msg.obj;
                    if (resumeBack != null) {
                        fail_view.setVisibility(View.GONE);
                        download_view.setVisibility(View.GONE);
                        // Resume save to ShareParam
                        ShareParam.putObjectToShare(context, resumeBack, "resume");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Each call starts a new thread for one blocking request. The email and token are read by the
    // caller on the UI thread and passed in, while the other two helpers read them from getUser_2
    // on the worker thread.
    private void createResume(final String url, final String json, final String userEmail,
                              final String userToken, final int msgInt) {

        LoggerResume.d(TAG, "create resume Json=" + json);

        // request network data from service
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The handler and msgInt are handed to OkHttpUtil together with the request data.
                // The handler's cases then react to the codes delivered to it.
                OkHttpUtil.getInstance().createResume(handler, url, json, userEmail,
                        userToken, msgInt);
            }
        }).start();
    }

    // The download uses the same user email and token as the create and update calls. It is
    // started only from the handler's create and update cases.
    private void downloadResume(final String url) {
        // request network data from service
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getUser_2 is called on the worker thread here, so it is read when the request
                // runs, not when it is queued.
                OkHttpUtil.getInstance().downloadResume(handler, url,
                        getUser_2().getEmail(),
                        getUser_2().getAuthentication_token());
            }
        }).start();
    }

    // Same threading as createResume. msgInt is passed through unchanged, and the caller puts the
    // resume id into the URL.
    private void updateResume(final String url, final String json, final int msgInt) {
        // request network data from service
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().updateResume(handler, url, json, getUser_2().getEmail(),
                        getUser_2().getAuthentication_token(), msgInt);
            }
        }).start();
    }

    // Because super is not called, the system back key does nothing. The screen can be left only
    // through the done, edit and add section buttons or the handler's success case, each of which
    // starts another activity and finishes this one.
    @Override
    public void onBackPressed() {
        // Back press is ignored
    }
}
