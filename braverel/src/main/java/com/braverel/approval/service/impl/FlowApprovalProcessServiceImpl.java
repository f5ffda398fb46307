/*
 * Turns approval steps into FlowApprovalProcess rows, decides which rows are current, saves them
 * and wraps them in FlowProcess for display. The status-chain overloads build rows through
 * buildFaps and then either save them, where save picks the current step, or preview them with the
 * current step taken from currentId. The special-flow methods keep the flags callers set, only
 * clearing the current flag on rows already approved. Every read and write goes through the
 * injected FlowApprovalProcessDao.
 */
package com.braverel.approval.service.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.braverel.approval.dao.FlowApprovalProcessDao;
import com.braverel.approval.po.ApprovalStatus;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

/**
 * 审批流程数据：保存流程，按单据读取流程并包装为 FlowProcess
 */
public class FlowApprovalProcessServiceImpl implements IFlowApprovalProcessService {

	private FlowApprovalProcessDao flowApprovalProcessDao;

	@Override
	public FlowProcess getFlowProcess(String parent, Integer parentId) throws Exception {
		// Unlike the list overload, the DAO result is wrapped without an empty check.
		return new FlowProcess(flowApprovalProcessDao.findByParentAndParentId(parent, parentId));
	}

	/**
	 * 未保存的流程（预览）；空列表返回 null
	 */
	@Override
	public FlowProcess getFlowProcess(List<FlowApprovalProcess> list) throws Exception {
		if (list == null || list.isEmpty()) {
			return null;
		}
		return new FlowProcess(list);
	}

	/**
	 * 保存新流程：开始节点之后的第一个审批顺序为当前节点
	 */
	@Override
	public void save(List<FlowApprovalProcess> list) throws Exception {
		if (list == null || list.isEmpty()) {
			return;
		}
		// The current step is the lowest approvalIndex among rows whose flag is not "S"; each such
		// row must carry an index.
		Integer first = null;
		for (FlowApprovalProcess fap : list) {
			if (!"S".equals(fap.getFlag()) && (first == null || fap.getApprovalIndex() < first)) {
				first = fap.getApprovalIndex();
			}
		}
		for (FlowApprovalProcess fap : list) {
			// Every row sharing that index is marked current, so parallel approvers start
			// together: with start at 1, two approvers at 2 and one at 3, both index-2 rows become
			// current. If every row is "S", first stays null and no row is current.
			fap.setIsCurrent(fap.getApprovalIndex().equals(first) ? FlowApprovalConstants.BYTE_YES : FlowApprovalConstants.BYTE_NO);
		}
		flowApprovalProcessDao.saveOrUpdateAll(list);
	}

	/**
	 * 特殊流程（内购）按给定的当前/已审批标记包装
	 */
	@Override
	public FlowProcess getSpecialFlowProcess(List<FlowApprovalProcess> list) throws Exception {
		return getFlowProcess(list);
	}

	/**
	 * 保存特殊流程（内购）：保留给定的标记，已审批的节点不再是当前节点
	 */
	@Override
	public void saveSpecialFAPs(List<FlowApprovalProcess> list) throws Exception {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (FlowApprovalProcess fap : list) {
			// Rows already approved lose the current flag; all other rows keep the flag the caller
			// gave them.
			if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsApproval())) {
				fap.setIsCurrent(FlowApprovalConstants.BYTE_NO);
			}
		}
		flowApprovalProcessDao.saveOrUpdateAll(list);
	}

	@Override
	public List<FlowApprovalProcess> findCurrentsByParentAndParentId(String parent, Integer parentId) throws Exception {
		return flowApprovalProcessDao.findCurrentsByPP(parent, parentId);
	}

	@Override
	public FlowApprovalProcess findCurrentByParentAndParentId(String parent, Integer parentId) throws Exception {
		List<FlowApprovalProcess> list = flowApprovalProcessDao.findCurrentsByPP(parent, parentId);
		// Returns the first current row, or null when none is current.
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 按审批状态链保存新流程：每个状态一个审批顺序，每个审批人一条（level 没有调用方用到）
	 */
	@Override
	public void save(List<ApprovalStatus> thisList, String flowType, String parent, String orgCode, Integer parentId, Integer level) throws Exception {
		// currentId is passed as null, so the rows arrive without a current flag and save decides
		// it.
		save(buildFaps(thisList, flowType, parent, orgCode, parentId, null));
	}

	@Override
	public void saveOverCost(List<ApprovalStatus> thisList, String flowType, String parent, String orgCode, Integer parentId, Integer level) throws Exception {
		// Same behaviour as the plain status-chain save.
		save(thisList, flowType, parent, orgCode, parentId, level);
	}

	/**
	 * 按审批状态链预览流程，currentId 为当前状态的ID
	 */
	@Override
	public FlowProcess getFlowProcess(List<ApprovalStatus> list, Integer currentId) throws Exception {
		// Preview rows get no parent, type or org code and are never saved; only currentId decides
		// which rows are current.
		return getFlowProcess(buildFaps(list, null, null, null, null, currentId));
	}

	@Override
	public FlowProcess getOverCostFlowProcess(List<ApprovalStatus> list, Integer currentId) throws Exception {
		// Same behaviour as the plain status-chain preview.
		return getFlowProcess(list, currentId);
	}

	private List<FlowApprovalProcess> buildFaps(List<ApprovalStatus> statusList, String flowType, String parent, String orgCode, Integer parentId, Integer currentId) {
		List<FlowApprovalProcess> list = new ArrayList<FlowApprovalProcess>();
		if (statusList == null) {
			return list;
		}
		Date now = new Date();
		int index = 0;
		for (ApprovalStatus status : statusList) {
			// The index advances before the null check, so null entries leave gaps: [A, null, B]
			// gives A index 1 and B index 3.
			index++;
			if (status == null) {
				continue;
			}
			// A status without a flag is treated as "N", so only an explicit "S" marks a start
			// step for save.
			String flag = StringUtil.isEmpty(status.getFlag()) ? "N" : status.getFlag();
			List<TUser> users = new ArrayList<TUser>();
			if (status.getUsers() != null) {
				users.addAll(status.getUsers());
			}
			if (users.isEmpty()) {
				// A step with no users still gets one row with a null user, so the step is not
				// lost from the flow.
				users.add(null);
			}
			for (TUser user : users) {
				FlowApprovalProcess fap = new FlowApprovalProcess(parent, parentId, flowType, orgCode, index, now, user, status.getApprovalStatus(),
						status.getApprovalStatus(), flag, null, null);
				// Only previews pass currentId; rows of every user in the matching status become
				// current together.
				if (currentId != null) {
					fap.setIsCurrent(currentId.equals(status.getId()) ? FlowApprovalConstants.BYTE_YES : FlowApprovalConstants.BYTE_NO);
				}
				list.add(fap);
			}
		}
		return list;
	}

	/**
	 * Must be set before any method runs, because every read and save uses this DAO.
	 */
	public void setFlowApprovalProcessDao(FlowApprovalProcessDao flowApprovalProcessDao) {
		this.flowApprovalProcessDao = flowApprovalProcessDao;
	}
}
