/*
 * Serves the pages and ajax calls for sales orders: registering, saving a draft, viewing,
 * approving, closing and exporting, with storage, ERP checks and mail handed to the injected
 * services. The form pages (index, copy, importForCogobuy) fill the ledger-dependent pick lists
 * and a fresh key. create then checks the posted order against the ERP data for its ledger and
 * saves it with the attachments kept in the session under that key. Review goes through show,
 * which loads the approval flow and sets the flags the page reads, and the PM and cost steps post
 * back to pmMaintaincost, pmApproval and ctApproval. The ledger code goes through conver1To5
 * before every service call and back through conver5To1 before a stored order is shown. Most void
 * handlers answer by printing a plain status string, while the String lookups fill ajaxResultMap
 * for the "success" result.
 */
package com.braverel.approval.action;

import com.appleframework.config.core.PropertyConfigurer;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.LedgerConverUtil;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowNodeInfo;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderBusinessAttributes;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.db.model.CustomerPaymentTerms;
import com.braverel.db.model.ErpCurrency;
import com.braverel.db.model.ErpCustomer;
import com.braverel.db.model.ErpInventory;
import com.braverel.db.model.ErpLedger;
import com.braverel.db.model.ErpPayStyle;
import com.braverel.db.model.ErpPerson;
import com.braverel.db.model.ErpSaleType;
import com.braverel.db.model.ErpShipType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.ImportExcelUtil;
import com.braverel.util.MailSendUtil;
import com.braverel.util.ReadConfigFile;
import com.braverel.base.util.WebSiteDictionary;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;
import org.springframework.beans.factory.annotation.Autowired;

/** 销售订单Action
 * @see com.braverel.approval.action.ApprovalBaseAction
 */
public class SalesOrderApprovalAction extends ApprovalBaseAction {

	private static final long serialVersionUID = -4898318496502199020L;

	@Autowired
	private ISalesOrderApprovalService salesOrderApprovalService;
	
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Resource
	private IDefaultApprovalFlowService  defaultApprovalFlowService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IErpDataService erpDataService;

	
	/**
	 * Set by show() from checkIsPMCheck on the flow's current status, so it is true only while the
	 * order sits at the product manager step; the page reads it through isPmCheck.
	 */
	private boolean pmCheck = false;
	/**
	 * Computed by validIsPmView. It ends true only when the session user approves at a node whose
	 * status contains "pm" and appears at no other node of the same flow.
	 */
	private boolean pmView = false;
	/**
	 * Set by show() from checkIsCtCheck on the current flow status; it marks the cost review step.
	 */
	private boolean ctCheck = false;
	/**
	 * Set by show() from checkIsSctCheck on the current flow status, in the same way as pmCheck
	 * and ctCheck.
	 */
	private boolean sctCheck=false;
	public boolean isSctCheck() {
		return sctCheck;
	}

	public void setSctCheck(boolean sctCheck) {
		this.sctCheck = sctCheck;
	}

	/**
	 * Becomes true in show() only when the session's set of right URLs contains
	 * "/approval/salesOrder_grossProfit"; otherwise it stays false.
	 */
	private boolean grossProfit = false;
	
	/**
	 * Filled with every value of SalesOrderBusinessAttributes by show, allApproval and tempList so
	 * the pages can list the attribute choices.
	 */
	private SalesOrderBusinessAttributes[] orderBAs;
	private List<ErpLedger> ledgerList;
	private List<ErpCurrency> currencyList;
	private List<ErpSaleType> saleTypeList;
	private List<ErpShipType> shippingTypeList;
	private List<ErpPayStyle> payTypeList;
	private SalesOrder salesOrder;
	/**
	 * Text of the current time in milliseconds, made by initCommon each time a form page opens.
	 * create appends it to "S_attachment" to find the session attachments of that same form
	 * instance.
	 */
	private String key;
	private String whichPath;
	/**
	 * Ledger code in the page's form. Every service call passes it through conver1To5 first, and
	 * stored orders are converted back with conver5To1.
	 */
	private String ledger;
	private String customerCode;
	/**
	 * Search text for the top-5 customer, person and inventory lookups.
	 */
	private String q;
	private String cinvCode;
	private List<String> productLines;
	/**
	 * Map the "success" result returns for ajax lookups. Each lookup replaces it with a new map,
	 * so keys from an earlier call do not linger.
	 */
	private Map<String, Object> ajaxResultMap;
	
	private Integer detailId;
	private Date pmChangeDate;
	private String orderBa;
	
	private Integer customerOrderId;
	
	/**
	 * Default page to return to: the full approval list served by allApproval.
	 */
	private String returnUrl = "/approval/salesOrder_allApproval";
		
	private Integer salesorderId;
	private String inventoryCodecost;
	private Double latestcost;
	
	/**
	 * Raw cost records posted to pmMaintaincost, in the "@" and "!" separated format parsed there.
	 */
	private String dataStr;
	
    private Date costvalidate;
    
    private String inventoryCodeprice;
    
    private String currencyCode;
    
    private List<SalesOrderTactics> salesOrderTactics;
	
    private Integer isTemp = 0;
    
	public Integer getIsTemp() {
		return isTemp;
	}

	public void setIsTemp(Integer isTemp) {
		this.isTemp = isTemp;
	}

	/** 进入销售订单登记页面时(初始化订单信息)
	 * @ signature public String index()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return
	 * @throws Exception
	 */
	public String index() throws Exception {
		// Ledgers from ERP pass through LedgerConverUtil before use. With no requested ledger the
		// first listed one is chosen, and the fixed code below is used only when the list is null
		// or empty.
		ledgerList = converLedger(this.erpDataService.findLedgerList());
		if (StringUtil.isEmpty(ledger)) {
			if (ledgerList != null && !ledgerList.isEmpty()) {
				ledger = ledgerList.get(0).getLedger();
			} else {
				ledger = "122";
			}
		}
		// initCommon must run before "create" is returned so the currency, sale type, ship type
		// and pay type lists and a new key exist for the form.
		initCommon(ledger);
		return "create";
	}
	private List<ErpLedger> converLedger(List<ErpLedger> src) {
		return LedgerConverUtil.converLedger(src);
	}
	private String conver1To5(String ledger) {
		return LedgerConverUtil.conver1To5(ledger);
	}
	private String conver5To1(String ledger) {
		return LedgerConverUtil.conver5To1(ledger);
	}

