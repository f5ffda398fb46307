/*
 * Maps a company name to its ERP ledger code under a numeric id; findCompanyLedgerInfo takes one
 * as a query and returns a single instance. The fixed serialVersionUID keeps serialized forms
 * readable after compatible field changes.
 */
package com.braverel.erpsupport.model.po;

import java.io.Serializable;

/**
 * A company and its ERP ledger (T_CompanyLedgerInfo).
 */
public class TCompanyLedgerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String ledger;
	private String companyName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
