/*
 * Holds one job of a resume as a Serializable bean of getter and setter pairs: title, company,
 * ordering number, dates and summary; created_at and updated_at can be set but not read back
 * through this class.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

/**
 * One job. Dates are "yyyy-MM-dd" text; an ended_at of "2100-01-01" means Present.
 */
public class ResumeEmployments implements Serializable
{
	private String job_title;
	private String company;
	private int sequence;
	private String started_at;
	/**
	 * Stored as plain text like started_at, so the far-future value marking a current job is an
	 * ordinary date string here; EntryTest checks it survives sign-in unchanged next to a
	 * 2019-09-01 start.
	 */
	private String ended_at;
	private String summary;
	private String created_at;
	private String updated_at;

	public void setJob_title(String job_title)
	{
		this.job_title = job_title;
	}

	public String getJob_title()
	{
		return this.job_title;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public String getCompany()
	{
		return this.company;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public int getSequence()
	{
		return this.sequence;
	}

	public void setStarted_at(String started_at)
	{
		this.started_at = started_at;
	}

	public String getStarted_at()
	{
		return this.started_at;
	}

	public void setEnded_at(String ended_at)
	{
		this.ended_at = ended_at;
	}

	public String getEnded_at()
	{
		return this.ended_at;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

	public String getSummary()
	{
		return this.summary;
	}

	public void setCreated_at(String created_at)
	{
		this.created_at = created_at;
	}

	public void setUpdated_at(String updated_at)
	{
		this.updated_at = updated_at;
	}
}
