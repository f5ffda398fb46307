/*
 * Row of a CA approval template plus a static converter. converFAP turns a list of rows into
 * FlowApprovalProcess nodes of the CA type, copying each row's nodeSort, user, approvalStatus and
 * nodeName. It then hands those nodes, with the creator and the parent reference, to
 * FlowApprovalProcess.build. The remaining members are accessors.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;
import java.util.ArrayList;
import java.util.List;

/**
 * CA审批流程设置
 */
public class TApprovalListCA {

	private Integer id;
	// 查找键：业务员、申请人邮箱或 agentPurchasing
	private String personId;
	// 是否全部为CBD账期 Y/N
	private String isAllCBD;
	// 节点顺序，相同为会签
	private Integer nodeSort;
	// 节点编码
	private String approvalStatus;
	private String nodeName;
	// 审批人
	private TUser user;

	/**
	 * 生成CA或CA变更的审批流程
	 */
	public static List<FlowApprovalProcess> converFAP(List<TApprovalListCA> list, TUser createUser, Integer parentId, String parent) {
		// A null or empty template yields null rather than an empty list, so callers must check
		// for null.
		if (list == null || list.isEmpty()) {
			return null;
		}
		// The type code is CA for both the CA and the CA change flow; only the parent name and id
		// passed in tell them apart.
		String type = FlowApprovalConstants.AppType.CA.getTypeCode();
		List<FlowApprovalProcess> nodes = new ArrayList<FlowApprovalProcess>();
		// Rows keep their list order, and personId and isAllCBD are not read here, so this method
		// does no filtering on them.
		for (TApprovalListCA c : list) {
			nodes.add(FlowApprovalProcess.node(parent, parentId, type, c.nodeSort, c.user, c.approvalStatus, c.nodeName));
		}
		return FlowApprovalProcess.build(parent, parentId, type, createUser, nodes);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getIsAllCBD() {
		return isAllCBD;
	}

	public void setIsAllCBD(String isAllCBD) {
		this.isAllCBD = isAllCBD;
	}

	public Integer getNodeSort() {
		return nodeSort;
	}

	public void setNodeSort(Integer nodeSort) {
		this.nodeSort = nodeSort;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}
}
