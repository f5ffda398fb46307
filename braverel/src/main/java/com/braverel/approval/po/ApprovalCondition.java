/*
 * Carries the query for one approval-flow node: typeCode and subCode pick the configured flow,
 * approvalStatus picks the node within it, and newAuthority chooses how approvers are found. It
 * has plain accessors only, and newAuthority is false until set.
 */
package com.braverel.approval.po;

/**
 * 审批流程查询条件
 */
public class ApprovalCondition {

	// 流程类型
	private String typeCode;
	// 自定义流程编码
	private String subCode;
	// 当前查询的审批节点
	private String approvalStatus;
	// 是否使用新平台的权限查找审批人
	private boolean newAuthority;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public boolean isNewAuthority() {
		return newAuthority;
	}

	public void setNewAuthority(boolean newAuthority) {
		this.newAuthority = newAuthority;
	}
}
