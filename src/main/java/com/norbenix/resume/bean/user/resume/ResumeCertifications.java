/*
 * Wraps one certifications string. Resume keeps these in certificationsList, and the field stays
 * null until it is set.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class ResumeCertifications implements Serializable
{
	private String certifications;
	
	public void setCertifications(String certifications)
	{
		this.certifications = certifications;
	}

	public String getCertifications()
	{
		return this.certifications;
	}
}
