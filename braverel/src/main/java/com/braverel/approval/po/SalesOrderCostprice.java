/*
 * Bean recording one cost price for a customer and material code within a ledger, with its
 * currency, the creator's name and mail, and the time it was added; it has getters and setters
 * only and no validation.
 */
package com.braverel.approval.po;

import java.util.Date;

/**
 * 客户料号成本价
 */
public class SalesOrderCostprice {

	private Integer id;
	// 帐套
	private String ledger;
	private String customerCode;
	private String customerName;
	private String inventoryCode;
	/**
	 * The price is a Double while order totals use BigDecimal, so comparing the two needs a
	 * conversion, and values such as 0.1 are not held exactly.
	 */
	private Double price;
	private String currencyName;
	/**
	 * Both names are all lower case, so the bean properties are createusermail and createusername
	 * rather than camel case.
	 */
	private String createusermail;
	private String createusername;
	/**
	 * A mutable Date returned as the stored instance.
	 */
	private Date addTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getCreateusermail() {
		return createusermail;
	}

	public void setCreateusermail(String createusermail) {
		this.createusermail = createusermail;
	}

	public String getCreateusername() {
		return createusername;
	}

	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
