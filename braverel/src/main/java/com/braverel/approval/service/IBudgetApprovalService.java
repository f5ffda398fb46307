/*
 * Declares lookup of a budget approval by id, allowing any checked exception.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.BudgetApproval;

/**
 * 预算审批服务
 */
public interface IBudgetApprovalService {

	BudgetApproval findById(Integer id) throws Exception;
}
