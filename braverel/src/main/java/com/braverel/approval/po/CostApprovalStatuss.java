/*
 * Cost approval nodes as an enum; its one constant, APPROVAL_GM, pairs the node code gm with a
 * display name.
 */
package com.braverel.approval.po;

/**
 * 费用审批节点
 */
public enum CostApprovalStatuss {
	APPROVAL_GM("gm", "GM审批");

	private final String code;
	private final String name;

	CostApprovalStatuss(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
