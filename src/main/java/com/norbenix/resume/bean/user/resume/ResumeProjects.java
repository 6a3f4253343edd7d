/*
 * Records one project as a name, role, description, a free-text time string, separate start and
 * end strings, and an int sequence. Each field has only a plain getter and setter, and none is
 * derived from another.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ResumeProjects implements Serializable
{
	private String projectsName;
	private String projectsRole;
	/**
	 * projectsTime is not built from started_at and ended_at, and setting those does not change
	 * it, so the two forms can disagree.
	 */
	private String projectsTime;
	private String projectsDesc;
    private String started_at;
    private String ended_at;
    /**
     * Defaults to 0; no code here sorts projects by it.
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
	
	public String getProjectsName()
	{
		return projectsName;
	}

	public void setProjectsName(String projectsName)
	{
		this.projectsName = projectsName;
	}

	public String getProjectsRole()
	{
		return projectsRole;
	}

	public void setProjectsRole(String projectsRole)
	{
		this.projectsRole = projectsRole;
	}

	public String getProjectsTime()
	{
		return projectsTime;
	}

	public void setProjectsTime(String projectsTime)
	{
		this.projectsTime = projectsTime;
	}

	public String getProjectsDesc()
	{
		return projectsDesc;
	}

	public void setProjectsDesc(String projectsDesc)
	{
		this.projectsDesc = projectsDesc;
	}

}
