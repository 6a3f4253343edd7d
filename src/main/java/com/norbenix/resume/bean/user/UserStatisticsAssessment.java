/*
 * Holds lifestyle and career assessment values as strings, with no parsing or validation here.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatisticsAssessment implements Serializable
{
	private String lifestyle;
	private String career;

	public void setLifestyle(String lifestyle)
	{
		this.lifestyle = lifestyle;
	}

	public void setCareer(String career)
	{
		this.career = career;
	}
}
