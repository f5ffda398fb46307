package com.braverel.service.impl;

import java.util.List;

import com.braverel.approval.po.ApprovalCondition;
import com.braverel.db.dao.UserRoleConfigDao;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRoleConfigService;

/**
 * Approvers of a role: the users configured for the role and the condition's flow type (or for
 * every type). The cost lookup reads the same configuration.
 */
public class UserRoleConfigServiceImpl implements IUserRoleConfigService {

	private UserRoleConfigDao userRoleConfigDao;

	@Override
	public List<TUser> findApprovalUser(String roleCode, ApprovalCondition condition) {
		return userRoleConfigDao.findUsersByRole(roleCode, condition == null ? null : condition.getTypeCode());
	}

	@Override
	public List<TUser> findApprovalUserForCost(String roleCode, ApprovalCondition condition) {
		return findApprovalUser(roleCode, condition);
	}

	public void setUserRoleConfigDao(UserRoleConfigDao userRoleConfigDao) {
		this.userRoleConfigDao = userRoleConfigDao;
	}
}
