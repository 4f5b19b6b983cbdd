// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): the error codes this app reads or the stand-in reports.
package com.hyphenate;

public class EMError {

	public static final int USER_NOT_LOGIN = 201;
	public static final int USER_AUTHENTICATION_FAILED = 202;
	public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
	public static final int USER_REMOVED = 207;
}
