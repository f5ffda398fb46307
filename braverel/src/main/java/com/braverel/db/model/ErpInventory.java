/*
 * Holds one item record for an account set, with its current batch and the stock in that batch, as
 * a plain mutable bean with no logic of its own. Each getter returns its field unchanged and each
 * setter overwrites it without checks, so every field stays null until it is set. The
 * change-material action returns lists of these, filled by the ERP data service, to the page when
 * looking up items in the outgoing warehouse.
 */
package com.braverel.db.model;

import java.math.BigDecimal;

/**
 * Cost and minMargin are Double while inventoryStock is BigDecimal, so callers that compare or
 * combine them must convert between the two. The Integer flag fields are stored exactly as given,
 * and nothing here interprets their values.
 */
public class ErpInventory {

	/**
	 * 账套
	 */
	private String u8ledger;
	
	/**
	 * 物料编码
	 */
	private String invCode;
	/**
	 * 物料名称
	 */
	private String invName;
	/**
	 * EccnNo
	 */
	private String eccnNo;
	/**
	 * 品牌厂家
	 */
	private String brandFactory;
	/**
	 * union名称
	 */
	private String unionName;
	/**
	 * ERP客户物料编码
	 */
	private String erpCusInvCode;
	/**
	 * ERP客户物料名称
	 */
	private String erpCusInvName;
	/**
	 * 标准成本
	 */
	private Double cost;
	/**
	 * 最小毛利率
	 */
	private Double minMargin;
	/**
	 * 最小申购量
	 */
	private Integer mpq;
	/**
	 * 是否POS产品线
	 */
	private Integer isPosProductLine;
	
	/**
	 * 是否G／P控制
	 */
	private Integer isGPControl;
	/**
	 * 当前有效批次
	 */
	private String inventoryBatch;
	/**
	 * 批次当前库存
	 */
	private BigDecimal inventoryStock;

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	
	public String getEccnNo() {
		return eccnNo;
	}

	public void setEccnNo(String eccnNo) {
		this.eccnNo = eccnNo;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getInvName() {
		return invName;
	}

	public void setInvName(String invName) {
		this.invName = invName;
	}

	public String getBrandFactory() {
		return brandFactory;
	}

	public void setBrandFactory(String brandFactory) {
		this.brandFactory = brandFactory;
	}

	public String getUnionName() {
		return unionName;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}

	public String getErpCusInvCode() {
		return erpCusInvCode;
	}

	public void setErpCusInvCode(String erpCusInvCode) {
		this.erpCusInvCode = erpCusInvCode;
	}

	public String getErpCusInvName() {
		return erpCusInvName;
	}

	public void setErpCusInvName(String erpCusInvName) {
		this.erpCusInvName = erpCusInvName;
	}

	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public Double getMinMargin() {
		return minMargin;
	}

	public void setMinMargin(Double minMargin) {
		this.minMargin = minMargin;
	}

	/**
	 * The value is a boxed Integer, so auto-unboxing it into an int while it is still unset throws
	 * a NullPointerException.
	 */
	public Integer getMpq() {
		return mpq;
	}

	public void setMpq(Integer mpq) {
		this.mpq = mpq;
	}

	public Integer getIsPosProductLine() {
		return isPosProductLine;
	}

	public void setIsPosProductLine(Integer isPosProductLine) {
		this.isPosProductLine = isPosProductLine;
	}

	public Integer getIsGPControl() {
		return isGPControl;
	}

	public void setIsGPControl(Integer isGPControl) {
		this.isGPControl = isGPControl;
	}

	public String getInventoryBatch() {
		return inventoryBatch;
	}

	public void setInventoryBatch(String inventoryBatch) {
		this.inventoryBatch = inventoryBatch;
	}

	/**
	 * This is null when no batch figure was set, so callers must check it before doing arithmetic
	 * on it.
	 */
	public BigDecimal getInventoryStock() {
		return inventoryStock;
	}

	public void setInventoryStock(BigDecimal inventoryStock) {
		this.inventoryStock = inventoryStock;
	}

	
}
