/*
 * Immutable snapshot of one approver on an approval node, read from a FlowApprovalProcess record
 * against a reference time.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;

import java.util.Date;

/**
 * 审批节点中一个审批人的信息
 */
public class FlowNodeInfo {
	// 审批人
	private TUser user;
	// 审批时间
	private Date approvalTime;
	// 是否已审批：已标记审批且审批时间不晚于 now
	private boolean approvaled;

	public FlowNodeInfo(FlowApprovalProcess fap, Date now) {
		this.user = fap.getApprovalUser();
		this.approvalTime = fap.getApprovalTime();
		// A null approvalTime still counts as approved when the flag equals BYTE_YES, but a time
		// even one second after now leaves it false.
		this.approvaled = FlowApprovalConstants.BYTE_YES.equals(fap.getIsApproval())
				&& (approvalTime == null || !approvalTime.after(now));
	}

	public TUser getUser() {
		return user;
	}

	public Date getApprovalTime() {
		return approvalTime;
	}

	public boolean isApprovaled() {
		return approvaled;
	}
}
