/*
 * Service logic for purchase-request change approvals. It lists change requests and original
 * requests according to the viewer's role. It validates and saves a change request with its detail
 * lines, then uses the main record's data to build an approval node that picks and stores the
 * approval steps, attachments and a mobile-approval entry. Detail lines are prepared before the
 * main record is saved and stored after it, so they can carry its id. Other methods recompute line
 * sums, mark original lines once a change is approved, mail approvers, and push a finished change
 * to an external ledger database on a background thread.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.dao.PrChangeApprovalDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.TPrApprovalConstants;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalDetail;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.po.TPrUpdateRecord;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.core.mail.CogoBuyMail;
import com.braverel.core.mail.MailUtils;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.util.JsonHelper;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sf.json.JSONArray;

import org.apache.log4j.Logger;

public class PrChangeApprovalServiceImpl implements IPrChangeApprovalService {

	private final Logger log = Logger.getLogger(PrChangeApprovalServiceImpl.class);
	private PrChangeApprovalDao prChangeApprovalDao;
	private IFlowApprovalService flowApprovalService;
	private MailUtils mailUtil;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private AttachmentDao attachmentDao;
	private IWeixinApprovalService weixinApprovalService;
	
	public PrChangeApprovalDao getPrChangeApprovalDao() {
		return prChangeApprovalDao;
	}

	public IFlowApprovalService getFlowApprovalService() {
		return flowApprovalService;
	}

	public MailUtils getMailUtil() {
		return mailUtil;
	}

	public IFlowApprovalProcessService getFlowApprovalProcessService() {
		return flowApprovalProcessService;
	}

	public AttachmentDao getAttachmentDao() {
		return attachmentDao;
	}

	public void setWeixinApprovalService(IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}

	/**
	 * Counts first and loads the page list only when the count is positive, so an empty result
	 * leaves the list unset. Super managers and PR module administrators get the unrestricted
	 * queries; everyone else gets queries scoped to their own user.
	 */
	@Override
	public Pages findPages(TPrApprovalMain prMain, String status, TUser user,
			int pageNo, int pageSize) throws Exception {
		Pages pages=new Pages();
		Long count=new Long(0);
		//超级管理员和PR模块管理员 有权限查看所有
		if(user.isSuperManager() ||
				user.isModuleAdministrator(AppType.PR.getTypeCode())){
			count=prChangeApprovalDao.findSupCount(prMain, user);
			if(count>0){
				pages.setList(prChangeApprovalDao.findSupList(prMain, user, pageNo, pageSize));	
			}
		}else{
			count=prChangeApprovalDao.findAllCount(prMain, user);
			if(count>0){
				pages.setList(prChangeApprovalDao.findAllList(prMain, user, pageNo, pageSize));	
			}
		}
		pages.setCount(count.intValue());
		pages.setPageNo(pageNo);
		pages.setPageSize(pageSize);
		return pages;
	}
	
	/**
	 * Pending is the default: a null, empty or "P" status always returns the user's pending list,
	 * whatever the role. Only other statuses reach the role check. For example, status "A" for a
	 * super manager goes to findSupChangeCount, while a null status for the same user goes to
	 * findPendingCount.
	 */
	@Override
	public Pages findChangePages(TPrChangeApprovalMain prMain, String status, TUser user, int pageNo, int pageSize) throws Exception {
			Pages pages=new Pages();
			Long count=new Long(0);
			if(!StringUtil.isEmpty(status) && !status.equals("P")){
				//超级管理员和PR模块管理员 有权限查看所有
				if(user.isSuperManager() ||
						user.isModuleAdministrator(AppType.PR.getTypeCode())){
					count=prChangeApprovalDao.findSupChangeCount(prMain, user);
					if(count>0){
						pages.setList(prChangeApprovalDao.findSupChangeList(prMain, user, pageNo, pageSize));	
					}
				}else{
					count=prChangeApprovalDao.findAllChangeCount(prMain, user);
					if(count>0){
						pages.setList(prChangeApprovalDao.findAllChangeList(prMain, user, pageNo, pageSize));	
					}
				}
			}else{
				count=prChangeApprovalDao.findPendingCount(user);
				if(count>0){
					pages.setList(prChangeApprovalDao.findPendingList(user, pageNo, pageSize));	
				}
			}	
			pages.setCount(count.intValue());
			pages.setPageNo(pageNo);
			pages.setPageSize(pageSize);
			return pages;
	}

	@Override
	public TPrApprovalMain findById(Integer id) throws Exception {
		// Returns the original purchase-request main record, not the change record; findByChangeId
		// returns the change record.
		return prChangeApprovalDao.findById(id);
	}

	@Override
	public TPrChangeApprovalMain  findByChangeId(Integer id) throws Exception {
		return prChangeApprovalDao.findByChangeId(id);
	}

	public void setPrChangeApprovalDao(PrChangeApprovalDao prChangeApprovalDao) {
		this.prChangeApprovalDao = prChangeApprovalDao;
	}
	
	/**
	 * True only when the current step's approval status, trimmed, equals the PM special node code.
	 * A null process gives false, but a process with a null status throws.
	 */
	@Override
	public boolean checkIsPMCheck(FlowApprovalProcess currentStatus) {
		if(currentStatus!=null && FlowApprovalSpecialNode.PR_PM.getNodeCode().equals(currentStatus.getApprovalStatus().trim())){
			return true; 
		}
		return false;
	}

	/**
	 * Same test as checkIsPMCheck, against the SCT special node code.
	 */
	@Override
	public boolean checkIsSCTCheck(FlowApprovalProcess currentStatus) {
		if(currentStatus!=null && FlowApprovalSpecialNode.PR_SCT.getNodeCode().equals(currentStatus.getApprovalStatus().trim())){
			return true; 
		}
		return false;
	}

	/**
	 * Returns null when the BU id or product line is missing. A non-empty condition6 takes
	 * precedence: the node then carries only condition6 and the common fields, and BU, product
	 * line and the other conditions are skipped. Otherwise empty sample, byd and condition5
	 * default to "N", while an empty condition4 is left unset. For example, sample "" and byd "Y"
	 * give condition1 "N" and condition3 "Y".
	 */
	@Override
	public ApprovalNode buildAN(Integer buId, String productLine,
			String sample, String byd, String salesTag, String personEmail,
			Integer parentId, TUser createUser, String condition4, String condition5, String condition6) throws Exception {
		if(buId ==null || StringUtil.isEmpty(productLine)){
			return null;
		}
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(AppType.PRCHANGE.getParentName());
		an.setType(AppType.PR.getTypeCode());
		if(!StringUtil.isEmpty(condition6)){
			an.setCondition6(condition6);
		}else{
			an.setBu(buId + "");
			an.setProductLine(productLine);
			
			// The employee is filled in from personEmail only when a sales tag is present; the
			// tag's own value is not stored.
			if(!StringUtil.isEmpty(salesTag)){
				an.setEmployee(personEmail);
			}
			
			if(StringUtil.isEmpty(sample)){
				an.setCondition1("N");
			}else{
				an.setCondition1(sample);
			}
			
			if(StringUtil.isEmpty(byd)){
				an.setCondition3("N");
			}else{
				an.setCondition3(byd);
			}
			
			if(!StringUtil.isEmpty(condition4)){
				an.setCondition4(condition4);
			}
			
			if(!StringUtil.isEmpty(condition5)){
				an.setCondition5(condition5);
			}else{
				an.setCondition5("N");
			}
		}
		return an;
	}
	
	/**
	 * Builds the same common fields as buildAN (creator, parent id, parent name, type) with no
	 * routing conditions.
	 */
	public ApprovalNode buildBasicAN(Integer parentId, TUser createUser) throws Exception{
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(createUser);
		an.setParentId(parentId);
		an.setParentName(AppType.PRCHANGE.getParentName());
		an.setType(AppType.PR.getTypeCode());
		return an;
	}
	@Override
	public TPrChangeApprovalMain savePRApproval(TPrChangeApprovalMain prChangeMain, TUser user, List<Attachment> attachments) throws Exception {
		if(prChangeMain==null){
			// Each failed check throws IllegalSqlParameterException before anything is written, in
			// this order: missing main record, missing BU, empty detail list, missing user.
			throw new IllegalSqlParameterException("\u6570\u636e\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u622a\u5c4f\u5e76\u8054\u7cfb\u7ba1\u7406\u5458");
		}
		if(prChangeMain.getBuId()==null ){
			throw new IllegalSqlParameterException("BU\u9879\u4e0d\u80fd\u4e3a\u7a7a");
		}
		
		if(prChangeMain.getDetails()==null || prChangeMain.getDetails().isEmpty()){
			throw new IllegalSqlParameterException("\u8be6\u60c5\u5217\u8868\u4e0d\u80fd\u4e3a\u7a7a");			
		}
		if(user==null){
			throw new IllegalSqlParameterException("\u7528\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
		}
		
		prChangeMain.setCreateUserId(user.getId());
		prChangeMain.setCreateUserName(user.getName());
		prChangeMain.setUpdateTime(new Date());
		prChangeMain.setCreateTime(new Date());
		prChangeMain.setIsDelete(WebSiteDictionary.BYTE_NO);
		prChangeMain.setIsErp(WebSiteDictionary.BYTE_NO);
		prChangeMain.setChangeUserName(user.getName());
		// The total change quantity starts out equal to the submitted total quantity.
		prChangeMain.setTotalChangeQuantity(prChangeMain.getTotalQuantity());
		
		//按变更类型处理详情行，并更新原采购行的变更审批状态
		saveOrUpdateDetailBefore(prChangeMain, user);
		
		//保存
		prChangeApprovalDao.saveOrUpdate(prChangeMain);
		//保存详情
		saveOrUpdateDetail(prChangeMain);
		
		// The approval type chooses the flow lookup: 0 uses findPartFap, 2 uses findFap and any
		// other value uses findBasic2Fap. A null approval type throws here. All three use only the
		// first detail line's product line, pass supply-chain finance as condition5 and pass agent
		// purchasing as condition6. A non-empty agent purchasing value therefore replaces the
		// BU-based conditions. The main record's id is passed as the parent id, which is why the
		// main record is saved before this point.
		List<FlowApprovalProcess> fapList = null;
		if(prChangeMain.getApprovalType().byteValue()==0){
			fapList = this.flowApprovalService.findPartFap(this.buildAN(prChangeMain.getBuId(), prChangeMain.getDetails().get(0).getProductLineName(),
					prChangeMain.getSample(), prChangeMain.getByd(),
					prChangeMain.getSalesTag(), prChangeMain.getPersonEmail(), prChangeMain.getId(), user, prChangeMain.getCondition4(), prChangeMain.getSupplyChainFinance(), prChangeMain.getAgentPurchasing()));
			this.flowApprovalProcessService.save(fapList);
		}else if(prChangeMain.getApprovalType().byteValue()==2){
			fapList = this.flowApprovalService.findFap(this.buildAN(prChangeMain.getBuId(), prChangeMain.getDetails().get(0).getProductLineName(),
					prChangeMain.getSample(), prChangeMain.getByd(),
					prChangeMain.getSalesTag(), prChangeMain.getPersonEmail(), prChangeMain.getId(), user, prChangeMain.getCondition4(), prChangeMain.getSupplyChainFinance(), prChangeMain.getAgentPurchasing()));
			
			// With an office set, the steps go through buildInnerPurchase in non-confirm mode, so
			// the steps before the CSR node are pre-approved. They are then stored with
			// saveSpecialFAPs instead of the plain save.
			if(StringUtil.isEmpty(prChangeMain.getOffice())){
				this.flowApprovalProcessService.save(fapList);
			}else{	
				List<FlowApprovalProcess> research = this.buildInnerPurchase(fapList, false);
				this.flowApprovalProcessService.saveSpecialFAPs(research);
			}
		}else{
			fapList = this.flowApprovalService.findBasic2Fap(this.buildAN(prChangeMain.getBuId(), prChangeMain.getDetails().get(0).getProductLineName(),
					prChangeMain.getSample(), prChangeMain.getByd(),
					prChangeMain.getSalesTag(), prChangeMain.getPersonEmail(), prChangeMain.getId(), user, prChangeMain.getCondition4(), prChangeMain.getSupplyChainFinance(), prChangeMain.getAgentPurchasing()));
			this.flowApprovalProcessService.save(fapList);
		}
		
		//保存附件
		this.attachmentDao.addAll(attachments, user, AppType.PRCHANGE.getParentName(),prChangeMain.getId());
		
		//登记微信审批记录
		this.weixinApprovalService.saveOrUpdate(AppType.PRCHANGE.getParentName(), prChangeMain.getId());
		// Returns the same object it was given, now stamped and with its detail list normalized.
		return prChangeMain;
	}

	/**
	 * Works on the given list in place and returns it; a null or empty list gives null. Every CSR
	 * step is marked current, and csrIndex takes the approval index of the last one found. With no
	 * CSR step, csrIndex stays 0, so no step counts as before it.
	 */
	@Override
	public List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> src, boolean isConfirm) {
		if(src==null || src.isEmpty()){
			return null;
		}
		
		int csrIndex = 0;
		for(int i=0; i<src.size(); i++){
			if(FlowApprovalSpecialNode.PR_CSR.getNodeCode().equals(src.get(i).getApprovalStatus())){
				src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_YES);
				csrIndex = src.get(i).getApprovalIndex();
			}
		}
		// In confirm mode, exactly the steps whose index is one below CSR become current, and
		// every other step, CSR included, is cleared. For example, with CSR at index 3, only the
		// steps at index 2 stay current.
		if(isConfirm){
			for(int i=0; i<src.size(); i++){
				if(src.get(i).getApprovalIndex() == (csrIndex-1)){
					src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_YES);
				}else{
					src.get(i).setIsCurrent(FlowApprovalConstants.BYTE_NO);
				}
			}
		}else{
			//CSR之前的节点标记为已审批，审批时间依次往前推
			Date date = new Date();
			Random rd = new Random();
			// The loop runs from the end of the list so each stamp is chained from the one set
			// just before it, starting at the current time. Each step is offset by up to 59
			// minutes from rd.nextInt(60). Steps at or after the CSR index keep their approval
			// flag and time.
			for(int i=src.size()-1; i>=0; i--){
				if(src.get(i).getApprovalIndex() < csrIndex){
					src.get(i).setIsApproval(FlowApprovalConstants.BYTE_YES);
					
					src.get(i).setApprovalTime(CommonUtil.getDateBySubMinute(date, -rd.nextInt(60)));
					date = src.get(i).getApprovalTime();
				}
			}
		}
		
		return src;
	}

	/**
	 * Runs before the main record is saved, so for a new request the prId set here may still be
	 * null; saveOrUpdateDetail sets it again afterwards. Null lines are dropped. Closed and lack
	 * are reset to no, and ncnr and stop are forced to no unless they already equal yes.
	 */
	private void saveOrUpdateDetailBefore(TPrChangeApprovalMain prChangeMain,
			TUser user) throws Exception {
		if(prChangeMain.getDetails()==null || prChangeMain.getDetails().isEmpty()){
			return;
		}else{
			List<TPrChangeApprovalDetail> detailList = new ArrayList<TPrChangeApprovalDetail>();
			for(TPrChangeApprovalDetail detail :prChangeMain.getDetails()){
				if(detail !=null){					
					detail.setPrId(prChangeMain.getId());
					detail.setClosed(WebSiteDictionary.BYTE_NO);
					detail.setLack(TPrApprovalConstants.BYTE_NO);
					if(detail.getNcnr()!= TPrApprovalConstants.BYTE_YES){
						detail.setNcnr(TPrApprovalConstants.BYTE_NO);
					} 
					if(detail.getStop() != TPrApprovalConstants.BYTE_YES){
						detail.setStop(TPrApprovalConstants.BYTE_NO);
					}
					String changeType = detail.getChangeType();
					System.out.println(changeType);
					// Of the recognised change types, the first branch only copies the PO number
					// and ledger. The others also load the original line by oldId and set its
					// change approval status to "N", and the close type additionally marks the
					// line closed under the user's name. An unrecognised non-null type is
					// rewritten to the unchanged literal, and a null type is left as is. The main
					// record's PO number and ledger end up taken from the last line with a
					// recognised type.
					if(changeType!=null){
						if(changeType.equals("\u65b0\u589e\u884c")){
							prChangeMain.setPono(detail.getErpPoNo());
							prChangeMain.setLedger(detail.getLedger());
						}else if(changeType.equals("\u5173\u95ed")){
							detail.setClosed(WebSiteDictionary.BYTE_YES);
							detail.setClosedUserName(user.getName());
							
							TPrApprovalDetail prDetail = prChangeApprovalDao.get(TPrApprovalDetail.class, detail.getOldId());
							prDetail.setChangeApprovalStatus("N");
							prChangeApprovalDao.saveOrUpdate(prDetail);
							
							prChangeMain.setPono(detail.getErpPoNo());
							prChangeMain.setLedger(detail.getLedger());
						}else if(changeType.equals("\u65b0\u66ff\u6362")){
							//更改原有采购行详情的变更审批状态
							TPrApprovalDetail prDetail = prChangeApprovalDao.get(TPrApprovalDetail.class, detail.getOldId());
							prDetail.setChangeApprovalStatus("N");
							prChangeApprovalDao.saveOrUpdate(prDetail);
							
							prChangeMain.setPono(detail.getErpPoNo());
							prChangeMain.setLedger(detail.getLedger());
						}else if(changeType.equals("\u62c6\u884c")||changeType.equals("\u5185\u5bb9\u53d8\u66f4")){
							//更改原有采购行详情的变更审批状态
							TPrApprovalDetail prDetail = prChangeApprovalDao.get(TPrApprovalDetail.class, detail.getOldId());
							prDetail.setChangeApprovalStatus("N");
							prChangeApprovalDao.saveOrUpdate(prDetail);
							
							prChangeMain.setPono(detail.getErpPoNo());
							prChangeMain.setLedger(detail.getLedger());
						}
						else{
							detail.setChangeType("\u672a\u53d8\u66f4");
						}
					}
					
					detailList.add(detail);
				}
			}
			// When every submitted line was null, the original detail list is kept rather than
			// replaced with an empty one.
			if(detailList==null || detailList.isEmpty()){
				return;
			}else{
				prChangeMain.setDetails(detailList);
			}
		}
		
	}

	

	/**
	 * Sets each line's prId from the main record, which by now has been saved, and stores the
	 * lines one by one with saveO.
	 */
	private void saveOrUpdateDetail(TPrChangeApprovalMain prChangeMain)
			throws Exception {
		if(prChangeMain.getDetails()==null || prChangeMain.getDetails().isEmpty()){
			return;
		}else{
			for(TPrChangeApprovalDetail prChangeApprovalDetail :prChangeMain.getDetails()){
				prChangeApprovalDetail.setPrId(prChangeMain.getId());
				prChangeApprovalDao.saveO(prChangeApprovalDetail);
			}
		}
		
	}

	/**
	 * Only lines that already have an id are compared with their updated values. Quantities are
	 * compared through toString, so a Double 10.0 against 10.0 counts as equal. Prices are
	 * compared through BigDecimal toString, which depends on scale, so 2.5 against 2.50 counts as
	 * a change. Each change adds a phrase to a text that is prefixed with the inventory code, and
	 * a line with any change gets a new sum.
	 */
	public void updateNumAndPrice(List<TPrChangeApprovalDetail> details,
			TUser sessionUser, Integer prId,BigDecimal totalSum,
			Double totalChangeQuantity){

		List<TPrUpdateRecord> updateRecords=new ArrayList<TPrUpdateRecord>();
		TPrApprovalDetail updateDetail=new TPrApprovalDetail();
		Date updateTime=new Date();
		
		//更新数量与价格逻辑
		if(details!=null && details.size()>0){
			for(TPrChangeApprovalDetail detail:details){
				if(detail.getId()!=null){
					String context="";//更新内容
					TPrUpdateRecord record=new TPrUpdateRecord();
					record.setCreateTime(updateTime);
					record.setCreateUserId(sessionUser.getId());
					record.setCreateUserName(sessionUser.getName());
					record.setPrId(prId);
					
					Boolean tag=false;//记录是否有更新
					// Both quantities must be non-null here. The running total is moved by the
					// difference: for example, old 10.0 and new 12.0 raise totalChangeQuantity by
					// 2.0.
					if(!detail.getChangeQuantity().toString().equals(detail.getChangeQuantityUpdate().toString())){//新旧数量不一致
						tag=true;
						context=context+" \u4fee\u6539\u6570\u91cf \uff1a"+detail.getChangeQuantityUpdate()+" ; ";
						totalChangeQuantity=totalChangeQuantity-detail.getChangeQuantity()+detail.getChangeQuantityUpdate();
					}
					if((detail.getUnitPrice() != null && detail.getUnitPriceUpdate() != null
							&& !detail.getUnitPrice().toString().equals(detail.getUnitPriceUpdate().toString()))  || 
							( detail.getUnitPrice() == null && detail.getUnitPriceUpdate() != null)){
						tag=true;
						context=context+" \u65e0\u7a0e\u5355\u4ef7 \uff1a"+detail.getUnitPriceUpdate()+" ; ";
					}
					
					if(detail.getUnitPrice() != null && detail.getUnitPriceUpdate() == null){//无税单价被清除
						tag=true;
						context=context+" \u65e0\u7a0e\u5355\u4ef7 \uff1a"+"\u5df2\u6e05\u9664"+" ; ";
					}
					if((detail.getTaxUnitPrice() != null && detail.getTaxUnitPriceUpdate() != null
							&& !detail.getTaxUnitPrice().toString().equals(detail.getTaxUnitPriceUpdate().toString()))  || 
							( detail.getTaxUnitPrice() == null && detail.getTaxUnitPriceUpdate() != null)){
						tag=true;
						context=context+" \u542b\u7a0e\u5355\u4ef7 \uff1a"+detail.getTaxUnitPriceUpdate()+" ; ";
					}
					if(detail.getTaxUnitPrice() != null && detail.getTaxUnitPriceUpdate() == null){//含税单价被清除
						tag=true;
						context=context+" \u542b\u7a0e\u5355\u4ef7 \uff1a"+"\u5df2\u6e05\u9664"+" ; ";
					}
					
					
					// Delivery dates are compared through their toString forms; a newly set date
					// is logged in the format from CommonUtil.getDateString.
					if((detail.getExpectDate() == null && detail.getExpectDateUpdate() != null)  ||
							(detail.getExpectDate() != null && detail.getExpectDateUpdate() != null
							&& !detail.getExpectDate().toString().equals(detail.getExpectDateUpdate().toString()))){
						tag=true;
						context=context+" \u4ea4\u671f \uff1a"+CommonUtil.getDateString(detail.getExpectDateUpdate())+" ; ";
					}
					if(detail.getExpectDate() != null && detail.getExpectDateUpdate() == null){//交期被清除
						tag=true;
						context=context+" \u4ea4\u671f \uff1a"+"\u5df2\u6e05\u9664"+" ; ";
					}
					
					// Compared with equals, so a null updated cost against a set cost counts as a
					// change. This text records old--->new, while the other phrases record only
					// the new value.
					if(detail.getCost() != null &&  !detail.getCost().equals(detail.getCostUpdate())){
						tag =true;
						context=context+" Cost \uff1a"+detail.getCost()+"--->"+detail.getCostUpdate();
					}
					
					if(tag){
						record.setContext(detail.getInventoryCode()+context);
						updateRecords.add(record);
						
						//金额（数量*单价）保留四位小数
						BigDecimal newsum=BigDecimal.ZERO;
						// The tax price wins unless it is null or zero; compareTo ignores scale, so 0.00
						// counts as zero too. Example: 2.5 × 3 = 7.5000. The quantity goes through
						// toString so the Double is not expanded into binary digits.
						if(detail.getTaxUnitPriceUpdate()!=null && BigDecimal.ZERO.compareTo(detail.getTaxUnitPriceUpdate())!=0){
							newsum=detail.getTaxUnitPriceUpdate().multiply(new BigDecimal(detail.getChangeQuantityUpdate().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						}else{
							BigDecimal unitPriceUpdate = detail.getUnitPriceUpdate()==null ? BigDecimal.ZERO : detail.getUnitPriceUpdate();
							newsum=unitPriceUpdate.multiply(new BigDecimal(detail.getChangeQuantityUpdate().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						}
						// The old sum uses the same rule as the new sum but on the old prices and
						// quantity. totalSum then moves by newsum minus oldsum: for example, old 3
						// × 2.5 = 7.5000 and new 4 × 2.5 = 10.0000 add 2.5000. Only lines with a
						// detected change get their sum reset.
						BigDecimal oldsum=BigDecimal.ZERO;
						if(detail.getTaxUnitPrice()!=null && BigDecimal.ZERO.compareTo(detail.getTaxUnitPrice())!=0){
							oldsum=detail.getTaxUnitPrice().multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						}else{
							BigDecimal unitPrice = detail.getUnitPrice()==null ? BigDecimal.ZERO : detail.getUnitPrice();
							oldsum=unitPrice.multiply(new BigDecimal(detail.getChangeQuantity().toString())).setScale(4, BigDecimal.ROUND_HALF_UP);
						}
						
						detail.setSum(newsum);
						
						totalSum=totalSum.subtract(oldsum).add(newsum);
					}

				}

			}
		}
		
		if(updateRecords!=null && updateRecords.size()>0){
		}

		
	}

	@Override
	public void sendMail(List<String> mails, TPrChangeApprovalMain prChangeMain, TUser user) {
		// Returns silently when there are no recipients or no change record.
		if(mails==null || mails.isEmpty() || prChangeMain==null){
			return;
		}
		
		// The template reads the change record under the key "prChangeMain".
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("prChangeMain", prChangeMain);
		
		CogoBuyMail cogoBuyMail = new CogoBuyMail();
		cogoBuyMail.setToMails(mails.toArray(new String[]{}));
		cogoBuyMail.setTitle("[PR\u5355\u53d8\u66f4\u5ba1\u6279] - \u6709\u4e00\u4efd\u65b0PR\u5355\u53d8\u66f4\u9700\u8981\u60a8\u5904\u7406");
		cogoBuyMail.setTemplate("prChange_approval.ftl");
		cogoBuyMail.setModel(map);
		// Replies go to the acting user's mail address only when the user and the address are both
		// present.
		if(user!=null && !StringUtil.isEmpty(user.getUserMail())){
			cogoBuyMail.setReplyTo(user.getUserMail());
		}
		// Send failures are printed and swallowed, so the caller never learns that a mail failed.
		try {
			mailUtil.sendMail(cogoBuyMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFlowApprovalService(IFlowApprovalService flowApprovalService) {
		this.flowApprovalService = flowApprovalService;
	}

	public void setFlowApprovalProcessService(IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}

	public void setAttachmentDao(AttachmentDao attachmentDao) {
		this.attachmentDao = attachmentDao;
	}

	public void setMailUtil(MailUtils mailUtil) {
		this.mailUtil = mailUtil;
	}

	

	@Override
	public void updateChangeQuantity(String json) {
		// Each entry with a quantity loads its stored line by id. The stored quantity becomes the
		// incoming quantity plus the quantity already shipped. The sum uses only the incoming
		// quantity, with the tax price preferred over the unit price, zero when neither is set,
		// and no rounding. For example, incoming 5, shipped 3 and tax price 2 give quantity 8 and
		// sum 10.
		JSONArray array = JSONArray.fromObject(json);
		List<TPrChangeApprovalDetail> details = JsonHelper.toList(array,TPrChangeApprovalDetail.class);
		for(TPrChangeApprovalDetail detail : details){
			if(detail!=null && detail.getQuantity()!=null){
				BigDecimal sum = new BigDecimal(0);
				TPrChangeApprovalDetail tPrChangeApprovalDetail = prChangeApprovalDao.get(TPrChangeApprovalDetail.class,detail.getId());
				tPrChangeApprovalDetail.setQuantity(detail.getQuantity()+tPrChangeApprovalDetail.getShipQuantity());
				
				if(tPrChangeApprovalDetail.getTaxUnitPrice()!=null){
					sum = tPrChangeApprovalDetail.getTaxUnitPrice().multiply(new BigDecimal(detail.getQuantity().toString()));
				}else if(tPrChangeApprovalDetail.getUnitPrice()!=null){
					sum = tPrChangeApprovalDetail.getUnitPrice().multiply(new BigDecimal(detail.getQuantity().toString()));
				}
				tPrChangeApprovalDetail.setSum(sum);
				
				prChangeApprovalDao.saveOrUpdate(tPrChangeApprovalDetail);
			}
		}
	}
	
	
	  /**
	   * Does nothing for a null id, an unknown original request or one without a PO number;
	   * otherwise it delegates the update to the DAO.
	   */
	  @Override public void updateStorageERP(Integer id) throws Exception {
			if(id==null){
				return ;
			}
			
			TPrApprovalMain tPrApprovalMain = this.findById(id);
			if(tPrApprovalMain==null || StringUtil.isEmpty(tPrApprovalMain.getPono())){
				return;
			}
			
			prChangeApprovalDao.updateStorageERP(id); 
		}
	 
	 
	  /**
	   * Returns at once; the work runs on a pool thread. The task loads the change record, skips
	   * it when there is no change PR number, and looks up the ledger's database host from the
	   * record's ledger. It then calls the stored procedure with the change PR number, the PO
	   * number and the old id, in that order.
	   */
	  @Override 
	  public void updatePRERP(final Integer id) {
		  Runnable t = new Runnable() {
				@Override
				public void run() {
					if (id == null) {
						return;
					}else{
						try
						{
							TPrChangeApprovalMain tPrChangeApprovalMain = findByChangeId(id);
							if(tPrChangeApprovalMain==null || StringUtil.isEmpty(tPrChangeApprovalMain.getChangePrNo())){
								return;
							}else{//进行变更PR回传U8
								String ip = prChangeApprovalDao.getU8LedgerIP(tPrChangeApprovalMain.getLedger());
								
								Connection con = null;
								PreparedStatement ps = null;
								ResultSet rs = null;
								try
								{
									con = U8LedgerDao.getConn(ip);
									StringBuffer prepareCallStringBuffer = new StringBuffer("{call msdb.dbo.SyncPR_UpdateFromCogobuy(?,?,?)}");									   
									ps = con.prepareCall(prepareCallStringBuffer.toString());
									
									ps.setObject(1, tPrChangeApprovalMain.getChangePrNo());
									ps.setObject(2, tPrChangeApprovalMain.getPono());
									ps.setObject(3, tPrChangeApprovalMain.getOldId());									
									ps.execute();
									
								}
								catch(SQLException e)
								{
									// The SQL error is rethrown only to reach the outer catch,
									// which prints it, so nothing propagates to the caller.
									e.printStackTrace();
									throw e;
								}finally{
									// Closing in finally releases the statement and connection
									// whether or not the call succeeded.
									U8LedgerDao.close(rs, ps, con);
								}
								
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
				}
			};
	    // A cached thread pool runs the task, so the caller's thread never waits on the remote
	    // call.
	    ExecutorService exec = Executors.newCachedThreadPool();
		exec.execute(t);
	  }
	  
	  @Override
	  public void changeApprovalStatus(Integer prId) 
			  throws Exception{
		  // The change record must exist, since its details are read without a null check.
		  // Original lines marked "N" when the change was saved move to "D" here.
		  TPrChangeApprovalMain tPrChangeApprovalMain = prChangeApprovalDao.findByChangeId(prId);
		  List<TPrChangeApprovalDetail> prChangeDetails = tPrChangeApprovalMain.getDetails();  
		  
		  for(TPrChangeApprovalDetail detail : prChangeDetails){
			  // Lines whose trimmed type is the unchanged literal, and lines with no original line
			  // id, leave the original request untouched.
			  if(detail.getChangeType() != null && !detail.getChangeType().trim().equals("\u672a\u53d8\u66f4") && detail.getOldId() != null){
				  TPrApprovalDetail prDetail = prChangeApprovalDao.get(TPrApprovalDetail.class,detail.getOldId());
				  prDetail.setChangeApprovalStatus("D");
				  prChangeApprovalDao.saveOrUpdate(prDetail);
			  }
		  }
	  }
	
  }
