/*
 * Wraps one description string, which Resume holds singly through resumeClubs.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ResumeClubs implements Serializable
{
	private String clubsDesc;
	
	public void setClubsDesc(String clubsDesc)
	{
		this.clubsDesc = clubsDesc;
	}

	public String getClubsDesc()
	{
		return this.clubsDesc;
	}
}
