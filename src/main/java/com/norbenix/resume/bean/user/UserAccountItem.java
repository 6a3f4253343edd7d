/*
 * Wraps a single string so account items can be kept as a serializable list.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserAccountItem implements Serializable
{
	private String useraccountitemStr;

	public void setUseraccountitemStr(String useraccountitemStr)
	{
		this.useraccountitemStr = useraccountitemStr;
	}
}
