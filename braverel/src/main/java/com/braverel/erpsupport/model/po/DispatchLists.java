/*
 * One line of a dispatch list: the line id, the inventory code and a nullable Double quantity;
 * findDispatchDetailList takes one as its filter and returns a page of lines.
 */
package com.braverel.erpsupport.model.po;

/**
 * A line of an ERP dispatch list.
 */
public class DispatchLists {

	private Integer id;
	private String invCode;
	private Double quantity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
}
