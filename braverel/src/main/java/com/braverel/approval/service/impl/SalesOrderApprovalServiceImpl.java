/*
 * Backs the sales-order approval screens. It saves orders and drafts with their detail lines,
 * builds and stores the approval flow for a submitted order, pages and exports order lists, and
 * sends notice mails. It also pushes orders into a per-ledger database through stored procedures
 * and sets margin, cost and business-attribute values. saveSOApproval is the main write path:
 * header, then details, then the flow rows from bulidFAP, then attachments, then two sync calls.
 * The DAO and flow services come in through setters, while the task executor and default-flow
 * service are injected by @Resource; bulidFAP and ImportERP share the executor for background
 * work.
 */
package com.braverel.approval.service.impl;

import com.appleframework.exception.ServiceException;
import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.SalesOrderApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderBusinessAttributes;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.OrderDao;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TOrder;
import com.braverel.db.po.TOrderDetail;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.service.IUserService;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.BaseCalculate;
import com.braverel.util.ExportExcelUtil;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Holds no per-request state; each method reads and writes only through the injected DAOs and
 * services, so one instance can serve all callers.
 */
public class SalesOrderApprovalServiceImpl implements
		ISalesOrderApprovalService {
	
	/**
	 * Shared by the request methods and by the background tasks that bulidFAP and ImportERP hand
	 * to the executor.
	 */
	private final Logger log = Logger.getLogger(SalesOrderApprovalServiceImpl.class);

	/**
	 * Main persistence entry for order headers, details, costs, tactics and counts; nearly every
	 * method here reaches it.
	 */
	private SalesOrderApprovalDao salesOrderApprovalDao;

	private ISerialService serialService;
	
	private IFlowApprovalProcessService flowApprovalProcessService;
	
	private IFlowApprovalService flowApprovalService;
	
	private AttachmentDao attachmentDao;
	
	/**
	 * Used by sendMail and sendMailToPerson; a failure to send is printed and swallowed there, not
	 * thrown.
	 */
	private MailUtils mailUtil;
	
	private IWeixinApprovalService weixinApprovalService;
	
	private OrderDao orderDao;
	
	/**
	 * Used only by buildFapListForScf to resolve the two fixed approvers of the
	 * supply-chain-finance flow.
	 */
	private IUserService userService;
	
	public void setOrderDao(OrderDao orderDao) {
		this.orderDao = orderDao;
	}

	
	public void setWeixinApprovalService(
			IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}

	public SalesOrderApprovalDao getSalesOrderApprovalDao() {
		return salesOrderApprovalDao;
	}

	public void setSalesOrderApprovalDao(
			SalesOrderApprovalDao salesOrderApprovalDao) {
		this.salesOrderApprovalDao = salesOrderApprovalDao;
	}

	/**
	 * Returns null when the sales email is empty or no product line is given, so callers must
	 * expect no node. When condition6 is set, the node carries only that value and neither the
	 * employee nor the product lines; otherwise it carries both. condition5 is always copied.
	 * parentId ties the node to the order, and the type and parent name are always those of the
	 * order app type.
	 */
	@Override
	public ApprovalNode buildAN(String salesEmail,List<String> productLineList,Integer parentId,TUser createUser, String condition5, String condition6)
			throws Exception {
		if(StringUtil.isEmpty(salesEmail)||productLineList==null||productLineList.isEmpty())
			return null;
		
		ApprovalNode an = new ApprovalNode();
		//如果有特殊节点，则不需要产品线
		if(!StringUtil.isEmpty(condition6)){
			an.setCondition6(condition6);
		}
		else{
			an.setEmployee(salesEmail);
			an.setProductLineList(productLineList);
		}
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.ORDER.getParentName());
		an.setType(FlowApprovalConstants.AppType.ORDER.getTypeCode());
		an.setCondition5(condition5);
		return an;
	}
	
	@Override
	public Pages findPages(SalesOrder salesOrder, String status, TUser user,
			int pageNo, int pageSize) throws Exception {
		// count starts at 0, so a branch that finds nothing still reports zero and leaves the page
		// list unset.
		Pages pages = new Pages();
		Long count = new Long(0);
		
		//未完成流程（状态为空时也按未完成处理）
		if(StringUtil.isEmpty(status) || status.equals("P")){
			// Pending view ignores the salesOrder filter and uses only the user.
			count = salesOrderApprovalDao.findPendingCount(user);
			if(count > 0){
				pages.setList(salesOrderApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		}
		//草稿
		else if(status.equals("T")){
			count = salesOrderApprovalDao.findAllTempCount(salesOrder,user);
			if(count > 0){
				pages.setList(salesOrderApprovalDao.findAllTempList(salesOrder,user, pageNo,pageSize));
			}
		}
		//全部
		else{
			// Super managers and order-module administrators see every order through the sup
			// queries; everyone else gets the user-scoped ones.
			if(user.isSuperManager() ||
					user.isModuleAdministrator(FlowApprovalConstants.AppType.ORDER.getTypeCode())){
				count = salesOrderApprovalDao.findSupCount(salesOrder);
				if(count > 0){
					pages.setList(salesOrderApprovalDao.findSupList(salesOrder,pageNo,pageSize));
				}
			}
			else{
				count = salesOrderApprovalDao.findAllCount(salesOrder,user);
				if(count > 0){
					pages.setList(salesOrderApprovalDao.findAllList(salesOrder,user, pageNo, pageSize));
				}
			}
		}
		// Page number and size are echoed back as given, even when no rows were found.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public Pages findDetailPages(SalesOrder salesOrder, TUser user, int pageNo,
			int pageSize) throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
			//超级用户/系统管理员
			if(user.isSuperManager()||
					user.isModuleAdministrator(FlowApprovalConstants.AppType.ORDER.getTypeCode()))
			{
				// Same admin split as findPages. Both count and list receive the user, and the
				// list is fetched only when the count is positive.
				count = salesOrderApprovalDao.findSupDetailCount(salesOrder, user);
				if(count > 0)
					pages.setList(salesOrderApprovalDao.findSupDetailList(salesOrder, user, pageNo, pageSize));
			}
			//普通/销售
			else{
				count = salesOrderApprovalDao.findAllDetailCount(salesOrder, user);
				if(count > 0)
					pages.setList(salesOrderApprovalDao.findAllDetailList(salesOrder, user, pageNo, pageSize));
			}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public List<SalesOrderDetail> findDetailList(SalesOrder salesOrder,
			TUser user) throws Exception {
		// Only super managers take the sup path here; unlike findDetailPages, a module
		// administrator is not tested, so one goes through the user-scoped query.
		Long count = new Long(0);
		if(user.isSuperManager()){//超级用户，查看所有
			count = salesOrderApprovalDao.findSupDetailCount(salesOrder, user);
			if(count > 0)
				return salesOrderApprovalDao.findSupDetailList(salesOrder, user, -1, -1);
		}
		else {//普通用户和销售，只能看自己的
			// Passes -1 for both page number and page size instead of real paging values.
			count = salesOrderApprovalDao.findAllDetailCount(salesOrder, user);
			if(count > 0)
				return salesOrderApprovalDao.findAllDetailList(salesOrder, user, -1, -1);
		}
		// Reached when the count is zero, so callers get null rather than an empty list.
		return null;
	}

	@Override
	public void createwb(List<SalesOrderDetail> details, HSSFWorkbook wb)
			throws Exception {
		// Null or empty input leaves the workbook unchanged.
		if(details==null||details.size()<=0)
			return;
		
		// Writes into the first existing sheet. Data rows start at index 1, so row 0 is left as it
		// was.
		HSSFSheet sheet = wb.getSheetAt(0);
		HSSFRow row = null;
		// Text columns always get a cell, with "" when the value is missing. Quantity, unit price,
		// amount and tax rate get no cell at all when null. Prices and amounts are rounded half-up
		// to two places, so 3.145 becomes 3.15. The tax rate gets a "%" suffix, 13 giving "13%".
		// Column 12 is skipped and the person name goes in column 13.
		for(int i = 0;i < details.size();i++){
			row = sheet.createRow(i+1);
			
			SalesOrderDetail detail = details.get(i);
			//采购订单pon	
			if(detail.getSalesOrder()!=null&&!StringUtil.isEmpty(detail.getSalesOrder().getPurchaseOrderNo()))
				ExportExcelUtil.createCell(row, 0, detail.getSalesOrder().getPurchaseOrderNo());
			else {
				ExportExcelUtil.createCell(row, 0, "");
			}
			//帐套
			if(detail.getSalesOrder()!=null&&!StringUtil.isEmpty(detail.getSalesOrder().getLedger())){
				// The ledger is passed through conver5To1 before it is written, so "522" shows as
				// "122".
				ExportExcelUtil.createCell(row, 1, conver5To1(detail.getSalesOrder().getLedger()));
			}
			else {
				ExportExcelUtil.createCell(row, 1, "");
			}
			//订单日期
			if(detail.getSalesOrder()!= null && detail.getSalesOrder().getCreateTime()!= null)
				ExportExcelUtil.createCell(row, 2, DateUtil.getDate(detail.getSalesOrder().getCreateTime(), 6));
			else {
				ExportExcelUtil.createCell(row, 2, "");
			}
			//SegCode
			if(detail.getSalesOrder()!=null&&!StringUtil.isEmpty(detail.getSalesOrder().getCustomerShortName()))
				ExportExcelUtil.createCell(row, 3, detail.getSalesOrder().getCustomerShortName());
			else {
				ExportExcelUtil.createCell(row, 3, "");
			}
			//Part#
			if(!StringUtil.isEmpty(detail.getInventoryCode()))
				ExportExcelUtil.createCell(row, 4, detail.getInventoryCode());
			else{
				ExportExcelUtil.createCell(row, 4, "");
			}
			//描述
			if(!StringUtil.isEmpty(detail.getInventoryName()))
				ExportExcelUtil.createCell(row, 5,detail.getInventoryName());
			else{
				ExportExcelUtil.createCell(row, 5, "");
			}
			//产品线
			if(!StringUtil.isEmpty(detail.getProductLineName()))
				ExportExcelUtil.createCell(row, 6, detail.getProductLineName());
			else{
				ExportExcelUtil.createCell(row, 6, "");
			}
			//数量
			if(detail.getQuantity()!=null)
				ExportExcelUtil.createCell(row, 7, detail.getQuantity().doubleValue());
			
			//单价
			if(detail.getTaxUnitPrice()!=null)
				ExportExcelUtil.createCell(row, 8, detail.getTaxUnitPrice().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			//金额
			if(detail.getTaxSum()!=null)
				ExportExcelUtil.createCell(row, 9, detail.getTaxSum().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
			//外币
			if(detail.getSalesOrder()!=null&&!StringUtil.isEmpty(detail.getSalesOrder().getCurrencyName()))
				ExportExcelUtil.createCell(row, 10, detail.getSalesOrder().getCurrencyName());
			else{
				ExportExcelUtil.createCell(row, 10, "");
			}
			//税率
			if(detail.getSalesOrder()!=null&&detail.getSalesOrder().getTaxRate()!=null)
				ExportExcelUtil.createCell(row, 11, detail.getSalesOrder().getTaxRate() + "%");
			//销售负责人（第12列留空）
			if(detail.getSalesOrder()!=null&&!StringUtil.isEmpty(detail.getSalesOrder().getPersonName()))
				ExportExcelUtil.createCell(row, 13, detail.getSalesOrder().getPersonName());
			else{
				ExportExcelUtil.createCell(row, 13, "");
			}			
		}
	}

	/**
	 * Prefixes "SO" to the value the serial service saves and returns for the sales-order serial
	 * type with the "yyyyMM" pattern and 3.
	 */
	@Override
	public String createSalesOrderNo() throws Exception {
		StringBuffer so= new StringBuffer("SO");
		so.append(serialService.saveAndfindSerial(TSerialType.SALES_ORDER.getType(),"yyyyMM",3));
		return so.toString();
	}

	/**
	 * Submits a full order. It needs a non-null purchase order number, because the number is
	 * trimmed first. The order must also carry a person email when it has details, since bulidFAP
	 * trims that email too.
	 */
	@Override
	public SalesOrder saveSOApproval(SalesOrder salesOrder, TUser user, List<Attachment> attachments)
			throws Exception {
		salesOrder.setPurchaseOrderNo(salesOrder.getPurchaseOrderNo().trim());
		
		// Create and update time get the same instant, and the order starts not deleted, not in
		// ERP, not closed, with status "N".
		salesOrder.setCreateUserId(user.getId());
		salesOrder.setCreateUserName(user.getName());
		salesOrder.setCreateTime(new Date());
		salesOrder.setUpdateTime(salesOrder.getCreateTime());
		salesOrder.setIsDelete(WebSiteDictionary.BYTE_NO);
		salesOrder.setIsErp(WebSiteDictionary.BYTE_NO);
		salesOrder.setClosed(WebSiteDictionary.BYTE_NO);
		salesOrder.setStatus("N");
		// Empty codes and names are stored as null rather than as empty strings.
		if(StringUtil.isEmpty(salesOrder.getCurrencyCode()))
			salesOrder.setCurrencyCode(null);
		if(StringUtil.isEmpty(salesOrder.getCurrencyName()))
			salesOrder.setCurrencyName(null);
		if(StringUtil.isEmpty(salesOrder.getPayTypeCode()))
			salesOrder.setPayTypeCode(null);
		if(StringUtil.isEmpty(salesOrder.getShippingTypeCode()))
			salesOrder.setShippingTypeCode(null);
		// A non-empty supply chain finance value sets the order type to "F". The same value is
		// also passed to buildAN as condition5.
		if(!StringUtil.isEmpty(salesOrder.getSupplyChainFinance()))
			salesOrder.setSoType("F");

		//保存基本信息和订单详情
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
		// Runs after the header save because each detail takes the order id from the header.
		// bulidFAP also uses that id as the flow's parent id.
		saveOrUpdateDetail(salesOrder);
		
		//构建流程列表
		List<FlowApprovalProcess> fapList = null;
		// This is null when the order has no details; a failed default-flow lookup throws instead.
		fapList = bulidFAP(salesOrder,user);
		//保存流程信息
		flowApprovalProcessService.save(fapList);
		//添加订单附件
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
		
		//数据同步到签单专区  01:添加 02:更新
		saveDataToWX(salesOrder, "01");
		
		//订单审批数据同步到微信
		weixinApprovalService.saveOrUpdate(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());

		// The same object is returned, now holding the id assigned by the header save.
		return salesOrder;
	}

	/**
	 * Builds the approval rows from the order's distinct product line names. This returns null
	 * when the order has no details. If no flow matches, it falls back to the default sales-order
	 * flow. If that also fails, the error is thrown to the caller, so that the order is not saved
	 * without a flow. The person email must be non-null.
	 */
	private List<FlowApprovalProcess> bulidFAP(SalesOrder salesOrder,TUser user)
			throws Exception {
		// Returns null without touching the flow services when the order or its detail list is
		// null or empty.
		List<FlowApprovalProcess> fapList=null;
		
		if(salesOrder==null||salesOrder.getOrderDetails()==null||salesOrder.getOrderDetails().isEmpty())
			return fapList;
		
		//根据产品线分解构建节点列表
		List<String> plList = new ArrayList<String>();
		// Detail lines with no product line name add nothing, so an order whose lines all lack one
		// sends an empty list to buildAN, which then returns a null node.
		for(SalesOrderDetail detail:salesOrder.getOrderDetails()){
			if(detail!=null&&!StringUtil.isEmpty(detail.getProductLineName()))
				plList.add(detail.getProductLineName());
		}
		
		//产品线列表去重
		HashSet<String> h = new HashSet<String>(plList);   
		// Removes duplicate product lines through a HashSet. Lines A, B, A become two entries, but
		// their order comes from the set, not from the details.
		plList.clear();   
		plList.addAll(h);   
		
		//根据业务范围来分解节点
		fapList = flowApprovalService.findFap(
											buildAN(salesOrder.getPersonEmail().trim(),plList,salesOrder.getId(),user, salesOrder.getSupplyChainFinance(), salesOrder.getAgentPurchasing())
											);
		// Fallback path, taken when findFap gives no rows.
		if (fapList == null || fapList.isEmpty()) {// 没有找到正确流
			String cust = salesOrder.getCustomerFullName();
			// log
			String pls = "";
			for (int i = 0; i < plList.size(); i++) {
				// Joins the product lines with commas, so entries A and B give "A,B"; this string
				// goes to the log and to the default-flow lookup.
				pls = pls + (pls.length() > 0 ? "," : "") + plList.get(i);
			}
			log.info(pls);
			try {
				// 走默认流
				fapList=  defaultApprovalFlowService.findSalesOrderDefaultFlow(salesOrder.getId(), user, salesOrder.getPersonEmail().trim(), pls, cust);
				// Builds a summary of the lookup inputs for the success record written in the
				// background.
				final String par = new StringBuilder("salesOrderId:").append(salesOrder.getId())
						.append(",personEmail:").append(salesOrder.getPersonEmail().trim())
						.append(",制单人:").append(user.getName())
						.append(",pls:").append(pls)
						.append(",cust:").append(cust)
						.toString();
				// The rows are copied into a new list before the task is queued, so the background
				// record gets its own list. A null result from the default flow makes this copy
				// throw a NullPointerException, which the second catch rethrows.
				final List<FlowApprovalProcess> fapList2 = new ArrayList<FlowApprovalProcess>(fapList);
				// Writes the success record on the executor, so the order save does not wait for
				// it. An error in the record write is only logged.
				taskExecutor.execute(new Runnable(){
					@Override
					public void run() {
						try {
							//添加成功记录
							defaultApprovalFlowService.addSuccessFindRecord(par, "success", null, fapList2);
						} catch (Exception e) {
							log.error(e.getMessage(),e);
						}
					}
				});
				
			} catch (ServiceException e) {
				// 走默认流也找不到正确流
				log.error(e.getCode()+"/"+e.getMessage());
				// A ServiceException from the default flow becomes an IllegalSqlParameterException
				// with the same message, which stops saveSOApproval before the flow save.
				throw new IllegalSqlParameterException(e.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				// Any other exception is printed and rethrown unchanged.
				throw e;
			}
		}

		return fapList;
	}

	@Override
	public Integer saveSOTempApproval(SalesOrder salesOrder, TUser user)
			throws Exception {
		// Rejects a missing user before anything is written.
		if(user==null)
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		
		salesOrder.setPurchaseOrderNo(salesOrder.getPurchaseOrderNo().trim());
		
		salesOrder.setCreateUserId(user.getId());
		salesOrder.setCreateUserName(user.getName());
		salesOrder.setCreateTime(new Date());
		salesOrder.setUpdateTime(salesOrder.getCreateTime());
		salesOrder.setIsDelete(WebSiteDictionary.BYTE_NO);
		salesOrder.setIsErp(WebSiteDictionary.BYTE_NO);
		salesOrder.setClosed(WebSiteDictionary.BYTE_NO);
		// Drafts use status "T", which findPages lists under its draft view. Unlike
		// saveSOApproval, no flow, attachment or sync step follows, and the order type is not set
		// from supply chain finance.
		salesOrder.setStatus("T");
		if(StringUtil.isEmpty(salesOrder.getCurrencyCode()))
			salesOrder.setCurrencyCode(null);
		if(StringUtil.isEmpty(salesOrder.getCurrencyName()))
			salesOrder.setCurrencyName(null);
		if(StringUtil.isEmpty(salesOrder.getPayTypeCode()))
			salesOrder.setPayTypeCode(null);
		if(StringUtil.isEmpty(salesOrder.getShippingTypeCode()))
			salesOrder.setShippingTypeCode(null);

		//保存基本信息和订单详情
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
		saveOrUpdateDetail(salesOrder);
		
		// Returns only the id assigned by the header save.
		return salesOrder.getId();
	}
	
	private List<FlowApprovalProcess> bulidFAPForTemp(TUser user,Integer parentId) throws Exception{
		return converFAPForTemp(user,parentId);
	}
	
	/**
	 * Builds a two-step flow for parentId. Step 1 is the creator with node "so_cs" and status "S",
	 * and step 2 is "so_done" with no user and status "E". A null creator gives null instead of a
	 * list.
	 */
	private List<FlowApprovalProcess> converFAPForTemp(TUser createUser,Integer parentId){
		if(createUser==null)
			return null;
		List<FlowApprovalProcess> list = new ArrayList<FlowApprovalProcess>();
		Date now = new Date();
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
										parentId,FlowApprovalConstants.AppType.ORDER.getTypeCode(),"def",1,now,
										createUser,"so_cs","创建","S",
										null,null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
										parentId,FlowApprovalConstants.AppType.ORDER.getTypeCode(),"def",2,now,
										null,"so_done","完成","E",
										null,null));
		return list;
	}
	
	//初始化销售订单业务属性  创建时
	@Override
	public void updateSOBAFroCreate(Integer id) throws Exception {
		// A null id does nothing.
		if(id==null)
			return;
		// Chooses BA_C when the NC count is null or zero, or when the YC count is positive;
		// otherwise BA_A. NC 0 gives BA_C; NC 2 with YC 1 gives BA_C; NC 2 with YC 0 or null gives
		// BA_A.
		boolean isUp = false;
		Integer sot_n = salesOrderApprovalDao.findSalesOrderTacticsForNC(id);
		if(sot_n==null||sot_n == 0){
			isUp = true;
		}
		if(!isUp){
			Integer sot_y = salesOrderApprovalDao.findSalesOrderTacticsForYC(id);
			if(sot_y!= null && sot_y > 0)
				isUp = true;
		}
		//更新业务属性
		if(isUp)
			salesOrderApprovalDao.pmChangeOrderBA(id, SalesOrderBusinessAttributes.BA_C.getBaName());
		else 
			salesOrderApprovalDao.pmChangeOrderBA(id, SalesOrderBusinessAttributes.BA_A.getBaName());	
		
	}
	
	/**
	 * Expects the header to be saved already, since each detail takes its order id and number from
	 * it. Null details are dropped. Each kept detail is reset to not deleted and not closed, its
	 * cost is cleared, and all are saved in one DAO call.
	 */
	private void saveOrUpdateDetail(SalesOrder salesOrder) throws Exception{
		if(salesOrder.getOrderDetails()==null||salesOrder.getOrderDetails().isEmpty())
			return;
		
		List<SalesOrderDetail> detailList = new ArrayList<SalesOrderDetail>();
		for(SalesOrderDetail detail:salesOrder.getOrderDetails()){
			if(detail!=null){
				detail.setSalesOrderId(salesOrder.getId());
				detail.setSalesOrderNo(salesOrder.getSalesOrderNo());
				detail.setIsDelete(WebSiteDictionary.BYTE_NO);
				detail.setClosed(WebSiteDictionary.BYTE_NO);
				detail.setCost(null);
				detailList.add(detail);
			}
		}
		//保存或者更新订单详细
		if(detailList!=null&&!detailList.isEmpty())
			salesOrderApprovalDao.saveOrUpdateAll(detailList);
	}
	
	/**
	 * Passes the order and the type code to the DAO; callers here use "01" for a new order and
	 * "02" for an update.
	 */
	private void saveDataToWX(SalesOrder salesOrder,String dateType) throws Exception{
		salesOrderApprovalDao.insertDataToWX(salesOrder,dateType);
	}

	/**
	 * Does nothing for a null or empty recipient list or a null order. The reply-to address is set
	 * only when the acting user has a mail address.
	 */
	@Override
	public void sendMail(List<String> mails, SalesOrder salesOrder,
			TUser user) {
		if(mails==null||mails.isEmpty()||salesOrder==null)
			return;

		Map<Object,Object> map = new HashMap<Object,Object>();
		map.put("salesOrder", salesOrder);
		
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[0]));
		cogoBuyMail.setTitle("[订单审批] - "+ salesOrder.getPersonName()+"的订单申请需要您处理");
		cogoBuyMail.setTemplate("salesOrder_approval.ftl");
		cogoBuyMail.setModel(map);
		if(user!=null&&!StringUtil.isEmpty(user.getUserMail()))
			cogoBuyMail.setReplyTo(user.getUserMail());
		try {
			this.mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends one mail to the order's person email, or nothing when it is empty. The status text
	 * given is placed in the subject.
	 */
	@Override
	public void sendMailToPerson(SalesOrder salesOrder, String info) {
		if(StringUtil.isEmpty(salesOrder.getPersonEmail()))
			return;
		List<String> mails = new ArrayList<String>();
		mails.add(salesOrder.getPersonEmail());
		Map<Object,Object> map = new HashMap<Object,Object>();
		map.put("salesOrder", salesOrder);
		
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[0]));
		cogoBuyMail.setTitle("[订单审批] - 客户"+salesOrder.getCustomerFullName()+"有订单生成。订单状态："+info);
		cogoBuyMail.setTemplate("salesOrder_toPerson.ftl");
		cogoBuyMail.setModel(map);
		try {
			this.mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public SalesOrder findById(Integer id) throws Exception {
		return salesOrderApprovalDao.findById(id);
	}

	/**
	 * Trims the node's approval status and accepts either the literal "pm" or the ORDER_PM special
	 * node code. A null process gives false.
	 */
	@Override
	public boolean checkIsPMCheck(FlowApprovalProcess currentStatus) {
		if(currentStatus!=null&&"pm".equals(currentStatus.getApprovalStatus().trim()))
				return true;
		if(currentStatus!=null&&FlowApprovalSpecialNode.ORDER_PM.getNodeCode().equals(currentStatus.getApprovalStatus().trim()))
			return true;
		return false;
	}

	/**
	 * Same test as checkIsPMCheck, for "ct" or the ORDER_CT node code.
	 */
	@Override
	public boolean checkIsCtCheck(FlowApprovalProcess currentStatus) {
		if(currentStatus!=null&&"ct".equals(currentStatus.getApprovalStatus().trim()))
			return true;
		if(currentStatus!=null&&FlowApprovalSpecialNode.ORDER_CT.getNodeCode().equals(currentStatus.getApprovalStatus().trim()))
			return true;
		return false;
	}

	/**
	 * Same test for "sct" or the ORDER_SCT node code.
	 */
	@Override
	public boolean checkIsSctCheck(FlowApprovalProcess currentStatus) {
		if(currentStatus!=null&&"sct".equals(currentStatus.getApprovalStatus().trim()))
				return true;
		if(currentStatus!=null&&FlowApprovalSpecialNode.ORDER_SCT.getNodeCode().equals(currentStatus.getApprovalStatus().trim()))
			return true;
		return false;
	}

	/**
	 * Does nothing when the id or user is null. It clears the ERP user id, sets the ERP user name
	 * to a fixed value, saves the header, and syncs it as an update with type "02".
	 */
	@Override
	public void updateSO(TUser user,Integer id) throws Exception {
		if(id==null||user==null)
			return;
		SalesOrder salesOrder = findById(id);
		salesOrder.setErpUserId(null);
		salesOrder.setErpUserName("陈晓东");
		salesOrderApprovalDao.saveOrUpdate(salesOrder);
		//数据同步到签单专区
		saveDataToWX(salesOrder, "02");//02:更新
	}

	/**
	 * Returns right after queuing the work, so the caller never sees import errors; each failure
	 * is only logged with the order id.
	 */
	@Override
	public void ImportERP(final Integer id) throws Exception {
		log.info("导入销售订单，id="+id+"，调用异步线程");
		taskExecutor.execute(new Runnable() {
			
			@Override
			public void run() {
				log.info("导入销售订单，id="+id);
				try{
					if(id!=null){
						SalesOrder salesOrder = findById(id);
						
						// Orders without a sales order number are skipped.
						if(salesOrder!=null&&!StringUtil.isEmpty(salesOrder.getSalesOrderNo()))
						{
							// For BA_C orders, the business attribute is updated first by order
							// number. A failure there is logged, and the import still goes on.
							if(SalesOrderBusinessAttributes.BA_C.getBaName().equals(salesOrder.getBusinessAttribute()))
							{
								try{
									salesOrderApprovalDao.updateBusinessAttribute(salesOrder.getSalesOrderNo());
								}catch (Exception e) {
									log.error("导入销售订单，id="+id+"，更新订单业务属性出错"+e.getMessage());
								}
							}

							log.info("导入销售订单，id="+id+"，调用导入ERP方法");
							// The target database address is looked up from the order's ledger, so
							// each ledger can point to a different server.
							String ip = salesOrderApprovalDao.getU8LedgerIP(salesOrder.getLedger());
							log.info("导入销售订单，id="+id+"，目标数据库IP"+ip);
							Connection con = null;
							CallableStatement ps = null;
							ResultSet rs = null;
							try {
								// Calls the insert procedure with the order number as its only
								// input.
								con = U8LedgerDao.getConn(ip);
								StringBuffer prepareCallStringBuffer = new StringBuffer("{call SyncOrder_insert(?,?,?)}");
								ps = con.prepareCall(prepareCallStringBuffer.toString());
								ps.setObject(1,salesOrder.getSalesOrderNo());
								ps.registerOutParameter(2, Types.NVARCHAR);
							    ps.registerOutParameter(3, Types.NVARCHAR);
								ps.execute();
							} finally {
								// Statement and connection are closed whether or not the call
								// succeeds.
								U8LedgerDao.close(rs,ps, con);
							}
							log.info("导入销售订单，id="+id+"，导入完成");
						}
					}
				}catch (Exception e) {
					log.error("导入销售订单，id="+id+",出错"+e.getMessage());
				}
			}
		});
		
	}

	/**
	 * Parameter order here is PO number then ledger, the reverse of checkPO's signature.
	 */
	@Override
	public List<SalesOrder> findByPONo(String poNo,String ledger) throws Exception {
		return salesOrderApprovalDao.findByPONo(poNo,ledger);
	}

	/**
	 * Returns false when the PO number is already used for this ledger, either in local orders or
	 * in the ERP check; true only when both find nothing.
	 */
	@Override
	public boolean checkPO(String ledger,String poNo) throws Exception {
		List<SalesOrder> list = findByPONo(poNo,ledger);
		if(list!=null&&list.size()>0)
			return false;
		if(salesOrderApprovalDao.checkPoInERP(ledger,poNo)>0)
			return false;
		return true;
	}

	@Override
	public boolean canCloseAndChange(Integer id) throws Exception {
		return salesOrderApprovalDao.soCanCloseAndChange(id);
	}

	/**
	 * Closes the header first, then the detail lines, both stamped with the same close user name.
	 */
	@Override
	public void updateForClose(Integer id, String closeUserName)
			throws Exception {
		salesOrderApprovalDao.updateSOMainForClose(id, closeUserName);
		salesOrderApprovalDao.updateSODetailForClose(id, closeUserName);
	}

	/**
	 * Sends the order number with the action "close" to the sync procedure on the ledger's server.
	 * A null id, a missing order or an empty order number does nothing. SQL errors go back to the
	 * caller, and the connection is always closed.
	 */
	@Override
	public void closeERP(Integer id) throws Exception {
		if(id==null)
			return;
		SalesOrder salesOrder = findById(id);
		if(salesOrder!=null&&!StringUtil.isEmpty(salesOrder.getSalesOrderNo()))
		{
			String ip = salesOrderApprovalDao.getU8LedgerIP(salesOrder.getLedger());
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = U8LedgerDao.getConn(ip);
				StringBuffer prepareCallStringBuffer = new StringBuffer("{call msdb.dbo.SyncOrder_UpdateFromCogobuy(?,?)}");
				ps = con.prepareCall(prepareCallStringBuffer.toString());
				ps.setObject(1,salesOrder.getSalesOrderNo());
				ps.setString(2,"close");
				ps.execute();
			} catch (SQLException e) {
				throw e;
			} finally {
				U8LedgerDao.close(rs,ps, con);
			}
		}
	}

	/**
	 * Acts only when the order exists and has a sales order number; the DAO is keyed by that
	 * number, not by id.
	 */
	@Override
	public void updateDispatchERP(Integer id) throws Exception {
		if(id == null)
			return;
		SalesOrder salesOrder = findById(id);
		if(salesOrder!=null&&!StringUtil.isEmpty(salesOrder.getSalesOrderNo())){
			salesOrderApprovalDao.updateDispatchERP(salesOrder.getSalesOrderNo());
		}
	}

	/**
	 * Same call as closeERP with the action "update".
	 */
	@Override
	public void updateSOERP(Integer id) throws Exception {
		if(id==null)
			return;
		SalesOrder salesOrder = findById(id);
		if(salesOrder!=null&&!StringUtil.isEmpty(salesOrder.getSalesOrderNo()))
		{
			String ip = salesOrderApprovalDao.getU8LedgerIP(salesOrder.getLedger());
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = U8LedgerDao.getConn(ip);
				StringBuffer prepareCallStringBuffer = new StringBuffer("{call msdb.dbo.SyncOrder_UpdateFromCogobuy(?,?)}");
				ps = con.prepareCall(prepareCallStringBuffer.toString());
				ps.setObject(1,salesOrder.getSalesOrderNo());
				ps.setString(2,"update");
				ps.execute();
			} catch (SQLException e) {
				throw e;
			} finally {
				U8LedgerDao.close(rs,ps, con);
			}
		}
	}

	/**
	 * Returns null and changes nothing when the order, its id, number or details are missing, or
	 * when the user has no ERP user name. Otherwise the header totals are updated with the user's
	 * ERP user name and a fixed second name, then the details, and the id is returned.
	 */
	@Override
	public Integer updateSOApproval(SalesOrder salesOrder, TUser user)
			throws Exception {
		if(salesOrder==null||salesOrder.getId()==null||StringUtil.isEmpty(salesOrder.getSalesOrderNo())||
				salesOrder.getOrderDetails()==null||
						salesOrder.getOrderDetails().isEmpty()||
							user==null||StringUtil.isEmpty(user.getErpUserName()))
			return null;

		//更新主表信息
		salesOrderApprovalDao.updateSOMainForChange(salesOrder.getId(), salesOrder.getTotalQuantity(), 
													salesOrder.getTotalTaxSum(), salesOrder.getTotalSum(),
													user.getErpUserName(), "陈晓东");

		//更新详情信息
		saveOrUpdateDetailForChange(salesOrder,user);

		return salesOrder.getId();
	}
	
	/**
	 * Handles each non-null detail in one of three ways, then saves the new and updated ones
	 * together.
	 */
	private void saveOrUpdateDetailForChange(SalesOrder salesOrder,TUser user) throws Exception{
		List<SalesOrderDetail> detailList = new ArrayList<SalesOrderDetail>();
		Date now = new Date();
		for(SalesOrderDetail detail:salesOrder.getOrderDetails()){
			if(detail==null)
				continue;
			//新创建的销售详情
			if(detail.getId()==null){
				// A detail without an id is new: it is tied to the order and saved open and not
				// deleted.
				detail.setSalesOrderId(salesOrder.getId());
				detail.setSalesOrderNo(salesOrder.getSalesOrderNo());
				detail.setIsDelete(WebSiteDictionary.BYTE_NO);
				detail.setClosed(WebSiteDictionary.BYTE_NO);
				detail.setCloseUserName(null);
				detailList.add(detail);
				continue;
			}
			//关闭
			if(WebSiteDictionary.BYTE_YES.equals(detail.getClosed())){
				// A detail flagged closed is not re-saved. It is marked through the DAO with the
				// user's ERP name only when it has no close user name yet, so a closed line keeps
				// its first closer.
				if(StringUtil.isEmpty(detail.getCloseUserName()))
					salesOrderApprovalDao.updateSODetailForChange(detail.getId(), user.getErpUserName());
				continue;
			}
			//从表中查找原始orderDetail，进行更新
			SalesOrderDetail detail_find = salesOrderApprovalDao.findDetailById(detail.getId());
			
			// Any other detail is reloaded by id, and only the editable fields are copied from the
			// input. Fields not listed here keep their stored values. The line is forced back to
			// open and not deleted.
			detail_find.setEuc(detail.getEuc());
			detail_find.setLicense(detail.getLicense());
			detail_find.setQuantity(detail.getQuantity());
			detail_find.setTaxSum(detail.getTaxSum());
			detail_find.setTaxUnitPrice(detail.getTaxUnitPrice());
			detail_find.setUnitPrice(detail.getUnitPrice());
			detail_find.setExpectDate(detail.getExpectDate());
			detail_find.setSum(detail.getSum());
			detail_find.setTax(detail.getTax());
			detail_find.setUpdateTime(now);
			detail_find.setIsDelete(WebSiteDictionary.BYTE_NO);
			detail_find.setClosed(WebSiteDictionary.BYTE_NO);
			detail_find.setCloseUserName(null);
			detail_find.setItem(detail.getItem());
			
			detailList.add(detail_find);
		}
		//保存或者更新订单详细
		if(detailList!=null&&!detailList.isEmpty())
			salesOrderApprovalDao.saveOrUpdateAll(detailList);
	}

	@Override
	public void pmChangeDate(Integer detailId, Date date) throws Exception {
		salesOrderApprovalDao.pmChangeDate(detailId, date);
	}

	@Override
	public void pmChangeOrderBA(Integer soId, String soBA) throws Exception {
		salesOrderApprovalDao.pmChangeOrderBA(soId, soBA);
	}

	@Override
	public String findOrderBA(Integer soId) throws Exception {
		return salesOrderApprovalDao.findOrderBA(soId);
	}

	/**
	 * Rows are fetched only when the count is positive. Each order is marked with setAll(true)
	 * when the sum of its detail tax sums equals its total tax sum. BigDecimal.equals also
	 * compares scale, so 15.50 and 15.5 are not treated as equal.
	 */
	@Override
	public Pages findOrderVip(SalesOrder salesOrder ,int pageNo, int pageSize) {
		 Pages pages = new Pages();
		 Long count = new Long(0);
		 count = salesOrderApprovalDao.findOrderVipCount(salesOrder);
		 if(count>0) {
			List<SalesOrder> salesOrders = salesOrderApprovalDao.findOrderVipList(salesOrder, pageNo, pageSize);
			if(salesOrders!=null && !salesOrders.isEmpty()) {
				for (SalesOrder order : salesOrders) {
					BigDecimal totalTaxSum = new BigDecimal(0);
					List<SalesOrderDetail> orderDetailList = order.getOrderDetails();
					if(orderDetailList!=null && !orderDetailList.isEmpty()) {
						for (SalesOrderDetail orderDetail : orderDetailList) {
							if(orderDetail!=null && orderDetail.getTaxSum()!=null) {
								totalTaxSum=totalTaxSum.add(orderDetail.getTaxSum());
							}
						}
					}

					if(totalTaxSum.equals(order.getTotalTaxSum()))
					{
						order.setAll(true);
					}
				}
			}
			pages.setList(salesOrders);
		 }
		 pages.setCount(count.intValue());
		 pages.setPageNo(pageNo);
		 pages.setPageSize(pageSize);
		 return pages;
	}

	@Override
	public SalesOrder findOrderVip(SalesOrder salesOrder) {
		return salesOrderApprovalDao.findOrderVip(salesOrder);
	}

	/**
	 * A null id gives the default order, which has only the ledger set to "122". Otherwise the
	 * customer order is loaded and converted.
	 */
	@Override
	public SalesOrder findByOrderId(Integer customerOrderId) throws Exception {
		
		if(customerOrderId==null)
			return buildDefSalesOrder();
		TOrder cusOrder = new TOrder();
		cusOrder.setId(customerOrderId);
		TOrder order = orderDao.findOrderInfo(cusOrder);
		
		return buildSOFromOrder(order);
	}
	
	private SalesOrder buildDefSalesOrder(){
		SalesOrder so = new SalesOrder();
		so.setLedger("122");
		return so;
	}
	
	/**
	 * Copies header fields from the customer order, using ledger "122" when the order has none.
	 * Detail lines with no part number are skipped. Amounts are worked out only when a quantity
	 * exists: tax sum is tax unit price times quantity, so 2.5 and 4 give 10. Sum uses the unit
	 * price in the same way.
	 */
	private SalesOrder buildSOFromOrder(TOrder order){
		if(order==null)
			return buildDefSalesOrder();
		SalesOrder so = new SalesOrder();
		so.setLedger((StringUtil.isEmpty(order.getLedger()))?"122":order.getLedger());
		so.setPurchaseOrderNo(order.getSaleOrderNo());
		so.setCustomerFullName(order.getCompanyName());
		so.setLicensecode(order.getLicensecode());
		so.setCurrencyName(order.getCurrency());
		so.setPayType(order.getPayType());
		so.setShippingType(order.getShippingType());
		
		if(order.getTOrderDetails()==null||order.getTOrderDetails().isEmpty())
			return so;
		List<SalesOrderDetail> details =new ArrayList<SalesOrderDetail>();
		for (TOrderDetail od : order.getTOrderDetails()) {
			if(od==null||StringUtil.isEmpty(od.getPartNo()))
				continue;
			SalesOrderDetail sod = new SalesOrderDetail();
			sod.setInventoryCode(od.getPartNo());
			sod.setCustomerInventoryCode(od.getCustomerPartNo());
			sod.setInventoryName(od.getPartName());
			if(od.getTaxUnitPrice()!=null)
				sod.setTaxUnitPrice(BigDecimal.valueOf(od.getTaxUnitPrice().doubleValue()));
			if(od.getUnitPrice()!=null)
				sod.setUnitPrice(BigDecimal.valueOf(od.getUnitPrice().doubleValue()));
			sod.setQuantity(od.getQuantity());
			sod.setExpectDate(od.getExpectDate());
			if(od.getQuantity()!=null)
			{
				if(od.getTaxUnitPrice()!=null)
					sod.setTaxSum(new BigDecimal(BaseCalculate.multiply(od.getTaxUnitPrice().doubleValue(), od.getQuantity().doubleValue())));
				if(od.getUnitPrice()!=null)
					sod.setSum(new BigDecimal(BaseCalculate.multiply(od.getUnitPrice().doubleValue(),od.getQuantity().doubleValue())));
			}
			
			details.add(sod);
		}
		
		so.setOrderDetails(details);
		
		return so;
	}

	/**
	 * Marks the customer order as passed and saves it; an unknown id does nothing.
	 */
	@Override
	public void saveOrUpdateOrder(Integer customerOrderId) throws Exception {
		TOrder cusOrder = new TOrder();
		cusOrder.setId(customerOrderId);
		TOrder order = orderDao.findOrderInfo(cusOrder);
		if(order==null)
			return;
		order.setVerifyStatus(WebSiteDictionary.ORDER_PASSED);
		orderDao.saveOrUpdate(order);
	}
	
	/**
	 * Maps ledger "522" to "122" and "525" to "125"; any other value, including null, is returned
	 * unchanged.
	 */
	private String conver5To1(String ledger){
		if("522".equals(ledger))
			return "122";
		else if("525".equals(ledger))
			return "125";
		else 
			return ledger;
	}

	@Override
	public void updateOrderDetailsGross(Integer id) throws Exception {
		salesOrderApprovalDao.updateOrderDetailsGross(id);
	}

	/**
	 * Does nothing without an order, customer code or ledger. Details are skipped when they lack
	 * an inventory code, and all are skipped when the order's currency code is null.
	 */
	@Override
	public void converSalesOrderdetailCost(SalesOrder salesOrder) throws Exception {
		if(salesOrder==null||StringUtil.isEmpty(salesOrder.getCustomerCode())||StringUtil.isEmpty(salesOrder.getLedger()))
			return;
		for (SalesOrderDetail detail : salesOrder.getOrderDetails()) {
			if(detail==null||StringUtil.isEmpty(detail.getInventoryCode())||salesOrder.getCurrencyCode()==null)
				continue;
				//查询成本
				SalesOrderCostprice sc = salesOrderApprovalDao.findcost(salesOrder.getCustomerCode(), detail.getInventoryCode(), salesOrder.getLedger());
				// Sets the cost found for customer, part and ledger on the detail, which can be
				// null when none is found.
				detail.setSocp(sc);
				
				//根据客户、pn和币种查找策略
				SalesOrderTactics tactics = salesOrderApprovalDao.findSalesOrderTactics(salesOrder.getCustomerCode(), detail.getInventoryCode(),
						salesOrder.getCurrencyCode());
				detail.setTactics(tactics);
				
				//策略价格高于unitprice时做标识
				if(tactics!=null&&tactics.getPrice()!=null){
					// Converts the tactics price through its double value before comparing. A
					// price above the detail's unit price marks the detail "sd": 12.00 against
					// 10.00 sets the mark, and 10.00 against 10.00 does not.
					BigDecimal a = BigDecimal.valueOf(tactics.getPrice().doubleValue());
					if(a.compareTo(detail.getUnitPrice())==1)
					{
						detail.setNewlow("sd");
					}
				}
		}
	}

	/**
	 * Stamps the add time before the save; a null argument does nothing.
	 */
	@Override
	public void addSalesOrderCostprice(SalesOrderCostprice sc) throws Exception {
		if(sc==null)
			return;
		sc.setAddTime(new Date());
		salesOrderApprovalDao.saveOrUpdate(sc);
	}

	@Override
	public List<SalesOrderTactics> minPriceByPn(String pn,String currencyCode) throws Exception {
		return salesOrderApprovalDao.findsalesOrderTacticsByPN(pn, currencyCode);
	}

	/**
	 * Skips the update when the id is null or when both cost and margin are null; either one alone
	 * is enough to write.
	 */
	@Override
	public void updateCostAndMargin(Integer detailId, String costExch,Double cost,Double costMainExch,
			BigDecimal margin) throws Exception {
		if(detailId==null)
			return;
		if(cost==null&&margin==null)
			return;
		salesOrderApprovalDao.updateCostAndMargin(detailId, costExch, cost, costMainExch,
													margin);
	}

	/**
	 * Requires both id and margin; totalCost is passed on even when null.
	 */
	@Override
	public void updateMainMargin(Integer id, Double margin,Double totalCost) throws Exception {
		if(id==null)
			return;
		if(margin==null)
			return;
		salesOrderApprovalDao.updateMainMargin(id,margin,totalCost);
	}

	/**
	 * Returns 0 instead of calling the DAO when any argument is null.
	 */
	@Override
	public Double convertUnitPrice(String oldCurrency, BigDecimal unitPrice,
			String newCurrency) throws Exception {
		if(oldCurrency==null||unitPrice==null||newCurrency==null)
			return 0D;

		return salesOrderApprovalDao.convertUnitPrice(oldCurrency, unitPrice, newCurrency);
	}

	@Override
	public List<SalesOrderDetail> findDetailListBySoId(Integer id)
			throws Exception {
		return salesOrderApprovalDao.findDetailListBySoId(id);
	}

	/**
	 * True only when the DAO gives a value of 1 or more; null or zero gives false.
	 */
	@Override
	public boolean needGm(Integer id) throws Exception {
		if(id==null)
			return false;
		Integer needGm = salesOrderApprovalDao.findSalesOrderMargin(id);
		if(needGm!=null&&needGm>=1)
			return true;
		return false;
	}
	
	/**
	 * Builds a fixed four-step flow for a supply-chain-finance order. Returns null when the
	 * creator is null or when either approver looked up by email is not found, so no partial flow
	 * is built.
	 */
	@Override
	public List<FlowApprovalProcess> buildFapListForScf(Integer mainId, TUser createUser) throws Exception {
		if(createUser==null)
			return null;
		
		//校验用户
		TUser vp = this.userService.findByEmail("vp@company.example");
		TUser csr = this.userService.findByEmail("csr@company.example");
		if(vp==null||csr==null){
			return null;
		}

		List<FlowApprovalProcess> list = new ArrayList<FlowApprovalProcess>();
		Date now = new Date();
		// Steps are numbered 1 to 4: start by the creator with status "S", then the VP node and
		// the default node, both "N", then done with no user and status "E".
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
										mainId,FlowApprovalConstants.AppType.ORDER.getTypeCode(),"def",1,now,
										createUser,FlowApprovalConstants.AppDefNodes.START.getNodeCode(),
										FlowApprovalConstants.AppDefNodes.START.getNodeName(),"S",
										null,null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
										mainId,FlowApprovalConstants.AppType.ORDER.getTypeCode(),"def",2,now,
										vp,FlowApprovalSpecialNode.ORDER_VP.getNodeCode(),
										FlowApprovalSpecialNode.ORDER_VP.getNodeName(),"N",
										null,null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
				mainId,FlowApprovalConstants.AppType.ORDER.getTypeCode(),"def",3,now,
				csr,FlowApprovalSpecialNode.ORDER_DEF.getNodeCode(),
				FlowApprovalSpecialNode.ORDER_DEF.getNodeName(),"N",
				null,null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.ORDER.getParentName(),
										mainId,FlowApprovalConstants.AppType.ORDER.getTypeCode(),"def",4,now,
										null,FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(),
										FlowApprovalConstants.AppDefNodes.DONE.getNodeName(),"E",
										null,null));
		if(list!=null&&!list.isEmpty())
			return list;
		else return null;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	@Override
	public Integer isGrossProfit(String userMail) throws Exception {
		return salesOrderApprovalDao.isGrossProfit(userMail);
	}

	/**
	 * For nodes other than the last approval, it simply passes the approval on. At the last one it
	 * loads the order and reads three flags from its details to decide whether to finish the whole
	 * flow.
	 */
	@Override
	public void approvalSalesOrderForPM(FlowProcess flowProcess,
			int salesOrderId, TUser user, List<String> mails) throws Exception {
		
		if(flowProcess.nodeLastApproval()){
			SalesOrder salesOrder = findById(salesOrderId);
			
			boolean isPosProductLine = false;
			boolean grossIsRight = true;
			boolean isGPControl = false;
			
			//是否存在POS产品
			for (SalesOrderDetail orderDetails : salesOrder.getOrderDetails()) {
				// One detail with the POS product line flag equal to 1 makes the order a POS
				// order.
				if(orderDetails.getIsPosProductLine()!=null&&orderDetails.getIsPosProductLine()==1){
					isPosProductLine = true;
					break;
				}
			}
			
			// The gross check fails on the first detail with a margin where margin times 100 is
			// below the minimum, or where the minimum is 0. A missing minimum counts as 0. Margin
			// 0.12 against minimum 15 gives 12 < 15, so it fails. Details with no margin never
			// fail it.
			for (SalesOrderDetail orderDetails : salesOrder.getOrderDetails()) {
				Double minMargin = 0.0d;
				if(orderDetails.getMinMargin() != null){
					minMargin = orderDetails.getMinMargin();
				}
				if(orderDetails.getMargin()!=null&&(orderDetails.getMargin()*100 < minMargin||minMargin==0.0d)){
					grossIsRight = false;
					break;
				}
			}
			
			// isGPControl is computed here, but no later branch reads it.
			for (SalesOrderDetail orderDetails : salesOrder.getOrderDetails()) {
				if(orderDetails.getIsGPControl()!=null&&orderDetails.getIsGPControl()==1){
					isGPControl  = true;
					break;
				}
			}

			if(isPosProductLine)
			{
				// A POS order goes straight to done only when the customer type is exactly
				// "endcustomer(oem)" and the gross check held; otherwise it moves one step.
				if(salesOrder.getCustomerType()!=null && salesOrder.getCustomerType().equals("endcustomer(oem)") && grossIsRight){
					flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(),
							user, mails);
					return;
				}
				flowApprovalService.approval(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(),
						user, mails);
				return;
			}
			// A non-POS order goes straight to done when its customer type contains "endcustomer"
			// and the gross check held; otherwise it moves one step.
			if(salesOrder.getCustomerType()!=null && salesOrder.getCustomerType().contains("endcustomer") && grossIsRight){
				flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(),
						user, mails);
				return;
			}
			flowApprovalService.approval(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId(),
					user, mails);
		}else{
			flowApprovalService.approval(FlowApprovalConstants.AppType.ORDER.getParentName(),salesOrderId, user, mails);
		}
	}

	/**
	 * Runs the background work of bulidFAP and ImportERP.
	 */
	@Resource
	private ThreadPoolTaskExecutor taskExecutor;

	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;
}
