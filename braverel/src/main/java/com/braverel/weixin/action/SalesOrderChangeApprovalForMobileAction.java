/*
 * Mobile view of a sales order change approval. index requires uuid, loads the approval record and
 * approval user, then calls show. show accepts only change-order records and loads the change, its
 * flow process, the approver's authority, the deleted-or-done state, the PM stage flag and the
 * default mail recipients. No approval endpoints live here, and show never sets grossProfit, so it
 * stays false unless its setter is called.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.share.util.StringUtil;
import com.braverel.base.util.WebSiteDictionary;

import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderChangeApprovalForMobileAction extends WeixinApprovalBaseAction {
	private static final long serialVersionUID = 2222027825727226899L;

	@Autowired
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;


	// PM -判断
	private boolean pmCheck = false;

	private String orderBa;

	// 订单info
	private SalesOrderChange salesOrderChange;
	/**
	 * Never set by show, so it reads false unless a request binds it through the setter.
	 */
	private boolean grossProfit = false;



	/**
	 * Follows the same order as the sales order action: uuid check, record lookup, user
	 * resolution, then show.
	 */
	public String index() throws Exception {
		if (StringUtil.isEmpty(uuid)) {
			throw new IllegalArgumentException("无效UUID");
		}
		weixinApproval = findWeixinApproval(uuid);
		uuidUser = getApprovalUser();
		return show();
	}

	/**
	 * show
	 */
	public String show() throws Exception {
		// Rejects a null record and any record whose type is not the change-order type.
		if (weixinApproval == null || !FlowApprovalConstants.AppType.CHANGEORDER.getParentName().equals(weixinApproval.getParent())) {
			throw new IllegalArgumentException("无效UUID");
		}
		// The change is looked up by its change id, taken from the record's parent id.
		salesOrderChange = salesOrderChangeApprovalService.findByChangeId(weixinApproval.getParentId());
		if (salesOrderChange == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// 审批流程实例
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());

		// 此人是否有权限审批此流程
		haveAuthority = flowProcess.canApproval(getApprovalUser().getId());
		// 流程删除/完成
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrderChange.getStatus());

		// 进入PM审批
		pmCheck = salesOrderChangeApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());

		// 判断下一级用户
		userMails = flowProcess.getUserMails();
		// 默认的下一级用户
		defaultUsers = flowProcess.getDefaultMails();
		// 判断是否停留在当前节点（当前节点 是最后一级审批节点）
		if (flowProcess.nodeLastApproval()) {
			// 选择下个节点的用户
			defaultUsers = flowProcess.getDefaultMails();
		}
		// 流程结束后，将申请人加入邮件通知人
		if (flowProcess.flowLastApproval()) {
			// Appends the creator's mail to the defaults when the flow's final approval is
			// reached.
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}



	//==================================================================================
	public String getParent() {
		// Returns the change-order type key, the same key show checks records against.
		return FlowApprovalConstants.AppType.CHANGEORDER.getParentName();
	}

	public Byte getByteYes() {
		return WebSiteDictionary.BYTE_YES;
	}

	public boolean isPmCheck() {
		return pmCheck;
	}

	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
	}

	public SalesOrderChange getSalesOrderChange() {
		return salesOrderChange;
	}

	public void setSalesOrderChange(SalesOrderChange salesOrderChange) {
		this.salesOrderChange = salesOrderChange;
	}

	public String getOrderBa() {
		return orderBa;
	}

	public void setOrderBa(String orderBa) {
		this.orderBa = orderBa;
	}

	private String inventoryCodecost;

	public String getInventoryCodecost() {
		return inventoryCodecost;
	}

	public void setInventoryCodecost(String inventoryCodecost) {
		this.inventoryCodecost = inventoryCodecost;
	}

	private Double latestcost;

	public Double getLatestcost() {
		return latestcost;
	}

	public void setLatestcost(Double latestcost) {
		this.latestcost = latestcost;
	}

	public boolean isGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(boolean grossProfit) {
		this.grossProfit = grossProfit;
	}

}
