/*
 * Stand-in for the appleframework exception library (not served by any registry):
 * a service failure carrying a code beside its message.
 */
package com.appleframework.exception;

public class ServiceException extends AppleException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public ServiceException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
