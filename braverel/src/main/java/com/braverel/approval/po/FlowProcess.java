package com.braverel.approval.po;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批流程实体类
 * 
 * 用于审批流程的包装，以及部分功能的实现
 *
 */
public class FlowProcess {
	// 审批流程，包含审批流程中的所有节点
	private List<FlowApprovalProcess> flowApprovalProcesss;
	// 当前节点
	private FlowApprovalProcess currentStatus;
	// 提交人邮箱
	private String createUserMail;
	// CT邮箱
	private List<String> ctUserMails = new ArrayList<String>();
	// 可以审批的人
	private List<Integer> approvalUsers;
	// 弃权的人
	private List<Integer> abandonUsers;
	// 审批人邮箱集合，用于发送邮件
	private Map<String, String> userMails = new HashMap<String, String>();
	// 默认邮箱列表，主要用于订单审批中通知下一节点，不包含VP节点
	private List<String> defaultMails = new ArrayList<String>();

	/**
	 * All derived state is computed here once. With null or empty rows, every list stays empty and
	 * currentStatus stays null.
	 */
	public FlowProcess(List<FlowApprovalProcess> faps) {
		init(faps);
	}

	/**
	 * 判断该节点是否有人
	 * 
	 * @return boolean
	 */
	public boolean nodeHaveUser() {
		// Returns false for an empty flow or any null node. Only the end node (flag E) may lack an
		// approval user.
		if (flowApprovalProcesss == null || flowApprovalProcesss.isEmpty()) {
			return false;
		}
		for (FlowApprovalProcess fap : flowApprovalProcesss) {
			if (fap == null) {
				return false;
			}
			if ("E".equals(fap.getFlag())) {
				// 最后一个节点不判断
				continue;
			}
			if (fap.getApprovalUser() == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检查流程是否完成或进入可删除状态
	 * 
	 * @param parentStatus
	 * @return boolean
	 */
	public boolean checkFlowIsDelOrDone(String parentStatus) {
		// Also true when init found no current node, which includes every flow with fewer than two
		// nodes.
		if (currentStatus == null) {
			return true;
		}
		if ("E".equals(currentStatus.getFlag()) || "S".equals(currentStatus.getFlag())) {
			return true;
		}
		// 非草稿或非完成节点
		if ("D".equals(parentStatus)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断流程是否已完成
	 * 
	 * @return boolean
	 */
	public boolean checkFlowIsDone() {
		// False without a current node: init sets one only when there are at least two nodes and
		// one after the first is flagged current.
		if (currentStatus != null && "E".equals(currentStatus.getFlag())) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前人是否可以弃权
	 * 
	 * @param userId
	 * @return boolean 
	 */
	public boolean canAbandon(Integer userId) {
		// Both user lists stay null until init assigns a current node, so both checks return false
		// without one.
		if (abandonUsers != null && abandonUsers.contains(userId)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前人是否进入审批操作
	 *
	 * @param userId
	 * @return boolean
	 */
	public boolean canApproval(Integer userId) {
		if (approvalUsers != null && approvalUsers.contains(userId)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前节点是否最后一个审批
	 * 
	 * @return boolean
	 */
	public boolean nodeLastApproval() {
		if (currentStatus == null) {
			return false;
		}
		if (currentStatus.getInfoList() == null || currentStatus.getInfoList().isEmpty()) {
			// 没有审批人的时候，直接视为最后一个审批
			return true;
		}
		// Counts pending users left after init dropped the first sorted entry. Example: A pending,
		// B and C approved sorts to A,B,C; dropping A leaves two approved users, so the result is
		// true. With A and D pending, D remains and the result is false.
		int i = 0;
		for (FlowNodeInfo fni : currentStatus.getInfoList()) {
			if (fni == null) {
				continue;
			}
			if (!fni.isApprovaled()) {
				i++;
			}
		}
		if (i == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 判断该流程是否最后一个审批节点的人
	 * 
	 * @return boolean
	 */
	public boolean flowLastApproval() {
		if (!nodeLastApproval()) {
			// 当前节点不是最后一个节点操作
			return false;
		}
		// currentStatus is non-null here because nodeLastApproval returned true. The result is
		// true only when the node at the next approvalIndex is the end node. A null node ends the
		// search with false.
		for (FlowApprovalProcess fap : flowApprovalProcesss) {
			if (fap == null) {
				return false;
			}
			if (fap.getApprovalIndex().equals(currentStatus.getApprovalIndex() + 1) && "E".equals(fap.getFlag())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 增加可审批的人
	 * 
	 * @param userId
	 */
	private void addApprovalUser(Integer userId) {
		if (approvalUsers == null) {
			approvalUsers = new ArrayList<Integer>();
		}
		approvalUsers.add(userId);
	}

	/**
	 * 增加可放弃的人
	 * 
	 * @param userId
	 */
	private void addAbandonUser(Integer userId) {
		if (abandonUsers == null) {
			abandonUsers = new ArrayList<Integer>();
		}
		abandonUsers.add(userId);
	}

	/**
	 * 初始化条件判断: 对审批人和对应的审批节点进行分组，合并相同审批顺序的相同节点信息，生成审批流程列表: 注意：审批顺序不同的相同节点应该分开处理
	 * 
	 * @param faps
	 */
	private void init(List<FlowApprovalProcess> faps) {
		// 1.初始化
		if (faps == null || faps.isEmpty()) {
			return;
		}
		Date now = new Date();
		// 2.构造审批流程列表
		flowApprovalProcesss = new ArrayList<FlowApprovalProcess>();
		Integer currentIndex = null;
		// Rows are expected in ascending approvalIndex order. Merging only looks at the last built
		// node, and the next-approver mails need currentIndex before rows of the following index
		// arrive. Example: indexes 1,2,2,3 give three nodes, the second holding two infos; 1,2,1
		// also gives three.
		for (FlowApprovalProcess fap : faps) {
			// If several rows are flagged current, the last one sets currentIndex.
			if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
				currentIndex = fap.getApprovalIndex();
			}
			FlowNodeInfo fapNodeInfo = new FlowNodeInfo(fap, now);
			FlowApprovalProcess pre = null;
			if (!flowApprovalProcesss.isEmpty()) {
				// 获取上一个流程
				pre = flowApprovalProcesss.get(flowApprovalProcesss.size() - 1);
			}
			if (pre != null && pre.getApprovalIndex().equals(fap.getApprovalIndex())) {
				if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
					// A merged node is current if any of its rows is.
					pre.setIsCurrent(FlowApprovalConstants.BYTE_YES);
				}
				// 有未审批的，合并后的节点即为未审批
				if (FlowApprovalConstants.BYTE_NO.equals(fap.getIsApproval())) {
					pre.setIsApproval(FlowApprovalConstants.BYTE_NO);
				}
				pre.addInfo(fapNodeInfo);
			} else {
				fap.addInfo(fapNodeInfo);
				flowApprovalProcesss.add(fap);
			}
			if (fap.getApprovalUser() != null) {
				// 在邮箱列表中添加审批人
				if (!CostApprovalStatuss.APPROVAL_GM.getCode().equals(fap.getApprovalStatus())) {// GM审批不加入通知人
					// The map is keyed by mail, so a user on several nodes appears once and the
					// last name seen wins.
					userMails.put(fap.getApprovalUser().getUserMail(), fap.getApprovalUser().getEnName());
					// 在默认邮箱列表中增加下一审批人
					if (!FlowApprovalSpecialNode.ORDER_VP.getNodeCode().equals(fap.getApprovalStatus())) {// VP审批不加入默认通知人，只加入被通知人
						// Only approvers at the index after the current one are added. For
						// example, with current index 2, users of index 3 are added.
						if (fap.getApprovalIndex() != null && currentIndex != null
								&& fap.getApprovalIndex().equals(currentIndex + 1)) {
							defaultMails.add(fap.getApprovalUser().getUserMail());
						}
					}
				}
				if ("S".equals(fap.getFlag())) {
					// The last row flagged S sets the creator mail.
					createUserMail = fap.getApprovalUser().getUserMail();
				}
				// This is a case-insensitive substring match, so so_ct, so_sct, payment_sct, ct,
				// ctvp and sct all count, even for GM rows. The same mail can be added more than
				// once.
				if (fap.getApprovalStatus().toLowerCase().contains("ct")) {
					ctUserMails.add(fap.getApprovalUser().getUserMail());
				}
			}
		}

		// 3.排除节点
		if (flowApprovalProcesss == null || flowApprovalProcesss.isEmpty() || flowApprovalProcesss.size() < 2) {
			return;
		}
		// 4.计算所有节点，分发审批人和弃权人
		for (int i = 1; i < flowApprovalProcesss.size(); i++) {
			FlowApprovalProcess fap = flowApprovalProcesss.get(i);
			FlowApprovalProcess pre = flowApprovalProcesss.get(i - 1);
			if (FlowApprovalConstants.BYTE_YES.equals(fap.getIsCurrent())) {
				// 当前节点
				currentStatus = fap;
				// 初始化当前节点的审批人列表
				boolean isApproval = false;
				if (fap.getInfoList() != null && !fap.getInfoList().isEmpty()) {
					for (FlowNodeInfo fni : fap.getInfoList()) {
						if (fni == null || fni.getUser() == null) {
							continue;
						}
						// Users who already approved in the current node may withdraw; the rest
						// may approve.
						if (fni.isApprovaled()) {
							// 可弃权
							isApproval = true;
							addAbandonUser(fni.getUser().getId());
						} else {
							addApprovalUser(fni.getUser().getId());
						}
					}
				}
				if (!isApproval) {
					// 当前节点无人审批过，且上一节点不是第一个节点时，将上一节点中的人加入可弃权列表
					if (i > 1 && pre != null && pre.getInfoList() != null && !pre.getInfoList().isEmpty()) {
						for (FlowNodeInfo fni : pre.getInfoList()) {
							if (fni == null || fni.getUser() == null) {
								continue;
							}
							addAbandonUser(fni.getUser().getId());
						}
					}
				}
			}
		}

		// 5.对每一节点的审批用户进行排序
		FlowNodeInfoComparator comparator = new FlowNodeInfoComparator();
		// Sorting puts pending users first, so the entry dropped below is a pending user whenever
		// one exists.
		for (FlowApprovalProcess fap : flowApprovalProcesss) {
			if (fap.getInfoList() != null && !fap.getInfoList().isEmpty()) {
				Collections.sort(fap.getInfoList(), comparator);
			}
			// The first sorted entry is dropped from the list, so nodeLastApproval counts only the
			// users after it.
			fap.setNodeInfo(fap.getInfo());
			// 去掉排序后的第一条节点信息
			fap.getInfoList().remove(0);
		}
	}

	/**
	 * Getter method for property <tt>currentStatus</tt>.
	 * 
	 * @return property value of currentStatus
	 */
	public FlowApprovalProcess getCurrentStatus() {
		return currentStatus;
	}

	/**
	 * Setter method for property <tt>currentStatus</tt>.
	 * 
	 * @param currentStatus
	 *            value to be assigned to property currentStatus
	 */
	public void setCurrentStatus(FlowApprovalProcess currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Getter method for property <tt>approvalUsers</tt>.
	 * 
	 * @return property value of approvalUsers
	 */
	public List<Integer> getApprovalUsers() {
		return approvalUsers;
	}

	/**
	 * Setter method for property <tt>approvalUsers</tt>.
	 * 
	 * @param approvalUsers
	 *            value to be assigned to property approvalUsers
	 */
	public void setApprovalUsers(List<Integer> approvalUsers) {
		this.approvalUsers = approvalUsers;
	}

	/**
	 * Getter method for property <tt>abandonUsers</tt>.
	 * 
	 * @return property value of abandonUsers
	 */
	public List<Integer> getAbandonUsers() {
		return abandonUsers;
	}

	/**
	 * Setter method for property <tt>abandonUsers</tt>.
	 * 
	 * @param abandonUsers
	 *            value to be assigned to property abandonUsers
	 */
	public void setAbandonUsers(List<Integer> abandonUsers) {
		this.abandonUsers = abandonUsers;
	}

	/**
	 * Getter method for property <tt>userMails</tt>.
	 * 
	 * @return property value of userMails
	 */
	public Map<String, String> getUserMails() {
		return userMails;
	}

	/**
	 * Setter method for property <tt>userMails</tt>.
	 * 
	 * @param userMails
	 *            value to be assigned to property userMails
	 */
	public void setUserMails(Map<String, String> userMails) {
		this.userMails = userMails;
	}

	/**
	 * Getter method for property <tt>defaultMails</tt>.
	 * 
	 * @return property value of defaultMails
	 */
	public List<String> getDefaultMails() {
		return defaultMails;
	}

	/**
	 * Setter method for property <tt>defaultMails</tt>.
	 * 
	 * @param defaultMails
	 *            value to be assigned to property defaultMails
	 */
	public void setDefaultMails(List<String> defaultMails) {
		this.defaultMails = defaultMails;
	}

	/**
	 * 审批流程节点信息的排序类
	 * 
	 *
	 */
	private class FlowNodeInfoComparator implements Comparator<FlowNodeInfo> {

		/**
		 * Pending users sort before approved ones, and each group sorts by user name.
		 */
		@Override
		public int compare(FlowNodeInfo s1, FlowNodeInfo s2) {
			// A null on either side compares as equal.
			if (s1 == null || s2 == null) {
				return 0;
			}
			if (s1.isApprovaled()) {
				// 已经审批过
				if (s2.isApprovaled()) {
					// 都审批过，按姓名排序
					return s1.getUser().getName().compareTo(s2.getUser().getName());
				}
				// s2未审批，s1排在s2的后面
				return 1;
			}
			if (s2.isApprovaled()) {
				// s2已审批，s1排在s2的前面
				return -1;
			}
			// s1,s2未审批
			return s1.getUser().getName().compareTo(s2.getUser().getName());
		}
	}

	/**
	 * Getter method for property <tt>flowApprovalProcesss</tt>.
	 * 
	 * @return property value of flowApprovalProcesss
	 */
	public List<FlowApprovalProcess> getFlowApprovalProcesss() {
		return flowApprovalProcesss;
	}

	/**
	 * Setter method for property <tt>flowApprovalProcesss</tt>.
	 * 
	 * @param flowApprovalProcesss
	 *            value to be assigned to property flowApprovalProcesss
	 */
	public void setFlowApprovalProcesss(List<FlowApprovalProcess> flowApprovalProcesss) {
		this.flowApprovalProcesss = flowApprovalProcesss;
	}

	/**
	 * Getter method for property <tt>createUserMail</tt>.
	 * 
	 * @return property value of createUserMail
	 */
	public String getCreateUserMail() {
		return createUserMail;
	}

	/**
	 * Setter method for property <tt>createUserMail</tt>.
	 * 
	 * @param createUserMail
	 *            value to be assigned to property createUserMail
	 */
	public void setCreateUserMail(String createUserMail) {
		this.createUserMail = createUserMail;
	}

	/**
	 * Getter method for property <tt>ctUserMails</tt>.
	 * 
	 * @return property value of ctUserMails
	 */
	public List<String> getCtUserMails() {
		return ctUserMails;
	}

	/**
	 * Setter method for property <tt>ctUserMails</tt>.
	 * 
	 * @param ctUserMails
	 *            value to be assigned to property ctUserMails
	 */
	public void setCtUserMails(List<String> ctUserMails) {
		this.ctUserMails = ctUserMails;
	}

}
