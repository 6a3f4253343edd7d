/*
 * Collects the user's statistics: a completion percent and a purchase value as strings, and six
 * nested beans for assessment, liked counts, notification counts, notification criteria counts,
 * history and application material. Each setter only assigns, so unset parts stay null.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;

public class UserStatistics implements Serializable
{
	private UserStatisticsAssessment assessment;
	/**
	 * Stored as a string, so a value like "75" must be parsed before use as a number; no range
	 * check happens here.
	 */
	private String complete_percent;
	/**
	 * Also a string; no boolean or numeric form is enforced here.
	 */
	private String in_app_purchase;
	private UserStatisticsLikedCount likedCount;
	private UserStatisticsNotificationCount notificationCount;
	private UserStatisticsNotificationCriteriaCount notificationCriteriaCount;
	private UserStatisticsHistory history;
	private UserStatisticsApplyMaterial applyMaterial;

	public void setAssessment(UserStatisticsAssessment assessment)
	{
		this.assessment = assessment;
	}

	public void setComplete_percent(String complete_percent)
	{
		this.complete_percent = complete_percent;
	}

	public void setIn_app_purchase(String in_app_purchase)
	{
		this.in_app_purchase = in_app_purchase;
	}

	public void setLikedCount(UserStatisticsLikedCount likedCount)
	{
		this.likedCount = likedCount;
	}

	public void setNotificationCount(UserStatisticsNotificationCount notificationCount)
	{
		this.notificationCount = notificationCount;
	}

	public void setNotificationCriteriaCount(UserStatisticsNotificationCriteriaCount notificationCriteriaCount)
	{
		this.notificationCriteriaCount = notificationCriteriaCount;
	}

	public void setHistory(UserStatisticsHistory history)
	{
		this.history = history;
	}

	public void setApplyMaterial(UserStatisticsApplyMaterial applyMaterial)
	{
		this.applyMaterial = applyMaterial;
	}
}
