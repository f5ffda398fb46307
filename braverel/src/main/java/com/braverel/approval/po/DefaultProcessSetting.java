/*
 * A default approval flow for one approval type. conditions holds key:value pairs such as bu or
 * dept, and approvalNode holds a comma-separated list of node codes like PM,SCT,VP. Both are raw
 * text that nothing in this class parses or checks.
 */
package com.braverel.approval.po;

/**
 * 默认审批流程设置
 */
public class DefaultProcessSetting {

	private Integer id;
	// 审批类型
	private String approvalType;
	// 条件，如 bu:xx,dept:xx,pl:xx,area:xx,cust:xx
	private String conditions;
	// 审批节点，如 PM,SCT,VP
	private String approvalNode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getApprovalType() {
		return approvalType;
	}

	public void setApprovalType(String approvalType) {
		this.approvalType = approvalType;
	}

	public String getConditions() {
		return conditions;
	}

	public void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public String getApprovalNode() {
		return approvalNode;
	}

	public void setApprovalNode(String approvalNode) {
		this.approvalNode = approvalNode;
	}
}
