/*
 * Credit term row tied to a CA request through parentId and carrying a period type string; nothing
 * here checks the period value.
 */
package com.braverel.approval.po;

/**
 * CA信用条款
 */
public class TCacredit {

	private Integer id;
	// CA申请ID
	private Integer parentId;
	// 账期类型，如 CBD
	private String periodType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}
}
