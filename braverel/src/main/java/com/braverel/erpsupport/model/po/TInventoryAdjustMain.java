/*
 * Header of a substitute-material adjustment: its own code, the ERP ledger, the outgoing and
 * incoming warehouses, the document date, the ERP person and maker, the creator, and its rows.
 * ICooperativeChangeMaterialService gives it a new code, saves it, finds it by code, pages through
 * it and posts it to the ERP through importInventroyAdjuest, which answers with a
 * TInventoryAdjustResult.
 */
package com.braverel.erpsupport.model.po;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A substitute-material inventory adjustment (T_InventoryAdjustMain), posted to U8 by its cogobuyTVCode.
 */
public class TInventoryAdjustMain implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String cogobuyTVCode;
	private String u8ledger;
	/**
	 * Every row takes its part out of outcWhCode and puts the replacement into incWhCode; the two
	 * warehouses are set once per adjustment, not per row.
	 */
	private String outcWhCode;
	private String incWhCode;
	/**
	 * docDate is the document date sent with the adjustment, while createTime records when the
	 * header was made here; the two need not agree.
	 */
	private Date docDate;
	private String personCode;
	private String erpMaker;
	private String createUser;
	private Date createTime;
	/**
	 * An Integer flag, not a boolean, so null, 0 and 1 are three distinct values to a caller.
	 */
	private Integer isInsertErp;
	/**
	 * Child rows, linked back to this header by their mainId; as a plain field the list stays null
	 * until it is set.
	 */
	private List<TInventoryAdjustDetails> inventoryAdjustDetails;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCogobuyTVCode() {
		return cogobuyTVCode;
	}

	public void setCogobuyTVCode(String cogobuyTVCode) {
		this.cogobuyTVCode = cogobuyTVCode;
	}

	public String getU8ledger() {
		return u8ledger;
	}

	public void setU8ledger(String u8ledger) {
		this.u8ledger = u8ledger;
	}

	public String getOutcWhCode() {
		return outcWhCode;
	}

	public void setOutcWhCode(String outcWhCode) {
		this.outcWhCode = outcWhCode;
	}

	public String getIncWhCode() {
		return incWhCode;
	}

	public void setIncWhCode(String incWhCode) {
		this.incWhCode = incWhCode;
	}

	public Date getDocDate() {
		return docDate;
	}

	public void setDocDate(Date docDate) {
		this.docDate = docDate;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getErpMaker() {
		return erpMaker;
	}

	public void setErpMaker(String erpMaker) {
		this.erpMaker = erpMaker;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getIsInsertErp() {
		return isInsertErp;
	}

	public void setIsInsertErp(Integer isInsertErp) {
		this.isInsertErp = isInsertErp;
	}

	public List<TInventoryAdjustDetails> getInventoryAdjustDetails() {
		return inventoryAdjustDetails;
	}

	public void setInventoryAdjustDetails(List<TInventoryAdjustDetails> inventoryAdjustDetails) {
		this.inventoryAdjustDetails = inventoryAdjustDetails;
	}
}
