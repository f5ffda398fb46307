/*
 * Drives multi-step approval flows for a document identified by a parent name and id, keeping one
 * FlowApprovalProcess row per step through FlowApprovalProcessDao and the document's own status
 * through FlowApprovalDao. The approval methods close the caller's current step, then either wait
 * for other co-signers at the same index, advance the current marker to the next index, finish the
 * flow, or jump to a named node. They then set the document status to "B" at the end, "N" while in
 * progress, or "D" on invalidation, and pass control to the ApprovalHandler registered for the
 * trimmed parent name. The find...Fap methods build a fresh step list from configured nodes, and
 * the remaining lookups resolve status chains, sub-codes and cost or CA step lists.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.FlowApprovalDao;
import com.braverel.approval.dao.FlowApprovalProcessDao;
import com.braverel.approval.handler.ApprovalHandler;
import com.braverel.approval.handler.ApprovalHandlerFactory;
import com.braverel.approval.po.ApprovalCondition;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.TApprovalListCA;
import com.braverel.approval.po.TApprovalListCost;
import com.braverel.approval.po.TCacredit;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserRoleConfigService;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.eclipse.jetty.util.log.Log;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class FlowApprovalServiceImpl implements IFlowApprovalService {

	private Logger log = LoggerFactory.getLogger(getClass());

	private FlowApprovalDao flowApprovalDao;

	private FlowApprovalProcessDao flowApprovalProcessDao;

	private IUserRoleConfigService userRoleConfigService;

	private IWeixinApprovalService weixinApprovalService;
	
    
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	
	/**
	 * Used only by approvalHandle, so handler callbacks run off the caller's thread.
	 */
	@Resource
	private ThreadPoolTaskExecutor taskExecutor;

	public void setUserRoleConfigService(IUserRoleConfigService userRoleConfigService) {
		this.userRoleConfigService = userRoleConfigService;
	}
	
	public void setWeixinApprovalService(IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	public void setFlowApprovalProcessDao(FlowApprovalProcessDao flowApprovalProcessDao) {
		this.flowApprovalProcessDao = flowApprovalProcessDao;
	}

	public void setFlowApprovalDao(FlowApprovalDao flowApprovalDao) {
		this.flowApprovalDao = flowApprovalDao;
	}

	/**
	 * Returns true only when the step after the caller's carries the end flag "E". Throws
	 * IllegalArgumentException when the user has no current step for this document. Parent is
	 * trimmed for DAO calls, but the untrimmed value goes to weixinApprovalService.
	 */
	@Override
	public boolean approval(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		boolean isEndStatus = false;
		FlowApprovalProcess current = flowApprovalProcessDao.findCurrentByPPU(parent.trim(), parentId, user.getId()); // 当前流程
		if (current == null) {
			throw new IllegalArgumentException("当前审批流程为空");
		}
		// Closes the caller's step by recording who approved it and when, and clears its current
		// flag before the sibling query, so that query no longer returns this row.
		current.setApprovalUserId(user.getId());
		current.setIsApproval(FlowApprovalConstants.BYTE_YES);
		current.setIsCurrent(FlowApprovalConstants.BYTE_NO);
		current.setApprovalTime(new Date());
		flowApprovalProcessDao.saveOrUpdate(current);
		
		FlowApprovalProcess next = current;
		// A non-empty result means other co-signers at the same index have not approved yet, so
		// the flow does not advance and next stays as the closed row. Example: index 3 has two
		// co-signers. The first approval leaves one current row, so nothing moves. The second
		// finds none, so the current tag moves to index 4.
		List<FlowApprovalProcess> currentList = flowApprovalProcessDao.findCurrentByPPI(parent.trim(), parentId, current.getApprovalIndex()); // 获取是否有同组会签节点
		if (currentList == null || currentList.isEmpty()) {
			flowApprovalProcessDao.updateCurrentTag(parent.trim(), parentId, current.getApprovalIndex() + 1);
			next = flowApprovalProcessDao.findByParentParentIdIndex(parent.trim(), parentId, current.getApprovalIndex() + 1);
		}
		// While co-signers remain, the closed row's own flag decides this branch.
		if ("E".equals(next.getFlag())) { // 结束状态
			isEndStatus = true;
			flowApprovalDao.updateParentStatus(parent.trim(), parentId, "B", user); // 更新当前流程的审批状态
		}
		else { // 审批中状态
			
			flowApprovalDao.updateParentStatus(parent.trim(), parentId, "N", user); // 更新当前流程的审批状态
			if (currentList == null || currentList.isEmpty()) {
				// The WeChat record is refreshed only when the flow actually moved to a new index.
				weixinApprovalService.saveOrUpdate(parent, parentId);
			}
		}
		// The handler runs on the executor after a delay, so this method returns first and handler
		// failures do not reach the caller.
		approvalHandle(parent, parentId, user, mails);
		return isEndStatus;
	}

	
	
	/**
	 * Follows the same steps as approval. In addition, a finished change-order flow is applied
	 * through salesOrderChangeApprovalService, and the handler runs synchronously on the caller's
	 * thread.
	 */
	@Override
	public boolean approvalChange(SalesOrderChange salesorerchange,String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		boolean isEndStatus = false;
		FlowApprovalProcess current = flowApprovalProcessDao.findCurrentByPPU(parent.trim(), parentId, user.getId()); // 当前流程
		if (current == null) {
			throw new IllegalArgumentException("当前审批流程为空");
		}
		current.setApprovalUserId(user.getId());
		current.setIsApproval(FlowApprovalConstants.BYTE_YES);
		current.setIsCurrent(FlowApprovalConstants.BYTE_NO);
		current.setApprovalTime(new Date());
		flowApprovalProcessDao.saveOrUpdate(current);
		
		FlowApprovalProcess next = current;
		List<FlowApprovalProcess> currentList = flowApprovalProcessDao.findCurrentByPPI(parent.trim(), parentId, current.getApprovalIndex()); // 获取是否有同组会签节点
		if (currentList == null || currentList.isEmpty()) {
			flowApprovalProcessDao.updateCurrentTag(parent.trim(), parentId, current.getApprovalIndex() + 1);
			next = flowApprovalProcessDao.findByParentParentIdIndex(parent.trim(), parentId, current.getApprovalIndex() + 1);
		}
		if ("E".equals(next.getFlag())) { // 结束状态
			isEndStatus = true;
			flowApprovalDao.updateParentStatus(parent.trim(), parentId, "B", user); // 更新当前流程的审批状态
			// salesorerchange is read only when the parent name is the change-order type.
			if (FlowApprovalConstants.AppType.CHANGEORDER.getParentName().equals(parent.trim())) {
				 salesOrderChangeApprovalService.updateSOApproval(salesorerchange, user);
			}
		}
		else { // 审批中状态
			flowApprovalDao.updateParentStatus(parent.trim(), parentId, "N", user); // 更新当前流程的审批状态
			if (currentList == null || currentList.isEmpty()) {
				weixinApprovalService.saveOrUpdate(parent, parentId);
			}
		}
		
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent.trim());
		if (handler != null) {
			handler.approvalHandle(null,parent.trim(), parentId, mails, user, null);
		}
		return isEndStatus;
	}

	/**
	 * Ends the whole flow from the caller's step, however many indexes remain. The identifying
	 * values are logged before the exception when no current step exists.
	 */
	@Override
	public void approvalToDone(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		FlowApprovalProcess current = flowApprovalProcessDao.findCurrentByPPU(parent.trim(), parentId, user.getId()); // 当前流程
		if (current == null) {
			log.info(parent.trim());
			log.info(parentId.toString());
			log.info(user.getId().toString());
			throw new IllegalArgumentException("当前审批流程为空");
		}
		current.setApprovalUserId(user.getId());
		current.setIsApproval(FlowApprovalConstants.BYTE_YES);
		current.setIsCurrent(FlowApprovalConstants.BYTE_NO);
		current.setApprovalTime(new Date());
		flowApprovalProcessDao.saveOrUpdate(current);
		// The caller's row is saved first, then the co-sign rows and all current rows are updated,
		// and the document status is set to "B" only after that.
		flowApprovalProcessDao.updateApTimeForATD(parent.trim(), parentId); // 更新会签所有操作为废弃
		flowApprovalProcessDao.approvalToDone(parent.trim(), parentId); // 将当前单据所有当前状态的流程改为结束状态
		
		flowApprovalDao.updateParentStatus(parent.trim(), parentId, "B", user); // 更新当前流程的审批状态
		approvalHandle(parent, parentId, user, mails);
	}

	// 延迟后异步执行审批处理
	private void approvalHandle(final String parent, final int parentId, final TUser user, final List<String> mails) throws Exception {
	// Runs the handler asynchronously. parentId is unboxed to int here, so it must not be null.
	// Exceptions other than interruption are not caught inside the task.
	taskExecutor.execute(new Runnable() {
		
		@Override
		public void run() {
			try {
				// Waits 10000 ms, which is 10 seconds, before looking up and calling the handler.
				Thread.sleep(10000);
				ApprovalHandler handler = ApprovalHandlerFactory.get(parent.trim());
				if (handler != null) {
					handler.approvalHandle(null,parent.trim(), parentId, mails, user, null);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag for the executor thread. The handler call is skipped
				// in this case.
				Thread.currentThread().interrupt();
			}
		}
	});
	}
	
	/**
	 * Performs the same end-of-flow steps as approvalToDone, plus the change-order update, with
	 * the handler called synchronously.
	 */
	@Override
	public void approvalChangeToDone(SalesOrderChange salesorerchange,String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		FlowApprovalProcess current = flowApprovalProcessDao.findCurrentByPPU(parent.trim(), parentId, user.getId()); // 当前流程
		if (current == null) {
			Log.info(parent.trim());
			Log.info(parentId.toString());
			Log.info(user.getId().toString());
			throw new IllegalArgumentException("当前审批流程为空");
		}
		current.setApprovalUserId(user.getId());
		current.setIsApproval(FlowApprovalConstants.BYTE_YES);
		current.setIsCurrent(FlowApprovalConstants.BYTE_NO);
		current.setApprovalTime(new Date());
		flowApprovalProcessDao.saveOrUpdate(current);
		flowApprovalProcessDao.updateApTimeForATD(parent.trim(), parentId); // 更新会签所有操作为废弃
		flowApprovalProcessDao.approvalToDone(parent.trim(), parentId); // 将当前单据所有当前状态的流程改为结束状态
		
		flowApprovalDao.updateParentStatus(parent.trim(), parentId, "B", user); // 更新当前流程的审批状态
		
		// The change is applied only after the document status has been set to "B".
		if (FlowApprovalConstants.AppType.CHANGEORDER.getParentName().equals(parent.trim())) {
			 salesOrderChangeApprovalService.updateSOApproval(salesorerchange, user);
		}

		ApprovalHandler handler = ApprovalHandlerFactory.get(parent.trim());
		if (handler != null) {
			handler.approvalHandle(null,parent.trim(), parentId, mails, user, null);
		}
	}
	
	
	/**
	 * Sets status "D" without touching any process rows, calls the handler's invalidHandle instead
	 * of approvalHandle, and returns true whenever no exception is thrown.
	 */
	@Override
	public boolean approvalInvalid(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		flowApprovalDao.updateParentStatus(parent.trim(), parentId, "D", user); // 更新当前流程的审批状态
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent.trim());
		if (handler != null) {
			handler.invalidHandle(parent.trim(), parentId, user, mails);
		}
		return true;
	}

	@Override
	public List<String> findApprovalUserMailForPPA(String parent, Integer parentId, String approvalStatus) throws Exception {
		// Passes parent untrimmed, unlike the other methods.
		return flowApprovalDao.findApprovalUserMailForPPA(parent, parentId, approvalStatus);
	}

	/**
	 * Performs the same steps as approvalToNodeCode, with the target fixed to the PR_CSR special
	 * node code.
	 */
	@Override
	public void approvalPrToCsr(String parent, Integer parentId, TUser user, List<String> mails) throws Exception {
		FlowApprovalProcess current = flowApprovalProcessDao.findCurrentByPPU(parent.trim(), parentId, user.getId()); // 当前流程
		if (current == null) {
			throw new IllegalArgumentException("当前审批流程为空");
		}
		current.setApprovalUserId(user.getId());
		current.setIsApproval(FlowApprovalConstants.BYTE_YES);
		current.setIsCurrent(FlowApprovalConstants.BYTE_NO);
		current.setApprovalTime(new Date());
		flowApprovalProcessDao.saveOrUpdate(current);
		// Both updates are keyed by the target node code and run after the caller's row is saved,
		// so they see that row as approved.
		flowApprovalProcessDao.updateStatusBeforApTimeByPPS(parent.trim(), parentId, FlowApprovalSpecialNode.PR_CSR.getNodeCode());
		flowApprovalProcessDao.approvalToStatusByPPS(parent.trim(), parentId, FlowApprovalSpecialNode.PR_CSR.getNodeCode());
		flowApprovalDao.updateParentStatus(parent.trim(), parentId, "N", user);
		weixinApprovalService.saveOrUpdate(parent, parentId);
		ApprovalHandler handler = ApprovalHandlerFactory.get(parent.trim());
		if (handler != null) {
			handler.approvalHandle(null,parent.trim(), parentId, mails, user, null);
		}
	}

	/**
	 * Moves the flow to the steps carrying toNodeCode. The status is always set to "N" and the
	 * WeChat record refreshed, because the flow continues. The handler runs synchronously.
	 */
	@Override
	public void approvalToNodeCode(String parent, Integer parentId, TUser user, List<String> mails, String toNodeCode) throws Exception {
		FlowApprovalProcess current = flowApprovalProcessDao.findCurrentByPPU(parent.trim(), parentId, user.getId()); // 当前流程
		if (current == null) {
			throw new IllegalArgumentException("当前审批流程为空");
		}
		current.setApprovalUserId(user.getId());
		current.setIsApproval(FlowApprovalConstants.BYTE_YES);
		current.setIsCurrent(FlowApprovalConstants.BYTE_NO);
		current.setApprovalTime(new Date());
		flowApprovalProcessDao.saveOrUpdate(current);
		flowApprovalProcessDao.updateStatusBeforApTimeByPPS(parent.trim(), parentId, toNodeCode);
		flowApprovalProcessDao.approvalToStatusByPPS(parent.trim(), parentId, toNodeCode);
		flowApprovalDao.updateParentStatus(parent.trim(), parentId, "N", user);
		weixinApprovalService.saveOrUpdate(parent, parentId);

		ApprovalHandler handler = ApprovalHandlerFactory.get(parent.trim());
		if (handler != null) {
			handler.approvalHandle(null,parent.trim(), parentId, mails, user, null);
		}
	}

	@Override
	public List<FlowApprovalProcess> findFap(ApprovalNode an) throws Exception {
		// Returns null rather than an empty list when the request lacks type, create user or
		// parent name. Null also means no nodes are configured, or buildFap rejected them.
		if (an == null || StringUtil.isEmpty(an.getType()) || an.getCreateUser() == null || StringUtil.isEmpty(an.getParentName())) {
			return null; // 参数为空
		}
		List<ApprovalNode> list = flowApprovalDao.findAN(an);
		if (list == null || list.isEmpty()) {
			return null; // BU 未设置 审批节点
		}
		return buildFap(list, an);
	}
	
	@Override
	public List<FlowApprovalProcess> findPartFap(ApprovalNode an) throws Exception {
		if (an == null || StringUtil.isEmpty(an.getType()) || an.getCreateUser() == null || StringUtil.isEmpty(an.getParentName())) {
			return null; // 参数为空
		}
		List<ApprovalNode> list = flowApprovalDao.findPartAN(an);
		if (list == null || list.isEmpty()) {
			return null; // BU 未设置 审批节点
		}
		return buildFap(list, an);
	}

	@Override
	public List<FlowApprovalProcess> findBasicFap(ApprovalNode an) throws Exception {
		if (an == null || StringUtil.isEmpty(an.getType()) || an.getCreateUser() == null || StringUtil.isEmpty(an.getParentName())) {
			return null; // 参数为空
		}
		// Falls back to the nodes from findAN when no basic nodes exist, so a customised flow can
		// stand in for the basic one.
		List<ApprovalNode> list = flowApprovalDao.findBasicAN(an);
		if (list == null || list.isEmpty()) {
			list = flowApprovalDao.findAN(an); // 如果没有基础流程，则使用bu等定制流程代替
		}
		if (list == null || list.isEmpty()) {
			return null; // BU 未设置 审批节点
		}
		return buildFap(list, an);
	}

	@Override
	public List<FlowApprovalProcess> findBasic2Fap(ApprovalNode an) throws Exception {
		if (an == null || StringUtil.isEmpty(an.getType()) || an.getCreateUser() == null || StringUtil.isEmpty(an.getParentName())) {
			return null; // 参数为空
		}
		// No fallback here, unlike findBasicFap.
		List<ApprovalNode> list = flowApprovalDao.findBasic2AN(an);
		if (list == null || list.isEmpty()) {
			return null; // BU 未设置 审批节点
		}
		return buildFap(list, an);
	}
	
	@Override
	public List<FlowApprovalProcess> findFap(ApprovalNode an, ApprovalNode firstNode) throws Exception {
		if (an == null || StringUtil.isEmpty(an.getType()) || an.getCreateUser() == null || StringUtil.isEmpty(an.getParentName())) {
			return null; // 参数为空
		}
		List<ApprovalNode> list = flowApprovalDao.findAN(an);
		if (list == null || list.isEmpty()) {
			return null; // BU 未设置 审批节点
		}
		// Inserts firstNode at the head of the list the DAO returned. It opens index 2 unless the
		// next node has the same nodeSort, in which case that node joins index 2 as a co-signer.
		// firstNode also needs a sort and a user, or buildFap returns null.
		if (firstNode != null) {
			list.add(0, firstNode);
		}
		return buildFap(list, an);
	}
	
	/**
	 * Turns configured nodes into process rows. Index 1 is the start step "S" for the create user.
	 * Each change of nodeSort opens the next index, and the end step "E" comes last. Example:
	 * sorts 1.0(A), 2.0(B), 2.0(C), 3.0(D) give S=1, A=2, B=3, C=3, D=4, E=5.
	 */
	private List<FlowApprovalProcess> buildFap(List<ApprovalNode> list, ApprovalNode an) {
		if (list == null || list.isEmpty() || an == null || StringUtil.isEmpty(an.getType()) || an.getCreateUser() == null || StringUtil.isEmpty(an.getParentName())){
			return null;
		}
		List<FlowApprovalProcess> fapList = new ArrayList<FlowApprovalProcess>();
		int approvalIndex = 1;
		Date now = new Date();
		fapList.add(createFAP(an.getParentName(), an.getParentId(), an.getType(), approvalIndex, now, an.getCreateUser(),
				FlowApprovalConstants.AppDefNodes.START.getNodeCode(), FlowApprovalConstants.AppDefNodes.START.getNodeName(), "S"));
		
		// Starts as null, so Double.equals is false for the first valid node, which therefore
		// always opens a new index.
		Double nodeSort = null;
		List<String> nodeUserList = new ArrayList<String>();
		for (ApprovalNode node : list) {
			if (node == null|| StringUtil.isEmpty(node.getType()) || StringUtil.isEmpty(an.getParentName())) {
				continue;
			}
			// One node without a sort or user discards the whole list, not just that node.
			if (node.getNodeSort() == null || node.getUser() == null) {
				return null; // 参数设置异常
			}
			// Only equal sorts on adjacent nodes are grouped, because the comparison is against
			// the last sort seen.
			if (node.getNodeSort().equals(nodeSort)) { // 该审批节点为会签节点
				// Duplicates are checked by getNodeUser within one index only. The list is cleared
				// when a new sort starts, so the same user can appear at different indexes.
				if (!nodeUserList.contains(node.getNodeUser())) { // 判断审批用户是否重复（可能系统管理配置错误，同一节点审批人重复，此处不重复显示审批人）
					nodeUserList.add(node.getNodeUser());
					fapList.add(createFAP(an.getParentName(),an.getParentId(),  an.getType(), approvalIndex, now, node.getUser(),
							node.getNodeCode(), node.getNodeName(), "N"));
				}
			}
			else {
				nodeSort = node.getNodeSort();
				nodeUserList.clear();
				nodeUserList.add(node.getNodeUser());
				fapList.add(createFAP(an.getParentName(), an.getParentId(), an.getType(), ++approvalIndex, now, node.getUser(),
						node.getNodeCode(), node.getNodeName(), "N"));
			}
		}
		// The end step takes the next index and has no user. Its "E" flag is what approval checks
		// to finish the flow.
		fapList.add(createFAP(an.getParentName(), an.getParentId(), an.getType(), ++approvalIndex, now, null,
				FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(), FlowApprovalConstants.AppDefNodes.DONE.getNodeName(), "E"));
		return fapList;
	}
	
	/**
	 * Every row gets the fixed value "def" and two trailing nulls. The node code goes into
	 * appStatus and the node name into notes.
	 */
	private static FlowApprovalProcess createFAP(String parent,Integer parentId, String typeCode, int approvalIndex, Date now, TUser user, String appStatus, String notes, String flag) {
		return new FlowApprovalProcess(parent,parentId, typeCode, "def", approvalIndex, now, user, appStatus, notes, flag, null, null);
	}
	
	/**
	 * Returns null when the condition lacks type or sub code, or when no statuses are configured.
	 */
	@Override
	public List<ApprovalStatus> findAllApprovalStatus(ApprovalCondition condition, TUser user) {
		if(condition == null || StringUtil.isEmpty(condition.getTypeCode()) ||StringUtil.isEmpty(condition.getSubCode())){
			return null;
		}
		List<ApprovalStatus> approvalStatusList = flowApprovalDao.findAllApprovalStatus(condition.getTypeCode(), condition.getSubCode());
		if (approvalStatusList == null || approvalStatusList.isEmpty()) {
			return null; // 审批流程未配置
		}
		List<ApprovalStatus> statusOrderList = new ArrayList<ApprovalStatus>();
		HashMap<Integer, ApprovalStatus> statusMap = new HashMap<Integer, ApprovalStatus>();
		ApprovalStatus currentStatus = null;
		// The "S" status gets the requesting user. Any other status with a role gets users looked
		// up by that role.
		for(ApprovalStatus status:approvalStatusList){
			if("S".equals(status.getFlag())){
				status.addUser(user);
				currentStatus = status;
				statusOrderList.add(status);
			}
			else {
				if(status.getRole() != null){
					// condition is mutated for each status, so after the loop it holds the last
					// role status's approvalStatus.
					condition.setApprovalStatus(status.getApprovalStatus());
					// isNewAuthority picks between the two user lookups. Both skip null users and
					// users already present by contains.
					if(condition.isNewAuthority()){// 可以执行新平台的审批
						List<TUser> userList = userRoleConfigService.findApprovalUser(status.getRole(), condition);
						if (userList != null && !userList.isEmpty()) {
							for (TUser findUser : userList) {
								if(findUser != null){
									if(status.getUsers() == null || !status.getUsers().contains(findUser)){
										status.addUser(findUser);
									}
								}
							}
						}
					}
					else {
						List<TUser> userList = userRoleConfigService.findApprovalUserForCost(status.getRole(), condition);
						if (userList != null && !userList.isEmpty()) {
							for (TUser findUser : userList) {
								if(findUser != null){
									if(status.getUsers() == null || !status.getUsers().contains(findUser)){
										status.addUser(findUser);
									}
								}
							}
						}
					}
				}
			}
			// All statuses are indexed by id, including "S", so the walk below can follow
			// nextStatusId links.
			statusMap.put(status.getId(), status);
		}
		// Follows links from the "S" status until a null nextStatusId. Example: S(id 1, next 3),
		// id 3 (next 2), id 2 (next null) gives [1, 3, 2]. Statuses not on the chain are left out.
		do{
			currentStatus = statusMap.get(currentStatus.getNextStatusId());
			statusOrderList.add(currentStatus);
		} while(currentStatus.getNextStatusId()!=null);
		return statusOrderList;
	}
	

	@Override
	public String findSubCode(String typeCode, Integer createUserId, Integer buId, Integer deptId) throws Exception {
		// The user-specific sub code wins; the BU and department one is tried only when it is
		// empty.
		String subCode = flowApprovalDao.findSubCode(typeCode, createUserId); // 先默认自定义单个用户
		if (!StringUtil.isEmpty(subCode)) {
			return subCode;
		}
		subCode = flowApprovalDao.findSubCode(typeCode, createUserId, buId, deptId); // 再默认自定义部门
		if (!StringUtil.isEmpty(subCode)) {
			return subCode;
		}
		// Null tells callers to use the basic common flow.
		return null; // 基础流程, 即公共基本流程
	}

	@Override
	public List<FlowApprovalProcess> findFapForCost(Integer bu, BigDecimal totalMoney, Integer parentId, TUser createUser) throws Exception {
		if (bu == null || createUser == null || StringUtil.isEmpty(createUser.getNickName())) {
			return null;
		}
		// Cost nodes are looked up by the creator's nickname within the BU. The amount-based
		// conversion happens in TApprovalListCost.converFAP.
		List<TApprovalListCost> cost = flowApprovalDao.findApprovalListCost(bu, createUser.getNickName());
		return TApprovalListCost.converFAP(cost, createUser, parentId, totalMoney);
	}

	@Override
	public List<FlowApprovalProcess> findFapForCA(String personId, TUser createUser, Integer parentId, String agentPurchasing) throws Exception {
		if (StringUtil.isEmpty(personId)) {
			return null;
		}
		// Stays "Y" when the credit list is null or empty. It becomes "N" as soon as one row's
		// period type is not "CBD".
		String IsAllCBD = "Y";
		List<TCacredit> Cacreditlist =  flowApprovalDao.findObjList(TCacredit.class, parentId);
		if(Cacreditlist != null) {
			boolean flag = false;
			for(TCacredit cacredit : Cacreditlist){
				// The loop stops at the first non-"CBD" row, since one is enough to decide.
				if(!cacredit.getPeriodType().equals("CBD"))
				{
					flag = true;
					break;
				}
			}
			if(flag) {
				IsAllCBD="N";
			}
		}
		List<TApprovalListCA> ca = new ArrayList<TApprovalListCA>();
		if ("Y".equals(agentPurchasing)) {
			// Agent purchasing uses a fixed key pair and ignores personId and IsAllCBD, though
			// personId must still be non-empty to get past the first check.
			ca = flowApprovalDao.findApprovalListCA("agentPurchasing", "Y"); // 代理采购流程
		}
		else {
			ca = flowApprovalDao.findApprovalListCA(personId, IsAllCBD); // CA正常流程
		}
		return TApprovalListCA.converFAP(ca, createUser, parentId, FlowApprovalConstants.AppType.CA.getParentName());
	}

	@Override
	public List<FlowApprovalProcess> findFapForChangeCa(TUser createUser, Integer parentId) throws Exception {
		if (createUser == null || StringUtil.isEmpty(createUser.getUserMail())) {
			return null;
		}
		// Change CA uses the creator's mail as the lookup key with "N" fixed, whatever the credit
		// terms.
		List<TApprovalListCA> ca = flowApprovalDao.findApprovalListCA(createUser.getUserMail(), "N"); 
		return TApprovalListCA.converFAP(ca, createUser, parentId, FlowApprovalConstants.AppType.CACHANGE.getParentName());
	}

	public void setSalesOrderChangeApprovalService(ISalesOrderChangeApprovalService salesOrderChangeApprovalService) {
		this.salesOrderChangeApprovalService = salesOrderChangeApprovalService;
	}

}
