/*
 * Ajax approve and invalidate calls for any approval type named in the approval record. approval
 * resolves the record from uuid, loads its flow by the record's type and id, and checks the user's
 * authority. For CA records with ispm equal to 1, it first saves the original-registration choice,
 * then advances the flow. invalid passes the same record to the invalidation service. Each call
 * answers in plain text: "success", "error", or a message.
 */
package com.braverel.weixin.action;

import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.share.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;

public class WeixinApprovalAction extends WeixinApprovalBaseAction {
	private static final long serialVersionUID = -5026583918312709429L;

	@Autowired
	private IFlowApprovalService flowApprovalService;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;

	@Autowired
	private ISalesOrderApprovalService salesOrderApprovalService;

	@Autowired
	private ICAApprovalService  custAApprovalService;

	// CA专用 

	private Integer isOriginalReg;

	/**
	 * A request flag; only the value 1 triggers the CA registration step in approval.
	 */
	private Integer ispm;


	/**
	 * Ajax Support
	 * @throws Exception 
	 */
	public void approval() throws Exception {
		// Without uuid the reply is a bare "error" and nothing is looked up.
		if (StringUtil.isEmpty(uuid)) {
			response.getWriter().print("error");
			return;
		}


		try {
			weixinApproval = findWeixinApproval(uuid);
			// The type must be non-empty because it selects which flow process is loaded.
			if (weixinApproval == null || weixinApproval.getParentId() == null || StringUtil.isEmpty(weixinApproval.getParent())) {
				response.getWriter().print("error");
				return;
			}

			flowProcess = flowApprovalProcessService.getFlowProcess(weixinApproval.getParent(), weixinApproval.getParentId());
			haveAuthority = flowProcess.canApproval(getApprovalUser().getId());
			if (haveAuthority) {

				// The type is trimmed for this comparison only, and ispm is null-checked before it
				// is unboxed and compared to 1.
				if (FlowApprovalConstants.AppType.CA.getParentName().equals(weixinApproval.getParent().trim()) && ispm != null && ispm == 1) {
					// A PM approving a CA must supply the registration choice, otherwise approval
					// stops here.
					if (isOriginalReg == null) {
						response.getWriter().print("您需要选择客户是否原厂注册");
						return;
					}
					TCainfo info = new TCainfo();
					info.setId(weixinApproval.getParentId());
					info.setIsOriginalReg(this.isOriginalReg);
					try {
						
						// If this save fails the method returns before approving, so the flow is
						// not advanced.
						custAApprovalService.saveIsOriginalReg(info);
					} catch (Exception e) {
						response.getWriter().print("审批失败，请用尝试用PC审批");
						return;
					}
				}

				// Runs only after any CA registration save has succeeded, with the mails bound
				// from the request.
				flowApprovalService.approval(weixinApproval.getParent(), weixinApproval.getParentId(), this.getApprovalUser(), mails);
				response.getWriter().print("success");
			} else {
				response.getWriter().print("当前用户审批权限不足");
			}
		} catch (Exception e) {
			// Unexpected failures are logged and returned with their message.
			log.error("approval error" + e);
			response.getWriter().print("error:" + e.getMessage());
		}
	}

	/**
	 * Ajax Support
	 */
	public void invalid() throws Exception {
		if (StringUtil.isEmpty(uuid)) {
			response.getWriter().print("error");
			return;
		}

		try {
			weixinApproval = findWeixinApproval(uuid);
			if (weixinApproval == null || weixinApproval.getParentId() == null || StringUtil.isEmpty(weixinApproval.getParent())) {
				response.getWriter().print("error");
				return;
			}

			flowApprovalService.approvalInvalid(weixinApproval.getParent(), weixinApproval.getParentId(), this.getApprovalUser(), mails);
			response.getWriter().print("success");
		} catch (Exception e) {
			// Any failure here gives a bare "error" with no message.
			response.getWriter().print("error");
		}
	}

	public Integer getIsOriginalReg() {
		return isOriginalReg;
	}

	public void setIsOriginalReg(Integer isOriginalReg) {
		this.isOriginalReg = isOriginalReg;
	}

	public Integer getIspm() {
		return ispm;
	}

	public void setIspm(Integer ispm) {
		this.ispm = ispm;
	}

	public ICAApprovalService getCustAApprovalService() {
		return custAApprovalService;
	}

	public void setCustAApprovalService(ICAApprovalService custAApprovalService) {
		this.custAApprovalService = custAApprovalService;
	}
	


}
