/*
 * Handles sales order change requests end to end. Lists are paged by role, and a change header and
 * its detail lines are saved. An approval flow is built from the changed product lines, and
 * attachments and WeChat records are linked to the new change id. Once approved, the changed lines
 * are applied back onto the original order and synced to the U8 ledger database through stored
 * procedures, and notification mails are sent. In saveSOApproval the details are normalised before
 * the header is saved, and the detail save and flow build run after it because both read the
 * header id.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.SalesOrderChangeApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TSerialType;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.ISerialService;
import com.braverel.share.util.StringUtil;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Holds no state of its own beyond injected collaborators, so each method works only from its
 * arguments and the DAO and service calls it makes.
 */
public class SalesOrderChangeApprovalServiceImpl implements
		ISalesOrderChangeApprovalService {

	/**
	 * Every read and write of orders, change records and detail lines goes through this DAO.
	 */
	@Autowired
	private SalesOrderChangeApprovalDao salesOrderChangeApprovalDao;

	@Autowired
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;

	private AttachmentDao attachmentDao;

	private IWeixinApprovalService weixinApprovalService;

	private ISerialService serialService;

	private MailUtils mailUtil;

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	public void setSerialService(ISerialService serialService) {
		this.serialService = serialService;
	}

	public void setWeixinApprovalService(
			IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	// 注入service
	public void setFlowApprovalService(
			IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	// 分页代码
	@Override
	public Pages findPages(SalesOrder salesOrder, String status, TUser user,
			int pageNo, int pageSize) throws Exception {

		// The count starts at zero and the list is loaded only when the count is positive, so an
		// empty result returns a Pages with count 0 and no list set.
		Pages pages = new Pages();
		Long count = new Long(0);
		// 当前用户为超级管理员或者订单支持时
		if (user.isSuperManager()
				|| user.isModuleAdministrator(FlowApprovalConstants.AppType.ORDER.getTypeCode())) {
			// 查询超级管理员
			count = salesOrderChangeApprovalDao.findSupCount(salesOrder);
			if (count > 0) {
				pages.setList(salesOrderChangeApprovalDao.findSupList(
						salesOrder, pageNo, pageSize));
			}
			// 超级管理员结束
		} else {
			// Non-admin users get a query that also takes the user, letting the DAO narrow results
			// to what that user may see.
			count = salesOrderChangeApprovalDao.findAllCount(salesOrder, user);
			if (count > 0) {
				pages.setList(salesOrderChangeApprovalDao.findAllList(
						salesOrder, user, pageNo, pageSize));
			}
		}
		// Paging values are echoed back even when no list was loaded, so the caller can still
		// render an empty page.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	/**
	 * Returns silently on a null id or user. Otherwise it loads the change record, clears its ERP
	 * user id, stores a fixed ERP user name, saves it and writes a WeChat data row of type "02"
	 * (creation uses "01").
	 */
	@Override
	public void updateSO(TUser user, final Integer id) throws Exception {
		if (id == null || user == null) {
			return;
		}
        SalesOrderChange salesOrder = findByChangeId(id);
		salesOrder.setErpUserId(null);
		salesOrder.setErpUserName("王立新");
		salesOrderChangeApprovalDao.saveOrUpdate(salesOrder);
		this.saveDataToWX(salesOrder, "02");
	}

	/**
	 * Syncs the original order, loaded by findById rather than as a change record, into the U8
	 * ledger whose address is looked up from the order's ledger field.
	 */
	@Override
	public void ImportERP(final Integer id)
			throws IllegalSqlParameterException, Exception {

		// The procedure runs on a new pool created for this call, and the method waits for it to
		// finish. Any exception, including a connection failure, reaches the caller wrapped in an
		// ExecutionException.
		Runnable t = new Runnable() {
			@Override
			public void run() {
				try {
					// A null id, a missing order or an order with no sales order number makes the
					// task end without touching the ledger database.
					if (id != null) {
						SalesOrder salesOrder = findById(id);
						if (salesOrder != null
								&& !StringUtil.isEmpty(salesOrder
										.getSalesOrderNo())) {
							String ip = salesOrderChangeApprovalDao
									.getU8LedgerIP(salesOrder.getLedger());
							Connection con = null;
							CallableStatement ps = null;
							ResultSet rs = null;
							try {
								con = U8LedgerDao.getConn(ip);
								StringBuffer prepareCallStringBuffer = new StringBuffer(
										"{call SyncOrder_insert(?,?,?)}");
								ps = con.prepareCall(prepareCallStringBuffer
										.toString());
								// Only the sales order number is passed in; the second and third
								// placeholders are registered as NVARCHAR output parameters.
								ps.setObject(1, salesOrder.getSalesOrderNo());
								ps.registerOutParameter(2, java.sql.Types.NVARCHAR);
								ps.registerOutParameter(3, java.sql.Types.NVARCHAR);
								ps.execute();
							} finally {
								// Closing runs whether or not prepare or execute threw; rs is
								// never assigned here, so only the statement and connection are
								// released.
								U8LedgerDao.close(rs, ps, con);
							}
						}
					}
				} catch (Exception e) {
					// Runnable.run cannot throw checked exceptions, so they are wrapped here and
					// come out of get() as the cause of an ExecutionException.
					throw new RuntimeException(e);
				}
			}
		};
		ExecutorService exec = Executors.newCachedThreadPool();
		// get() blocks until the task ends, so the caller's thread waits for the stored procedure
		// just as if it had run inline.
		exec.submit(t).get();
	}

	/**
	 * Pushes an approved change to the U8 ledger. Unlike ImportERP it reads the change record and
	 * sends three inputs: change number, purchase order number and sales order number, in that
	 * order.
	 */
	@Override
	public void updateSOERP(final Integer id) throws Exception {
		// Runs on its own pool like ImportERP and is waited for. A SQLException is printed and
		// rethrown to the outer catch, so the caller sees the failure.
		Runnable t = new Runnable() {
			@Override
			public void run() {
				if (id == null) {
					return;
				}
				try {
					SalesOrderChange salesOrderChange = findByChangeId(id);
					// A missing change record or an empty sales order number ends the task
					// quietly, so get() returns normally.
					if (salesOrderChange == null || StringUtil.isEmpty(salesOrderChange.getSalesOrderNo())) {
						return;
					}
					String ip = salesOrderChangeApprovalDao
							.getU8LedgerIP(salesOrderChange.getLedger());
					Connection con = null;
					PreparedStatement ps = null;
					ResultSet rs = null;
					try {
						con = U8LedgerDao.getConn(ip);
						StringBuffer prepareCallStringBuffer = new StringBuffer(
								"{call msdb.dbo.SyncOrder_UpdateFromCogobuy(?,?,?)}");
						ps = con.prepareCall(prepareCallStringBuffer.toString());
						ps.setObject(1,
								salesOrderChange.getSalesOrderChangeNo());
						ps.setObject(2, salesOrderChange.getPurchaseOrderNo());
						ps.setObject(3, salesOrderChange.getSalesOrderNo());
						ps.execute();
					} catch (SQLException e) {
						e.printStackTrace();
						throw e;
					} finally {
						U8LedgerDao.close(rs, ps, con);
					}
				} catch (Exception e1) {
					throw new RuntimeException(e1);
				}
			}
		};
		ExecutorService exec = Executors.newCachedThreadPool();
		exec.submit(t).get();
	}

	/**
	 * An empty status or "P" shows the user's pending approvals and ignores both the filter object
	 * and the user's role. Any other status falls through to the same role split as findPages.
	 */
	@Override
	public Pages findChangePages(SalesOrderChange salesOrderchange,
			String status, TUser user, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// 状态为空或为"P"时查询待审批列表
		if (StringUtil.isEmpty(status) || status.equals("P")) {
			count = salesOrderChangeApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(salesOrderChangeApprovalDao.findPendingList(user,
						pageNo, pageSize));
			}
		} else {
			// 当前用户为超级管理员或者订单支持时
			if (user.isSuperManager()
					|| (user.isModuleAdministrator(FlowApprovalConstants.AppType.ORDER.getTypeCode()))) {
				// 查询超级管理员
                count = salesOrderChangeApprovalDao
						.findSupChangeCount(salesOrderchange);
				if (count > 0) {
					pages.setList(salesOrderChangeApprovalDao
							.findSupChangeList(salesOrderchange, pageNo,
									pageSize));
				}
				// 超级管理员结束
			} else {
				// 其他人
				count = salesOrderChangeApprovalDao.findAllChangeCount(salesOrderchange, user);
				if (count > 0) {
					pages.setList(salesOrderChangeApprovalDao.findAllChangeList(
							salesOrderchange, user, pageNo, pageSize));
				}
			}
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	/**
	 * Applies an approved change onto the original order identified by oldId. Missing input, such
	 * as no oldId, no sales order number, no detail lines or no user, returns null and nothing is
	 * written.
	 */
	@Override
	public Integer updateSOApproval(SalesOrderChange salesOrder, TUser user)
			throws Exception {

		if ((salesOrder == null) || salesOrder.getOldId() == null || StringUtil.isEmpty(salesOrder.getSalesOrderNo())
				|| salesOrder.getOrderDetails() == null
				|| salesOrder.getOrderDetails().isEmpty() || user == null) {
			return null;
		}

		// The header update receives the new totals, the acting user's ERP name, an empty string,
		// the change's create time and its closed flag.
		salesOrderChangeApprovalDao.updateSOMainForChange(salesOrder.getOldId(),
				salesOrder.getTotalQuantity(), salesOrder.getTotalTaxSum(),
				salesOrder.getTotalSum(), user.getErpUserName(), "", salesOrder.getCreateTime(), salesOrder.getClosed());
		saveOrUpdateDetailForChange(salesOrder, user);
		// Returns the change record's own id, not the original order's oldId.
		return salesOrder.getId();
	}

	/**
	 * Turns each change line into writes on the original order's detail rows, chosen by its change
	 * type code. Most rows are collected and saved in one batch at the end; types "3" and "4" are
	 * written at once through a separate DAO update.
	 */
	private void saveOrUpdateDetailForChange(SalesOrderChange salesOrder,
			TUser user) throws Exception {
		List<SalesOrderDetail> detailList = new ArrayList<SalesOrderDetail>();
		SalesOrderDetail details = null;
		for (SalesOrderChangeDetail detail : salesOrder.getOrderDetails()) {
			if (detail == null) {
				continue;
			}
			details = new SalesOrderDetail();
			// Type "5" adds a new row: the id is cleared so it saves as a new record, and its
			// position is item minus one, so item "3" gives sub_index 2. A non-numeric item throws
			// NumberFormatException.
			if (detail.getChangeType().equals("5")) {
				BeanUtils.copyProperties(detail, details);
				details.setId(null);
				details.setSub_index(Integer.parseInt(detail.getItem())-1);
				details.setSalesOrderId(salesOrder.getOldId());
				detailList.add(details);
			}
			// Type "2" closes the existing row and adds an open copy after it. The new position
			// comes from the order's licensecode, so "7" gives sub_index 7 and item "8". Both rows
			// go into the batch.
			if (detail.getChangeType().equals("2")) {
				SalesOrderDetail detailPause = salesOrderChangeApprovalDao.findDetailById(detail.getOldId());
				BeanUtils.copyProperties(detail, details);
				details.setId(null);
				details.setSub_index(Integer.parseInt(salesOrder.getLicensecode()));
				details.setItem(String.valueOf(details.getSub_index() + 1));
				details.setSalesOrderId(salesOrder.getOldId());
				details.setClosed(WebSiteDictionary.BYTE_NO);
				detailPause.setClosed(WebSiteDictionary.BYTE_YES);
				detailList.add(detailPause);
				detailList.add(details);
			}
			// Types "3" and "4" update the original row's closed flag directly, but only when the
			// line carries no close user name yet.
			if (detail.getChangeType().equals("3") || detail.getChangeType().equals("4")) {
				if (StringUtil.isEmpty(detail.getCloseUserName())) {
                    salesOrderChangeApprovalDao.updateSODetailForChange(detail.getOldId(), user.getErpUserName(), detail.getClosed());
                }
			}
			// Types "1" and "6" load the original row and overwrite its editable fields in place,
			// so its id is kept and the batch save updates it rather than inserting.
			if (detail.getChangeType().equals("1") || detail.getChangeType().equals("6")) {
				SalesOrderDetail detail_find = salesOrderChangeApprovalDao.findDetailById(detail.getOldId());
				// 更新单子的信息
				detail_find.setEuc(detail.getEuc());
				detail_find.setLicense(detail.getLicense());
				detail_find.setQuantity(detail.getQuantity());
				detail_find.setTaxSum(detail.getTaxSum());
				detail_find.setExpectDate(detail.getExpectDate());
				detail_find.setSum(detail.getSum());
				detail_find.setTax(detail.getTax());
				detail_find.setUpdateTime(detail.getUpdateTime());
				detail_find.setIsDelete(detail.getIsDelete());
				detail_find.setClosed(detail.getClosed());
				detail_find.setCloseUserName(detail.getCloseUserName());
				detail_find.setItem(detail.getItem());
				detailList.add(detail_find);
			}
		}
		// Nothing is saved when no line produced a row for the batch, for example when every line
		// was type "3" or "4".
		if (detailList == null || detailList.isEmpty()) {
			return;
		}
		salesOrderChangeApprovalDao.saveOrUpdateAll(detailList);
	}

	@Override
	public void updateDispatchERP(Integer id) throws Exception {
		if (id == null) {
			return;
		}
		SalesOrder salesOrder = findById(id);
		if (salesOrder == null
				|| StringUtil.isEmpty(salesOrder.getSalesOrderNo())) {
			return;
		}
		salesOrderChangeApprovalDao.updateDispatchERP(salesOrder
				.getSalesOrderNo());
	}

	@Override
	public SalesOrder findById(Integer id) throws Exception {
		return salesOrderChangeApprovalDao.findById(id);
	}

	@Override
	public SalesOrderChange findByChangeId(Integer id) throws Exception {
		return salesOrderChangeApprovalDao.findByChangeId(id);
	}

	/**
	 * A null user is rejected with an exception before anything is written.
	 */
	@Override
	public SalesOrderChange saveSOApproval(SalesOrderChange salesOrderChange,
			TUser user, List<Attachment> attachments) throws Exception {
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		salesOrderChange.setIsDelete(WebSiteDictionary.BYTE_NO);// 未删除
		salesOrderChange.setIsErp(WebSiteDictionary.BYTE_NO);// 未导入
		// 关闭状态
		salesOrderChange.setClosed(salesOrderChange.getClosed());
		// When the closed flag is 1 the current user's name is recorded as the closing user.
		if (salesOrderChange.getClosed() == 1) {
			salesOrderChange.setCloseUserName(user.getName());
		}
		salesOrderChange.setCreateTime(new Date());// 创建时间
		// Create and update times share one timestamp, so a fresh record shows both as equal.
		salesOrderChange.setUpdateTime(salesOrderChange.getCreateTime());// 更新时间
		salesOrderChange.setErpUserId(user.getId());// 获取用户Id
		salesOrderChange.setErpUserName(user.getName());// 获取用户名称
		// 保存详细数据
		saveOrUpdateDetailBefore(salesOrderChange, user);
		salesOrderChangeApprovalDao.saveOrUpdate(salesOrderChange);
		saveOrUpdateDetail(salesOrderChange);
		// 插入审批流
		List<FlowApprovalProcess> fapList = null;
		// bulidFAP returns null when there are no detail lines, and that null is passed to the
		// flow save unchanged.
		fapList = bulidFAP(salesOrderChange, user);
		flowApprovalProcessService.save(fapList);
		// 修改附件的表Id属性
		attachmentDao.addAll(attachments, user,
				FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
		// 修改微信的表Id属性
		weixinApprovalService.saveOrUpdate(
				FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
		this.saveDataToWX(salesOrderChange, "01");
		return salesOrderChange;
	}

	@Override
	public String createSalesOrderNo() throws Exception {
		// The number is "SO" followed by whatever the serial service returns for the sales order
		// serial type with the yyyyMM pattern.
		StringBuffer so = new StringBuffer("SO");
		so.append(serialService.saveAndfindSerial(
				TSerialType.SALES_ORDER.getType(), "yyyyMM", 3));
		return so.toString();
	}

	/**
	 * Normalises each detail before saving. Every line is reset to not deleted, not closed and no
	 * cost, and its change type label decides what else changes.
	 */
	private void saveOrUpdateDetailBefore(SalesOrderChange salesOrderChange,
			TUser user) throws Exception {
		if (salesOrderChange.getOrderDetails() == null
				|| salesOrderChange.getOrderDetails().isEmpty()) {
			return;
		}
		List<SalesOrderChangeDetail> detailList = new ArrayList<SalesOrderChangeDetail>();
		// 如果收集当前数据进行保存在数据库中
		for (SalesOrderChangeDetail detail : salesOrderChange.getOrderDetails()) {
			if (detail == null) {
				continue;
			}
			// The header id may not be assigned yet at this point; saveOrUpdateDetail sets
			// salesOrderId again after the header save.
			detail.setSalesOrderId(salesOrderChange.getId());// 关联单子Id
			detail.setSalesOrderNo(salesOrderChange.getSalesOrderNo());
			detail.setIsDelete(WebSiteDictionary.BYTE_NO);
			detail.setClosed(WebSiteDictionary.BYTE_NO);
			detail.setCost(null);
			String changeType = detail.getChangeType();
			System.out.println(changeType);
			// A null label, a new model or a new row keeps its label; "close" marks the line
			// closed by the current user; replace, split and content change keep their labels; any
			// other label becomes "未变更".
			if (changeType == null || changeType.equals("新增型号")
					|| changeType.equals("新增行")) {
				// 不做任何改变
			} else if (changeType.equals("关闭")) {
				// 关闭标志
				detail.setClosed(WebSiteDictionary.BYTE_YES);
				detail.setCloseUserName(user.getName());
			} else if (changeType.equals("新替换") || changeType.equals("拆行") || changeType.equals("内容变更")) {
				// 不做任何改变
			} else { // 如果所有的都不包括，则为未修改
				detail.setChangeType("未变更");
			}

			detailList.add(detail);
		}
		if (detailList == null || detailList.isEmpty()) {
			return;
		}
		// Replacing the list drops null entries, so later steps see only real lines.
		salesOrderChange.setOrderDetails(detailList);
	}

	/**
	 * Saves each detail one at a time through saveO, after pointing it at the now-saved header id.
	 */
	private void saveOrUpdateDetail(SalesOrderChange salesOrderChange)
			throws Exception {
		if (salesOrderChange.getOrderDetails() == null
				|| salesOrderChange.getOrderDetails().isEmpty()) {
			return;
		}
		// 如果收集当前数据进行保存在数据库中
		for (SalesOrderChangeDetail salesOrderChangeDetail : salesOrderChange
				.getOrderDetails()) {
			salesOrderChangeDetail.setSalesOrderId(salesOrderChange.getId());// 关联单子Id
			salesOrderChangeApprovalDao.saveO(salesOrderChangeDetail);
		}
	}

	/**
	 * dateType tags the WeChat row; this class passes "01" when a change is created and "02" from
	 * updateSO.
	 */
	private void saveDataToWX(SalesOrderChange salesOrderChange, String dateType)throws Exception{
		salesOrderChangeApprovalDao.insertDataToWX(salesOrderChange, dateType);
	}
	/**
	 * 构建审批流方法
	 *
	 * @param salesOrderchange
	 * @param user
	 * @return
	 * @throws Exception
	 */
	private List<FlowApprovalProcess> bulidFAP(SalesOrderChange salesOrderchange, TUser user)
			throws Exception {

		if (salesOrderchange == null || salesOrderchange.getOrderDetails() == null
				|| salesOrderchange.getOrderDetails().isEmpty()) {
			return null;
		}
		// 商品线集合 用户新增订单页面选择的订单信息
		List<String> pls = new ArrayList<String>();
		// 拼装订单数据和订单明细到审批实体中
		for (SalesOrderChangeDetail detail : salesOrderchange.getOrderDetails()) {
			// 如果审批的订单、页面没有用户选择的商品线或该字段为空订单不保存该商品线字段
			if (detail == null
					|| StringUtil.isEmpty(detail.getProductLineName())) {
				continue;
			}
			if(!"未变更".equals(detail.getChangeType())){
				pls.add(detail.getProductLineName()); }
		}

		// Without a person email no flow can be built, so the save is refused (and rolled back).
		if (StringUtil.isEmpty(salesOrderchange.getPersonEmail())) {
			throw new IllegalSqlParameterException("业务员邮箱为空，无法生成审批流");
		}
		if (salesOrderchange.getPm() != null && salesOrderchange.getPm().equals("Yes")) {
			return flowApprovalService.findBasicFap(this.buildAN(salesOrderchange.getPersonEmail().trim(),
					pls, salesOrderchange.getId(), user, salesOrderchange.getSupplyChainFinance(),
					salesOrderchange.getAgentPurchasing()));
		}
		return flowApprovalService.findFap(this.buildAN(salesOrderchange.getPersonEmail().trim(),
				pls, salesOrderchange.getId(), user, salesOrderchange.getSupplyChainFinance(),
				salesOrderchange.getAgentPurchasing()));

	}

	/**
	 * 创建审批流方法，使用ApprovalNode实体放回
	 */
	@Override
	public ApprovalNode buildAN(String salesEmail, List<String> productLineList,
			Integer parentId, TUser createUser, String condition5,
			String condition6) throws Exception {
		if (StringUtil.isEmpty(salesEmail) || productLineList == null
				|| productLineList.isEmpty()) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		if (!StringUtil.isEmpty(condition6)) {
			an.setCondition6(condition6);
		} else {
			an.setEmployee(salesEmail);
			an.setProductLineList(productLineList);
		}
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.CHANGEORDER.getParentName());
		an.setType(FlowApprovalConstants.AppType.ORDER.getTypeCode());
		an.setCondition5(condition5);
		return an;
	}

	@Override
	public void updateSOBAFroCreate(Integer id) throws Exception {
	}

	@Override
	public void updateOrderDetailsGross(Integer id) throws Exception {
		salesOrderChangeApprovalDao.updateOrderDetailsGross(id);
	}

	/**
	 * Notifies the salesperson: nothing is sent without an email, info is appended to the subject,
	 * and send failures are printed, not thrown.
	 */
	@Override
	public void sendMailToPerson(SalesOrderChange salesOrderChange,String info) {
		// 邮件收件人
		if (StringUtil.isEmpty(salesOrderChange.getPersonEmail())) {
			return;
		}
		List<String> mails = new ArrayList<String>();
		mails.add(salesOrderChange.getPersonEmail());
		// 邮件模板数据
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("salesOrderChange", salesOrderChange);// 传递订单信息
		map.put("BYTEYES", WebSiteDictionary.BYTE_YES);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[订单变更审批] - 客户"
				+ salesOrderChange.getCustomerFullName() + "有订单变更。订单状态："+info);
		// 发送至哪个模版上去了，模版的名称
		cogoBuyMail.setTemplate("salesOrderChange_toPerson.ftl");
		// 邮件发送的内容
		cogoBuyMail.setModel(map);
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends the approval request to the given approvers; when the acting user has a mail address,
	 * replies go to that user. Send failures are printed, not thrown.
	 */
	@Override
	public void sendMail(List<String> mails, SalesOrderChange salesOrderChange,
			TUser user) {
		if (mails == null || mails.isEmpty() || salesOrderChange == null) {
			return;
		}
		// 邮件模板数据
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("salesOrderChange", salesOrderChange);// 传递订单信息
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[订单变更审批] - "
				+ salesOrderChange.getPersonName() + "的订单变更需要您处理");
		// 发送至哪个模版上去了，模版的名称
		cogoBuyMail.setTemplate("salesOrderChange_approval.ftl");
		// 邮件发送的内容
		cogoBuyMail.setModel(map);
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the trimmed approval status equals the ORDER_PM node code; a null process
	 * gives false.
	 */
	@Override
	public boolean checkIsPMCheck(FlowApprovalProcess currentStatus) {
		if (currentStatus != null
				&& FlowApprovalSpecialNode.ORDER_PM.getNodeCode().equals(
						currentStatus.getApprovalStatus().trim())) {
			return true;
		}
		return false;
	}

	@Override
	public boolean checkIsCtCheck(FlowApprovalProcess currentStatus) {
		if (currentStatus != null
				&& FlowApprovalSpecialNode.ORDER_CT.getNodeCode().equals(
						currentStatus.getApprovalStatus().trim())) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts either the literal "sct" or the ORDER_SCT node code as the same check, both after
	 * trimming.
	 */
	@Override
	public boolean checkIsSctCheck(FlowApprovalProcess currentStatus) {
		if (currentStatus != null
				&& "sct"
						.equals(currentStatus.getApprovalStatus().trim())) {
			return true;
		}
		if (currentStatus != null
				&& FlowApprovalSpecialNode.ORDER_SCT.getNodeCode().equals(
						currentStatus.getApprovalStatus().trim())) {
			return true;
		}
		return false;
	}

	@Override
	public List<SalesOrderChangeDetail> findDetailListBySoId(Integer id)
			throws Exception {
		return salesOrderChangeApprovalDao.findDetailListBySoId(id);
	}
}
