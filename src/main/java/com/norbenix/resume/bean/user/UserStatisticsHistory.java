/*
 * Holds assessment history, video history and video finish values as strings; each setter stores
 * its argument as given, so null or non-numeric text is kept unchanged.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatisticsHistory implements Serializable
{
	private String assessment_history;
	private String video_history;
	private String video_finish;

	public void setAssessment_history(String assessment_history)
	{
		this.assessment_history = assessment_history;
	}

	public void setVideo_history(String video_history)
	{
		this.video_history = video_history;
	}

	public void setVideo_finish(String video_finish)
	{
		this.video_finish = video_finish;
	}
}
