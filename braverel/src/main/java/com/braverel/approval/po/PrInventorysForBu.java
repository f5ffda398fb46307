/*
 * Plain record linking one material code to a business unit within a purchase request, keyed by
 * its own id and by the request id in prId; it has getters and setters only.
 */
package com.braverel.approval.po;

/**
 * 采购申请物料在各事业部的分配
 */
public class PrInventorysForBu {

	private Integer id;
	// 采购申请ID
	private Integer prId;
	// 事业部
	private String bu;
	// 料号
	private String inventoryCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPrId() {
		return prId;
	}

	public void setPrId(Integer prId) {
		this.prId = prId;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}
}
