/*
 * Header of an ERP receipt/issue record: ledger, database id, document code and date.
 * findRdRecordList and findRdRecordListCount take one as the filter, so a page and its count agree
 * when both get the same object.
 */
package com.braverel.erpsupport.model.po;

import java.util.Date;

/**
 * An ERP receipt/issue record.
 */
public class RdRecord {

	private String ledger;
	private Integer id;
	private String code;
	private Date docDate;

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Date getDocDate() {
		return docDate;
	}

	public void setDocDate(Date docDate) {
		this.docDate = docDate;
	}
}
