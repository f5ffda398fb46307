/*
 * Loads an excess-shipping approval record by id directly through BaseDao.get; the DAO is injected
 * by setBaseDao and must be set before findById runs.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 超额出货审批服务
 */
public class ExcessShippingApprovalServiceImpl implements IExcessShippingApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public ExcessShippingApproval findById(Integer id) throws Exception {
		return baseDao.get(ExcessShippingApproval.class, id);
	}
}
