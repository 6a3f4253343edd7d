/*
 * Wraps one free-text string, read and written through a plain getter and setter with no checks.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ResumeAdditional implements Serializable
{
	private String additionalStr;
	
	public void setAdditionalStr(String additionalStr)
	{
		this.additionalStr = additionalStr;
	}

	public String getAdditionalStr()
	{
		return this.additionalStr;
	}
}
