/*
 * Holds job and video criteria counts as strings, with no numeric checks here.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatisticsNotificationCriteriaCount implements Serializable
{
	private String job;
	private String video;

	public void setJob(String job)
	{
		this.job = job;
	}

	public void setVideo(String video)
	{
		this.video = video;
	}
}
