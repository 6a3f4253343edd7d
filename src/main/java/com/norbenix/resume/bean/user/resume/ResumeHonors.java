/*
 * Records one honor entry as four strings plus an int sequence, each with a plain getter and
 * setter. Resume holds these both singly and in resumeHonorsList.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ResumeHonors implements Serializable
{
	private String honorsDesc;
	private String honorsAccomplishments;
	private String honorsOrganization;
	private String honorsTime;
	/**
	 * Defaults to 0 when never set, so entries without a sequence tie with one another. Nothing in
	 * this class compares or sorts by it.
	 */
	private int sequence;
	
	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public int getSequence()
	{
		return this.sequence;
	}
	
	public String getHonorsAccomplishments()
	{
		return honorsAccomplishments;
	}

	public void setHonorsAccomplishments(String honorsAccomplishments)
	{
		this.honorsAccomplishments = honorsAccomplishments;
	}

	public String getHonorsOrganization()
	{
		return honorsOrganization;
	}

	public void setHonorsOrganization(String honorsOrganization)
	{
		this.honorsOrganization = honorsOrganization;
	}

	public String getHonorsTime()
	{
		return honorsTime;
	}

	public void setHonorsTime(String honorsTime)
	{
		this.honorsTime = honorsTime;
	}

	public String getHonorsDesc()
	{
		return honorsDesc;
	}

	public void setHonorsDesc(String honorsDesc)
	{
		this.honorsDesc = honorsDesc;
	}
}
