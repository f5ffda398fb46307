/*
 * Loads a budget approval by id straight through BaseDao.get; setBaseDao must inject the DAO
 * before findById runs, since the field is otherwise null.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.service.IBudgetApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 预算审批服务
 */
public class BudgetApprovalServiceImpl implements IBudgetApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public BudgetApproval findById(Integer id) throws Exception {
		return baseDao.get(BudgetApproval.class, id);
	}
}
