/*
 * Reads customer credit records through BaseDao and updates a single flag on them; setBaseDao must
 * inject the DAO before use.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.po.TCainfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.db.dao.BaseDao;

/**
 * 客户授信(CA)审批服务
 */
public class CAApprovalServiceImpl implements ICAApprovalService {
	private BaseDao baseDao;

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}

	@Override
	public TCainfo findSingleInfoById(Integer id) throws Exception {
		return baseDao.get(TCainfo.class, id);
	}

	@Override
	public void saveIsOriginalReg(TCainfo info) throws Exception {
		// Reloads the stored record and copies only isOriginalReg onto it, so every other field of
		// the passed-in object is ignored and not written.
		TCainfo ca = baseDao.get(TCainfo.class, info.getId());
		ca.setIsOriginalReg(info.getIsOriginalReg());
		baseDao.saveOrUpdate(ca);
	}
}
