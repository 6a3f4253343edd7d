/*
 * Holds notification counts for jobs, videos and system messages as strings, which must be parsed
 * for any arithmetic.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatisticsNotificationCount implements Serializable
{
	private String job;
	private String video;
	private String system;

	public void setJob(String job)
	{
		this.job = job;
	}

	public void setVideo(String video)
	{
		this.video = video;
	}

	public void setSystem(String system)
	{
		this.system = system;
	}
}
