/*
 * Bean holding one price for a combination of customer, material and currency code, together with
 * its id; it has only accessors.
 */
package com.braverel.approval.po;

/**
 * 销售价格策略（客户、料号、币种的最低价）
 */
public class SalesOrderTactics {

	private Integer id;
	private String customerCode;
	private String inventoryCode;
	private String currencyCode;
	/**
	 * A nullable Double, so a missing price shows as null, and this class enforces no range or
	 * scale.
	 */
	private Double price;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}
}
