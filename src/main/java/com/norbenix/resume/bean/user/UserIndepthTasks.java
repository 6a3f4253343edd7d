/*
 * Gathers the four task progress beans for login, watch video, share and quiz. Each has the same
 * required, bonus and current string fields, and any of them stays null until its setter runs.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserIndepthTasks implements Serializable
{
	private UserIndepthTasksLogin login;
	private UserIndepthTasksWatchVideo watchVideo;
	private UserIndepthTasksShare share;
	private UserIndepthTasksQuiz quiz;

	public void setLogin(UserIndepthTasksLogin login)
	{
		this.login = login;
	}

	public void setWatchVideo(UserIndepthTasksWatchVideo watchVideo)
	{
		this.watchVideo = watchVideo;
	}

	public void setShare(UserIndepthTasksShare share)
	{
		this.share = share;
	}

	public void setQuiz(UserIndepthTasksQuiz quiz)
	{
		this.quiz = quiz;
	}
}
