/*
 * Stand-in for the appleframework exception library (not served by any registry):
 * the checked base exception of the services.
 */
package com.appleframework.exception;

public class AppleException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppleException(String message) {
		super(message);
	}
}
