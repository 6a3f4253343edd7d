/*
 * Shows the résumé's objective as three rows: the objective text, the expected pay, and a summary.
 * Each row opens its own editing screen. There is also a two-step delete for the objective text
 * and a Done button that goes to ResumeInfoTypeActivity and closes this screen. initView finds the
 * views, and dealLogicAfterInitView sets icon fonts and sends the row clicks to onClick. onResume
 * refills the three rows from getResume().getObjectiveInformation() each time the screen comes
 * back, so edits made in the other screens appear here.
 */
package com.norbenix.resume.activity.edit_activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.ObjectiveActivity;
import com.norbenix.resume.activity.section.ObjectiveSalaryActivity;
import com.norbenix.resume.activity.section.ObjectiveSalaryDescActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

/**
 * EditActivity
 */
public class Objective extends BaseActivity {
    private final String TAG = this.getClass().getName();
    private Context context;
    private TextView objective_expected;
    private TextView objective_value;
    private TextView objective_del_font;
    private TextView employment_del_default;
    private RelativeLayout objective_del_view;
    /**
     * The default delete row and the confirm row are shown in turn by onClick, one replacing the
     * other.
     */
    public RelativeLayout employment_del_default_rel;
    public RelativeLayout employment_del_again_rel;

    private RelativeLayout objective_item_name;

    private TextView objective_salary_value;
    private TextView objective_salary_desc_value;
    private TextView objective_salary_desc_value_font;
    private LinearLayout objective_done;

    private RelativeLayout objective_item_salary;
    private RelativeLayout objective_item_salary_desc;

    /**
     * setContentLayout
     *
     */
    @Override
    public void setContentLayout() {

        setContentView(R.layout.fragment_objective_edit_item);
        context = this;
    }

    /**
     * dealLogicBeforeInitView
     *
     */
    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * initView
     *
     */
    @Override
    public void initView() {
        objective_done = (LinearLayout) findViewById(R.id.objective_done);
        objective_del_font = (TextView) findViewById(R.id.objective_del_font);
        employment_del_default = (TextView) findViewById(R.id.employment_del_default);
        objective_value = (TextView) findViewById(R.id.objective_value);
        objective_expected = (TextView) findViewById(R.id.objective_expected);
        objective_salary_value = (TextView) findViewById(R.id.objective_salary_value);
        objective_salary_desc_value = (TextView) findViewById(R.id.objective_salary_desc_value);
        objective_salary_desc_value_font = (TextView) findViewById(R.id.objective_salary_desc_value_font);
        objective_del_view = (RelativeLayout) findViewById(R.id.objective_del_view);

        employment_del_default_rel = (RelativeLayout) findViewById(R.id.employment_del_default_rel);
        employment_del_again_rel = (RelativeLayout) findViewById(R.id.employment_del_again_rel);


        objective_item_name = (RelativeLayout) findViewById(R.id.objective_item_name);
        objective_item_salary = (RelativeLayout) findViewById(R.id.objective_item_salary);
        objective_item_salary_desc = (RelativeLayout) findViewById(R.id.objective_item_salary_desc);
    }

    /**
     * dealLogicAfterInitView
     *
     */
    @Override
    public void dealLogicAfterInitView() {
        // The delete row's glyph comes from font_item_del and is drawn with getPathsourceFont,
        // like the other icon TextViews below.
        employment_del_default.setText(R.string.font_item_del);

        objective_salary_desc_value_font.setTypeface(getPathsourceFont());
        employment_del_default.setTypeface(getPathsourceFont());
        objective_expected.setTypeface(getPathsourceFont());
        objective_del_font.setTypeface(getPathsourceFont());

        // All five rows report to this activity's onClick, which chooses what to do by view id.
        employment_del_again_rel.setOnClickListener(this);
        employment_del_default_rel.setOnClickListener(this);

        objective_item_name.setOnClickListener(this);
        objective_item_salary.setOnClickListener(this);
        objective_item_salary_desc.setOnClickListener(this);

        objective_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Gray while pressed, blue on release; only ACTION_UP navigates.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    objective_done.setBackgroundResource(R.drawable.gray_shape_done);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    objective_done.setBackgroundResource(R.drawable.blue_shape);
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Objective");
                    i.setClass(Objective.this, ResumeInfoTypeActivity.class);
                    startActivity(i);
                    // After ResumeInfoTypeActivity starts, finish() removes this screen, so it is
                    // not left underneath; the language and project screens do not call finish()
                    // here.
                    finish();
                }


                // Returning true consumes the gesture. Android delivers ACTION_UP to this listener
                // only if it returned true for ACTION_DOWN.
                return true;
            }
        });

    }

    /**
     * onResume
     *
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Each row is an HTML string: a grey label followed by the value. Example: salary 5000
        // with time unit Hour shows "Expected Compensation $5000 Per Hour", with only the label
        // grey.
        objective_value.setText(Html.fromHtml("<font color='#999999'>Objective</font> " + getResume().getObjectiveInformation().getObjectiveDesc()));
        objective_salary_value.setText(Html.fromHtml("<font color='#999999'>Expected Compensation</font> $" + getResume().getObjectiveInformation().getSalary() + " Per " + getResume().getObjectiveInformation().getTime_unit()));
        objective_salary_desc_value.setText(Html.fromHtml("<font color='#999999'>Summary</font> " + getResume().getObjectiveInformation().getCompensation()));
    }

    /**
     * onClick
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // A single Intent is made up front; only the three navigation cases use it.
        Intent i = new Intent();
        switch (v.getId()) {
            // The first tap on delete only swaps the delete row for the confirm row; no data
            // changes yet.
            case R.id.employment_del_default_rel:
                employment_del_default_rel.setVisibility(View.GONE);
                employment_del_again_rel.setVisibility(View.VISIBLE);
                break;

            // Confirm: the flag is set, the row is hidden with INVISIBLE, which keeps its space in
            // the layout, the objective text is emptied, and the résumé is saved. Salary and
            // summary are not touched.
            case R.id.employment_del_again_rel:
                ShareParam.modifyInfoFlag = true;
                objective_del_view.setVisibility(View.INVISIBLE);

                Resume resumeDel = getResume();
                resumeDel.getObjectiveInformation().setObjectiveDesc("");

                ShareParam.putObjectToShare(context, resumeDel, "resume");

                break;
            // Each editing screen starts with fromActivity=Objective, and this screen stays open
            // under it.
            case R.id.objective_item_name:
                LoggerResume.d(TAG, "objective_value");
                i.putExtra("fromActivity", "Objective");
                i.setClass(Objective.this, ObjectiveActivity.class);
                startActivity(i);
                break;
            case R.id.objective_item_salary:
                LoggerResume.d(TAG, "objective_salary_value");
                i.putExtra("fromActivity", "Objective");
                i.setClass(Objective.this, ObjectiveSalaryActivity.class);
                startActivity(i);
                break;
            case R.id.objective_item_salary_desc:
                LoggerResume.d(TAG, "objective_salary_desc_value");
                i.putExtra("fromActivity", "Objective");
                i.setClass(Objective.this, ObjectiveSalaryDescActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * onBackPress
     *
     */
    @Override
    public void onBackPressed() {
    }

}
