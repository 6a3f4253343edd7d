/*
 * Groups four strings for the objective part of a Resume, exposed through plain getters and
 * setters with no checks.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ObjectiveInformation implements Serializable
{
	private String objectiveDesc;
	private String compensation;
	/**
	 * Salary is text and no code here ties it to time_unit. A caller that pairs the two must read
	 * and check both.
	 */
	private String salary;
	private String time_unit;
	
	public void setSalary(String salary)
	{
		this.salary = salary;
	}

	public String getSalary()
	{
		return this.salary;
	}

	public void setTime_unit(String time_unit)
	{
		this.time_unit = time_unit;
	}

	public String getTime_unit()
	{
		return this.time_unit;
	}

	public String getObjectiveDesc()
	{
		return objectiveDesc;
	}

	public void setObjectiveDesc(String objectiveDesc)
	{
		this.objectiveDesc = objectiveDesc;
	}

	public String getCompensation()
	{
		return compensation;
	}

	public void setCompensation(String compensation)
	{
		this.compensation = compensation;
	}
	
	
}
