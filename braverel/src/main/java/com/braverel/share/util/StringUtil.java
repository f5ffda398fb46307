package com.braverel.share.util;

/**
 * String checks shared by the screens and services.
 */
public class StringUtil {

	/**
	 * True for null, "" and a string of blanks only.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
