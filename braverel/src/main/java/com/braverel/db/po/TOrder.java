/*
 * Holds one mall customer order as a plain serializable bean: its ledger, sales order number,
 * customer, currency, payment and shipping terms, check status and lines. The lines are kept in a
 * Set reached through getTOrderDetails, and the class adds no logic of its own.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Set;

/**
 * A customer order from the mall (T_Order); a sales order can be started from it.
 */
public class TOrder implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable while the field layout is unchanged; change
	 * it when the layout changes in an incompatible way.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private String ledger;
	private String saleOrderNo;
	private String companyName;
	private String licensecode;
	private String currency;
	private String payType;
	private String shippingType;
	private Integer verifyStatus;
	/**
	 * The getter and setter hand out this same set, not a copy, so changes made through either
	 * reach the order. TOrderDetail overrides neither equals nor hashCode, so the set tells lines
	 * apart by identity only.
	 */
	private Set<TOrderDetail> tOrderDetails;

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

	public String getSaleOrderNo() {
		return saleOrderNo;
	}

	public void setSaleOrderNo(String saleOrderNo) {
		this.saleOrderNo = saleOrderNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getShippingType() {
		return shippingType;
	}

	public void setShippingType(String shippingType) {
		this.shippingType = shippingType;
	}

	public Integer getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(Integer verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public Set<TOrderDetail> getTOrderDetails() {
		return tOrderDetails;
	}

	public void setTOrderDetails(Set<TOrderDetail> tOrderDetails) {
		this.tOrderDetails = tOrderDetails;
	}
}
