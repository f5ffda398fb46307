/*
 * Declares operations on lists of FlowApprovalProcess or ApprovalStatus records that are tied to a
 * parent string and an Integer parentId, returning FlowProcess results or saving the lists.
 * getFlowProcess and save are overloaded on their parameter lists, so the element type and the
 * number of arguments decide which version a caller reaches.
 */
package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;

import java.util.List;

public interface IFlowApprovalProcessService {

	
	public FlowProcess getFlowProcess(String parent,Integer parentId) throws Exception;
	
	/**
	 * A one-list getFlowProcess for List<ApprovalStatus> cannot sit beside this one, because
	 * generic erasure would give both the signature getFlowProcess(List); the ApprovalStatus form
	 * exists only because it also takes currentId.
	 */
	public FlowProcess getFlowProcess(List<FlowApprovalProcess> list) throws Exception;
	
	public void save(List<FlowApprovalProcess> list) throws Exception;
	

	public FlowProcess getSpecialFlowProcess(List<FlowApprovalProcess> list) throws Exception;
	
	public void saveSpecialFAPs(List<FlowApprovalProcess> list) throws Exception;



	/**
	 * 根据父菜单类型和父菜单ID获取当前执行的流程数据列表
	 * 
	 * @param parent
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	List<FlowApprovalProcess> findCurrentsByParentAndParentId(String parent, Integer parentId) throws Exception;
	
	/**
	 * 根据父菜单类型和父菜单ID获取当前执行的流程数据
	 * 
	 * @param parent
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	public FlowApprovalProcess findCurrentByParentAndParentId(String parent, Integer parentId) throws Exception;
	
	public void save(List<ApprovalStatus> thisList,String flowType,String parent,String orgCode,Integer parentId,Integer level) throws Exception;
	
	
	/**
	 * Takes the same six parameters, in the same order, as the ApprovalStatus save overload above
	 * it.
	 */
	public void saveOverCost(List<ApprovalStatus> thisList,String flowType,String parent,String orgCode,Integer parentId,Integer level) throws Exception;
	
	public FlowProcess getFlowProcess(List<ApprovalStatus> list,Integer currentId) throws Exception ;
	
	public FlowProcess getOverCostFlowProcess(List<ApprovalStatus> list,Integer currentId) throws Exception;
}
