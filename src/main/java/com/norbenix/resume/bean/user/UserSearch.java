/*
 * Holds three pairs of string lists, history and hot searches for videos, jobs and colleges.
 * Setters keep the caller's list reference, so later changes to that list show up here too. A list
 * object that is not Serializable would make writing the enclosing User fail, while a null list is
 * simply written as null.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * Each list is an ArrayList from OkHttpUtil, so it serializes with the User.
 */
public class UserSearch implements Serializable
{
	private List<String> video_search_history;
	private List<String> video_hot_search;
	private List<String> job_search_history;
	private List<String> job_hot_search;
	private List<String> college_search_history;
	private List<String> college_hot_search;

	public void setVideo_search_history(List<String> video_search_history)
	{
		this.video_search_history = video_search_history;
	}

	public void setVideo_hot_search(List<String> video_hot_search)
	{
		this.video_hot_search = video_hot_search;
	}

	public void setJob_search_history(List<String> job_search_history)
	{
		this.job_search_history = job_search_history;
	}

	public void setJob_hot_search(List<String> job_hot_search)
	{
		this.job_hot_search = job_hot_search;
	}

	public void setCollege_search_history(List<String> college_search_history)
	{
		this.college_search_history = college_search_history;
	}

	public void setCollege_hot_search(List<String> college_hot_search)
	{
		this.college_hot_search = college_hot_search;
	}
}
