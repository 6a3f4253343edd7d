/*
 * Wraps one references string. Resume keeps a list of these, separate from its references_enable
 * flag.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ResumeReferences implements Serializable
{

	private String references;
	
	public void setReferences(String references)
	{
		this.references = references;
	}

	public String getReferences()
	{
		return this.references;
	}
}
