package com.braverel.weixin.action;

import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.service.IWeixinApprovalService;

/**
 * Base of the mobile approval pages. There is no sign-in: the uuid of the stored mobile
 * approval record names the request and the approver. The flow state and the chosen mails are
 * those of the approval screens.
 */
public class WeixinApprovalBaseAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 1L;

	@Autowired
	private IWeixinApprovalService weixinApprovalService;
	@Autowired
	private IUserService userService;

	protected String uuid;
	protected WeixinApproval weixinApproval;
	protected TUser uuidUser;

	public WeixinApproval findWeixinApproval(String uuid) throws Exception {
		return weixinApprovalService.findByUUID(uuid);
	}

	/**
	 * The approver the record names, or null without a record.
	 */
	public TUser getApprovalUser() throws Exception {
		return weixinApproval == null ? null : userService.findByEmail(weixinApproval.getEmail());
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public WeixinApproval getWeixinApproval() {
		return weixinApproval;
	}

	public TUser getUuidUser() {
		return uuidUser;
	}
}
