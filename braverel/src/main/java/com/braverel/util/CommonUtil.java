package com.braverel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formatting, and the upload file-type check.
 */
public class CommonUtil {

	/**
	 * The date moved by the given number of days.
	 */
	public static Date getDateByCon(Date date, int days) {
		return add(date, Calendar.DAY_OF_MONTH, days);
	}

	/**
	 * The date moved by the given number of minutes (negative moves back).
	 */
	public static Date getDateBySubMinute(Date date, int minutes) {
		return add(date, Calendar.MINUTE, minutes);
	}

	public static String getDateString(Date date) {
		return getDateString(date, "yyyy-MM-dd");
	}

	public static String getDateString(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Whether the extension is one of the allowed types, ignoring case.
	 */
	public static Boolean enableUploadFileType(String[] fileTypes, String extension) {
		for (String type : fileTypes)
			if (type.trim().equalsIgnoreCase(extension))
				return true;
		return false;
	}

	private static Date add(Date date, int field, int amount) {
		if (date == null)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}
}
