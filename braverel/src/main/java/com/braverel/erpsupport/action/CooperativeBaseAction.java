package com.braverel.erpsupport.action;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

import com.braverel.approval.action.ApprovalBaseAction;
import com.braverel.db.model.ErpLedger;
import com.braverel.erpsupport.service.ICooperativeWorkService;

/**
 * Base of the ERP-support screens: the signed-in user, paging and the response of the approval
 * screens, with the ledgers and the Ajax answer.
 */
public class CooperativeBaseAction extends ApprovalBaseAction {

	private static final long serialVersionUID = 1L;

	@Autowired
	protected ICooperativeWorkService cooperativeWorkService;

	protected List<ErpLedger> ledgerList;
	protected Map<String, Object> ajaxResultMap;

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}
}
