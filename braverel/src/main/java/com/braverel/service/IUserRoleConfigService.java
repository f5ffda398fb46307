/*
 * Both methods take a role code and an approval condition and return the users for that role;
 * findApprovalUserForCost has the same signature for cost approvals.
 */
package com.braverel.service;

import java.util.List;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.db.po.TUser;

/**
 * The users configured for an approval role.
 */
public interface IUserRoleConfigService {

	public List<TUser> findApprovalUser(String roleCode, ApprovalCondition condition);

	public List<TUser> findApprovalUserForCost(String roleCode, ApprovalCondition condition);
}
