/*
 * Holds a forwarder request's id and the submitter's name through plain getters and setters,
 * without logic.
 */
package com.braverel.approval.po;

/**
 * 货代建档申请
 */
public class TForwarderInfo {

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
