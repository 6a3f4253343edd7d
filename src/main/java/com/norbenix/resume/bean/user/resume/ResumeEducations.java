/*
 * Holds one education entry as a Serializable bean of plain getter and setter pairs, so it can
 * travel inside Java-serialized objects such as those ShareParam stores; created_at and updated_at
 * have setters but no getters here.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

/**
 * One education entry. ended_at is the graduation date as "yyyy-MM-dd" text.
 */
public class ResumeEducations implements Serializable
{
	private String degree;
	private String school;
	private String major;
	/**
	 * Reads as 0 until set, since an int field defaults to zero.
	 */
	private int sequence;
	/**
	 * Kept exactly as given, with no parsing; EntryTest expects a value such as 2014-06-01 to come
	 * back unchanged after sign-in.
	 */
	private String ended_at;
	private String summary;
	private String created_at;
	private String updated_at;

	public void setDegree(String degree)
	{
		this.degree = degree;
	}

	public String getDegree()
	{
		return this.degree;
	}

	public void setSchool(String school)
	{
		this.school = school;
	}

	public String getSchool()
	{
		return this.school;
	}

	public void setMajor(String major)
	{
		this.major = major;
	}

	public String getMajor()
	{
		return this.major;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public int getSequence()
	{
		return this.sequence;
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
