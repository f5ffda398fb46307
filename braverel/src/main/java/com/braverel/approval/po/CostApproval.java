/*
 * A cost approval request with its id, the creator's name and a BigDecimal total. Its category
 * marks a department cost with the value dept. It has accessors only.
 */
package com.braverel.approval.po;

import java.math.BigDecimal;

/**
 * 费用审批
 */
public class CostApproval {

	private Integer id;
	// 类别，dept为部门费用
	private String category;
	private String createUserName;
	private BigDecimal totalSum;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}
}
