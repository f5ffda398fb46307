/*
 * Loads a vendor registration record by id directly through BaseDao.get; setBaseDao must inject
 * the DAO before findSingleInfoById runs.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IVendorApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 供应商审批服务
 */
public class VendorApprovalServiceImpl implements IVendorApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public TVendorApprovalInfo findSingleInfoById(Integer id) throws Exception {
		return baseDao.get(TVendorApprovalInfo.class, id);
	}
}
