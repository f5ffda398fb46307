package com.braverel.approval.service;

import com.appleframework.exception.AppleException;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.db.po.TUser;

import java.util.List;
import java.util.Map;

/**
 * 无差异化默认审批流服务接口
 *
 */
public interface IDefaultApprovalFlowService {

	/**
	 * Declares no checked exception, unlike the other lookups here.
	 */
	public TUser getUserInfoByEmail(String mail);
	
	public String findDefaultApprovalFlowNode(String nodeCode, Map<String, String> nodeSubCode) throws Exception ;
	
	public Map<String, TUser[]> findApprovalNodeUser(String flowType, String orgCode, Map<String, String> nodeSubCode, String nodeCode) throws AppleException;
	
	/**
	 * ntMap is keyed by String with an array of users per key, matching what findApprovalNodeUser
	 * returns.
	 */
	public List<FlowApprovalProcess> buildApprovalNode(Map<String, TUser[]> ntMap, String flowKey, TUser user, int parentId, String parent, String type) throws AppleException;
	
	public TUser getSalesSuperior(String code);
	
	/**
	 * amount is an int, so a fractional amount is truncated when the caller casts it.
	 */
	public List<FlowApprovalProcess> findSalesOrderDefaultFlow(int amount, TUser user, String flowKey, String parent, String orgCode) throws Exception;
	
	/**
	 * Despite its name, ntMap here is a List of FlowApprovalProcess, not a Map.
	 */
	public void addSuccessFindRecord(String nodeCode, String content, String orgCode, List<FlowApprovalProcess> ntMap);
}
