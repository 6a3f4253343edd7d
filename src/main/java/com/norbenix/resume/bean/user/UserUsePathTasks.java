/*
 * One step of a use path: an action, a title and the user's status for it, all strings stored
 * exactly as passed to the setters.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

/**
 * action holds the server's "pathTasksObj" value.
 */
public class UserUsePathTasks implements Serializable
{
	private String action;
	private String title;
	private String user_status;

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUser_status(String user_status)
	{
		this.user_status = user_status;
	}
}
