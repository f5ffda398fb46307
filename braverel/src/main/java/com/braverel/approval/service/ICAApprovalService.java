/*
 * Declares loading a customer credit record by id and saving only its original-registration flag.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TCainfo;

/**
 * 客户授信(CA)审批服务
 */
public interface ICAApprovalService {

	TCainfo findSingleInfoById(Integer id) throws Exception;

	/**
	 * 只保存客户是否原厂注册
	 */
	void saveIsOriginalReg(TCainfo info) throws Exception;
}
