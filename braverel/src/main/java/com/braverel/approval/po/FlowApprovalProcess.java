/*
 * One approval flow record: one approver at one node of the request (parent, parentId). The static
 * build turns rows made by node into a whole flow. It returns null if any row lacks an order or
 * approver, sorts the rows, and renumbers them into consecutive steps between a start row for the
 * applicant and a done row. Rows sharing an approvalIndex form a countersign step. The constructor
 * marks only a start row as current and approved; infoList and nodeInfo carry unsaved display
 * data.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 审批流程记录：单据(parent, parentId)的一个审批节点的一个审批人
 */
public class FlowApprovalProcess {

	private Integer id;
	// 单据类型(表名)，如 T_SalesOrder
	private String parent;
	// 单据ID
	private Integer parentId;
	// 流程类型
	private String typeCode;
	// 自定义流程编码，默认 def
	private String subCode;
	// 审批顺序，相同为会签
	private Integer approvalIndex;
	/**
	 * approvalUserId is derived from approvalUser only in the constructor; each setter changes
	 * just its own field.
	 */
	private Integer approvalUserId;
	// 审批人（只读，随 approvalUserId）
	private TUser approvalUser;
	// 节点编码，如 so_pm
	private String approvalStatus;
	// 节点名称
	private String notes;
	// S开始 N节点 E结束
	private String flag;
	// 是否当前节点
	private Byte isCurrent;
	// 是否已审批
	private Byte isApproval;
	private Date createTime;
	private Date approvalTime;
	// 审批意见
	private String comment;
	// 以下不保存：同一节点的审批人信息
	private List<FlowNodeInfo> infoList;
	private FlowNodeInfo nodeInfo;

	public FlowApprovalProcess() {
	}

	/**
	 * 开始节点视为已审批，并为未保存流程（预览）的当前节点，使第一个审批顺序的人成为默认通知人；保存时由 save 改为第一个审批顺序
	 */
	public FlowApprovalProcess(String parent, Integer parentId, String typeCode, String subCode, int approvalIndex, Date createTime,
			TUser approvalUser, String approvalStatus, String notes, String flag, Date approvalTime, String comment) {
		this.parent = parent;
		this.parentId = parentId;
		this.typeCode = typeCode;
		this.subCode = subCode;
		this.approvalIndex = approvalIndex;
		this.createTime = createTime;
		this.approvalUser = approvalUser;
		// A null user, as on the done row, leaves the id null.
		this.approvalUserId = approvalUser == null ? null : approvalUser.getId();
		this.approvalStatus = approvalStatus;
		this.notes = notes;
		this.flag = flag;
		this.approvalTime = approvalTime;
		this.comment = comment;
		// The flag comparison is exact, so only S makes a row current and approved.
		this.isCurrent = "S".equals(flag) ? FlowApprovalConstants.BYTE_YES : FlowApprovalConstants.BYTE_NO;
		this.isApproval = FlowApprovalConstants.BYTE_NO;
		if ("S".equals(flag)) {
			this.isApproval = FlowApprovalConstants.BYTE_YES;
			// A supplied approvalTime is kept; otherwise the start row counts as approved at its
			// createTime.
			if (this.approvalTime == null) {
				this.approvalTime = createTime;
			}
		}
	}

	/**
	 * 审批节点，审批顺序暂用节点顺序，由 build 重排
	 */
	static FlowApprovalProcess node(String parent, Integer parentId, String typeCode, Integer sort, TUser user, String approvalStatus, String notes) {
		// The constructor's int parameter cannot take a null sort, so 0 is passed and sort,
		// possibly null, is set afterwards; build then rejects a null sort. Node rows always get
		// subCode def and flag N.
		FlowApprovalProcess fap = new FlowApprovalProcess(parent, parentId, typeCode, "def", 0, new Date(), user, approvalStatus, notes, "N", null, null);
		fap.approvalIndex = sort;
		return fap;
	}

	/**
	 * 按节点顺序生成流程：开始节点(申请人)、各审批节点(顺序相同为会签)、结束节点。有节点缺顺序或审批人时返回 null
	 */
	static List<FlowApprovalProcess> build(String parent, Integer parentId, String typeCode, TUser createUser, List<FlowApprovalProcess> nodes) {
		// Checked before sorting because the comparator would throw on a null index; one
		// incomplete node makes the whole result null and leaves the list unsorted.
		for (FlowApprovalProcess n : nodes) {
			if (n.approvalIndex == null || n.approvalUser == null) {
				return null;
			}
		}
		// Sorts the caller's list in place; Collections.sort is stable, so rows with equal sort
		// values keep their input order.
		Collections.sort(nodes, new Comparator<FlowApprovalProcess>() {
			@Override
			public int compare(FlowApprovalProcess a, FlowApprovalProcess b) {
				return a.approvalIndex.compareTo(b.approvalIndex);
			}
		});
		Date now = new Date();
		List<FlowApprovalProcess> list = new ArrayList<FlowApprovalProcess>();
		// The start row takes index 1 and the applicant as its approver, with flag S.
		list.add(new FlowApprovalProcess(parent, parentId, typeCode, "def", 1, now, createUser,
				FlowApprovalConstants.AppDefNodes.START.getNodeCode(), FlowApprovalConstants.AppDefNodes.START.getNodeName(), "S", null, null));
		// index starts at 1 and sort at null, so the first node always opens step 2 and each new
		// sort value adds one. For example, sort values 10, 10, 20, 35 become 2, 2, 3, 4.
		int index = 1;
		Integer sort = null;
		for (FlowApprovalProcess n : nodes) {
			if (!n.approvalIndex.equals(sort)) {
				index++;
				sort = n.approvalIndex;
			}
			// Overwrites the node's own approvalIndex, so the caller's rows lose their original
			// sort values.
			n.approvalIndex = index;
			list.add(n);
		}
		// The done row comes one step after the last, with no approver. For an empty list, index
		// stays 1, so the flow is start at 1 and done at 2.
		list.add(new FlowApprovalProcess(parent, parentId, typeCode, "def", index + 1, now, null,
				FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(), FlowApprovalConstants.AppDefNodes.DONE.getNodeName(), "E", null, null));
		return list;
	}

	public void addInfo(FlowNodeInfo info) {
		if (infoList == null) {
			infoList = new ArrayList<FlowNodeInfo>();
		}
		infoList.add(info);
	}

	/**
	 * 第一条审批人信息
	 */
	public FlowNodeInfo getInfo() {
		// Returns null rather than failing when no info has been added.
		return infoList == null || infoList.isEmpty() ? null : infoList.get(0);
	}

	public List<FlowNodeInfo> getInfoList() {
		return infoList;
	}

	public FlowNodeInfo getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(FlowNodeInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public Integer getApprovalIndex() {
		return approvalIndex;
	}

	public void setApprovalIndex(Integer approvalIndex) {
		this.approvalIndex = approvalIndex;
	}

	public Integer getApprovalUserId() {
		return approvalUserId;
	}

	public void setApprovalUserId(Integer approvalUserId) {
		this.approvalUserId = approvalUserId;
	}

	public TUser getApprovalUser() {
		return approvalUser;
	}

	public void setApprovalUser(TUser approvalUser) {
		this.approvalUser = approvalUser;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Byte getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(Byte isCurrent) {
		this.isCurrent = isCurrent;
	}

	public Byte getIsApproval() {
		return isApproval;
	}

	public void setIsApproval(Byte isApproval) {
		this.isApproval = isApproval;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
