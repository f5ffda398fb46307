/*
 * Pairs a directory user with the ERP user id that user has in one ledger; findErpUserByAd returns
 * a list of these for one directory user id, so one user can hold several.
 */
package com.braverel.erpsupport.model.po;

/**
 * The ERP logins of a directory user.
 */
public class BizADERPLogin {

	private String adUser;
	private String ledger;
	private String erpUserId;

	public String getAdUser() {
		return adUser;
	}

	public void setAdUser(String adUser) {
		this.adUser = adUser;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getErpUserId() {
		return erpUserId;
	}

	public void setErpUserId(String erpUserId) {
		this.erpUserId = erpUserId;
	}
}
