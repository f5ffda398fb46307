/*
 * Declares the contract for looking up and saving approval records, either by a uuid string or
 * from a parent name and numeric id, plus fixed link prefixes for the per-type approval pages. The
 * prefixes are plain strings with no behaviour of their own.
 */
package com.braverel.weixin.service;

import com.braverel.weixin.model.po.WeixinApproval;

/**
 * Fields declared in an interface are implicitly public, static and final, so callers can use
 * these prefixes without any instance.
 */
public interface IWeixinApprovalService {

	/**
	 * Each prefix ends with a query key and equals sign, so a full link is formed by appending the
	 * value directly, as in COST_URL + uuid.
	 */
	public static final String COST_URL = "http://approvals.example/weixinApproval/costApproval_index?uuid=";

	public static final String SO_URL ="http://approvals.example/weixinApproval/soApproval_index?uuid=";
	
	public static final String SOCHANGE_URL ="http://approvals.example/weixinApproval/soChangeApproval_index?uuid=";
	
	public static final String PRCHANGE_URL ="http://approvals.example/weixinApproval/prChangeApproval_index?uuid=";

	public static final String PR_URL ="http://approvals.example/weixinApproval/prApproval_index?uuid=";

	public static final String CA_URL ="http://approvals.example/weixinApproval/caApproval_index?uuid=";

	public static final String FORWARDER_URL ="http://approvals.example/weixinApproval/forwarderApproval_index?uuid=";

	public static final String CACHANGE_URL ="http://approvals.example/weixinApproval/caChangeApproval_index?uuid=";

	public static final String VENDOR_URL ="http://approvals.example/weixinApproval/vendorApproval_index?uuid=";

	public static final String ES_URL ="http://approvals.example/weixinApproval/esApproval_index?uuid=";

	public static final String ITE_URL ="http://approvals.example/weixinApproval/iteApproval_index?uuid=";

	public static final String BUDPLAN_URL ="http://approvals.example/weixinApproval/budPlanApproval_index?uuid=";

	public static final String BUDCOST_URL ="http://approvals.example/weixinApproval/budCostApproval_index?uuid=";

	/**
	 * Unlike the other prefixes, this one ends in approvalId= rather than uuid=, so the value
	 * appended here is passed under a different query key.
	 */
	public static final String O2O_URL ="http://approvals.example/weixinApproval/o2oApproval_show?approvalId=";

	public static final String STAFF_URL ="http://approvals.example/weixinApproval/staffApproval_index?uuid=";

	public static final String CARD_URL ="http://approvals.example/weixinApproval/cardApproval_index?uuid=";

	public static final String DIM_URL ="http://approvals.example/weixinApproval/dimissionApproval_index?uuid=";

	/**
	 * 根据uuid获取审批记录
	 * @param uuid uuid
	 * @return
	 * @throws Exception
	 */
	public WeixinApproval findByUUID(String uuid) throws Exception;

	/**
	 * 保存审批记录
	 * @param weixinApproval 
	 * @throws Exception
	 */
	public void saveOrUpdate(WeixinApproval weixinApproval) throws Exception;

	/**
	 * 添加审批记录 
	 * @param parent
	 * @param parentId 审批id
	 */
	public void saveOrUpdate(String parent,Integer parentId);

}
