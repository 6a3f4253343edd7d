/*
 * Holds like counts for videos, jobs, occupations, colleges and majors, each as a string, so
 * summing or comparing them needs parsing first and fails on non-numeric text.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatisticsLikedCount implements Serializable
{
	private String video;
	private String job;
	private String occupation;
	private String college;
	private String major;

	public void setVideo(String video)
	{
		this.video = video;
	}

	public void setJob(String job)
	{
		this.job = job;
	}

	public void setOccupation(String occupation)
	{
		this.occupation = occupation;
	}

	public void setCollege(String college)
	{
		this.college = college;
	}

	public void setMajor(String major)
	{
		this.major = major;
	}
}
