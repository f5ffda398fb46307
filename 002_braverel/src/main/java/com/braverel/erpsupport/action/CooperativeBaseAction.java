package com.braverel.erpsupport.action;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletResponseAware;
import org.apache.struts2.interceptor.SessionAware;
import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.service.ICooperativeWorkService;
import com.opensymphony.xwork2.ActionSupport;

/**
 * Base of the ERP-support screens: the signed-in user, the ledgers, paging and the Ajax answer.
 */
public class CooperativeBaseAction extends ActionSupport implements ServletResponseAware, SessionAware {

	private static final long serialVersionUID = 1L;

	@Autowired
	protected ICooperativeWorkService cooperativeWorkService;

	protected HttpServletResponse response;
	protected Map<String, Object> session;
	protected List<ErpLedger> ledgerList;
	protected Map<String, Object> ajaxResultMap;

	protected Pages pages;
	protected int pageNo = 1;
	protected int pageSize = 20;

	public TUser getSessionUser() {
		return session == null ? null : (TUser) session.get(ApprovalBaseAction.SESSION_USER);
	}

	@Override
	public void setServletResponse(HttpServletResponse response) {
		// the Ajax methods write Chinese text straight to the response
		response.setCharacterEncoding("UTF-8");
		this.response = response;
	}

	@Override
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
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
}
