package com.braverel.db.po;

import java.io.Serializable;

/**
 * A business unit: its name, the ERP ledger it books in and the HR department it belongs to.
 * checked is not stored: it marks the units of a user for a form.
 */
public class TBu implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String ledger;
	private String hrBu;
	private boolean checked;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getHrBu() {
		return hrBu;
	}

	public void setHrBu(String hrBu) {
		this.hrBu = hrBu;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
