package com.braverel.erpsupport.model.po;

/**
 * A line of an ERP purchase order, for the purchase order document.
 */
public class OrderInfoErp {

	private String cvenCode;

	public String getCvenCode() {
		return cvenCode;
	}

	public void setCvenCode(String cvenCode) {
		this.cvenCode = cvenCode;
	}
}
