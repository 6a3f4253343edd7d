/*
 * Holds an ad type string and an ad space string together with a list of PathsourceAdsData
 * entries. Each getter and setter only reads or writes one field, with no checks, so every field
 * stays null until it is set.
 */
package com.norbenix.resume.bean.user.pathsource_ads;

import java.io.Serializable;
import java.util.List;

public class PathsourceAds implements Serializable
{
    private String ads_type;
    private String ad_space;
    private List<PathsourceAdsData> pathsourceAdsDataList;

    public String getAd_space()
    {
        return ad_space;
    }

    public void setAd_space(String ad_space)
    {
        this.ad_space = ad_space;
    }

    public String getAds_type()
    {
        return ads_type;
    }

    public void setAds_type(String ads_type)
    {
        this.ads_type = ads_type;
    }

    public List<PathsourceAdsData> getPathsourceAdsDataList()
    {
        return pathsourceAdsDataList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getPathsourceAdsDataList.
     */
    public void setPathsourceAdsDataList(List<PathsourceAdsData> pathsourceAdsDataList)
    {
        this.pathsourceAdsDataList = pathsourceAdsDataList;
    }
}
