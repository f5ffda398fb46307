/*
 * Logs one cross-ledger creation: which source document, given by ledger and number, went to which
 * target ledger, of what form type and by which operator. findCooperativeRecord returns the
 * matching records for a query object of this type, and checkIsCooperated answers the same kind of
 * query with a boolean, so a caller can look for an earlier run before calling a make...Pro
 * method; deleteRecord also takes one.
 */
package com.braverel.erpsupport.model.po;

import java.io.Serializable;

/**
 * Records that a source document was made into a record of another ledger
 * (formType 1 dispatch list, 3 transfer voucher).
 */
public class TCooperativeRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer formType;
	/**
	 * The source document is given by fromLedger and fromNo together; unlike CooperativeParameter,
	 * the record keeps no source id.
	 */
	private String fromLedger;
	private String targetLedger;
	private String fromNo;
	private String operator;
	private String operatorEmail;
	/**
	 * An Integer rather than a boolean, so an unset value is null and is neither 0 nor 1.
	 */
	private Integer isDelete;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getFormType() {
		return formType;
	}

	public void setFormType(Integer formType) {
		this.formType = formType;
	}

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

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
}
