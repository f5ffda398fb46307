/*
 * Holds one open sales order line as a plain bean: the customer's purchase order number, the part,
 * and the ordered and shipped quantities.
 */
package com.braverel.db.po;

/**
 * An open sales order line of a customer (filled by PrApprovalDao.findOutStandingSalesOrderByCondition).
 */
public class OutStandingSalesOrder {

	private String purchaseOrderNo;
	private String inventoryCode;
	/**
	 * Both quantities are Double wrappers and stay null until set, so any arithmetic on them must
	 * check for null first.
	 */
	private Double quantity;
	private Double shipQuantity;

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getShipQuantity() {
		return shipQuantity;
	}

	public void setShipQuantity(Double shipQuantity) {
		this.shipQuantity = shipQuantity;
	}
}