	/** 销售订单复制(拷贝信息)
	 * @ signature public String copy()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return
	 * @throws Exception
	 */
	public String copy() throws Exception {
		// A missing id is rejected with an exception before any lookup, instead of rendering an
		// empty form.
		if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// The stored order replaces the posted one, so the copy starts from all saved fields. Its
		// stored ledger is converted back with conver5To1 before the pick lists are loaded for it.
		salesOrder = this.salesOrderApprovalService.findById(salesOrder.getId());
		ledgerList = converLedger(this.erpDataService.findLedgerList());
		ledger = conver5To1(salesOrder.getLedger());
		initCommon(ledger);
		return "create";
	}
	
	/**下单页面复制销售订单(拷贝信息)
	 * @ signature public String importForCogobuy()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return
	 * @throws Exception
	 */
	public String importForCogobuy() throws Exception {
		
		// The order is read by customer order id before saveOrUpdateOrder runs with the same id,
		// so the form shows the order as it was read by this first call.
		salesOrder = this.salesOrderApprovalService.findByOrderId(customerOrderId);
		
		salesOrderApprovalService.saveOrUpdateOrder(customerOrderId);
		
		ledgerList = converLedger(this.erpDataService.findLedgerList());
		ledger = conver5To1(salesOrder.getLedger());
		initCommon(ledger);
		return "create";
	}
	
	/**初始化总账信息
	 * @ signature public void initCommon(String ledger)
	 * @ declaredBy SalesOrderApprovalAction
	 * @param ledger:总账
	 * @throws Exception
	 */
	public void initCommon(String ledger) throws Exception {
		// Each of the four lists is queried for the converted ledger, so a form opened for one
		// ledger only offers codes of that ledger.
		currencyList = this.erpDataService.findCurrencyList(conver1To5(ledger));
		saleTypeList = this.erpDataService.findSaleTypeList(conver1To5(ledger));
		shippingTypeList = this.erpDataService.findShipTypeList(conver1To5(ledger));
		payTypeList = this.erpDataService.findPayStyleList(conver1To5(ledger));
		// A new key on every form load gives each form instance its own attachment slot in the
		// session, as read back by create.
		key = System.currentTimeMillis() + "";
	}
	
