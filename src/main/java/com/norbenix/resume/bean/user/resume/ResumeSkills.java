/*
 * Holds one skill as a Serializable bean: its name, the level text, an ordering number that stays
 * 0 until set, and created_at and updated_at, which can only be set here.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

/**
 * One skill. proficiency is the text of the chosen level.
 */
public class ResumeSkills implements Serializable
{
	private String name;
	private String proficiency;
	private int sequence;
	private String created_at;
	private String updated_at;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setProficiency(String proficiency)
	{
		this.proficiency = proficiency;
	}

	public String getProficiency()
	{
		return this.proficiency;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public int getSequence()
	{
		return this.sequence;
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
