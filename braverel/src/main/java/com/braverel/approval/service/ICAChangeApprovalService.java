/*
 * Declares loading a customer credit change record by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TCaChangeInfo;

/**
 * 客户授信变更审批服务
 */
public interface ICAChangeApprovalService {

	TCaChangeInfo findById(Integer id) throws Exception;
}
