/*
 * Groups the account's item list with a third-party part; both setters keep the given references,
 * and either field stays null if never set.
 */
package com.norbenix.resume.bean.user;

import java.io.Serializable;
import java.util.List;

public class UserAccount implements Serializable
{
	private List<UserAccountItem> userAccountItemList;
	private UserAccountThirdParty userAccountThirdParty;

	public void setUserAccountItemList(List<UserAccountItem> userAccountItemList)
	{
		this.userAccountItemList = userAccountItemList;
	}

	public void setUserAccountThirdParty(UserAccountThirdParty userAccountThirdParty)
	{
		this.userAccountThirdParty = userAccountThirdParty;
	}
}
