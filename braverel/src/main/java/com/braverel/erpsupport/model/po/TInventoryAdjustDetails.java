/*
 * One row of a substitute-material adjustment: a quantity of the outgoing part and batch is
 * replaced by the same quantity of the incoming part and batch. mainId ties the row to
 * TInventoryAdjustMain.id, whose inventoryAdjustDetails list holds the rows, and
 * deleteInventoryAdjustDetailsById removes one row by its own id.
 */
package com.braverel.erpsupport.model.po;

import java.io.Serializable;

/**
 * A line of an inventory adjustment: the part and batch taken out and the one put in.
 */
public class TInventoryAdjustDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer mainId;
	/**
	 * Row number within one adjustment, kept apart from id, which identifies the row across all
	 * adjustments.
	 */
	private Integer rowNo;
	private String outcInvCode;
	private String outcBatch;
	private String incInvCode;
	private String incBatch;
	/**
	 * One quantity serves both sides, so the amount taken out always equals the amount put in.
	 */
	private Double quantity;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getMainId() {
		return mainId;
	}

	public void setMainId(Integer mainId) {
		this.mainId = mainId;
	}

	public Integer getRowNo() {
		return rowNo;
	}

	public void setRowNo(Integer rowNo) {
		this.rowNo = rowNo;
	}

	public String getOutcInvCode() {
		return outcInvCode;
	}

	public void setOutcInvCode(String outcInvCode) {
		this.outcInvCode = outcInvCode;
	}

	public String getOutcBatch() {
		return outcBatch;
	}

	public void setOutcBatch(String outcBatch) {
		this.outcBatch = outcBatch;
	}

	public String getIncInvCode() {
		return incInvCode;
	}

	public void setIncInvCode(String incInvCode) {
		this.incInvCode = incInvCode;
	}

	public String getIncBatch() {
		return incBatch;
	}

	public void setIncBatch(String incBatch) {
		this.incBatch = incBatch;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
}
