package com.braverel.service;

/**
 * Serial numbers per business type and period.
 */
public interface ISerialService {

	/**
	 * The period (now formatted with datePattern) followed by the next number of the type in that
	 * period, zero-padded to length.
	 */
	public String saveAndfindSerial(String type, String datePattern, int length) throws Exception;
}
