/*
 * Carries only a vendor registration request's id and creator name; VendorApprovalServiceImpl
 * loads it by id.
 */
package com.braverel.approval.po;

/**
 * 供应商建档申请
 */
public class TVendorApprovalInfo {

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
