/*
 * Serves the web pages and plain-text endpoints for approving changes to sales orders. Request
 * values reach the fields through the setters, each action method fills fields such as pages,
 * flowProcess, userMails and the check flags, and returns a result name for a view or writes a
 * plain-text reply. A typical path runs from index and change, which load an order for editing, to
 * showConfirmMail, which previews the approvers, then create, which saves the change and mails
 * approvers, and finally pmApproval, pmApprovalAll or ctApproval, which move the approval flow on.
 * Ledger codes are turned into the stored form with conver1To5 before querying or saving, and back
 * with conver5To1 before display.
 */
package com.braverel.approval.action;

import com.braverel.approval.LedgerConverUtil;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.db.model.ErpLedger;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IErpDataService;
import com.braverel.share.util.StringUtil;
import com.braverel.base.util.WebSiteDictionary;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderChangeApprovalAction extends ApprovalBaseAction {

	
	
	private static final long serialVersionUID = -5274320694336530539L;
	
	@Autowired
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	@Autowired
	private IFlowApprovalService flowApprovalService;
	@Autowired
	private IErpDataService erpDataService;
	
	/**
	 * Timestamp string set by change(); create() appends it to "S_attachment" to find the
	 * attachments that the edit page stored in the session.
	 */
	private String key;
	
	/**
	 * Ledger picked on the index page; index() fills it in when the request gives none.
	 */
	private String ledger;
	
	private List<ErpLedger> ledgerList;
	
	private SalesOrder salesOrder;
	private SalesOrderChange salesOrderChange;
	private List<String> productLines;
	
	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public List<ErpLedger> getLedgerList() {
		return ledgerList;
	}

	public void setLedgerList(List<ErpLedger> ledgerList) {
		this.ledgerList = ledgerList;
	}

	/**
	 * Filled by show() from the flow's current status so the detail view can tell which approval
	 * step is active.
	 */
	private boolean pmCheck = false;
	private boolean ctCheck  = false;
	private boolean sctCheck = false;
	
	
	public String getReturnUrl() {
		return returnUrl;
	}


	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}


	/**
	 * Default is the page that lists all changes.
	 */
	private String returnUrl = "/approval/changeOrder_allApproval";

	
	/**
	 * Loads the converted ledger list for the selector, then one page of orders in status "A",
	 * filtered by the salesOrder fields when they were posted.
	 */
	public String index() throws Exception {
	    ledgerList=converLedger(erpDataService.findLedgerList());
	    // With no ledger chosen, the first converted ledger is used, or the literal "122" when the
	    // list is null or empty.
	    if(StringUtil.isEmpty(ledger)){
	        if(ledgerList!=null&&!ledgerList.isEmpty())
	            ledger=ledgerList.get(0).getLedger();
	        else
	            ledger="122";
	    }
		if(salesOrder==null){
			pages = salesOrderChangeApprovalService.findPages(
					null, "A",getSessionUser(),pageNo, pageSize);
		}else{
		    // The filter's ledger is in display form and must be turned into the stored form
		    // before the query.
		    salesOrder.setLedger(conver1To5(salesOrder.getLedger()));
			pages = salesOrderChangeApprovalService.findPages(
					salesOrder, "A",getSessionUser(), pageNo, pageSize);
		}
		return "changeIndex";
	}
	
	/**
	 * Same as index but pages over change records rather than orders, with no ledger handling.
	 */
	public String allApproval() throws Exception {
		if(salesOrderChange==null){
			pages = salesOrderChangeApprovalService.findChangePages(
					null, "A",getSessionUser(),pageNo, pageSize);
		}else{
			pages = salesOrderChangeApprovalService.findChangePages(
					salesOrderChange, "A",getSessionUser(), pageNo, pageSize);
		}
		return "all";
	}
	
	/**
	 * The new key ties the attachments uploaded on the edit page to the later create() call.
	 */
	public String change() throws Exception {
		key = System.currentTimeMillis()+"";
		if (salesOrder == null || salesOrder.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		// Runs before the reload, so the order that is shown is read after this update.
		salesOrderChangeApprovalService.updateDispatchERP(salesOrder.getId());
		salesOrder = salesOrderChangeApprovalService.findById(salesOrder
				.getId());
		if (salesOrder == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// A null ship quantity becomes 0.0 so the edit page always has a number to show.
		for(SalesOrderDetail detail : salesOrder.getOrderDetails()){
			if(detail!=null){
				if(detail.getShipQuantity()==null)
					detail.setShipQuantity(0.0d);
			}
		}
		salesOrder.setLedger(conver5To1(salesOrder.getLedger()));
		return "change";
	}
	
	public String penddingApproval() throws Exception {
		// Status "P" lists the changes waiting for the session user to approve.
		pages = salesOrderChangeApprovalService.findChangePages(null, "P", getSessionUser(),pageNo,pageSize);
		return "pendding";
	}
	
	/**
	 * Loads one change for the detail page and works out what the current user may do with it in
	 * the approval flow.
	 */
	public String show() throws Exception {
		if (salesOrderChange == null || salesOrderChange.getId() == null) {
			throw new IllegalArgumentException("ID为null");
		}
		salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange
				.getId());
		if (salesOrderChange == null) {
			throw new IllegalArgumentException("ID为对应审批流程为空");
		}
		// Each null quantity field becomes 0.0 so the view can show and compare it.
		for(SalesOrderChangeDetail detail : salesOrderChange.getOrderDetails()){
			if(detail!=null){
				if(detail.getShippedQuantity()==null||detail.getShippedQuantity().equals(""))
					detail.setShippedQuantity(0.0d);
		        if(detail.getQuantity()==null||detail.getQuantity().equals(""))
		            detail.setQuantity(0.0d);
		        if(detail.getChangeQuantity()==null||detail.getChangeQuantity().equals(""))
		            detail.setChangeQuantity(0.0d);
			}
		}
		salesOrderChange.setLedger(conver5To1(salesOrderChange.getLedger()));
		flowProcess = flowApprovalProcessService.getFlowProcess(
				FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
		// haveAuthority, flowIsDelOrDone and the three check flags all come from the same loaded
		// flow, so they describe one moment of it.
		haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
		flowIsDelOrDone = flowProcess.checkFlowIsDelOrDone(salesOrderChange.getStatus());
		pmCheck = salesOrderChangeApprovalService.checkIsPMCheck(flowProcess.getCurrentStatus());
		ctCheck = salesOrderChangeApprovalService.checkIsCtCheck(flowProcess.getCurrentStatus());
		sctCheck = salesOrderChangeApprovalService.checkIsSctCheck(flowProcess.getCurrentStatus());
		userMails=flowProcess.getUserMails();
		// At the last approver of a node, the node's default mails replace defaultUsers; at the
		// last node of the whole flow, the creator's mail is added too.
		if(flowProcess.nodeLastApproval()){
			defaultUsers=flowProcess.getDefaultMails();
		}
		if(flowProcess.flowLastApproval()){
			defaultUsers.add(flowProcess.getCreateUserMail());
		}
		return "detail";
	}
	

	/**
	 * Works out who would approve a change before it is created; every outcome returns "mail", and
	 * the view reads subCodeNotExisted or nodeNoApprovalUser to show why no list appeared.
	 */
	public String showConfirmMail() throws Exception {
		if (productLines == null || productLines.isEmpty()
				|| salesOrderChange == null
				|| StringUtil.isEmpty(salesOrderChange.getPersonEmail())) {
			// 确认邮箱时check参数
			subCodeNotExisted = true;
			return "mail";
		}
		try {
			List<FlowApprovalProcess> fapList =null;
			// When pm is "Yes" the basic flow lookup is used; any other value uses the full
			// lookup, both built from the same approval inputs.
			if(salesOrderChange.getPm() != null && salesOrderChange.getPm().equals("Yes")){
				fapList = flowApprovalService.findBasicFap(
						salesOrderChangeApprovalService.buildAN(salesOrderChange.getPersonEmail().trim(), productLines,
								null, this.getSessionUser(),salesOrderChange.getSupplyChainFinance(),salesOrderChange.getAgentPurchasing()));
			}else{
				fapList = flowApprovalService.findFap(
						salesOrderChangeApprovalService.buildAN(salesOrderChange.getPersonEmail().trim(), productLines,
								null, this.getSessionUser(),salesOrderChange.getSupplyChainFinance(),salesOrderChange.getAgentPurchasing()));
			}
			
			if (fapList == null || fapList.isEmpty()) {
				nodeNoApprovalUser = true;
				return "mail";
			}
			// Even with matching flow entries, a flow whose first node has no user counts as
			// having no approver.
			flowProcess = flowApprovalProcessService.getFlowProcess(fapList);
			if (!flowProcess.nodeHaveUser()) {
				nodeNoApprovalUser = true;
				return "mail";
			}
			userMails = flowProcess.getUserMails();
			defaultUsers=  flowProcess.getDefaultMails();
			return "mail";
		} catch (Exception e) {
			// 流程未提供
			e.printStackTrace();
			// Any failure while building or finding the flow is reported as a missing flow rather
			// than passed on.
			subCodeNotExisted = true;
			return "mail";
		}
	}

	/**
	 * Saves a new change and replies in plain text: "success_" plus the new id, "error" for
	 * missing input, or an error message.
	 */
	public void create() throws Exception {
		if (salesOrderChange == null || salesOrderChange.getOrderDetails() == null
				|| this.getSessionUser() == null) {
			response.getWriter().print("error");
			return;
		}
		try {
			List<Attachment> attachments = null;
			String attachKey = "S_attachment";
			if (key != null)
				attachKey += key;
			// Attachments are optional; when nothing is stored under the key, null goes to the
			// save.
			if (session.get(attachKey) != null) {
				attachments =  (List<Attachment>) session.get(attachKey); 
			}
			// The change number is made first, and the ledger is turned into the stored form
			// before saving.
			salesOrderChange.setSalesOrderChangeNo(salesOrderChangeApprovalService.createSalesOrderNo());
			salesOrderChange.setLedger(conver1To5(salesOrderChange.getLedger()));
			SalesOrderChange saveSo = salesOrderChangeApprovalService.saveSOApproval(
					salesOrderChange, this.getSessionUser(),attachments);
			if (saveSo == null || saveSo.getId() == null) {
				response.getWriter().print("数据库插入异常，请联系管理员或稍后再试");
			} else {
				// 发给设置的人
				if(!StringUtil.isEmpty(saveSo.getPersonEmail())){
					salesOrderChangeApprovalService.sendMailToPerson(saveSo, "等待审批");
				}
			
				// mails holds the approver addresses sent with the request and goes to the
				// approvers, apart from the single person mailed above.
				salesOrderChangeApprovalService.sendMail(mails, saveSo,this.getSessionUser());
				response.getWriter().print("success_" + saveSo.getId());
			}
		}catch(IllegalSqlParameterException e){
			e.printStackTrace();
			response.getWriter().print(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	/**
	 * Approval step for the product manager; only the last approver of the current node can end
	 * the whole flow early.
	 */
	public void pmApproval() throws Exception {
		if (salesOrderChange == null || salesOrderChange.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		// A non-empty result is an error message and stops the approval before the flow is loaded.
		String validStr = validPmApproval(salesOrderChange.getId());
		if(!StringUtil.isEmpty(validStr)){
			response.getWriter().print(validStr);
			return;
		}
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
			haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
			if (haveAuthority ) {
					// At the last approver of the node, the stored change is reloaded so the
					// checks below use saved detail lines, not the posted ones.
					if (flowProcess.nodeLastApproval() ) {
					salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange
							.getId());
					boolean isPosProductLine = false;
					boolean grossIsRight = true;
					// One detail marked as a POS product line (value 1) is enough to put the whole
					// change on the stricter path.
					for(SalesOrderChangeDetail orderDetails: salesOrderChange.getOrderDetails()){
						if(orderDetails.getIsPosProductLine() !=null && orderDetails.getIsPosProductLine() == 1){
							isPosProductLine = true ;
							break;
						}
					}
					// Margin looks like a fraction and minMargin a percent: margin 0.12 against
					// minMargin 15 gives 12 < 15, which fails the check. A missing or zero
					// minMargin also fails, whereas a detail with no margin is skipped.
					for(SalesOrderChangeDetail orderDetails: salesOrderChange.getOrderDetails()){
						Double minMargin = (double) 0;
						if(orderDetails.getMinMargin()!=null)
							minMargin=  orderDetails.getMinMargin();
						if(orderDetails.getMargin()!=null){
							if(orderDetails.getMargin()*100<minMargin || minMargin==0){
								grossIsRight = false;
								break;
							}
						}
					}
					// POS changes finish at once only when the customer type is exactly
					// "endcustomer(oem)" and the margins pass; other changes need only a type
					// containing "endcustomer". Otherwise the flow moves on, and the order data is
					// updated only when approvalChange reports that the flow has ended.
					if(isPosProductLine){
						if ((salesOrderChange.getCustomerType()!=null && salesOrderChange.getCustomerType().equals("endcustomer(oem)")) &&  grossIsRight){
							flowApprovalService.approvalChangeToDone (salesOrderChange,
								FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
								this.getSessionUser(), mails);
							salesOrderChangeApprovalService.updateSOApproval(salesOrderChange,
								this.getSessionUser());
						}else{
							boolean isEnd = flowApprovalService.approvalChange(salesOrderChange,
									FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
									this.getSessionUser(), mails);
							if (isEnd) {
								salesOrderChangeApprovalService.updateSOApproval(salesOrderChange,
									this.getSessionUser());
							}
						}
					}else if ((salesOrderChange.getCustomerType()!=null&& salesOrderChange.getCustomerType().contains("endcustomer")) &&  grossIsRight){
								flowApprovalService.approvalChangeToDone (salesOrderChange,
								FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
								this.getSessionUser(), mails);
								salesOrderChangeApprovalService.updateSOApproval(salesOrderChange,
								this.getSessionUser());
					}else{
						boolean isEnd = flowApprovalService.approvalChange(salesOrderChange,
								FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
								this.getSessionUser(), mails);
						if (isEnd) {
							salesOrderChangeApprovalService.updateSOApproval(salesOrderChange,
								this.getSessionUser());
						}
					}
				} else {
					// Not the node's last approver: the flow moves on and the order data is not
					// updated.
					flowApprovalService.approvalChange(salesOrderChange,
							FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
							this.getSessionUser(), mails);
				}
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	/**
	 * Returns an error message when the id is null or the change has no detail lines; a null
	 * return lets the approval go on.
	 */
	private String validPmApproval(Integer id) throws Exception {
		if(id == null)
			return "主数据为空，请截屏并联系管理员";
		List<SalesOrderChangeDetail> list			= salesOrderChangeApprovalService
			.findDetailListBySoId(id);
		if (list == null || list.isEmpty())
			return "详情为空，请查看";
		for(SalesOrderChangeDetail detail : list){
			if(detail!=null){
				if(!StringUtil.isEmpty(detail.getProductLineName())
						&&detail.getUnitPrice() != null){
				}	
			}
		}
		return null;
	}

	
	/**
	 * Unlike pmApproval, the last approver of a node sends the flow straight to done, with no
	 * margin or customer-type checks and no update of the order data.
	 */
	public void pmApprovalAll() throws Exception {
		if (salesOrderChange == null || salesOrderChange.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
			haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
			if (haveAuthority ) {
				if (flowProcess.nodeLastApproval()) {
						flowApprovalService.approvalChangeToDone(salesOrderChange,
								FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), 
								salesOrderChange.getId(), this.getSessionUser(), mails);
							log.info("*********CT审批完成，开始调用导入ERP.订单ID为："+salesOrderChange.getOldId()+"************");
							try {
								log.info("*********调用导入ERP结束.订单ID为："+salesOrderChange.getOldId()+"************");
							} catch (Exception e) {
								log.error(e.getMessage());
							}
				} else {
					flowApprovalService.approvalChange(salesOrderChange,
							FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
							this.getSessionUser(), mails);
				}
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	/**
	 * Approval step for the CT role; when it ends the flow, the creator of the change is also
	 * mailed.
	 */
	public void ctApproval() throws Exception {
		if (salesOrderChange == null || salesOrderChange.getId() == null) {
			response.getWriter().print("数据不完整");
			return;
		}
		salesOrderChange = salesOrderChangeApprovalService.findByChangeId(salesOrderChange.getId());
		try {
			flowProcess = flowApprovalProcessService.getFlowProcess(
					FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
			haveAuthority = flowProcess.canApproval(this.getSessionUser().getId());
			if (haveAuthority ) {
					if (flowProcess.nodeLastApproval() ) {
						// The creator's address is added to the posted recipients, and the list is
						// created when the request sent none.
						if(mails==null)
							mails=new ArrayList<String>();
						if(flowProcess!=null && !StringUtil.isEmpty(flowProcess.getCreateUserMail())){
							mails.add(flowProcess.getCreateUserMail());
						}
						flowApprovalService.approvalChangeToDone (salesOrderChange,
							FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
							this.getSessionUser(), mails);
						log.info("*********CT审批完成，开始调用导入ERP.订单ID为："+salesOrderChange.getOldId()+"************");
						try {
							log.info("*********调用导入ERP结束.订单ID为："+salesOrderChange.getOldId()+"************");
						} catch (Exception e) {
							log.error(e.getMessage());
						}
				} else {
					flowApprovalService.approvalChange(salesOrderChange,
							FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(),
							this.getSessionUser(), mails);
				}
				response.getWriter().print("success");
			} else {
				response.getWriter().print("用户没有审批权限");
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().print("数据库连接异常，请联系管理员或稍后再试");
		}
	}
	
	
	/**
	 * Display-form ledger code to the stored form, used before queries and saves.
	 */
	private String conver1To5(String ledger) {
		return LedgerConverUtil.conver1To5(ledger);
		
	}


	/**
	 * Stored ledger code to the display form, used before data goes to a view.
	 */
	private String conver5To1(String ledger) {
		return LedgerConverUtil.conver5To1(ledger);
				
	}


	/**
	 * Converts a whole ledger list for the ledger selector on the index page.
	 */
	private List<ErpLedger> converLedger( List<ErpLedger> src){
		return LedgerConverUtil.converLedger(src);
	}
	
	/**
	 * Lets views use the same flow type name that this action uses for its flow lookups.
	 */
	public String getParent() {
		return FlowApprovalConstants.AppType.CHANGEORDER.getParentName();
	}
	
	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}


	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public SalesOrderChange getSalesOrderChange() {
		return salesOrderChange;
	}


	public void setSalesOrderChange(SalesOrderChange salesOrderChange) {
		this.salesOrderChange = salesOrderChange;
	}


	public List<String> getProductLines() {
		return productLines;
	}


	public void setProductLines(List<String> productLines) {
		this.productLines = productLines;
	}
	
	public boolean isPmCheck() {
		return pmCheck;
	}


	public void setPmCheck(boolean pmCheck) {
		this.pmCheck = pmCheck;
	}


	public boolean isCtCheck() {
		return ctCheck;
	}


	public void setCtCheck(boolean ctCheck) {
		this.ctCheck = ctCheck;
	}
	
	


	public boolean isSctCheck() {
		return sctCheck;
	}


	public void setSctCheck(boolean sctCheck) {
		this.sctCheck = sctCheck;
	}

	/**
	 * Exposes the shared "yes" byte value so views can compare byte flags with it.
	 */
	public Byte getByteYes(){
		return WebSiteDictionary.BYTE_YES;
	}

	

	
}
