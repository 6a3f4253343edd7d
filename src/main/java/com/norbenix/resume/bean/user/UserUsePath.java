/*
 * Describes the user's path: an identity string, a path id and an ordered list of tasks, which
 * serializes only if its concrete list type does.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;
import java.util.List;

public class UserUsePath implements Serializable
{
	private String user_identity;
	private String use_path_id;
	private List<UserUsePathTasks> tasksList;

	public void setUser_identity(String user_identity)
	{
		this.user_identity = user_identity;
	}

	public void setUse_path_id(String use_path_id)
	{
		this.use_path_id = use_path_id;
	}

	public void setTasksList(List<UserUsePathTasks> tasksList)
	{
		this.tasksList = tasksList;
	}
}
