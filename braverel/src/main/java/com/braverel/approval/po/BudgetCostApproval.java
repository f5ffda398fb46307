/*
 * One cost entry charged against a budget: budgetNo links it to the budget, and costAmount is its
 * amount as a BigDecimal. The creating user's id, the creation time and a remark go with it. All
 * accessors are plain, with no checks.
 */
package com.braverel.approval.po;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 预算费用申请
 */
public class BudgetCostApproval {

	private Integer id;
	private String submitPersonName;
	private String budgetNo;
	/**
	 * BigDecimal keeps amounts exact, so adding 0.10 and 0.20 gives exactly 0.30 rather than a
	 * floating-point approximation.
	 */
	private BigDecimal costAmount;
	private Integer createUserId;
	/**
	 * The Date is stored and returned as is, so a caller that changes it also changes this record.
	 */
	private Date createTime;
	private String remark;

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

	public String getBudgetNo() {
		return budgetNo;
	}

	public void setBudgetNo(String budgetNo) {
		this.budgetNo = budgetNo;
	}

	public BigDecimal getCostAmount() {
		return costAmount;
	}

	public void setCostAmount(BigDecimal costAmount) {
		this.costAmount = costAmount;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
