/*
 * Declares loading a cost approval record by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.CostApproval;

/**
 * 成本审批服务
 */
public interface ICostApprovalService {

	CostApproval findById(Integer id) throws Exception;
}
