/*
 * Plain holder for an ERP warehouse's ledger, code and name, with no id field and no equals
 * override, so two instances compare by reference.
 */
package com.braverel.approval.po;

/**
 * ERP仓库
 */
public class Warehouse {

	private String ledger;
	private String code;
	private String name;

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
