/*
 * Carries the values that one cross-ledger creation call needs: the source and target ledgers, the
 * source document by number and by id, the master-data codes to put on the new record, and who
 * runs it. Every field is a String with a plain getter and setter, and nothing here checks that a
 * ledger or code exists. A caller fills one instance and passes it to a make...Pro method of
 * ICooperativeWorkService, which answers with a ProcedureResult.
 */
package com.braverel.erpsupport.model;

/**
 * Input of the U8 procedures that create a record in the target ledger from a source document.
 */
public class CooperativeParameter {

	private String fromLedger;
	private String targetLedger;
	/**
	 * The source document is named twice, by its visible number and by its database id; these are
	 * independent fields and nothing here keeps them consistent.
	 */
	private String fromNo;
	private String fromID;
	/**
	 * Master-data codes of the ERP; IErpDataService offers existence checks, such as
	 * personIsExist, that a caller can run before sending them.
	 */
	private String warehouseCode;
	private String vendorCode;
	private String personCode;
	private String deptCode;
	private String marker;
	private String remark;
	/**
	 * The same operator and operatorEmail pair appears on TCooperativeRecord, the log of what was
	 * created.
	 */
	private String operator;
	private String operatorEmail;

	public String getFromLedger() {
		return fromLedger;
	}

	public void setFromLedger(String fromLedger) {
		this.fromLedger = fromLedger;
	}

	public String getTargetLedger() {
		return targetLedger;
	}

	public void setTargetLedger(String targetLedger) {
		this.targetLedger = targetLedger;
	}

	public String getFromNo() {
		return fromNo;
	}

	public void setFromNo(String fromNo) {
		this.fromNo = fromNo;
	}

	public String getFromID() {
		return fromID;
	}

	public void setFromID(String fromID) {
		this.fromID = fromID;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getVendorCode() {
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getMarker() {
		return marker;
	}

	public void setMarker(String marker) {
		this.marker = marker;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperatorEmail() {
		return operatorEmail;
	}

	public void setOperatorEmail(String operatorEmail) {
		this.operatorEmail = operatorEmail;
	}
}
