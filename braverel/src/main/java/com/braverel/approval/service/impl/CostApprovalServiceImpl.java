/*
 * Loads a cost approval record by id directly through BaseDao.get; setBaseDao must inject the DAO
 * before findById runs.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.CostApproval;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 成本审批服务
 */
public class CostApprovalServiceImpl implements ICostApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public CostApproval findById(Integer id) throws Exception {
		return baseDao.get(CostApproval.class, id);
	}
}
