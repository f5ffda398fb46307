/*
 * Stand-in for the sign-in service (the real one is a directory/SSO login outside this program):
 * it takes a user's mail, loads that user and puts it into the session with the screens the user
 * may open. It checks nothing else.
 */
package com.braverel.signin;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.struts2.interceptor.SessionAware;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.db.po.TUser;
import com.braverel.service.IUserService;
import com.opensymphony.xwork2.ActionSupport;

public class SignInAction extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 1L;

	@Autowired
	private IUserService userService;
	@Autowired
	private ISalesOrderApprovalService salesOrderApprovalService;

	private Map<String, Object> session;
	private String mail;

	@Override
	public String execute() throws Exception {
		if (mail == null)
			return INPUT;
		TUser user = userService.findByEmail(mail.trim());
		if (user == null) {
			addActionError("Unknown mail: " + mail);
			return INPUT;
		}
		Set<String> urls = new HashSet<String>();
		Integer grossProfit = salesOrderApprovalService.isGrossProfit(user.getUserMail());
		if (grossProfit != null && grossProfit > 0)
			urls.add("/approval/salesOrder_grossProfit");
		session.put(ApprovalBaseAction.SESSION_USER, user);
		session.put(WebSiteDictionary.USER_RIGHT_URLS, urls);
		return SUCCESS;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
