/*
 * Holds one notification value per area: resumes, careers, jobs, videos, schools, majors, job
 * fairs, assessments and files. Each is a string, so no on or off state is enforced by the type;
 * any value, including null, is stored as given.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserUserNotifications implements Serializable
{
	private String resumes;
	private String careers;
	private String jobs;
	private String videos;
	private String schools;
	private String majors;
	private String job_fairs;
	private String assessments;
	private String files;

	public void setResumes(String resumes)
	{
		this.resumes = resumes;
	}

	public void setCareers(String careers)
	{
		this.careers = careers;
	}

	public void setJobs(String jobs)
	{
		this.jobs = jobs;
	}

	public void setVideos(String videos)
	{
		this.videos = videos;
	}

	public void setSchools(String schools)
	{
		this.schools = schools;
	}

	public void setMajors(String majors)
	{
		this.majors = majors;
	}

	public void setJob_fairs(String job_fairs)
	{
		this.job_fairs = job_fairs;
	}

	public void setAssessments(String assessments)
	{
		this.assessments = assessments;
	}

	public void setFiles(String files)
	{
		this.files = files;
	}
}
