package com.braverel.share.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting by a numbered pattern: 6 is a day (yyyy-MM-dd), 7 a timestamp for file names
 * (yyyyMMddHHmmss).
 */
public class DateUtil {

	public static String getDate(Date date, int type) {
		if (date == null)
			return "";
		String pattern = type == 7 ? "yyyyMMddHHmmss" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern).format(date);
	}
}
