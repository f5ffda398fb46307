/*
 * Declares loading a vendor registration record by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.TVendorApprovalInfo;

/**
 * 供应商审批服务
 */
public interface IVendorApprovalService {

	TVendorApprovalInfo findSingleInfoById(Integer id) throws Exception;
}
