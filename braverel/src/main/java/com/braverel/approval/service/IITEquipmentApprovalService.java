/*
 * Declares loading an IT equipment request record by its id.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ITEquipmentApproval;

/**
 * IT设备申请审批服务
 */
public interface IITEquipmentApprovalService {

	ITEquipmentApproval findById(Integer id) throws Exception;
}
