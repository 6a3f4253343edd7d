/*
 * Share task progress: required, bonus and current are strings, so any numeric comparison between
 * them needs parsing first.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserIndepthTasksShare implements Serializable
{
	private String required;
	private String bonus;
	private String current;

	public void setRequired(String required)
	{
		this.required = required;
	}

	public void setBonus(String bonus)
	{
		this.bonus = bonus;
	}

	public void setCurrent(String current)
	{
		this.current = current;
	}
}
