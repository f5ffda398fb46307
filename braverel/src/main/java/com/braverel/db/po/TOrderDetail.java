/*
 * Holds one line of a mall customer order as a plain serializable bean: the part numbers on both
 * sides, the part name, the quantity, prices with and without tax, and the expected date.
 */
package com.braverel.db.po;

import java.io.Serializable;
import java.util.Date;

/**
 * A line of a mall customer order (T_OrderDetail).
 */
public class TOrderDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String partNo;
	private String customerPartNo;
	private String partName;
	private Double quantity;
	/**
	 * Both prices are stored as given, and nothing here derives one from the other. Double keeps
	 * them as binary floating point, so sums over many lines can pick up rounding error.
	 */
	private Double taxUnitPrice;
	private Double unitPrice;
	/**
	 * The getter returns the stored Date itself, so a caller that changes it also changes this
	 * line.
	 */
	private Date expectDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPartNo() {
		return partNo;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public String getCustomerPartNo() {
		return customerPartNo;
	}

	public void setCustomerPartNo(String customerPartNo) {
		this.customerPartNo = customerPartNo;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(Double taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Date getExpectDate() {
		return expectDate;
	}

	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}
}
