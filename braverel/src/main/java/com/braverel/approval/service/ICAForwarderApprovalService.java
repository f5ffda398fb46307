/*
 * Declares loading a freight forwarder record by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TForwarderInfo;

/**
 * 货代审批服务
 */
public interface ICAForwarderApprovalService {

	TForwarderInfo getForwarderInfoById(Integer id) throws Exception;
}
