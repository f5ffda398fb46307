package com.braverel.weixin.action;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.approval.po.FlowProcess;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.service.IWeixinApprovalService;
import com.opensymphony.xwork2.ActionSupport;

/**
 * Base of the mobile approval pages. There is no sign-in: the uuid of the stored mobile
 * approval record names the request and the approver.
 */
public class WeixinApprovalBaseAction extends ActionSupport implements ServletResponseAware {

	private static final long serialVersionUID = 1L;

	@Autowired
	private IWeixinApprovalService weixinApprovalService;
	@Autowired
	private IUserService userService;

	protected Logger log = Logger.getLogger(getClass());
	protected HttpServletResponse response;

	protected String uuid;
	protected WeixinApproval weixinApproval;
	protected TUser uuidUser;

	protected List<String> mails;
	protected FlowProcess flowProcess;
	protected boolean haveAuthority;
	protected boolean flowIsDelOrDone;
	protected Map<String, String> userMails;
	protected List<String> defaultUsers;

	public WeixinApproval findWeixinApproval(String uuid) throws Exception {
		return weixinApprovalService.findByUUID(uuid);
	}

	/**
	 * The approver the record names, or null without a record.
	 */
	public TUser getApprovalUser() throws Exception {
		return weixinApproval == null ? null : userService.findByEmail(weixinApproval.getEmail());
	}

	@Override
	public void setServletResponse(HttpServletResponse response) {
		// the Ajax methods write Chinese text straight to the response
		response.setCharacterEncoding("UTF-8");
		this.response = response;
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

	public List<String> getMails() {
		return mails;
	}

	public void setMails(List<String> mails) {
		this.mails = mails;
	}

	public FlowProcess getFlowProcess() {
		return flowProcess;
	}

	public boolean isHaveAuthority() {
		return haveAuthority;
	}

	public boolean isFlowIsDelOrDone() {
		return flowIsDelOrDone;
	}

	public Map<String, String> getUserMails() {
		return userMails;
	}

	public List<String> getDefaultUsers() {
		return defaultUsers;
	}
}
