/*
 * Gives every approval action a shared base: Struts2 injects the HTTP response and the session map
 * through the two Aware interfaces before the action runs. The rest of the state is plain fields
 * that subclasses fill and the views read through the getters. The signed-in user is looked up on
 * demand from the session map, so it is only available once setSession has run. Paging defaults to
 * page 1 of 20 rows, and pageNo counts from 1, since the list queries turn it into an offset of
 * pageSize * (pageNo - 1).
 */
package com.braverel.approval.action;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.interceptor.SessionAware;

import com.braverel.approval.po.FlowProcess;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.opensymphony.xwork2.ActionSupport;

/**
 * Base of the approval screens: the signed-in user, the response for the Ajax answers, paging,
 * the mails chosen for the next step and the flow state shown by the views.
 */
public class ApprovalBaseAction extends ActionSupport implements ServletResponseAware, SessionAware {

	private static final long serialVersionUID = 1L;

	/** Session key of the signed-in TUser, set by the sign-in. */
	public static final String SESSION_USER = "S_user";

	/**
	 * Logger named after the runtime subclass, so each action logs under its own class.
	 */
	protected Logger log = Logger.getLogger(getClass());
	protected HttpServletResponse response;
	protected Map<String, Object> session;

	protected Pages pages;
	protected int pageNo = 1;
	protected int pageSize = 20;

	protected List<String> mails;
	protected FlowProcess flowProcess;
	protected boolean haveAuthority;
	protected boolean flowIsDelOrDone;
	protected boolean subCodeNotExisted;
	protected boolean nodeNoApprovalUser;
	protected Map<String, String> userMails;
	protected List<String> defaultUsers;

	public TUser getSessionUser() {
		// Returns null both before the session map is injected and when nothing is stored under
		// SESSION_USER.
		return session == null ? null : (TUser) session.get(SESSION_USER);
	}

	@Override
	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
		// Set as soon as the response is injected, so text the Ajax answers write later is encoded
		// as UTF-8.
		response.setCharacterEncoding("UTF-8");
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public Pages getPages() {
		return pages;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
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

	public boolean isSubCodeNotExisted() {
		return subCodeNotExisted;
	}

	public boolean isNodeNoApprovalUser() {
		return nodeNoApprovalUser;
	}

	public Map<String, String> getUserMails() {
		return userMails;
	}

	public List<String> getDefaultUsers() {
		return defaultUsers;
	}
}
