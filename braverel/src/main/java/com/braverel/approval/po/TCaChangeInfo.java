/*
 * Holds a CA change request's id and creator name, with plain getters and setters and no logic.
 */
package com.braverel.approval.po;

/**
 * 客户建档(CA)变更申请
 */
public class TCaChangeInfo {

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
