/*
 * Pairs two strings for one language entry, with plain accessors; Resume holds either a single
 * instance or a list of them, and the two are set independently.
 */
package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

public class LanguageInformation implements Serializable
{
	private String languageForeign;
	private String languageFluent;
	
	public void setLanguageForeign(String languageForeign)
	{
		this.languageForeign = languageForeign;
	}

	public String getLanguageForeign()
	{
		return this.languageForeign;
	}
	
	public void setLanguageFluent(String languageFluent)
	{
		this.languageFluent = languageFluent;
	}

	public String getLanguageFluent()
	{
		return this.languageFluent;
	}
}
