/*
 * Pairs the list of ad entries with a size ratio kept as a string, so the ratio must be parsed
 * before use as a number.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;
import java.util.List;

public class UserAds implements Serializable
{
	private List<UserAdsList> adsItemList;
	private String ads_image_size_ratio;

	public void setAdsItemList(List<UserAdsList> adsItemList)
	{
		this.adsItemList = adsItemList;
	}

	public void setAds_image_size_ratio(String ads_image_size_ratio)
	{
		this.ads_image_size_ratio = ads_image_size_ratio;
	}
}
