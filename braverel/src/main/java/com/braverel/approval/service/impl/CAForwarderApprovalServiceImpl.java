/*
 * Loads a freight forwarder record by id directly through BaseDao.get; the DAO comes from
 * setBaseDao and must be set before any lookup.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 货代审批服务
 */
public class CAForwarderApprovalServiceImpl implements ICAForwarderApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public TForwarderInfo getForwarderInfoById(Integer id) throws Exception {
		return baseDao.get(TForwarderInfo.class, id);
	}
}
