package com.norbenix.resume.net;

/**
 * Codes 100 to 121 are distinct result codes. Keep new ones distinct from each other and from 201,
 * 401, 404 and 500 below.
 */
public class ConstantUtils {
	
	//sign in success
	public static final int SIGN_IN_SUCCESS = 100;
	
	//If email is in use , they continues the 'email-sign_in'.Else jump to 'email-registration'.
	public static final int SIGN_CHECK_EMAIL_PWD = 101;
	public static final int SIGN_CHECK_EMAIL = 102;
	
	//forgot password interface
	public static final int FORGOT_PWD = 103;
	public static final int FORGOT_PWD_NOT_FOUND = 104;
	
	//City return city name by zip code
	public static final int ZIP_CODE_ERROR = 105;
	public static final int ZIP_CODE_RETURN_CITY = 106;
	
	//Load auto complete data
	public static final int AUTO_COMPLETE = 107;
	
	//Create pdf success
	public static final int CREATE_RESUME = 108;
	
	//Download PDF success
	public static final int DOWNLOAD_RESUME = 109;
	
	//ads
	public static final int PATHSOURCE_ADS = 110;
	
	//send resume to email
	public static final int SEND_RESUME_TO_EMAIL = 111;
	
	public static final int TIMEOUT = 112;
	//interval time control
	public static final int INTERVAL_TIME_CONTROL = 113;
	//edit name
	public static final int EDIT_NAME = 114;
	//delete resume
	public static final int DEL_RESUME = 115;
	
	public static final int REQUEST_ID_BY_TOKEN = 116;
	
	public static final int REQUEST_RESUME_DETAIL_BY_ID = 117;
	
	public static final int UPDATE_RESUME = 118;

	public static final int BACK_STATE = 119;
	
	public static final int REGISTER_EMAIL_FAIL = 120;
	public static final int DOWNLOAD_RESUME_FAIL = 121;

	
	//Error Code
	public static final int ERROR_CODE_404= 404;
	/**
	 * These equal the HTTP status numbers in their names and match NetErrorStatus values.
	 */
	public static final int ERROR_CODE_500= 500;
	public static final int ERROR_CODE_401= 401;
	
	public static final int SBS_BACK_CODE= 201;

}
