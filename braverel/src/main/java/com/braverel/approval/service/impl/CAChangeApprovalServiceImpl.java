/*
 * Loads a customer credit change record by id directly through BaseDao.get; the DAO comes from
 * setBaseDao and must be set first.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 客户授信变更审批服务
 */
public class CAChangeApprovalServiceImpl implements ICAChangeApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public TCaChangeInfo findById(Integer id) throws Exception {
		return baseDao.get(TCaChangeInfo.class, id);
	}
}
