/*
 * Wraps one majors string so it can sit in a serializable list.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserMajors implements Serializable
{
	private String majors;

	public void setMajors(String majors)
	{
		this.majors = majors;
	}
}
