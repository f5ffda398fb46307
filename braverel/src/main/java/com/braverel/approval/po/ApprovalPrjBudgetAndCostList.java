/*
 * Immutable export row for one budget number: how many costs it has, as a Long, and their total,
 * as a BigDecimal. All three values are set once by the constructor and there are no setters.
 */
package com.braverel.approval.po;

import java.math.BigDecimal;

/**
 * 项目预算与费用导出行：一个预算单号的费用笔数与费用合计
 */
public class ApprovalPrjBudgetAndCostList {

	private String budgetNo;
	private Long costCount;
	private BigDecimal costSum;

	public ApprovalPrjBudgetAndCostList(String budgetNo, Long costCount, BigDecimal costSum) {
		this.budgetNo = budgetNo;
		this.costCount = costCount;
		this.costSum = costSum;
	}

	public String getBudgetNo() {
		return budgetNo;
	}

	public Long getCostCount() {
		return costCount;
	}

	public BigDecimal getCostSum() {
		return costSum;
	}
}
