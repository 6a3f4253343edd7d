/*
 * String constants for the remote service's endpoints, referenced by name; none is built at
 * runtime. Several share one prefix: REQUEST_RESUME_DETAIL_BY_ID, UPDATE_RESUME_INFO,
 * SEND_RESUME_TO_EMAIL and DELETE_RESUME hold identical text ending in a slash, so the value alone
 * does not tell these operations apart, and SECTION_TO_RESUME is the same text without the slash.
 */
package com.norbenix.resume.net;

public class APIUrl {

	//set host server base url
	public static final String BASE_URL = "https://base.resumehost.example";
	
	//Get Resume Detail
	public static final String REQUEST_RESUME_DETAIL_BY_ID = "https://app.resumehost.example/standard_resumes/";
	
	//Update Resume Data
	public static final String UPDATE_RESUME_INFO = "https://app.resumehost.example/standard_resumes/";
	
	//Sign in
	public static final String SIGN_IN = "https://app.resumehost.example/users/sign_in.json";
	
	//Check whether the email exists
	public static final String PATHSOURCE = "https://app.resumehost.example";
	/**
	 * Ends with an open email query parameter, so it is complete only once a value is appended.
	 */
	public static final String CHECK_EMAIL = "https://app.resumehost.example/if_email_existed.json?email=";
	public static final String REGISTRATION = "https://app.resumehost.example/users.json";
	public static final String FORGOT_PWD = "https://app.resumehost.example/users/password.json";
	public static final String RESUME_FAQ = "https://app.resumehost.example/static/resume/faq";
	
	/**
	 * Ends with a slash, so it needs a further path segment appended.
	 */
	public static final String AUTO_COMPLETE = "https://app.resumehost.example/api/keywords/";
	public static final String REQUEST_ID_BY_TOKEN = "https://app.resumehost.example/resumes?example=false";
	/**
	 * Ends with an open q parameter awaiting a search value.
	 */
	public static final String ZIP_CODE_DATA = "https://app.resumehost.example/api/zip_codes/search?q=";
	
	//Section to Resume
	public static final String SECTION_TO_RESUME = "https://app.resumehost.example/standard_resumes";
	
	//download resume pdf
	public static final String DOWNLOAD_RESUME = "https://app.resumehost.example/resume_layouts/2.pdf?";
	
	//Ads
	public static final String PATHSOURCE_ADS = "https://app.resumehost.example/api/advertisements?api_version=v4&ad_spaces[]=export_resume";
	
	//send resume file to email
	public static final String SEND_RESUME_TO_EMAIL = "https://app.resumehost.example/standard_resumes/";
	
	//interval time control
	public static final String INTERVAL_TIME_CONTROL = "https://app.resumehost.example/export_resume_limitations";
	
	//edit name
	public static final String EDIT_NAME = "https://app.resumehost.example/profiles/0.json?api_version=v2";
	
	//delete standard_resumes
	public static final String DELETE_RESUME = "https://app.resumehost.example/standard_resumes/";
	
}
