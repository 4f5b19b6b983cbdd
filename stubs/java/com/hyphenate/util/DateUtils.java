// Plain stand-in for the Hyphenate chat SDK (com.hyphenate): date helper for the chat list.
package com.hyphenate.util;

public class DateUtils {

	/** Two message times count as close when less than 30 seconds apart, so no new time header is shown. */
	public static boolean isCloseEnough(long time1, long time2) {
		return Math.abs(time1 - time2) < 30 * 1000;
	}
}
