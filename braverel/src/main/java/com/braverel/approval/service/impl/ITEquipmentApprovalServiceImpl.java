/*
 * Loads an IT equipment request record by id directly through BaseDao.get; the DAO is injected by
 * setBaseDao and must be set before findById runs.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.service.IITEquipmentApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * IT设备申请审批服务
 */
public class ITEquipmentApprovalServiceImpl implements IITEquipmentApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public ITEquipmentApproval findById(Integer id) throws Exception {
		return baseDao.get(ITEquipmentApproval.class, id);
	}
}
