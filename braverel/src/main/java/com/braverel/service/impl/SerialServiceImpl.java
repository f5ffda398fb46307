/*
 * Builds a serial number from the current date, formatted with the given pattern, followed by the
 * next counter that SerialDao returns for that type and period.
 */
package com.braverel.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.braverel.db.dao.SerialDao;
import com.braverel.service.ISerialService;

public class SerialServiceImpl implements ISerialService {

	private SerialDao serialDao;

	@Override
	public String saveAndfindSerial(String type, String datePattern, int length) throws Exception {
		// Because the period string goes to the DAO, the pattern sets how often numbering
		// restarts: a month pattern gives one sequence per month, a day pattern one per day.
		String period = new SimpleDateFormat(datePattern).format(new Date());
		int serial = serialDao.next(type, period);
		// With a counter of 7 and length 4 the suffix is 0007; a counter with more digits than
		// length is printed in full, not cut. A length of 0 or less makes the format string
		// invalid and throws.
		return period + String.format("%0" + length + "d", serial);
	}

	public void setSerialDao(SerialDao serialDao) {
		this.serialDao = serialDao;
	}
}
