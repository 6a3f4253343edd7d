/*
 * Holds the in-depth section: flags and day counts, all stored as strings, plus the task progress
 * bean. Values such as can_see_indepth_video and is_school_user are not booleans here, so any
 * check on them needs a string comparison or parse, and a null field means its setter never ran.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserIndepth implements Serializable
{
	private String title;
	private String can_see_indepth_video;
	private String indepth_days;
	private String paid_days;
	private String confirmed;
	private String is_school_user;
	private UserIndepthTasks tasks;

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setCan_see_indepth_video(String can_see_indepth_video)
	{
		this.can_see_indepth_video = can_see_indepth_video;
	}

	public void setIndepth_days(String indepth_days)
	{
		this.indepth_days = indepth_days;
	}

	public void setPaid_days(String paid_days)
	{
		this.paid_days = paid_days;
	}

	public void setConfirmed(String confirmed)
	{
		this.confirmed = confirmed;
	}

	public void setIs_school_user(String is_school_user)
	{
		this.is_school_user = is_school_user;
	}

	public void setTasks(UserIndepthTasks tasks)
	{
		this.tasks = tasks;
	}
}
