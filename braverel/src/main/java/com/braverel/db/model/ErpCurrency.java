/*
 * Carries one ERP currency as a code, a name and a rate, in a plain bean with no logic.
 */
package com.braverel.db.model;

/**
 * An ERP currency.
 */
public class ErpCurrency {

	private String code;
	private String name;
	/**
	 * A Double wrapper, so the rate is null until set.
	 */
	private Double rate;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getRate() {
		return rate;
	}

	public void setRate(Double rate) {
		this.rate = rate;
	}
}
