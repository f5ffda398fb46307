/*
 * Holds a CA request's id, creator name and original-registration marker; the marker is an
 * Integer, so it can be null or any number, and no values are checked.
 */
package com.braverel.approval.po;

/**
 * 客户建档(CA)申请
 */
public class TCainfo {

	private Integer id;
	private String createUserName;
	// 是否原件登记
	private Integer isOriginalReg;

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

	public Integer getIsOriginalReg() {
		return isOriginalReg;
	}

	public void setIsOriginalReg(Integer isOriginalReg) {
		this.isOriginalReg = isOriginalReg;
	}
}
