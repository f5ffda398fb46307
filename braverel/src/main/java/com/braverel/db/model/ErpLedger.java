/*
 * Carries one ERP ledger as its ledger code and name, with plain getters and setters only.
 */
package com.braverel.db.model;

/**
 * An ERP ledger (U8 account set).
 */
public class ErpLedger {

	private String ledger;
	private String name;

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
