/*
 * Handles the lifecycle of a PR approval request. Saving stores the header and its detail lines,
 * asks the flow service for the approval route, and persists that route, the attachments and a
 * record for the other approval service. Later steps let approvers change quantities, prices and
 * dates, or split one line into several, with each change logged as an update record. Line sums
 * and the header's totals are recomputed from the line sums. csrImportErp runs updateDetailMsg,
 * then updateMainMsg, then updateApprovalStatus, then importERP, which calls a stored procedure on
 * the ledger's database. Paging queries, notification mail and an Excel export fill out the
 * service.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.PrApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalConstants;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrUpdateRecord;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.service.IUserService;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.util.MailSendUtil;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanUtils;

public class PrApprovalServiceImpl implements IPrApprovalService {
	private final Logger log = Logger.getLogger(PrApprovalServiceImpl.class);
	/**
	 * Collaborators are injected through the setters and never created here. userService is read
	 * only by buildFapListForScf, and mailUtil only by the two sendMail overloads.
	 */
	private PrApprovalDao prApprovalDao;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private IFlowApprovalService flowApprovalService;
	private AttachmentDao attachmentDao;
	private MailUtils mailUtil;
	private IWeixinApprovalService weixinApprovalService;
	private IUserService userService;

	/**
	 * @param weixinApprovalService
	 *            the weixinApprovalService to set
	 */
	public void setWeixinApprovalService(IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	/**
	 * @param prApprovalDao
	 *            the prApprovalDao to set
	 */
	public void setPrApprovalDao(PrApprovalDao prApprovalDao) {
		this.prApprovalDao = prApprovalDao;
	}

	/**
	 * @param flowApprovalProcessService
	 *            the flowApprovalProcessService to set
	 */
	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	/**
	 * @param flowApprovalService
	 *            the flowApprovalService to set
	 */
	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	/**
	 * @param attachmentDao
	 *            the attachmentDao to set
	 */
	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}
	
	/**
	 * 设置PR单审批节点（特殊业务）
	 * 
	 * @param mainId
	 * @param createUser
	 * @return
	 */
	@Override
	public List<FlowApprovalProcess> buildFapListForScf(Integer mainId, TUser createUser) throws Exception{
		// Builds a fixed five-step route: start, three named approvers, then done. Returns null
		// rather than a partial route when the creator or any approver is missing.
		if(createUser == null){
			return null;
		}
		// The three approvers are looked up by a configured mailbox each. If any lookup returns
		// null, no route is built.
		TUser sct = userService.findByEmail("sct.approver@corp.example");
		TUser vp = userService.findByEmail("vp.approver@corp.example");
		TUser csr = userService.findByEmail("csr.approver@corp.example");
		if(sct == null || vp == null || csr == null){
			return null;
		}
		List<FlowApprovalProcess> list = new ArrayList<FlowApprovalProcess>();
		Date now = new Date();
		// Indexes 1 to 5 set the order. The start node carries the creator and flag "S". The three
		// approver nodes carry "N". The final done node has no user and carries "E". The CTVP node
		// at index 2 is one of the states that checkIsSctCheck accepts.
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId, FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 1, now, createUser, FlowApprovalConstants.AppDefNodes.START.getNodeCode(), FlowApprovalConstants.AppDefNodes.START.getNodeName(), "S", null, null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId, FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 2, now, sct, FlowApprovalSpecialNode.PR_CTVP.getNodeCode(), FlowApprovalSpecialNode.PR_CTVP.getNodeName(), "N", null, null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId, FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 3, now, vp, FlowApprovalSpecialNode.PR_VP.getNodeCode(), FlowApprovalSpecialNode.PR_VP.getNodeName(), "N", null, null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId, FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 4, now, csr, FlowApprovalSpecialNode.PR_CSR.getNodeCode(), FlowApprovalSpecialNode.PR_CSR.getNodeName(), "N", null, null));
		list.add(new FlowApprovalProcess(FlowApprovalConstants.AppType.PR.getParentName(), mainId, FlowApprovalConstants.AppType.PR.getTypeCode(), "def", 5, now, null, FlowApprovalConstants.AppDefNodes.DONE.getNodeCode(), FlowApprovalConstants.AppDefNodes.DONE.getNodeName(), "E", null, null));
		if(list == null || list.isEmpty()){
			return null;
		}
		return list;
	}


	@Override
	public String findCtSelect(Integer buId, String productLine, String sample,
			String byd,String salesTag,String personEmail) throws Exception {
		return prApprovalDao.findCtSelect(buId, productLine, sample, byd,salesTag,personEmail);
	}

	/**
	 * 封装审批对象
	 * 
	 * @param buId
	 * @param productLine
	 * @param sample
	 * @param byd
	 * @param salesTag
	 * @param personEmail
	 * @param parentId
	 * @param createUser
	 * @param condition4
	 * @param condition5
	 * @param condition6
	 * @return
	 * @throws Exception
	 */
	@Override
	public ApprovalNode buildAN(Integer buId, String productLine, String sample, String byd, String salesTag, String personEmail, Integer parentId, TUser createUser, String condition4,
			String condition5, String condition6) throws Exception {
		// Without a BU or a product line no node is built, and the caller gets null.
		if (buId == null || StringUtil.isEmpty(productLine)) {
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(FlowApprovalConstants.AppType.PR.getParentName());
		an.setType(FlowApprovalConstants.AppType.PR.getTypeCode());
		// A non-empty condition6 is the only criterion set on this branch. BU, product line,
		// employee and conditions 1, 3, 4 and 5 are then left unset.
		if (!StringUtil.isEmpty(condition6)) {
			an.setCondition6(condition6);
		} else {
			an.setBu(buId + "");
			an.setProductLine(productLine);
			// The employee criterion is set from personEmail only when salesTag is non-empty.
			// Otherwise it stays unset, whatever personEmail holds.
			if(!StringUtil.isEmpty(salesTag)){
				an.setEmployee(personEmail);
			}
			
			// Empty sample, byd and condition5 values become "N", so the route lookup always sees
			// a value for them. condition4 is set only when present, and condition2 is never set
			// here.
			if (StringUtil.isEmpty(sample)) {
				an.setCondition1("N");
			} else {
				an.setCondition1(sample);
			}
			if (StringUtil.isEmpty(byd)) {
				an.setCondition3("N");
			} else {
				an.setCondition3(byd);
			}
			if (!StringUtil.isEmpty(condition4)) {
				an.setCondition4(condition4);
			}
			
			if (!StringUtil.isEmpty(condition5)) {
				an.setCondition5(condition5);
			}else{
				an.setCondition5("N");
			}
		}
		return an;
	}

	@Override
	public List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> src, boolean isConfirm) {
		if (null == src || src.isEmpty()) {
			return null;
		}
		// Marks every node whose status is the CSR node code as current and keeps its index. If no
		// CSR node exists, csrIndex stays 0. If several exist, the last one wins.
		int csrIndex = 0;
		for (int i = 0; i < src.size(); i++) {
			if (FlowApprovalSpecialNode.PR_CSR.getNodeCode().equals(src.get(i).getApprovalStatus())) {
				src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_YES);
				csrIndex = src.get(i).getApprovalIndex();
			}
		}
		// Only the node just before the CSR node ends up current, which overrides the mark set
		// above. Example: with the CSR at index 4, only index 3 stays current. With csrIndex 0 the
		// target is index -1, so no node is left current.
		if (isConfirm) {// 审核通过
			for (int i = 0; i < src.size(); i++) {
				if (src.get(i).getApprovalIndex() == csrIndex - 1) {
					src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_YES);
				} else {
					src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_NO);
				}
			}
			return src;
		} else {// 审核不通过
			// Walks from the last node to the first. Each node before the CSR node is marked
			// approved and gets a time moved by a random 0 to 59 minutes. That time becomes the
			// base for the next earlier node, so the times chain backwards. The CSR node stays
			// current from the first loop.
			Date date = new Date();
			Random rd = new Random();
			for (int i = src.size() - 1; i >= 0; i--) {
				if (src.get(i).getApprovalIndex() < csrIndex) {
					src.get(i).setIsApproval(FlowApprovalConstants.BYTE_YES);
					src.get(i).setApprovalTime(CommonUtil.getDateBySubMinute(date, -rd.nextInt(60)));
					date = src.get(i).getApprovalTime();
				}
			}
			return src;
		}
	}

	/**
	 * 构建pr单类型字符串（N表示普通pr单,S表示样品,B表示BYD）
	 * 
	 * @param prMain
	 * @return
	 */
	private String buildPrTypeStr(TPrApprovalMain prMain) {
		// The type string always starts with "N" and appends letters in a fixed order: S, B, I, E,
		// F. Each letter is added when its field is non-empty. Example: sample and office set
		// gives "NSI".
		StringBuffer prType = new StringBuffer("N");
		if (!StringUtil.isEmpty(prMain.getSample())) {
			prType.append("S");
		}
		if (!StringUtil.isEmpty(prMain.getByd())) {
			prType.append("B");
		}
		if (!StringUtil.isEmpty(prMain.getOffice())) {
			prType.append("I");
		}
		if(!StringUtil.isEmpty(prMain.getSalesTag())){
			prType.append("E");
		}
		if(!StringUtil.isEmpty(prMain.getSupplyChainFinance())){
			prType.append("F");
		}
		return prType.toString();
	}

	@Override
	public TPrApprovalMain savePRApproval(TPrApprovalMain prMain, TUser user, List<Attachment> attachments) throws Exception {
		// Rejects a missing header, BU, detail list or user before anything is written, so a
		// failed check leaves no partial record.
		if (prMain == null) {
			throw new IllegalSqlParameterException("数据验证失败，请截屏并联系管理员");
		}
		if (prMain.getBuId() == null) {
			throw new IllegalSqlParameterException("BU项不能为空");
		}
		if (prMain.getDetails() == null || prMain.getDetails().isEmpty()) {
			throw new IllegalSqlParameterException("详情列表不能为空");
		}
		if (user == null) {
			throw new IllegalSqlParameterException("用户状态异常，请重新登录");
		}
		prMain.setCreateUserId(user.getId());
		prMain.setCreateUserName(user.getName());
		if (prMain.getCreateTime() == null) {
			prMain.setCreateTime(new Date());
		}
		// The update time copies the create time, so a new record starts with the two equal.
		prMain.setUpdateTime(prMain.getCreateTime());
		prMain.setIsDelete(WebSiteDictionary.BYTE_NO);
		prMain.setIsErp(WebSiteDictionary.BYTE_NO);
		// The approved total starts equal to the requested total, just as each line's approved
		// quantity starts equal to its requested quantity in saveOrUpdateDetail.
		prMain.setTotalChangeQuantity(prMain.getTotalQuantity());// 批准数 = 申请数
		// Empty currency code and name strings are stored as null instead.
		if(StringUtil.isEmpty(prMain.getCurrencyCode())){
			prMain.setCurrencyCode(null);
		}
		if(StringUtil.isEmpty(prMain.getCurrencyName())){
			prMain.setCurrencyName(null);
		}
		prMain.setPrType(buildPrTypeStr(prMain));// 构建pr单类型字符串
		// Details, flow nodes, attachments and the other approval record are all keyed by
		// prMain.getId(), which is read only after the header is saved.
		this.prApprovalDao.saveOrUpdate(prMain);// 存入新的主对象
		saveOrUpdateDetail(prMain);// 存入详情对象
		List<FlowApprovalProcess> fapList = null;
		// Only the first detail's product line picks the route. supplyChainFinance goes in as
		// condition5 and agentPurchasing as condition6, so a non-empty agentPurchasing drives the
		// lookup through condition6 alone.
		fapList = flowApprovalService.findFap(buildAN(
				prMain.getBuId(), 
				prMain.getDetails().get(0).getProductLineName(), // 取第一条记录的产品线
				prMain.getSample(), 
				prMain.getByd(), 
				prMain.getSalesTag(),
				prMain.getPersonEmail(),
				prMain.getId(),
				user,
				prMain.getCondition4(),
				prMain.getSupplyChainFinance(),
				prMain.getAgentPurchasing()));
		// Requests with a non-empty office field get the route reshaped by
		// buildInnerPurchase(false) and are stored through saveSpecialFAPs. Others store the route
		// as returned.
		if(StringUtil.isEmpty(prMain.getOffice())){// 判断是否为内购（如是，则内购特殊处理）
			flowApprovalProcessService.save(fapList);
		}else{
			flowApprovalProcessService.saveSpecialFAPs(buildInnerPurchase(fapList, false));
		}
		attachmentDao.addAll(attachments, user, FlowApprovalConstants.AppType.PR.getParentName(), prMain.getId());// 保存上传的附件
		weixinApprovalService.saveOrUpdate(FlowApprovalConstants.AppType.PR.getParentName(), prMain.getId());
		return prMain;
	}

	/**
	 * 保存pr单详情表
	 * 
	 * @param prMain
	 */
	private void saveOrUpdateDetail(TPrApprovalMain prMain) throws Exception {
		// Sets each line's PR id, approved quantity and open flags, skips null entries, then saves
		// all lines in one DAO call.
		if (prMain.getDetails() == null || prMain.getDetails().isEmpty()) {
			return;
		}
		List<TPrApprovalDetail> detailList = new ArrayList<TPrApprovalDetail>();
		for (TPrApprovalDetail detail : prMain.getDetails()) {
			if (detail == null) {
				continue;
			}
			detail.setPrId(prMain.getId());
			detail.setChangeQuantity(detail.getQuantity());// 批准数 = 申请数
			detail.setClosed(WebSiteDictionary.INTEGER_NO);
			detail.setLack(TPrApprovalConstants.BYTE_NO);
			// NCNR and stop keep BYTE_YES. Any other value, including unset, becomes BYTE_NO.
			if(detail.getNcnr()!=TPrApprovalConstants.BYTE_YES){
				detail.setNcnr(TPrApprovalConstants.BYTE_NO);
			}
			if(detail.getStop() !=TPrApprovalConstants.BYTE_YES){
				detail.setStop(TPrApprovalConstants.BYTE_NO);
			}
			detailList.add(detail);
		}
		if (detailList == null || detailList.isEmpty()) {
			return;
		}
		this.prApprovalDao.saveOrUpdateAll(detailList);
	}

	@Override
	public void sendMail(List<String> mails, TPrApprovalMain prMain, TUser user) {
		// Sends the new-PR notice to every address in the list, with the header in the template
		// model under "prMain". Replies go to the acting user's mail when it has one.
		if (mails == null || mails.isEmpty() || prMain == null) {
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("prMain", prMain);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[] {}));
		cogoBuyMail.setTitle("[PR单审批] - 有一份新PR单需要您处理");
		cogoBuyMail.setTemplate("pr_approval.ftl");
		cogoBuyMail.setModel(map);
		if (user != null && !StringUtil.isEmpty(user.getUserMail())) {
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// A send failure is printed and swallowed, so callers never see mail errors and the
		// calling work is not undone.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void sendMail(String personEmail, TPrApprovalMain prMain, TUser user) {
		// Same template and model as the list overload, but to one address and with the
		// controlled-items subject.
		if (personEmail == null || personEmail.isEmpty() || prMain == null) {
			return;
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("prMain", prMain);
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(new String[]{personEmail});
		cogoBuyMail.setTitle("[PR单管制物品] - PR单中存在管制物品！");
		cogoBuyMail.setTemplate("pr_approval.ftl");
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

	@Override
	public void ImportCPR(Integer id) throws Exception {
		prApprovalDao.ImportCPR(id);
	}

	@Override
	public Pages findPages(TPrApprovalMain prMain, String status, TUser user, int pageNo, int pageSize)
			throws Exception {
		Pages pages = new Pages();
		Long count = new Long(0);
		// An empty status or "P" lists the user's pending items and ignores the prMain filter. Any
		// other status searches by prMain.
		if (StringUtil.isEmpty(status) || status.equals("P")) {// 待审批
			count = prApprovalDao.findPendingCount(user);
			if (count > 0) {
				pages.setList(prApprovalDao.findPendingList(user, pageNo, pageSize));
			}
		} else {
			// Super managers and PR module administrators get the sup queries, which may cover
			// every record. Others get the all queries scoped to the user.
			if (user.isSuperManager() || user.isModuleAdministrator(FlowApprovalConstants.AppType.PR.getTypeCode())) {// 超级管理员的身份获取全部
				count = prApprovalDao.findSupCount(prMain, user);
				if (count > 0) {
					pages.setList(prApprovalDao.findSupList(prMain, user, pageNo, pageSize));
				}
			} else {
				count = prApprovalDao.findAllCount(prMain, user);
				if (count > 0) {
					pages.setList(prApprovalDao.findAllList(prMain, user, pageNo, pageSize));
				}
			}
		}
		// The list is fetched only when the count is positive. Otherwise Pages keeps whatever list
		// it was created with, and count stays 0.
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}

	@Override
	public TPrApprovalMain findById(Integer id) throws Exception {
		return this.prApprovalDao.findById(id);
	}

	@Override
	public void updateNumAndPrice(List<TPrApprovalDetail> details, TUser sessionUser, Integer prId, BigDecimal totalSum,
			Double totalChangeQuantity) {
		// Compares each line's current values with its *Update values. Each changed line gets one
		// update record, a recomputed sum and a DAO update. Lines with a null id are skipped.
		List<TPrUpdateRecord> updateRecords = new ArrayList<TPrUpdateRecord>();
		Date updateTime = new Date();
		if (details != null && details.size() > 0) {
			TPrApprovalDetail detail;
			for (Iterator<TPrApprovalDetail> iterator = details.iterator(); iterator.hasNext();) {
				detail = iterator.next();
				if (detail.getId() != null) {
					String context = "";
					TPrUpdateRecord record = new TPrUpdateRecord();
					record.setCreateTime(updateTime);
					record.setCreateUserId(sessionUser.getId());
					record.setCreateUserName(sessionUser.getName());
					record.setPrId(prId);
					Boolean tag = false;
					// Quantities are compared by their string form, so 10.0 and 10.0 match. The
					// header total moves by the difference. Example: total 100, old 10, new 12
					// gives 102.
					if (!detail.getChangeQuantity().toString().equals(detail.getChangeQuantityUpdate().toString())) {
						tag = true;
						context += " 审批数量 ：" + detail.getChangeQuantityUpdate() + " ; ";
						totalChangeQuantity = totalChangeQuantity - detail.getChangeQuantity() + detail.getChangeQuantityUpdate();
					}
					// A price counts as changed when it is set for the first time or set to a
					// different value. Clearing it is logged separately as "已清除" (cleared).
					if ((detail.getUnitPrice() != null && detail.getUnitPriceUpdate() != null && !detail.getUnitPrice().toString().equals(detail.getUnitPriceUpdate().toString()))
							|| (detail.getUnitPrice() == null && detail.getUnitPriceUpdate() != null)) {
						tag = true;
						context += " 无税单价 ：" + detail.getUnitPriceUpdate() + " ; ";
					}
					if (detail.getUnitPrice() != null && detail.getUnitPriceUpdate() == null) {
						tag = true;
						context += " 无税单价 ：已清除 ; ";
					}
	
					if ((detail.getTaxUnitPrice() != null && detail.getTaxUnitPriceUpdate() != null && !detail.getTaxUnitPrice().toString().equals(detail.getTaxUnitPriceUpdate().toString()))
							|| (detail.getTaxUnitPrice() == null && detail.getTaxUnitPriceUpdate() != null)) {
						tag = true;
						context += " 含税单价 ：" + detail.getTaxUnitPriceUpdate() + " ; ";
					}
					if (detail.getTaxUnitPrice() != null && detail.getTaxUnitPriceUpdate() == null) {
						tag = true;
						context += " 含税单价 ：已清除 ; ";
					}
					
					// Delivery dates follow the same three cases as the prices, compared by their
					// string form.
					if ((detail.getExpectDate() == null && detail.getExpectDateUpdate() != null)
							|| (detail.getExpectDate() != null && detail.getExpectDateUpdate() != null && !detail.getExpectDate().toString().equals(detail.getExpectDateUpdate().toString()))) {
						tag = true;
						context += " 交期 ：" + CommonUtil.getDateString(detail.getExpectDateUpdate()) + " ; ";
					}
	
					if (detail.getExpectDate() != null && detail.getExpectDateUpdate() == null) {
						tag = true;
						context += " 交期 ：已清除 ; ";
					}
					
					// Cost is checked only when the original is non-null. The log shows
					// old--->new, unlike the other fields, which log only the new value.
					if (detail.getCost() != null && !detail.getCost().equals(detail.getCostUpdate())) {
						tag = true;
						context += " Cost ：" + detail.getCost() + "--->" + detail.getCostUpdate();
					}
					
					// Any logged change, even one only to the date, recomputes the line sum from
					// the update fields and adjusts totalSum by new minus old.
					if (tag) {
						record.setContext(detail.getInventoryCode() + context);
						updateRecords.add(record);
						BigDecimal newsum = BigDecimal.ZERO;
						// The sum uses the tax-inclusive price when it is present and not equal to
						// ZERO. Otherwise it uses the net price, with null treated as 0. Scale 4
						// with ROUND_HALF_UP rounding, so 1.25 × 3 stores 3.7500.
						if (detail.getTaxUnitPriceUpdate() != null && BigDecimal.ZERO.compareTo(detail.getTaxUnitPriceUpdate()) != 0) {
							newsum = detail.getTaxUnitPriceUpdate().multiply(new BigDecimal(detail.getChangeQuantityUpdate().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						} else {
							BigDecimal unitPriceUpdate = detail.getUnitPriceUpdate() == null ? BigDecimal.ZERO : detail.getUnitPriceUpdate();
							newsum = unitPriceUpdate.multiply(new BigDecimal(detail.getChangeQuantityUpdate().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						}
						// The old sum uses the original prices and quantity under the same rule.
						// Example: tax price 2.5 with quantity 10 to 12 gives 25.0000 to 30.0000,
						// so totalSum rises by 5.
						BigDecimal oldsum = BigDecimal.ZERO;
						if (detail.getTaxUnitPrice() != null && BigDecimal.ZERO.compareTo(detail.getTaxUnitPrice()) != 0) {
							oldsum = detail.getTaxUnitPrice().multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						} else {
							BigDecimal unitPrice = detail.getUnitPrice() == null ? BigDecimal.ZERO : detail.getUnitPrice();
							oldsum = unitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						}
						detail.setSum(newsum);
						this.prApprovalDao.updateDetail(detail);
						totalSum = totalSum.subtract(oldsum).add(newsum);
	
					}
				}
			}
		}
		// Records and header totals are written only when at least one line changed. The header
		// gets the totals carried through the loop.
		if (updateRecords != null && updateRecords.size() > 0) {
			this.prApprovalDao.save(updateRecords);
			this.prApprovalDao.updateMainSum(prId, totalSum, totalChangeQuantity);
		}
	}

	@Override
	public void addUpdateRow(TUser sessionUser, Integer prId, Integer detailId, List<TPrApprovalDetail> details, BigDecimal totalSum, Double totalChangeQuantity) {
		// Splits one stored line into one new line per entry in details. Each new line copies the
		// original and takes its entry's quantity and delivery date. The original is then deleted
		// and the header totals rebuilt.
		TPrApprovalDetail tPrApprovalDetail = this.prApprovalDao.get(TPrApprovalDetail.class, detailId);
		
		int rowNo = tPrApprovalDetail.getRowNo();
		int sub_index = tPrApprovalDetail.getSub_index();
		BigDecimal taxUnitPrice = tPrApprovalDetail.getTaxUnitPrice();
		BigDecimal unitPrice = tPrApprovalDetail.getUnitPrice();
		BigDecimal oldsum = tPrApprovalDetail.getSum();
		String item = tPrApprovalDetail.getItem();
		String[] items = null;
		// An item like "A-3" is split at the dash, and items[1] holds the numeric suffix. An item
		// without a dash leaves items null.
		if (item.contains("-")) {
			items = item.split("-");
		}
		
		// The original line's sum and quantity leave the totals first. Each new piece then adds
		// its own, so the header stays consistent.
		totalSum = totalSum.subtract(oldsum);
		totalChangeQuantity = totalChangeQuantity - tPrApprovalDetail.getChangeQuantity() ;
		
		int i = 0;
		List<TPrApprovalDetail> detailList = new ArrayList<TPrApprovalDetail>();
		if (details != null && details.size() > 0) {
			TPrApprovalDetail detail;
			TPrApprovalDetail detailTemp = null ;
			
			for (Iterator<TPrApprovalDetail> iterator = details.iterator(); iterator.hasNext();) {
				detail = iterator.next();
				detailTemp = new TPrApprovalDetail();
				// Copying all properties and then nulling the id makes each piece a new row rather
				// than an update of the original.
				BeanUtils.copyProperties(tPrApprovalDetail, detailTemp);
				detailTemp.setId(null);

				detailTemp.setChangeQuantity(detail.getChangeQuantity());
				detailTemp.setExpectDate(detail.getExpectDate());
				detailTemp.setRowNo(rowNo + i);
				detailTemp.setSub_index(sub_index + i);
				// With a suffix, pieces continue from it: "A-3" split in three gives A-3, A-4,
				// A-5. Without one, pieces are numbered from 1: "A" gives A-1, A-2, A-3.
				if (items != null) {
					detailTemp.setItem(items[0] + "-" + (Integer.valueOf(items[1]) + i));
				} else {
					detailTemp.setItem(item + "-" + (i + 1));
				}
				BigDecimal newsum = BigDecimal.ZERO;
				// Unlike updateNumAndPrice, a non-null tax price is used even when it is zero.
				// With neither price set, the piece's sum is zero.
				if (taxUnitPrice != null) {
					newsum = taxUnitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
				} else if (unitPrice != null) {
					newsum = unitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
				}

				detailTemp.setSum(newsum);

				detailList.add(detailTemp);
				totalSum = totalSum.add(newsum);
				totalChangeQuantity = totalChangeQuantity + detail.getChangeQuantity() ;
				i++;
			}

			List<TPrApprovalDetail> detailList2 =new ArrayList<TPrApprovalDetail>();
			// Only items that had a suffix renumber their siblings. Sibling items with the same
			// prefix and a higher suffix shift by i−1, the number of extra pieces. Example: A-3
			// split into three moves A-4 to A-6. A lookup failure is printed, and the loop then
			// runs over the empty list.
			if(items != null){
				try {
					detailList2 = this.prApprovalDao.findDetailbyItem(prId,items[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(detailList2 !=null ){
				for (Iterator<TPrApprovalDetail> iterator = detailList2.iterator(); iterator.hasNext();) {
					detail = iterator.next();
					String it =detail .getItem();
					if (Integer.valueOf(it.split("-")[1]) > Integer.valueOf(items[1])) {
						String [] its = it.split("-");
						detail.setItem(its[0]+"-"+ (Integer.valueOf(its[1]) + i-1));
						this.prApprovalDao.saveOrUpdate(detail);
					}
				}
			}
			
			// Passes the split line's row number and the count of extra rows (pieces minus one) so
			// the DAO can adjust the other rows' numbers.
			this.prApprovalDao.changeRowNo(prId,rowNo, detailList.size() - 1);
			List<TPrUpdateRecord> updateRecords = new ArrayList<TPrUpdateRecord>();
			TPrUpdateRecord record = new TPrUpdateRecord();
			Date updateTime = new Date();
			record.setCreateTime(updateTime);
			record.setCreateUserId(sessionUser.getId());
			record.setCreateUserName(sessionUser.getName());
			record.setPrId(prId);

			String context = "";
			if (details != null && details.size() > 0) {
				int j = 0;
				for (Iterator<TPrApprovalDetail> iterator = details.iterator(); iterator.hasNext();) {
					detail = iterator.next();
					j++;

					context += " (" + j + ") " + " 审批数量 ：" + detail.getChangeQuantity() + " , " + " 交期 ：" + CommonUtil.getDateString(detail.getExpectDate()) + " ; ";
				}
			}
			// The record reads "拆" (split), then the inventory code, then each piece's quantity
			// and date, numbered from 1.
			String tag = "拆";
			record.setContext(tag + tPrApprovalDetail.getInventoryCode() + context);
			updateRecords.add(record);
			if (updateRecords != null) {
				this.prApprovalDao.save(updateRecords);
			}
			// New lines are saved before the original is deleted. With an empty details list none
			// of these writes happen.
			this.prApprovalDao.saveOrUpdateAll(detailList);
			this.prApprovalDao.delete(tPrApprovalDetail);
			this.prApprovalDao.updateMainSum(prId, totalSum,totalChangeQuantity);
		}
	}

	@Override
	public void createwbForPlan(List<CPRPurchaseRequisition> cprprList, HSSFWorkbook wb) throws Exception {
		
		// Fills the first sheet of the given workbook from row index 2, leaving the first two rows
		// as they were. Each requisition gets one row of 18 cells. A null numeric value is written
		// as an empty string, so every column still gets a cell.
		if (cprprList != null && !cprprList.isEmpty()) {
			HSSFSheet sheet = wb.getSheetAt(0);
			HSSFRow row = null;
			for (int i = 0; i < cprprList.size(); i++) {
				row = sheet.createRow(i + 2);
				CPRPurchaseRequisition cprpr = cprprList.get(i);
				//物料编码
				if(StringUtil.isEmpty(cprpr.getInvCode())){
					ExportExcelUtil.createCell(row, 0, "");
				}else{
					ExportExcelUtil.createCell(row, 0, cprpr.getInvCode());
				}
				//物料分类
				if(StringUtil.isEmpty(cprpr.getPnType())){
					ExportExcelUtil.createCell(row, 1, "");
				}else{
					ExportExcelUtil.createCell(row, 1, cprpr.getPnType());
				}
				//可用库存
				if(cprpr.getAllStock() != null){
					ExportExcelUtil.createCell(row, 2, cprpr.getAllStock()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 2, "");
				}
				//采购未出库
				if(cprpr.getOutStandingPo() != null){
					ExportExcelUtil.createCell(row, 3, cprpr.getOutStandingPo()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 3, "");
				}
				//销售未出库
				if(cprpr.getOutStandingSo() != null){
					ExportExcelUtil.createCell(row, 4, cprpr.getOutStandingSo()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 4, "");
				}
				//申请数
				if( cprpr.getTotalQuantity() != null){
					ExportExcelUtil.createCell(row, 5, cprpr.getTotalQuantity()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 5, "");
				}
				//超储
				if(cprpr.getOverStock() != null){
					ExportExcelUtil.createCell(row, 6, cprpr.getOverStock()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 6, "");
				}
				//m0
				if(cprpr.getDlMonth1() != null){
					ExportExcelUtil.createCell(row, 7, cprpr.getDlMonth1()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 7, "");
				}
				//m1
				if(cprpr.getDlMonth2() != null){
					ExportExcelUtil.createCell(row, 8, cprpr.getDlMonth2()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 8, "");
				}
				//m2
				if(cprpr.getDlMonth3() != null){
					ExportExcelUtil.createCell(row, 9, cprpr.getDlMonth3()
							.doubleValue());
				}else{
					ExportExcelUtil.createCell(row, 9, "");
				}
				// Columns 10 to 17 follow the same null-to-empty pattern: an overdue figure and
				// three monthly figures for POs, then the same four for SOs.
				if (cprpr.getOverDuePo() != null) {
					ExportExcelUtil.createCell(row, 10, cprpr.getOverDuePo().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 10, "");
				}
				if (cprpr.getPoMonth1() != null) {
					ExportExcelUtil.createCell(row, 11, cprpr.getPoMonth1().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 11, "");
				}
				if (cprpr.getPoMonth2() != null) {
					ExportExcelUtil.createCell(row, 12, cprpr.getPoMonth2().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 12, "");
				}
				if (cprpr.getPoMonth3() != null) {
					ExportExcelUtil.createCell(row, 13, cprpr.getPoMonth3().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 13, "");
				}
				if (cprpr.getOverDueSo() != null) {
					ExportExcelUtil.createCell(row, 14, cprpr.getOverDueSo().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 14, "");
				}
				if (cprpr.getSoMonth1() != null) {
					ExportExcelUtil.createCell(row, 15, cprpr.getSoMonth1().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 15, "");
				}
				if (cprpr.getSoMonth2() != null) {
					ExportExcelUtil.createCell(row, 16, cprpr.getSoMonth2().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 16, "");
				}
				if (cprpr.getSoMonth3() != null) {
					ExportExcelUtil.createCell(row, 17, cprpr.getSoMonth3().doubleValue());
				} else {
					ExportExcelUtil.createCell(row, 17, "");
				}
			}
		}
	}

	@Override
	public void updatePrDetail(Integer prId,String ledger, String erpPersonCode,String erpPersonName, String erpVendorCode, String erpVendorName,
			String shippingTypeCode, String shippingTypeName, String cogobuyPoNo,String remark,String maker,String procurementType) throws Exception {
		// Loads every line of the header and applies the same ERP fields to all of them through
		// updateDetailMsg, which also runs the required-field checks.
		if(prId == null){
			throw new IllegalSqlParameterException("主数据ID为空");
		}
		List<TPrApprovalDetail> list = prApprovalDao.findDetailByMianId(prId);
		this.updateDetailMsg(list, ledger, erpPersonCode, erpPersonName, erpVendorCode,
				erpVendorName, shippingTypeCode, shippingTypeName, cogobuyPoNo, remark,maker,procurementType);
	}

	@Override
	public void importERP(String ledger,String prNo) throws IllegalSqlParameterException, Exception {
		// Resolves the ledger's database address, then calls a stored procedure with the PO
		// number. Parameter 2 returns a status and parameter 3 returns a message.
		String ip = prApprovalDao.getU8LedgerIP(ledger);
		Connection con = null;
		CallableStatement ps = null;
		ResultSet rs = null;
		try {
			con = U8LedgerDao.getConn(ip);
			StringBuffer prepareCallStringBuffer = new StringBuffer(
					"{call msdb.dbo.SyncPO_insert(?,?,?)}");

			ps = con.prepareCall(prepareCallStringBuffer.toString());
			ps.setObject(1, prNo);
			ps.registerOutParameter(2, java.sql.Types.NVARCHAR);// 返回值
			ps.registerOutParameter(3, java.sql.Types.NVARCHAR);// 返回消息
			ps.execute();
			String retMessage = ps.getString(2);

			// Only the status "fail" raises an error, carrying the procedure's message. Any other
			// status, including null, counts as success.
			if ("fail".equals(retMessage)) {
				String errMessage = ps.getString(3);
				throw new IllegalSqlParameterException(errMessage);
			}
		} finally {
			// Closing in finally releases the statement and connection on both success and
			// failure.
			U8LedgerDao.close(rs, ps, con);
		}
	}

	/* (non-Javadoc)
	 * @see com.braverel.approval.service.IPrApprovalService#findCsrPenddingList(com.braverel.db.po.TUser)
	 */
	@Override
	public List<TPrApprovalMain> findCsrPenddingList(TUser user) {
		return this.prApprovalDao.findCsrPenddingList(user);
	}

	/* (non-Javadoc)
	 * @see com.braverel.approval.service.IPrApprovalService#findDetailByIds(java.util.List)
	 */
	@Override
	public List<TPrApprovalDetail> findDetailByIds(List<Integer> detailIds) throws Exception{
		return this.prApprovalDao.findDetailByIds(detailIds);
	}

	
	/**
	 * 判断这些明细币种是否不同
	 *  true为不同币种,false 为相同币种
	 * @param detailIds
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean currencyIsDif(List<Integer> detailIds) throws Exception{
		// Returns true only when the DAO counts more than one currency among the lines. An empty
		// list or a null count gives false.
		if(detailIds == null || detailIds.isEmpty()){
			return false;
		}
		Integer countCurrency = prApprovalDao.countCurrencyTypeByDeatilId(detailIds);
		if(countCurrency==null){
			return false;
		}
		if(countCurrency > 1 ){
			return true;
		}else{
			return false;
		}
	}
	
	
	@Override
	public void updateDetailMsg(List<TPrApprovalDetail> details,String ledger, String erpPersonCode,String erpPersonName, String erpVendorCode, String erpVendorName,
			String shippingTypeCode, String shippingTypeName, String cogobuyPoNo ,String remark,String maker,String procurementType) 
			throws Exception{
		// Ledger, salesperson code and name, vendor code and name, maker and procurement type are
		// required, checked in that order. Shipping type, PO number and remark may be empty.
		if(StringUtil.isEmpty(ledger)){
			throw new IllegalSqlParameterException("账套为空");
		}
		if(StringUtil.isEmpty(erpPersonCode) || StringUtil.isEmpty(erpPersonName)){
			throw new IllegalSqlParameterException("业务员为空");
		}
		if(StringUtil.isEmpty(erpVendorCode) || StringUtil.isEmpty(erpVendorName)){
			throw new IllegalSqlParameterException("供应商为空");
		}
		
		if(StringUtil.isEmpty(maker)){
			throw new IllegalSqlParameterException("制单人为空");
		}
		
		if(StringUtil.isEmpty(procurementType)){
			throw new IllegalSqlParameterException("采购类型为空");
		}
		if(details == null || details.isEmpty()){
			throw new IllegalSqlParameterException("需要导入的详情为空");
		}
		// Null lines and lines without an id are skipped silently. Each remaining line gets the
		// ERP fields, a recomputed sum and its own DAO update.
		for(TPrApprovalDetail detail : details){
			if(detail == null || detail.getId()==null){
				continue;
			}
			detail.setLedger(ledger);
			detail.setPersonCode(erpPersonCode);
			detail.setPersonName(erpPersonName);
			detail.setErpVendorCode(erpVendorCode);
			detail.setErpVendorName(erpVendorName);
			detail.setShippingTypeCode(shippingTypeCode);
			detail.setShippingTypeName(shippingTypeName);
			detail.setCogobuyPoNo(cogobuyPoNo);
			detail.setRemark(remark);
			detail.setMaker(maker);
			detail.setProcurementType(procurementType);
			
			// A tax price of zero or null falls back to the net price, and null counts as 0.
			// Example: tax price 0, unit price 3.1, quantity 4 gives 12.4000.
			BigDecimal newsum = BigDecimal.ZERO;
			if (detail.getTaxUnitPrice() != null && BigDecimal.ZERO.compareTo(detail.getTaxUnitPrice()) != 0) {
				newsum = detail.getTaxUnitPrice()
						.multiply(new BigDecimal(
								detail.getChangeQuantity()
										.toString()))
						.setScale(4, BigDecimal.ROUND_HALF_UP);
			} else {
				BigDecimal unitPrice = detail.getUnitPrice() == null ? BigDecimal.ZERO
						: detail.getUnitPrice();
				newsum = unitPrice.multiply(
						new BigDecimal(detail.getChangeQuantity()
								.toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
			}
			detail.setSum(newsum);
			prApprovalDao.updateDetailMsg(detail);
		}
	}

	
	/**
	 * 更新主数据的总价与总批准数
	 * @param mainIds
	 * @throws Exception
	 */
	@Override
	public void updateMainMsg(Set<Integer> mainIds)
			throws Exception{
		// Each header recomputes its total price and approved quantity in the DAO. A null or empty
		// set does nothing.
		if(mainIds == null || mainIds.isEmpty()){
			return;
		}
		for(Integer id : mainIds){
			prApprovalDao.updateMainTotal(id);
		}
	}

	@Override
	public void updateApprovalStatus(Set<Integer> mainIds,	TUser user,List<String> mails) 
			throws Exception{
		// Only headers whose undone-line count is exactly 0 are moved to done. A null count leaves
		// a header as it is. The mails argument is not read.
		if(mainIds == null || mainIds.isEmpty() || user == null){
			return;
		}
		List<Integer> approvalIds = new ArrayList<Integer>();//可以审核通过的数据
		Integer count;//未完成的明细数量
		for(Integer id : mainIds){
			count = prApprovalDao.findUndoneDetailCount(id);
			if(count != null && count.equals(0)){
				approvalIds.add(id);
			}
		}
		if(approvalIds == null || approvalIds.isEmpty()){
			return;
		}
		
		for(Integer id : approvalIds){
			flowApprovalService.approvalToDone(FlowApprovalConstants.AppType.PR.getParentName(), id, user,null);
		}
	}
	
	/**
	 * 根据明细list返回料号List
	 * @param details
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<String> findDetailInvCode(List<TPrApprovalDetail> details)
			throws Exception {
		// Ids are taken only from non-null lines that have an id. If none qualify, the DAO gets an
		// empty list.
		if(details==null || details.isEmpty()){
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>();
		for(TPrApprovalDetail detail : details){
			if(detail != null && detail.getId() != null){
				ids.add(detail.getId());
			}
		}
		return prApprovalDao.findDetailInvCode(ids);
	}

	@Override
	public List<String> findDetailInvCode(Integer mainId) throws Exception {
		return prApprovalDao.findDetailInvCode(mainId);
	}

	/**
	 * 根据主数据与BU查询料号库存状况
	 * @param prId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId,
			String bu) throws Exception {
		// A null header id returns null without a query. The BU is passed through even when null.
		if(prId==null ){
			return null;
		}
		return prApprovalDao.findPrInventorysForBuByPrId(prId, bu);
	}

	@Override
	public List<String> findStockBuByPrid(Integer prId) throws Exception {
		return prApprovalDao.findStockBuByPrid(prId);
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	@Override
	public List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String ledger, String customerCode) throws Exception {
		return prApprovalDao.findOutStandingSalesOrderByCondition(ledger, customerCode);
	}

	/*
	 * 参数说明
	 * TUser user
	 * List<TPrApprovalDetail> details 对象至少需要有传入id值
	 * String ledger 账套
	 * String erpPersonCode 业务员编码
	 * String erpPersonName 业务员名称
	 * String erpVendorCode 供应商编码
	 * String erpVendorName 供应商名称
	 * String shippingTypeCode 采购类型编码
	 * String shippingTypeName 采购类型名称
	 * String remark 备注
	 * String maker 制单人
	 * String procurementType 采购类型
	 */
	@Override
	public void csrImportErp(TUser user, List<TPrApprovalDetail> details, String ledger, String erpPersonCode, String erpPersonName, String erpVendorCode, String erpVendorName,
			String shippingTypeCode, String shippingTypeName, String remark, String maker, String procurementType) throws Exception {
		String msg = "";
		
		// The PO number is "T", a timestamp to the millisecond, "U", then the user id. It ties
		// together the logs, the updated lines, the procedure call and any error mail.
		String cogobuyPoNo = "T" + CommonUtil.getDateString(new Date(),"yyyyMMddhhmmssSSS") + "U"	+ user.getId();
		log.info("PR订单导入,No=" + cogobuyPoNo);
		try {
			// 1 .更新变更后的字段
			log.info("PR订单导入,No=" + cogobuyPoNo + ",更新详情表信息");
			this.updateDetailMsg(details, ledger, erpPersonCode, erpPersonName, erpVendorCode, erpVendorName, shippingTypeCode, shippingTypeName, cogobuyPoNo, remark, maker, procurementType);
			// Duplicate header ids collapse, so each header is totalled and checked for completion
			// once.
			Set<Integer> mainIds = converMainIds(details);
			// 2.1 更新总价与批准数
			log.info("PR订单导入,No=" + cogobuyPoNo + ",更新主表信息");
			this.updateMainMsg(mainIds);
			// 2.2 更新审批环节
			log.info("PR订单导入,No=" + cogobuyPoNo + ",更新审批信息");
			this.updateApprovalStatus(mainIds, user, null);
			// 2.3 调用导ERP
			try {
				// A failure in the ERP call is logged and kept for the error mail but not
				// rethrown, so the line, header and approval updates made before it stand and the
				// method returns normally.
				log.info("PR订单导入,No=" + cogobuyPoNo + ",调用导入ERP功能");
				this.importERP(ledger, cogobuyPoNo);
			} catch (Exception e) {
				log.info("PR订单导入,No=" + cogobuyPoNo + ",出错" + e.getMessage());
				msg += e.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.info("PR订单导入,No=" + cogobuyPoNo + ",出错" + e.getMessage());
			msg += e.toString();
			// Failures in the earlier steps, including the required-field checks in
			// updateDetailMsg, are rethrown after being recorded for the mail.
			throw e;
		} finally {
			// 发送邮件通知信息
			if (!StringUtil.isEmpty(msg)) {
				// The error mail goes out only when a message was gathered, whether or not the
				// exception was rethrown.
				MailSendUtil.sendMail("erp.import@corp.example",
						"PR订单导入出错id=" + cogobuyPoNo, msg, "erp.import.cc@corp.example");
			}
		}
	}

	/**
	 * 根据明细列表转换主数据的id列表
	 * @param details
	 * @return
	 */
	private Set<Integer> converMainIds(List<TPrApprovalDetail> details) {
		// Uses the map's keys as a set of header ids, and a null prId becomes a null key. An empty
		// list returns null, which updateMainMsg and updateApprovalStatus both treat as nothing to
		// do.
		if(details == null || details.isEmpty()){
			return null;
		}
		Map<Integer,String> mainIdMap = new HashMap<Integer,String>();
		for(TPrApprovalDetail detail : details){
			mainIdMap.put(detail.getPrId(), null);
		}
		if(mainIdMap == null || mainIdMap.isEmpty()){
			return null;
		}
		return mainIdMap.keySet();
	}

	@Override
	public boolean checkIsCtCheck(FlowApprovalProcess currentStatus) {
		// Matches the node's status, trimmed, against the CT node code. A null node gives false.
		if(currentStatus != null 
				&& FlowApprovalSpecialNode.PR_CT.getNodeCode().equals(currentStatus.getApprovalStatus().trim())){
			return true;
		}else{
			return false;
		}
	
	}

	@Override
	public boolean checkIsSctCheck(FlowApprovalProcess currentStatus) {
		// True for either the CTVP or the SCT node code, so the second node of the route built by
		// buildFapListForScf passes this check.
		if(currentStatus != null 
				&& (FlowApprovalSpecialNode.PR_CTVP.getNodeCode().equals(currentStatus.getApprovalStatus().trim())
					||
					FlowApprovalSpecialNode.PR_SCT.getNodeCode().equals(currentStatus.getApprovalStatus().trim()))){
			return true;
		}else{
			return false;
		}
	}
}
