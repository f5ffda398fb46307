package com.braverel.db.model;

/**
 * The current stock of a part batch in an ERP warehouse.
 */
public class ErpCurrentStock {

	private String invCode;
	private String batch;
	private Double quantity;

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
}