	/**根据总账查找币种列表
	 * @ signature public String findCurrencyListByLedger()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findCurrencyListByLedger() throws Exception {
		// The lookups below share one pattern: a new map, UTF-8 response headers, one ERP query
		// for the converted ledger, the result under a fixed key, then "success".
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpCurrency> list = this.erpDataService.findCurrencyList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return "success";
	}
	/**根据总账查找销售类型列表
	 * @ signature public String findSaleTypeListByLedger()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findSaleTypeListByLedger() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpSaleType> list = this.erpDataService.findSaleTypeList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return "success";
	}
	/**根据总账查找发货类型列表
	 * @ signature public String findShipTypeListByLedger()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findShipTypeListByLedger() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpShipType> list = this.erpDataService.findShipTypeList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return "success";
	}
	/**根据总账查找付款方式列表
	 * @ signature public String findPayTypeListByLedger()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findPayTypeListByLedger() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		List<ErpPayStyle> list = this.erpDataService.findPayStyleList(conver1To5(ledger));
		ajaxResultMap.put("list", list);
		return "success";
	}
	/**根据总账查找客户列表
	 * @ signature public String findCustomerList()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findCustomerList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// Narrowed by ledger and search text q, and stored under "customerList" rather than
		// "list".
		List<ErpCustomer> list = this.erpDataService.findTop5CustomerList(conver1To5(ledger), q);
		ajaxResultMap.put("customerList", list);
		return "success";
	}
	/**根据总账和客户查找付款条件列表
	 * @ signature public String findPLAndPCAndCP()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findPLAndPCAndCP() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		
		// Payment terms depend on both the converted ledger and the selected customerCode, and are
		// returned under "cptList".
		List<CustomerPaymentTerms> list = this.erpDataService.findCustomerPaymentTerms(conver1To5(ledger), customerCode);
		ajaxResultMap.put("cptList", list);
		return "success";
	}
	
	/**根据总账查找人员列表
	 * @ signature public String findPersonList()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findPersonList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		// Person search for the ledger and q, returned under "personList".
		List<ErpPerson> list = this.erpDataService.findTop5PersonList(conver1To5(ledger), q);
		ajaxResultMap.put("personList", list);
		return "success";
	}
	/**IOT项目列表(当前不查询数据)
	 * @ signature public String findIOTProjectList()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findIOTProjectList() throws Exception {
		// No query is made, so the caller always gets "success" with an empty map.
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		return "success";
	}
	/**根据总账查找存货列表
	 * @ signature public String findInventoryList()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success
	 * @throws Exception
	 */
	public String findInventoryList() throws Exception {
		ajaxResultMap = new HashMap<String, Object>();
		response.setContentType("text/html;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		
		// Inventory search also receives customerCode, so the results can depend on the chosen
		// customer as well as on q.
		List<ErpInventory> list = this.erpDataService.findTop5InventoryList(conver1To5(ledger), customerCode, q);
		ajaxResultMap.put("inventoryList", list);
		return "success";
	}
	
	/**检查订单号是否允许（订单号唯一）
	 * @ signature public void checkPO()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return success error
	 * @throws Exception
	 */
	public void checkPO() throws Exception {
		try {
			// Only prints "success" when the service accepts the trimmed purchase order number for
			// the converted ledger. A null order, a blank number, a false answer and any exception
			// all end in "error" at the bottom.
			if (salesOrder == null || StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
				response.getWriter().print("error");
				return;
			}
			if (this.salesOrderApprovalService.checkPO(conver1To5(salesOrder.getLedger()), salesOrder.getPurchaseOrderNo().trim())) {
				response.getWriter().print("success");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		response.getWriter().print("error");
	}
	
	/**生成销售订单号
	 * @ signature public void createSalesOrderNo()
	 * @ declaredBy SalesOrderApprovalAction
	 * @throws Exception
	 */
	public void createSalesOrderNo() throws Exception {
		// Prints the number the service generates. create asks the service for a new number again
		// when it saves, and does not read back a value printed here.
		String so = this.salesOrderApprovalService.createSalesOrderNo();
		response.getWriter().print(so);
	}
	/**展示邮箱
	 * @ signature public String showConfirmMail()
	 * @ declaredBy SalesOrderApprovalAction
	 * @return mail
	 * @throws Exception
	 */
	public String showConfirmMail() throws Exception {
		// Without product lines or a salesperson email no flow can be looked up, so the page is
		// told the sub code is missing and the mail view is shown.
		if (productLines == null || productLines.isEmpty() || salesOrder == null || StringUtil.isEmpty(salesOrder.getPersonEmail())) {
			subCodeNotExisted = true;
			return "mail";
		}
		// Copying through a HashSet removes duplicates; for example [A, B, A] becomes two entries.
		// The list's order afterwards follows the set, not the input.
		HashSet<String> h = new HashSet<>(productLines);
		productLines.clear();
		productLines.addAll(h);
		try {
		    List<FlowApprovalProcess> fapList = null;
		    // First try: a flow matched on salesperson email, product lines, session user, and the
		    // supply chain finance and agent purchasing flags.
		    fapList = this.flowApprovalService.findFap(this.salesOrderApprovalService.buildAN(salesOrder.getPersonEmail().trim(),
		            productLines, null, getSessionUser(), salesOrder.getSupplyChainFinance(), salesOrder.getAgentPurchasing()));
	        if (fapList == null || fapList.isEmpty()) {
	            String pls = "";
	            // Joins the lines with commas; for example [A, B] gives "A,B". The joined text is
	            // logged, passed to the default flow lookup and recorded in findByPar.
	            for (int i = 0; i < productLines.size(); i++) {
	                pls += ((pls.length() > 0 ? "," : "") + productLines.get(i));
	            }
	            log.info(pls);
	            String cust = salesOrder.getCustomerFullName();
	            String findByPar = "pls:" + pls + ";salesEmail:" + salesOrder.getPersonEmail();
	            try {
	                // Fallback when no matched flow exists: the default sales order flow for the
	                // same user, trimmed email, joined lines and customer full name.
	                fapList = defaultApprovalFlowService.findSalesOrderDefaultFlow(-1, getSessionUser(), salesOrder.getPersonEmail().trim(), pls,
	                        cust);
	            } catch (ServiceException e) {
	                // A ServiceException means no default flow was found. The page is flagged that
	                // a node has no approver, the failure is recorded with the search parameters,
	                // and an alert mail goes to the configured recipients. A failure while
	                // recording is only logged, so the alert is still sent.
	                log.info(e.getCode() + "/" + e.getMessage());
	                nodeNoApprovalUser = true;
	                try {
	                    defaultApprovalFlowService.addSuccessFindRecord(findByPar, "fail", e.getMessage(), null);
	                } catch (Exception e1) {
	                    log.error(e.getMessage(), e);
	                }
	                // 发邮件告警
	                String mailTo = PropertyConfigurer.getString("salesorder.default.flow.msg.mailto");
	                String ccMail = PropertyConfigurer.getString("salesorder.default.flow.msg.ccmail");
	                MailSendUtil.sendMail(mailTo, "销售订单查找默认流程错误信息", "查找" + findByPar + "。错误信息：" + e.getCode() + "/" + e.getMessage(), ccMail);
	            } catch (Exception e) {
	                log.error(e.getMessage(), e);
	            }
	        }
            if (fapList == null || fapList.isEmpty()) {
                return "mail";
            }
            // Builds the flow process from the found nodes. When nodeHaveUser reports false the
            // page is flagged and no mails are listed.
            flowProcess = this.flowApprovalProcessService.getFlowProcess(fapList);
            if (!flowProcess.nodeHaveUser()) {
                nodeNoApprovalUser = true;
                return "mail";
            }
			userMails = flowProcess.getUserMails();
			// Default recipients are preselected only when deploy.env is "release".
			if ("release".equals(PropertyConfigurer.getProperty("deploy.env"))) {
				defaultUsers = flowProcess.getDefaultMails();
			}
		} catch (Exception e) {
			// Any failure in the lookup sets subCodeNotExisted. Every path of this method returns
			// "mail".
			e.printStackTrace();
			subCodeNotExisted = true;
		}
		return "mail";
	}

	private String validCreate() throws Exception{
		// Returns the first failing check as a user message, or null when all pass. Field checks
		// come first, then ERP existence checks for the converted ledger, then per-detail
		// inventory codes, and the caller shows only one message.
		if (salesOrder == null) {
			return "数据验证失败，请截屏并联系管理员";
		}
		if (StringUtil.isEmpty(conver1To5(salesOrder.getLedger()))) {
			return "账套错误";
		}
		if (StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())){
			return "订单号为空";
		}
		if (StringUtil.isEmpty(salesOrder.getCustomerCode()) || StringUtil.isEmpty(salesOrder.getLicensecode())) {
			return "客户数据错误，请重新选择";
		}
		if (StringUtil.isEmpty(salesOrder.getSaleTypeCode())) {
			return "销售类型为空";
		}
		if (StringUtil.isEmpty(salesOrder.getCurrencyCode()) || StringUtil.isEmpty(salesOrder.getCurrencyName())) {
			return "币种为空";
		}
		// The negated comparison rejects zero, negative rates and NaN; for example 0.0 and -1.5
		// both fail, while 6.8 passes.
		if (salesOrder.getExchangeRate() == null || !(salesOrder.getExchangeRate() > 0.0)) {
			return "汇率为空，或者汇率为0";
		}
		if (StringUtil.isEmpty(salesOrder.getPersonEmail())) {
			return "业务员对应邮箱为空";
		}
		if (StringUtil.isEmpty(salesOrder.getPersonCode()) || StringUtil.isEmpty(salesOrder.getDepCode())) {
			return "业务员错误";
		}
		if (!this.erpDataService.customerIsExist(conver1To5(salesOrder.getLedger()), salesOrder.getCustomerCode())) {
			return "客户在对应账套中不存在";
		}
		if (!this.erpDataService.saleTypeIsExist(conver1To5(salesOrder.getLedger()), salesOrder.getSaleTypeCode())) {
			return "销售类型在对应账套中不存在";
		}
		if (!this.erpDataService.currencyIsExist(conver1To5(salesOrder.getLedger()), salesOrder.getCurrencyCode())) {
			return "币种在对应账套中不存在";
		}
		// Pay type and shipping type are optional. An empty code skips the ERP lookup, and only a
		// non-empty code unknown to the ledger fails.
		if (!StringUtil.isEmpty(salesOrder.getPayTypeCode()) && !this.erpDataService.payStyleIsExist(conver1To5(salesOrder.getLedger()), salesOrder.getPayTypeCode())) {
			return "付款方式在对应账套中不存在";
		}
		if (!StringUtil.isEmpty(salesOrder.getShippingTypeCode()) && !this.erpDataService.shipTypeIsExist(conver1To5(salesOrder.getLedger()), salesOrder.getShippingTypeCode())) {
			return "发货方式在对应账套中不存在";
		}
		if (!this.erpDataService.personIsExist(conver1To5(salesOrder.getLedger()), salesOrder.getPersonCode(), salesOrder.getDepCode())) {
			return "业务员在对应账套中不存在";
		}
		if (salesOrder.getOrderDetails() == null || salesOrder.getOrderDetails().isEmpty()) {
			return "详情列表不能为空";
		}
		// Null details and details with an empty inventory code are skipped. The first unknown
		// code returns "inventoryCode_" plus the code, for example "inventoryCode_X1", instead of
		// a sentence.
		for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
			if (detail != null && !StringUtil.isEmpty(detail.getInventoryCode()) && !this.erpDataService.inventoryCodeIsExist(conver1To5(salesOrder.getLedger()), detail.getInventoryCode())) {
				return "inventoryCode_" + detail.getInventoryCode();
			}
		}
		return null;
	}

	/** 创建一个新的SO登记
	 * @ signature public void create()
	 * @ declaredBy SalesOrderApprovalAction
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public void create() throws Exception {
		try {
			// Any non-empty validation message is printed as it is, and nothing is saved.
			String validStr = validCreate();
			if (!StringUtil.isEmpty(validStr)) {
				response.getWriter().print(validStr);
				return;
			}
			List<Attachment> attachments = null;
			// Attachments uploaded for this form are found under "S_attachment" followed by key.
			// Without a key the bare prefix is used, and attachments stay null when nothing is
			// stored.
			String attachKey = "S_attachment";
			if (key != null) {
				attachKey += (key);
			}
			if (session.get(attachKey) != null) {
				attachments = (List<Attachment>) session.get(attachKey);
			}
		    // The number is checked again at save time, separately from checkPO on the page. A
		    // false answer means duplicate, and the order is not saved.
		    if (!this.salesOrderApprovalService.checkPO(conver1To5(salesOrder.getLedger()), salesOrder.getPurchaseOrderNo().trim())) {
		        response.getWriter().print("订单号重复");
		        return;
		    } else {
                //代采订单的类型设为A
                if("Y".equals(salesOrder.getAgentPurchasing())){
                    salesOrder.setSoType("A");
                }
		        // The order number is generated just before saving, and the ledger is stored in
		        // its converted form, which show() later converts back.
		        salesOrder.setSalesOrderNo(this.salesOrderApprovalService.createSalesOrderNo());
		        salesOrder.setLedger(conver1To5(salesOrder.getLedger()));
		        SalesOrder saveSo = this.salesOrderApprovalService.saveSOApproval(salesOrder, getSessionUser(), attachments);
		        // A null result or one without an id counts as a failed insert. On success the
		        // business attributes are updated and then the gross margins are computed; a
		        // margin failure is only logged, so the order still reports success.
		        if (saveSo != null && saveSo.getId() != null) {
				    this.salesOrderApprovalService.updateSOBAFroCreate(saveSo.getId());
				    try {
				        this.salesOrderApprovalService.updateOrderDetailsGross(saveSo.getId());
				    } catch (Exception e) {
				        log.info("调用计算订单详情的毛利率存储过程失败。id为"+saveSo.getId());
				    }
		            if(!StringUtil.isEmpty(saveSo.getPersonEmail()) && "release".equals(PropertyConfigurer.getProperty("deploy.env"))){
		            	// 仅在正式环境发邮件通知业务员
		            	this.salesOrderApprovalService.sendMailToPerson(saveSo, "等待审批");
		            }
		            // Notifies the recipients chosen on the page through the inherited mails list,
		            // then prints "success_" with the new id, for example "success_57".
		            this.salesOrderApprovalService.sendMail(mails, saveSo, getSessionUser());
		            response.getWriter().print("success_" + saveSo.getId());
		            return;
		        } else {
		            response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
		            return;
		        }
			}
		} catch (IllegalSqlParameterException e) {
			// Messages of IllegalSqlParameterException are shown to the user directly; any other
			// exception gets the generic database message.
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
			return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			return;
		}
		
	}
	
	/** 暂时保存SO
	 * @ signature public void temp()
	 * @ declaredBy SalesOrderApprovalAction
	 * @throws Exception
	 */
	public void temp() throws Exception {
		//临时保存	
		try {
			// Drafts skip validCreate and the duplicate number check; only the ledger is converted
			// before saving. A null salesOrder ends in the generic catch.
			salesOrder.setLedger(conver1To5(salesOrder.getLedger()));
			Integer id = this.salesOrderApprovalService.saveSOTempApproval(salesOrder, getSessionUser());
		    if (id != null) {
		    	// A non-null id means the draft was saved. Business attributes are updated as for
		    	// a full create, and the reply is "success_" plus the id.
		    	this.salesOrderApprovalService.updateSOBAFroCreate(id);
		        response.getWriter().print("success_" + id);
		        return;
		    } else {
		        response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
		        return;
		    }
			
		} catch (IllegalSqlParameterException e) {
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
			return;
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
			return;
		}
		
	}
			
	/**
	 * 显示订单审批
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String show() throws Exception {
		if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// The order is reloaded from storage and its detail costs are converted by the service
		// before the page sees them.
		salesOrder = this.salesOrderApprovalService.findById(salesOrder.getId());
		this.salesOrderApprovalService.converSalesOrderdetailCost(salesOrder);
		if (salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// Converted back to the page's ledger form for display, matching the ledger lists used on
		// the forms.
		salesOrder.setLedger(conver5To1(salesOrder.getLedger()));
		orderBAs = SalesOrderBusinessAttributes.values();
		// The order's flow decides whether the session user may approve now and, together with the
		// order status, whether the flow is deleted or done.
		flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
		haveAuthority = flowProcess.canApproval(getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrder.getStatus());
        // 该订单处于产品经理节点
        pmCheck = salesOrderApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
        // 该订单处于成本审核节点
        ctCheck = salesOrderApprovalService.checkIsCtCheck(flowProcess.getCurrentStatus());        
        // 该订单处于SCT节点
        sctCheck = salesOrderApprovalService.checkIsSctCheck(flowProcess.getCurrentStatus());
        // 判断是否由权查看毛利率
        Set<String> userAuthorityUrls = (Set<String>) session.get(WebSiteDictionary.USER_RIGHT_URLS);
        // The session holds the set of URLs the user may open; gross profit is visible only when
        // the dedicated URL is among them.
        if (userAuthorityUrls.contains("/approval/salesOrder_grossProfit")) {
            grossProfit = true;
        }
        // Must run after flowProcess is set, because validIsPmView reads that flow's node list.
        validIsPmView();
		userMails = flowProcess.getUserMails();
		// defaultUsers is filled from the flow only at the node's last approval.
		if (flowProcess.nodeLastApproval()) {
			defaultUsers = flowProcess.getDefaultMails();
		}
		if (flowProcess.flowLastApproval()) {
		  //最后一个节点是创建人审批，没有同意人邮箱
		    defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "show";
	}
	
	/**
	 * 验证用户是否有查看此单权限
	 */
	public void validIsPmView(){
	    // Splits the flow's approvers into two lists: users at nodes whose approval status
	    // contains "pm", and users at every other node. Each list takes each node's main user and
	    // every user in its info list.
	    List<FlowApprovalProcess> flowApprovalProcessList = flowProcess.getFlowApprovalProcesss();
        List<FlowNodeInfo> flowNodeInfoList = new ArrayList<FlowNodeInfo>();
        List<TUser> userList = new ArrayList<TUser>();
        List<TUser> otherUserList = new ArrayList<TUser>();
        for (FlowApprovalProcess flowApprovalProcess : flowApprovalProcessList) {
            // 审批节点为 pm 时，产品经理 ||默认的产品经理
            if(flowApprovalProcess.getApprovalStatus().contains("pm")){
                userList.add(flowApprovalProcess.getNodeInfo().getUser());
                flowNodeInfoList = flowApprovalProcess.getInfoList();
                for (FlowNodeInfo flowNodeInfo : flowNodeInfoList) {
                    userList.add(flowNodeInfo.getUser());
                }
            }else{
                // 非 pm节点其他节点的审批人
                otherUserList.add(flowApprovalProcess.getNodeInfo().getUser());
                flowNodeInfoList = flowApprovalProcess.getInfoList();
                for (FlowNodeInfo flowNodeInfo : flowNodeInfoList) {
                    otherUserList.add(flowNodeInfo.getUser());
                }
            }
        }
        for (TUser tUser : userList) {
            // Users are matched by the int value of their id, and null users are skipped.
            if(tUser!=null && tUser.getId().intValue()==getSessionUser().getId().intValue()){
                pmView = true;
                break;
            }
        }
        // 如果普通用户不可查看
        for (TUser tUser : otherUserList) {
            // This pass runs after the PM pass, so a user who is both a PM approver and an
            // approver at another node ends with pmView false.
            if(tUser!=null &&  tUser.getId().intValue()==getSessionUser().getId().intValue()){
                pmView = false;
                break;
            }
        }
	}
    
    public String penddingApproval() throws Exception {
        // Pending list, with no filter order and the status letter "P"; allApproval and tempList
        // use "A" and "T" in the same way.
        pages = this.salesOrderApprovalService.findPages(null, "P", getSessionUser(), pageNo, pageSize);
        return "pendding";
    }
	
    public String allApproval() throws Exception {
        orderBAs = SalesOrderBusinessAttributes.values();
        // A null filter lists without conditions; otherwise the posted order fields filter the
        // pages.
        if (salesOrder == null) {
            pages = this.salesOrderApprovalService.findPages(null, "A", getSessionUser(), pageNo, pageSize);
        	return "all";
        }
        pages = this.salesOrderApprovalService.findPages(salesOrder, "A", getSessionUser(), pageNo, pageSize);
        return "all";
    }
    
    public String tempList() throws Exception {
        orderBAs = SalesOrderBusinessAttributes.values();
        if (salesOrder == null) {
            pages = this.salesOrderApprovalService.findPages(null, "T", getSessionUser(), pageNo, pageSize);
        	return "tempList";
        }
        pages = this.salesOrderApprovalService.findPages(salesOrder, "T", getSessionUser(), pageNo, pageSize);
        return "tempList";
    }
    
    public String list() throws Exception {
        if (salesOrder == null) {
        	// An empty SalesOrder serves as a filter with no conditions.
        	pages = this.salesOrderApprovalService.findDetailPages(new SalesOrder(), getSessionUser(), pageNo, pageSize);
        	return "list";
        }
        pages = this.salesOrderApprovalService.findDetailPages(salesOrder, getSessionUser(), pageNo, pageSize);
        return "list";
    }
    
    public String exportDetail() throws Exception {
        if (salesOrder == null) {
        	salesOrder = new SalesOrder();
        }
        List<SalesOrderDetail> details = this.salesOrderApprovalService.findDetailList(salesOrder, getSessionUser());
        // The template is found under the web app's real path plus the configured template folder.
        // The detail rows are written into that workbook and sent as a download named
        // "SalesOrder", the formatted current date and ".xls".
        whichPath = ServletActionContext.getServletContext().getRealPath("") + "/"
                + new ReadConfigFile().getConfigFile("template");
        HSSFWorkbook wb = ImportExcelUtil.getWorkbook(whichPath + "/salesOrder.xls");

        this.salesOrderApprovalService.createwb(details, wb);
        String fileName = "SalesOrder" + DateUtil.getDate(new Date(), 7) + ".xls";
        ExportExcelUtil.downloadExcel(wb,fileName);
        return "success";
    }

    public void close() throws Exception {
    	// Closing needs an order id and a session user with an ERP user name, which is passed on
    	// as the closing user, and canCloseAndChange must allow it.
    	if (salesOrder == null || salesOrder.getId() == null || getSessionUser() == null || StringUtil.isEmpty(getSessionUser().getErpUserName())) {
    		response.getWriter().print("error");
	        return;
    	} else {
    		if (!this.salesOrderApprovalService.canCloseAndChange(salesOrder.getId())) {
    			response.getWriter().print("error");
		        return;
    		}
    		try {
    			// The local record is updated before closeERP is called. An exception from either
    			// call prints "error".
    			this.salesOrderApprovalService.updateForClose(salesOrder.getId(), getSessionUser().getErpUserName());
    			log.info("*********调用关闭订单开始.订单ID为："+salesOrder.getId()+"************");
    			this.salesOrderApprovalService.closeERP(salesOrder.getId());
    			log.info("*********调用关闭订单开始.订单ID为："+salesOrder.getId()+"************");
    			response.getWriter().print("success");
    		} catch (Exception e) {
    			e.printStackTrace();
    			response.getWriter().print("error");
    		}
    		
    	}
    }
    
    public String change() throws Exception {
    	if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// The same canCloseAndChange rule as close() must hold before the order can be edited.
		if (!this.salesOrderApprovalService.canCloseAndChange(salesOrder.getId())) {
			throw new IllegalArgumentException("该订单不能修改--条件不满足");
		}
		// updateDispatchERP runs before the reload, so the change page shows the order as read
		// after that call, with its ledger converted back for the form.
		this.salesOrderApprovalService.updateDispatchERP(salesOrder.getId());
		salesOrder = this.salesOrderApprovalService.findById(salesOrder.getId());
		if (salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		salesOrder.setLedger(conver5To1(salesOrder.getLedger()));
		return "change";
    }
    
    public void update() throws Exception {
    	if (salesOrder == null || salesOrder.getId() == null || StringUtil.isEmpty(salesOrder.getSalesOrderNo()) || salesOrder.getOrderDetails() == null || salesOrder.getOrderDetails().isEmpty() || getSessionUser() == null || StringUtil.isEmpty(getSessionUser().getErpUserName())) {
    		response.getWriter().print("error");
	        return;
    	}
    	response.getWriter().print("error");
    }

	/**
	 * PM更改交期
	 */
	public void pmChangeDate() throws Exception {
		// Both the detail id and the new date are required; a service exception also answers
		// "error".
		if (detailId == null || pmChangeDate == null) {
			response.getWriter().print("error");
			return;
		}
		try {
			this.salesOrderApprovalService.pmChangeDate(detailId, pmChangeDate);
			response.getWriter().print("success");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("error");
			return;
		}
	}
	
	/**
	 * 对销售订单PM审批
	 */
	public void pmApproval() throws Exception {
		if (salesOrder == null || salesOrder.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
	    }
		// The cost check runs before the permission check: a PM must first confirm costs on their
		// own priced details.
		String validStr = validPmApproval(salesOrder.getId());
		if (!StringUtil.isEmpty(validStr)) {
			response.getWriter().print(validStr);
			return;
		}
		try {
			// Approval is refused unless the flow says the session user may approve now. The
			// approval itself receives the flow, order id, user and the mails chosen on the page.
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			if (haveAuthority) {
				this.salesOrderApprovalService.approvalSalesOrderForPM(flowProcess, salesOrder.getId(), getSessionUser(), mails);
				response.getWriter().print("success");
				return;
			} 
			
			response.getWriter().print("用户没有审批权限");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
		return;
	}
	
	/**
     * @ signature public void importERP()
     * @ declaredBy SalesOrderApprovalAction
     * @throws Exception
     * 
     */
    public void importERP() throws Exception{
        // The order id comes from the salesorderId parameter, not from salesOrder.
        if (salesorderId == null) {
            response.getWriter().print("数据不完整");
            return;
        }
        if (!buildImportERP(salesorderId)) {
            response.getWriter().print("导入ERP失败，请联系管理员或稍后再试");
            return;
        }
        response.getWriter().print("success");
    } 
	
    /**
     * @ signature private boolean buildImportERP(final Integer soid)
     * @ declaredBy SalesOrderApprovalAction
     * @param soid
     * @return false when the import threw
     */
    private boolean buildImportERP(final Integer soid) {
        // Any exception from ImportERP is logged and turned into false, so importERP prints a
        // generic failure.
        log.info("开始调用导入ERP.订单ID为："+soid);
        try {
            this.salesOrderApprovalService.ImportERP(soid);
            log.info("调用导入ERP结束.订单ID为："+soid);
            return true;
        } catch (Exception e) {
            log.error(e.getMessage());
            return false;
        }
    }
    
	private String validPmApproval(Integer id) throws Exception{
		if (id == null) {
			return "主数据为空，请截屏并联系管理员";
		}
		// Details are loaded fresh by order id. A detail blocks approval only if it has a product
		// line name, the session user's nick name is in its PM list, its unit price is above zero
		// and no PM cost was submitted. A zero-priced line never blocks.
		List<SalesOrderDetail> list = this.salesOrderApprovalService.findDetailListBySoId(id);
		if (list == null || list.isEmpty()) {
			return "详情为空，请查看";
		}
		for (SalesOrderDetail detail : list) {
			if (detail == null|| StringUtil.isEmpty(detail.getProductLineName())) {
				continue;
			}
			//当前登录人是该明细的产品经理且单价大于0时，需先确认COST
			BigDecimal unitPriceTmp = detail.getUnitPrice();
			if (detail.getPmList() != null && detail.getPmList().contains(getSessionUser().getNickName())  && unitPriceTmp != null && unitPriceTmp.doubleValue() > 0
			        && detail.getPmSubmitCost() == null ) {
				return "输入实际COST后，请先点击明细右下角的【批量确认】确认实际COST";
			}
		}
		return null;
	}
	/**
	 * pm维护cost价格
	 * @throws IOException
	 */
    public void pmMaintaincost() throws IOException {
        try {
            SalesOrderCostprice sc = new SalesOrderCostprice();

            // dataStr must be non-empty and contain at least one "!" before it is split.
            if (dataStr == null || dataStr.isEmpty()) {
                response.getWriter().print("数据不完整");
                return;
            } else if (!dataStr.contains("!")) {
                response.getWriter().print("数据格式不对，请切换浏览器尝试.");
                return;
            }
            // Records are separated by "@", and each splits on "!" into exactly five fields: order
            // id, detail id, inventory code, cost currency and cost, for example
            // "12!34!P1!C1!8.5". A record with any other field count stops the request with a
            // message, and records before it may already be saved.
            String[] data = dataStr.split("@");

            if (data.length > 0) {
                Integer id = 0;
                String costExch = "";
                String inventoryCode = "";
                Double cost = 0.00D;
                
                for(String str : data){
                    
                    String[] costInfo = str.split("!");
                    
                    //数组长度验证，若有误，则提示用户
                    if (costInfo.length != 5) {
                        response.getWriter().print("数据拆分错误，请检查型号中是否包含@、!.");
                        return;
                    }
                    
                    
                    salesorderId = Integer.valueOf(costInfo[0]);
                    id = Integer.valueOf(costInfo[1]);
                    inventoryCode =  costInfo[2];
                    costExch =  costInfo[3];
                    cost = Double.valueOf(costInfo[4]);
                    
                    // The order is loaded once, from the first record's order id, and reused for
                    // later records. The permission check is repeated for every record.
                    if (this.salesOrder == null) {
                        this.salesOrder = this.salesOrderApprovalService.findById(salesorderId);
                    }
                    
                    if (this.salesOrder == null || getSessionUser() == null) {
                        continue;
                    }
                    if (!this.flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), this.salesOrder.getId()).canApproval(getSessionUser().getId())) {
                        response.getWriter().print("用户没有审批权限");
                        return;
                    }
                    
                    // One SalesOrderCostprice object is reused for all records; its fields are
                    // overwritten before each addSalesOrderCostprice call.
                    sc.setLedger(this.salesOrder.getLedger());
                    sc.setCustomerCode(this.salesOrder.getCustomerCode());
                    sc.setCustomerName(this.salesOrder.getCustomerFullName());
                    sc.setInventoryCode(inventoryCode);
                    sc.setPrice(cost);
                    sc.setCurrencyName(costExch);
                    sc.setCreateusermail(getSessionUser().getUserMail());
                    sc.setCreateusername(getSessionUser().getName());
                    
                    //料号或价格为空时不保存
                    if (sc.getInventoryCode() == null || sc.getPrice() == null) {
                        continue;
                    }
                    this.salesOrderApprovalService.addSalesOrderCostprice(sc);
                    
                    for (SalesOrderDetail detail : this.salesOrder.getOrderDetails()) {
                        if (detail.getId().intValue() == id.intValue()) {
                        	// When the cost currency differs from the order currency, the service
                        	// converts the cost, first rounded to 6 places, into the order
                        	// currency; otherwise the cost is used as it is.
                        	Double costTmp = 0.00;
                        	// 如果币种不相同，需转换币种
                        	if (!this.salesOrder.getCurrencyCode().equals(costExch)) {
                        		costTmp = this.salesOrderApprovalService.convertUnitPrice(costExch,new BigDecimal(cost.doubleValue()).setScale(6,  BigDecimal.ROUND_HALF_UP), this.salesOrder.getCurrencyName());
                        	} else {
                        		costTmp = cost;
                        	}
                        	//更新详情上的毛利率信息
                        	BigDecimal margin = null;
                        	// Margin is (unit price − cost) / unit price, at scale 10 rounded
                        	// half-up; for example price 10 and cost 8 give 0.2. A zero unit price
                        	// gives margin 0 and avoids the division.
                        	if (detail.getUnitPrice().doubleValue() == 0) {
                        		margin = new BigDecimal(0);
                        	} else {
                        		margin = detail.getUnitPrice().subtract(new BigDecimal(costTmp.doubleValue()))
                                    .divide(detail.getUnitPrice(), 10, BigDecimal.ROUND_HALF_UP);
                        	}
                        	
                        	this.salesOrderApprovalService.updateCostAndMargin(detail.getId(), costExch, cost, costTmp, margin);
                        }
                    }
                }
                // The order is reloaded so the totals include the costs just written.
                this.salesOrder = this.salesOrderApprovalService.findById(salesorderId);
                boolean isCalcTotalMargin = true;
                double totalAmount = 0;
                double totalCostAmount = 0;
                // The total margin is computed only if every detail has a submitted cost in the
                // main currency. One missing cost skips the order-level update.
                for (SalesOrderDetail detail : this.salesOrder.getOrderDetails()) {
                	// 有一个数据没有维护不算
                    if (detail.getSubmitCostMainExch() == null) {
                        isCalcTotalMargin = false;
                        break;
                    }
                    // 计算总金额
                    totalAmount += detail.getQuantity()*detail.getUnitPrice().doubleValue();
                    // 计算总cost
                    totalCostAmount += detail.getQuantity()*detail.getSubmitCostMainExch();
                    
                }
                if (isCalcTotalMargin) {
                	//计算总毛利率
                	double totalMargin = 0;
                	// An amount of zero sets the margin to 1; otherwise it is (amount − cost) /
                	// amount. For example, details 100 × 10 and 50 × 4 with costs 8 and 3 give
                	// amount 1200, cost 950 and margin 250 / 1200 ≈ 0.208.
                	if (totalAmount == 0) {
                		totalMargin = 1;
                	} else {
                		totalMargin = (totalAmount-totalCostAmount)/totalAmount;
                	}
                	this.salesOrderApprovalService.updateMainMargin(salesorderId, totalMargin, totalCostAmount);
                }
                response.getWriter().print("success");
                return;
            }
            response.getWriter().print("未获取到有效数据.");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            response.getWriter().print("数据保存异常.");
            return;
        }
    }
	
	
	/**
	 * 对销售订单审批
	 */
	public void ctApproval() throws Exception {
		if (salesOrder == null || salesOrder.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
	    }
		try {
			// The same permission rule as pmApproval, checked against the current flow for the
			// session user.
			flowProcess = flowApprovalProcessService.getFlowProcess(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
			haveAuthority = flowProcess.canApproval(getSessionUser().getId());
			if (haveAuthority) {
				// At the node's last approval the creator's mail is added and the flow finishes
				// through approvalToDone; otherwise approval moves it on. mails is created when
				// null so the add cannot fail.
				if (flowProcess.nodeLastApproval()) {
					if (mails == null) {
						mails = new ArrayList<String>();
					}
					//最后一个节点是创建人审批，没有同意人邮箱
					if (flowProcess != null && !StringUtil.isEmpty(flowProcess.getCreateUserMail())) {
					    mails.add(flowProcess.getCreateUserMail());
					}
					this.flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(), getSessionUser(), mails);
				} else {
					this.flowApprovalService.approval(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(), getSessionUser(), mails);
				}
				response.getWriter().print("success");
				return;
			} 
			response.getWriter().print("用户没有审批权限");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	/**
	 * 根据料号查询历史报价
	 * @return
	 * @throws Exception
	 */
	public String findOrderList() throws Exception {
	    // Tactics are queried only when a ledger is given, though the query itself uses
	    // inventoryCodeprice and currencyCode. Without a ledger the reply carries whatever
	    // salesOrderTactics already holds, plus the currency code.
	    if(!StringUtil.isEmpty(ledger)){
            ajaxResultMap = new HashMap<String, Object>();
            response.setContentType("text/html;charset=UTF-8");
            response.setCharacterEncoding("UTF-8");
            salesOrderTactics = this.salesOrderApprovalService.minPriceByPn(inventoryCodeprice, currencyCode);
            ajaxResultMap.put("list", salesOrderTactics);
        } else {
            ajaxResultMap = new HashMap<String, Object>();
        }
        ajaxResultMap.put("list", salesOrderTactics);
        ajaxResultMap.put("currencyCode", currencyCode);
	    return "success";
	}

	public String getParent() {
		// Flow parent name for orders: the same value passed to getFlowProcess and the approval
		// calls above.
		return FlowApprovalConstants.AppType.ORDER.getParentName();
	}
	
	public Byte getByteYes() {
		// Exposes the dictionary's yes byte so the page can compare flag values with it.
		return WebSiteDictionary.BYTE_YES;
	}
	
	public String getOrderBaC() {
		// Display name of the BA_C business attribute, for the page to compare against.
		return SalesOrderBusinessAttributes.BA_C.getBaName();
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}
	
	public String getWhichPath() {
	    return whichPath;
	}

	public void setWhichPath(String whichPath) {
	    this.whichPath = whichPath;
	}
	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public Map<String, Object> getAjaxResultMap() {
		return ajaxResultMap;
	}

	public void setAjaxResultMap(Map<String, Object> ajaxResultMap) {
		this.ajaxResultMap = ajaxResultMap;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getCinvCode() {
		return cinvCode;
	}

	public void setCinvCode(String cinvCode) {
		this.cinvCode = cinvCode;
	}

	public boolean isPmCheck() {
		return pmCheck;
	}

	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
	}

	public boolean isPmView() {
		return pmView;
	}

	public void setPmView(boolean pmView) {
		this.pmView = pmView;
	}
	
	public List<ErpCurrency> getCurrencyList() {
		return currencyList;
	}

	public void setCurrencyList(List<ErpCurrency> currencyList) {
		this.currencyList = currencyList;
	}

	public List<ErpSaleType> getSaleTypeList() {
		return saleTypeList;
	}

	public void setSaleTypeList(List<ErpSaleType> saleTypeList) {
		this.saleTypeList = saleTypeList;
	}

	public List<ErpShipType> getShippingTypeList() {
		return shippingTypeList;
	}

	public void setShippingTypeList(List<ErpShipType> shippingTypeList) {
		this.shippingTypeList = shippingTypeList;
	}

	public List<ErpPayStyle> getPayTypeList() {
		return payTypeList;
	}

	public void setPayTypeList(List<ErpPayStyle> payTypeList) {
		this.payTypeList = payTypeList;
	}
	
	public List<String> getProductLines() {
		return productLines;
	}

	public void setProductLines(List<String> productLines) {
		this.productLines = productLines;
	}

	public Integer getDetailId() {
		return detailId;
	}

	public void setDetailId(Integer detailId) {
		this.detailId = detailId;
	}

	public Date getPmChangeDate() {
		return pmChangeDate;
	}

	public void setPmChangeDate(Date pmChangeDate) {
		this.pmChangeDate = pmChangeDate;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}

	public String getOrderBa() {
		return orderBa;
	}

	public void setOrderBa(String orderBa) {
		this.orderBa = orderBa;
	}

	public SalesOrderBusinessAttributes[] getOrderBAs() {
		return orderBAs;
	}

	public void setOrderBAs(SalesOrderBusinessAttributes[] orderBAs) {
		this.orderBAs = orderBAs;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public Integer getCustomerOrderId() {
		return customerOrderId;
	}

	public void setCustomerOrderId(Integer customerOrderId) {
		this.customerOrderId = customerOrderId;
	}

	public boolean isGrossProfit() {
		return grossProfit;
	}

	public void setGrossProfit(boolean grossProfit) {
		this.grossProfit = grossProfit;
	}

    public Integer getSalesorderId() {
        return salesorderId;
    }

    public void setSalesorderId(Integer salesorderId) {
        this.salesorderId = salesorderId;
    }

    public Double getLatestcost() {
        return latestcost;
    }

    public void setLatestcost(Double latestcost) {
        this.latestcost = latestcost;
    }

    public Date getCostvalidate() {
        return costvalidate;
    }

    public void setCostvalidate(Date costvalidate) {
        this.costvalidate = costvalidate;
    }

    public String getInventoryCodecost() {
        return inventoryCodecost;
    }

    public void setInventoryCodecost(String inventoryCodecost) {
        this.inventoryCodecost = inventoryCodecost;
    }

    public String getInventoryCodeprice() {
        return inventoryCodeprice;
    }

    public void setInventoryCodeprice(String inventoryCodeprice) {
        this.inventoryCodeprice = inventoryCodeprice;
    }

    public List<SalesOrderTactics> getSalesOrderTactics() {
        return salesOrderTactics;
    }

    public void setSalesOrderTactics(List<SalesOrderTactics> salesOrderTactics) {
        this.salesOrderTactics = salesOrderTactics;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isCtCheck() {
        return ctCheck;
    }

    public void setCtCheck(boolean ctCheck) {
        this.ctCheck = ctCheck;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }
    
}
