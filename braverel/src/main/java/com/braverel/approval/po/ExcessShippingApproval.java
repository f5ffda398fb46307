/*
 * Excess-shipping request record holding its id and the creator's name, with plain accessors.
 */
package com.braverel.approval.po;

/**
 * 超额出货申请
 */
public class ExcessShippingApproval {

	private Integer id;
	private String createUserName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
}
