/*
 * One ad entry: an image URL and an app link, both stored unchecked as strings.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserAdsList implements Serializable
{
	private String image_url;
	private String app_link;

	public void setImage_url(String image_url)
	{
		this.image_url = image_url;
	}

	public void setApp_link(String app_link)
	{
		this.app_link = app_link;
	}
}
