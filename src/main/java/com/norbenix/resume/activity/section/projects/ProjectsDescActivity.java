package com.norbenix.resume.activity.section.projects;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.edit_activity.Project;
import com.norbenix.resume.activity.section.SectionDescActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeProjects;

import java.util.List;

/**
 * Step 4 of 4 of a project: its description. In the add flow it puts the finished project into
 * projectsList and opens ProjectsAgainActivity; from "Project" it edits the entry at the resume
 * position and returns to Project.
 */
public class ProjectsDescActivity extends SectionDescActivity {

	@Override
	protected int layout() {
		return R.layout.projects_role_activity;
	}

	@Override
	protected int font() {
		return R.string.font_projects;
	}

	@Override
	protected String question() {
		return "Describe the project: what did you do and what did it achieve?";
	}

	@Override
	protected String editTag() {
		return "Project";
	}

	@Override
	protected Class<?> editor() {
		return Project.class;
	}

	@Override
	protected String quitTag() {
		// the name is one the projects tab recognises
		return "ProjectsNameActivity";
	}

	@Override
	protected Class<?> again() {
		return ProjectsAgainActivity.class;
	}

	@Override
	protected List<?> list(Resume resume) {
		return resume.getProjectsList();
	}

	@Override
	protected String getDesc(Resume resume, int position) {
		return resume.getProjectsList().get(position).getProjectsDesc();
	}

	@Override
	protected void setDesc(Resume resume, int position, String desc) {
		resume.getProjectsList().get(position).setProjectsDesc(desc);
	}

	@Override
	protected void append(Resume resume, String desc) {
		// The finished project goes last with the next sequence, so list order and sequence order
		// agree (Project's Done renumbers sequence = index from 0).
		ResumeProjects projects = resume.getProjects();
		projects.setProjectsDesc(desc);
		projectSeq = -1;
		for (ResumeProjects p : resume.getProjectsList()) {
			projectSeq = Math.max(projectSeq, p.getSequence());
		}
		projects.setSequence(++projectSeq);
		resume.getProjectsList().add(projects);
	}
}
