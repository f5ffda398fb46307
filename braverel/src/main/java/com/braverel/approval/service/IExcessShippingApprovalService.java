/*
 * Declares loading an excess-shipping approval record by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ExcessShippingApproval;

/**
 * 超额出货审批服务
 */
public interface IExcessShippingApprovalService {

	ExcessShippingApproval findById(Integer id) throws Exception;
}
