/*
 * Holds resume, attachment and cover letter values as strings; nothing here checks whether they
 * are counts, links or flags.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatisticsApplyMaterial implements Serializable
{
	private String resume;
	private String attachment;
	private String cover_letter;

	public void setResume(String resume)
	{
		this.resume = resume;
	}

	public void setAttachment(String attachment)
	{
		this.attachment = attachment;
	}

	public void setCover_letter(String cover_letter)
	{
		this.cover_letter = cover_letter;
	}
}
