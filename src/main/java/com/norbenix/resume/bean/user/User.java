/*
 * Holds one account as a tree of plain beans: a few scalar fields on top, one nested bean per
 * area, and a list of majors. Every setter stores the reference it is given, so a nested bean or
 * list changed after being set also changes what this User holds. Java serialization writes the
 * whole object graph, so any field added here needs a Serializable type or writing the User fails.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in or registering account. step_index is a primitive, so a fresh User is at step 0.
 * Every nested bean is Serializable too, because the whole User is stored through ShareParam.
 */
public class User implements Serializable
{
	private String id;
	private String email;
	private String authentication_token;
	private String name;
	private int step_index;
	/**
	 * Kept as text, so any arithmetic on coins needs parsing first.
	 */
	private String coins;
	private UserUsePath usePath;
	private UserActivity activity;
	private UserSearch search;
	private UserIndepth indepth;
	private UserAccount account;
	private UserUserNotifications userNotifications;
	private UserStatistics statistics;
	/**
	 * Declared as List, which is not itself Serializable; serialization works only when the list
	 * object passed in is, such as an ArrayList, and a null list is written as null.
	 */
	private List<UserMajors> majorsList;
	private UserAds ads;

	public void setId(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return this.id;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getEmail()
	{
		return this.email;
	}

	public void setAuthentication_token(String authentication_token)
	{
		this.authentication_token = authentication_token;
	}

	public String getAuthentication_token()
	{
		return this.authentication_token;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setStep_index(int step_index)
	{
		this.step_index = step_index;
	}

	public int getStep_index()
	{
		return this.step_index;
	}

	public void setCoins(String coins)
	{
		this.coins = coins;
	}

	public void setUsePath(UserUsePath usePath)
	{
		this.usePath = usePath;
	}

	public void setActivity(UserActivity activity)
	{
		this.activity = activity;
	}

	public void setSearch(UserSearch search)
	{
		this.search = search;
	}

	public void setIndepth(UserIndepth indepth)
	{
		this.indepth = indepth;
	}

	public void setAccount(UserAccount account)
	{
		this.account = account;
	}

	public void setUserNotifications(UserUserNotifications userNotifications)
	{
		this.userNotifications = userNotifications;
	}

	public void setStatistics(UserStatistics statistics)
	{
		this.statistics = statistics;
	}

	public void setMajorsList(List<UserMajors> majorsList)
	{
		this.majorsList = majorsList;
	}

	public void setAds(UserAds ads)
	{
		this.ads = ads;
	}
}
