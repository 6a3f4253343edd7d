/*
 * Shows the list of optional resume sections the user can add, and sends each tap to the editor
 * for that section. initView finds the rows and their labels. dealLogicAfterInitView sets the
 * fonts and registers this activity as the click listener. onResume rereads the shared resume from
 * getResume() each time the screen returns to the front, and hides any row whose section already
 * has content. Leaving by the back arrow or the back key starts ResumeInfoTypeActivity and
 * finishes this screen.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.AdditionalInformationActivity;
import com.norbenix.resume.activity.section.ClubsActivity;
import com.norbenix.resume.activity.section.LanguageActivity;
import com.norbenix.resume.activity.section.ObjectiveActivity;
import com.norbenix.resume.activity.section.SkillActivity;
import com.norbenix.resume.activity.section.honors.AccomplishmentsActivity;
import com.norbenix.resume.activity.section.projects.ProjectsNameActivity;
import com.norbenix.resume.logger.LoggerResume;

public class AddSectionActivity extends BaseActivity {
	/**
	 * Fully qualified runtime class name, used as the tag for every LoggerResume call here.
	 */
	private final String TAG = getClass().getName();
	private Context context;
	private LinearLayout status_bar,projects,skills,certification,language,objective,clubs,additional;
	/**
	 * Each clickable row above has a matching TextView here, which gets a custom typeface in
	 * dealLogicAfterInitView.
	 */
	private TextView left_arrow_font,projects_font,skills_font,certification_font
			,language_font,objective_font,clubs_font,additional_font;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.add_section);
		context = this;
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		status_bar = (LinearLayout) findViewById(R.id.status_bar);
		// The cast requires the status bar's parent to be a RelativeLayout; any other parent type
		// throws ClassCastException here.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
		params1.height = getStatusBarHeight();
		status_bar.setLayoutParams(params1);
		// Transparent here, while the other screens in this package paint the same bar red.
		status_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		status_bar = (LinearLayout) findViewById(R.id.status_bar);
		left_arrow_font = (TextView) findViewById(R.id.left_arrow_font);
		projects = (LinearLayout) findViewById(R.id.projects);
		projects_font = (TextView) findViewById(R.id.projects_font);
		skills = (LinearLayout) findViewById(R.id.skills);
		skills_font = (TextView) findViewById(R.id.skills_font);
		certification = (LinearLayout) findViewById(R.id.certification);
		certification_font = (TextView) findViewById(R.id.certification_font);
		language = (LinearLayout) findViewById(R.id.language);
		language_font = (TextView) findViewById(R.id.language_font);
		objective = (LinearLayout) findViewById(R.id.objective);
		objective_font = (TextView) findViewById(R.id.objective_font);
		clubs = (LinearLayout) findViewById(R.id.clubs);
		clubs_font = (TextView) findViewById(R.id.clubs_font);
		additional = (LinearLayout) findViewById(R.id.additional);
		additional_font = (TextView) findViewById(R.id.additional_font);
		certification = (LinearLayout) findViewById(R.id.certification);
		certification_font = (TextView) findViewById(R.id.certification_font);
	}

	@Override
	public void dealLogicAfterInitView() {
		// These views must already be assigned by initView; an id missing from the layout would
		// leave a field null and throw at this point.
		left_arrow_font.setTypeface(getFamilyFont());
		projects_font.setTypeface(getPathsourceFont());
		skills_font.setTypeface(getPathsourceFont());
		certification_font.setTypeface(getPathsourceFont());
		language_font.setTypeface(getPathsourceFont());
		objective_font.setTypeface(getPathsourceFont());
		clubs_font.setTypeface(getPathsourceFont());
		additional_font.setTypeface(getPathsourceFont());
		// Every row shares this activity as its listener, and onClick tells them apart by view id.
		projects.setOnClickListener(this);
		skills.setOnClickListener(this);
		certification.setOnClickListener(this);
		language.setOnClickListener(this);
		objective.setOnClickListener(this);
		clubs.setOnClickListener(this);
		additional.setOnClickListener(this);
		left_arrow_font.setOnClickListener(this);
		certification.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen returns to the front, so a section filled in by an editor
		// opened from here is hidden on return. INVISIBLE keeps the row's space, so the other rows
		// do not shift.
		LoggerResume.d(TAG, "additional="+getResume().getAdditionalInformation());
		// Text sections count as present only when they are non-null and non-empty: null or ""
		// shows the row, and "Fluent writer" hides it.
		if(getResume().getAdditionalInformation()!=null &&
				!getResume().getAdditionalInformation().equals("")) {
			additional.setVisibility(View.INVISIBLE);
		}else {
			additional.setVisibility(View.VISIBLE);
		}
		// List sections count as present once the list holds at least one item: a null or empty
		// list shows the row, and a list of one hides it.
		if(getResume().getLanguageInformationList()!=null && getResume().getLanguageInformationList().size()>0) {
			language.setVisibility(View.INVISIBLE);
		}else {
			language.setVisibility(View.VISIBLE);
		}
		LoggerResume.d(TAG, "objective111="+getResume().getObjectiveInformation());
		if(getResume().getObjectiveInformation() !=null) {
			LoggerResume.d(TAG, "objective222="+getResume().getObjectiveInformation().getObjectiveDesc());
		}
		// The three checks must stay in this order; && stops before getObjectiveDesc() is called
		// on a null object or equals() on a null description.
		if(getResume().getObjectiveInformation() !=null && 
				getResume().getObjectiveInformation().getObjectiveDesc() !=null &&
				!getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
			objective.setVisibility(View.INVISIBLE);
		}else {
			objective.setVisibility(View.VISIBLE);
		}
		LoggerResume.d(TAG, "project111="+getResume().getProjectsList());
		if(getResume().getProjectsList() !=null) {
			LoggerResume.d(TAG, "project222="+getResume().getProjectsList());
			LoggerResume.d(TAG, "project333="+getResume().getProjectsList().size());
		}
		if(getResume().getProjectsList() !=null && getResume().getProjectsList().size()>0) {
			projects.setVisibility(View.INVISIBLE);
		}else {
			projects.setVisibility(View.VISIBLE);
		}
		LoggerResume.d(TAG, "honors111="+getResume().getResumeHonorsList());
		if(getResume().getResumeHonorsList() !=null) {
			LoggerResume.d(TAG, "honors222="+getResume().getResumeHonorsList());
			LoggerResume.d(TAG, "honors333="+getResume().getResumeHonorsList().size());
		}
		// The certification row depends on the honors list, and a tap on it opens
		// AccomplishmentsActivity.
		if(getResume().getResumeHonorsList() !=null && getResume().getResumeHonorsList().size()>0) {
			certification.setVisibility(View.INVISIBLE);
		}else {
			certification.setVisibility(View.VISIBLE);
		}
		LoggerResume.d(TAG, "clubs111="+getResume().getResumeClubs());
		if(getResume().getResumeClubs() !=null) {
			LoggerResume.d(TAG, "clubs222="+getResume().getResumeClubs().getClubsDesc());
		}
		// Uses the same null-then-empty pattern as the objective check, applied to the clubs
		// description.
		if(getResume().getResumeClubs() !=null && getResume().getResumeClubs().getClubsDesc() !=null &&
				!getResume().getResumeClubs().getClubsDesc().equals("")) {
			clubs.setVisibility(View.INVISIBLE);
		}else {
			clubs.setVisibility(View.VISIBLE);
		}
		LoggerResume.d(TAG, "skills111="+getResume().getResumeSkillsList());
		if(getResume().getResumeSkillsList() !=null) {
			LoggerResume.d(TAG, "skills222="+getResume().getResumeSkillsList());
			LoggerResume.d(TAG, "skills333="+getResume().getResumeSkillsList().size());
		}
		if(getResume().getResumeSkillsList() !=null && getResume().getResumeSkillsList().size()>0) {
			skills.setVisibility(View.INVISIBLE);
		}else {
			skills.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Every target activity receives the extra fromActivity with the value AddSectionActivity.
		Intent intent = new Intent();
		intent.putExtra("fromActivity", "AddSectionActivity");
		switch (v.getId()) {
		case R.id.left_arrow_font:
			// Only the back arrow finishes this screen. Section editors are started on top of it,
			// so returning from one runs onResume again and refreshes the rows.
			intent.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.projects:
			intent.setClass(this, ProjectsNameActivity.class);
			startActivity(intent);
			break;
		case R.id.skills:
			intent.setClass(this, SkillActivity.class);
			startActivity(intent);
			break;
		case R.id.language:
			intent.setClass(this, LanguageActivity.class);
			startActivity(intent);
			break;
		case R.id.certification:
			intent.setClass(this, AccomplishmentsActivity.class);
			startActivity(intent);
			break;
		case R.id.objective:
			intent.setClass(this, ObjectiveActivity.class);
			startActivity(intent);
			break;
		case R.id.clubs:
			intent.setClass(this, ClubsActivity.class);
			startActivity(intent);
			break;
		case R.id.additional:
			intent.setClass(this, AdditionalInformationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * Releasing the back key does the same as the back arrow: it opens ResumeInfoTypeActivity with
	 * the fromActivity extra and finishes. The event is still passed to super.onKeyUp afterwards.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Intent intent = new Intent();
			intent.putExtra("fromActivity", "AddSectionActivity");
			intent.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
}
