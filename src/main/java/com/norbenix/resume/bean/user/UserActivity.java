/*
 * Holds one launch promotion URL as a plain string; no format is checked here.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserActivity implements Serializable
{
	private String launch_promotion_url;

	public void setLaunch_promotion_url(String launch_promotion_url)
	{
		this.launch_promotion_url = launch_promotion_url;
	}
}
