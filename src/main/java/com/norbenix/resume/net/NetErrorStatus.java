/*
 * Request status constants: three equal HTTP codes 404, 500 and 401; SIGN_UP_FAILED is 402.
 */
package com.norbenix.resume.net;

public class NetErrorStatus {

	public static final int REQUEST_404_ERROR = 404;
	public static final int REQUEST_500_ERROR = 500;
	public static final int REQUEST_401_ERROR = 401;
	public static final int SIGN_UP_FAILED = 402;

}
