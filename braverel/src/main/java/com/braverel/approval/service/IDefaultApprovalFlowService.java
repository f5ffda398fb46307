/*
 * Declares approval-flow lookups keyed by user email, employee number, approval-type strings and
 * String-to-String condition maps, plus builders that return lists of FlowApprovalProcess. The
 * Map<String, TUser[]> that findApprovalNodeUser returns has the same shape that buildApprovalNode
 * takes as nodeUser, so the result of one can be passed straight to the other.
 */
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

	public TUser getUserInfoByEmail(String mail);
	
	/**
	 * This method and findSalesOrderDefaultFlow are the only ones here that declare the checked
	 * Exception; findApprovalNodeUser and buildApprovalNode declare AppleException instead.
	 */
	public String findDefaultApprovalFlowNode(String approvalType, Map<String, String> conditionMap) throws Exception ;
	
	public Map<String, TUser[]> findApprovalNodeUser(String approvalType, String salesEmail, Map<String, String> conditionMap, String nodeRule) throws AppleException;
	
	/**
	 * nodeUser is keyed by String with an array of users per key, matching what findApprovalNodeUser
	 * returns.
	 */
	public List<FlowApprovalProcess> buildApprovalNode(Map<String, TUser[]> nodeUser, String nodes, TUser createUser, int parentId, String parentName, String type) throws AppleException;
	
	public TUser getSalesSuperior(String employeeNo);
	
	public List<FlowApprovalProcess> findSalesOrderDefaultFlow(int parentId, TUser createUser, String salesEmail, String pls, String cust) throws Exception;
	
	public void addSuccessFindRecord(String par, String status, String msg, List<FlowApprovalProcess> fapList);
}
