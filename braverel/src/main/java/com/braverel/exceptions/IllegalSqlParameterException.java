package com.braverel.exceptions;

/**
 * A request the services refuse: bad or missing values, or an ERP call that answered "fail".
 * The message is shown to the user.
 */
public class IllegalSqlParameterException extends Exception {

	private static final long serialVersionUID = 1L;

	public IllegalSqlParameterException(String message) {
		super(message);
	}
}
