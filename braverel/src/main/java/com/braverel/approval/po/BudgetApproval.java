/*
 * Minimal budget request record holding its id and the submitter's name, with plain accessors and
 * no logic.
 */
package com.braverel.approval.po;

/**
 * 预算申请
 */
public class BudgetApproval {

	private Integer id;
	private String submitPersonName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSubmitPersonName() {
		return submitPersonName;
	}

	public void setSubmitPersonName(String submitPersonName) {
		this.submitPersonName = submitPersonName;
	}
}
