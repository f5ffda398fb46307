/*
 * Turns the current steps of an approval flow into WeixinApproval records, one per waiting
 * approver, and stores them through WeixinApprovalDao. The public saveOrUpdate(String, Integer)
 * takes a parent table name and id, calls the DAO's update for that pair, then runs the builder
 * whose AppType parent name matches and saves what it returns. Most builders load the source
 * request through its own service, ask IFlowApprovalProcessService for the current processes under
 * the loaded id, and map each process that has an approver to a record with a link, the approver's
 * mail and id, the parent name and id and a person name. Cost goes through the single-record save
 * and the single-current lookup instead. Builders report that there is nothing to save by
 * returning null, and the dispatcher then returns early.
 */
package com.braverel.weixin.service.impl;

import com.braverel.approval.po.BudgetApproval;
import com.braverel.approval.po.BudgetCostApproval;
import com.braverel.approval.po.CostApproval;
import com.braverel.approval.po.ExcessShippingApproval;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.ITEquipmentApproval;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.TCaChangeInfo;
import com.braverel.approval.po.TCainfo;
import com.braverel.approval.po.TForwarderInfo;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalMain;
import com.braverel.approval.po.TVendorApprovalInfo;
import com.braverel.approval.service.IBudgetApprovalService;
import com.braverel.approval.service.IBudgetCostApprovalService;
import com.braverel.approval.service.ICAApprovalService;
import com.braverel.approval.service.ICAChangeApprovalService;
import com.braverel.approval.service.ICAForwarderApprovalService;
import com.braverel.approval.service.ICostApprovalService;
import com.braverel.approval.service.IExcessShippingApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IITEquipmentApprovalService;
import com.braverel.approval.service.IPrApprovalService;
import com.braverel.approval.service.IPrChangeApprovalService;
import com.braverel.approval.service.ISalesOrderApprovalService;
import com.braverel.approval.service.ISalesOrderChangeApprovalService;
import com.braverel.approval.service.IVendorApprovalService;
import com.braverel.share.util.StringUtil;
import com.braverel.weixin.dao.WeixinApprovalDao;
import com.braverel.weixin.model.po.WeixinApproval;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builds and stores one WeixinApproval per current approver of a flow request, keyed by the
 * request's parent table name and id. Each request type has its own builder below, with its own
 * link and its own rules for skipping.
 */
public class WeixinApprovalServiceImpl implements IWeixinApprovalService {
	/**
	 * Used for the update before dispatch, for single and batch saves, and for the uuid lookup, so
	 * every public method depends on it.
	 */
	private WeixinApprovalDao weixinApprovalDao;
	/**
	 * Supplies the current flow processes to every builder. The cost builder calls its
	 * single-result lookup, and all the others call its list lookup.
	 */
	private IFlowApprovalProcessService flowApprovalProcessService;
	/**
	 * Only this dependency is field-injected by annotation. It also has a setter, and every other
	 * dependency relies on its setter alone.
	 */
	@Autowired
	private ICAForwarderApprovalService caForwarderApprovalService;
	private ICostApprovalService costApprovalService;
	private ISalesOrderApprovalService salesOrderApprovalService;
	private ISalesOrderChangeApprovalService salesOrderChangeApprovalService;
	private IPrApprovalService prApprovalService;
	private IPrChangeApprovalService prChangeApprovalService;
	/**
	 * The CA builder loads its record through this service with findSingleInfoById.
	 */
	private ICAApprovalService custAApprovalService;
	private ICAChangeApprovalService caChangeApprovalService;
	private IVendorApprovalService vendorApprovalService;
	private IExcessShippingApprovalService excessShippingApprovalService;
	private IITEquipmentApprovalService itEquipmentApprovalService;
	private IBudgetApprovalService budgetApprovalService;
	private IBudgetCostApprovalService budgetCostApprovalService;
	
	@Override
	public WeixinApproval findByUUID(String uuid) throws Exception {
		// uuid goes to the DAO as given, null or blank included.
		return weixinApprovalDao.findByUUID(uuid);
	}

	@Override
	public void saveOrUpdate(WeixinApproval weixinApproval) throws Exception {
		// A null record is ignored rather than passed on. The cost branch relies on this, because
		// its builder returns null when the category is skipped or no approver is found.
		if(weixinApproval != null) {
			weixinApprovalDao.saveOrUpdate(weixinApproval);
		}
	}
	
	/**
	 * Refreshes the approval records for one request. A blank parent or a null parentId does
	 * nothing. An unknown parent name only runs the update below.
	 */
	@Override
	public void saveOrUpdate(String parent, Integer parentId) {
		// Returning here, before the try block, also skips the DAO update.
		if(StringUtil.isEmpty(parent) || parentId == null) return;
		try {
			// For a matching parent, the cost branch fills approval and every other branch fills
			// approvals.
			WeixinApproval approval = null;
			List<WeixinApproval> approvals = null;
			// This update runs before any type branch. It therefore takes effect even when a
			// branch finds no current approver and returns early.
			weixinApprovalDao.update(parent, parentId);
			// 成本审批
			if("T_CostApproval".equals(parent)) {
				// The cost branch compares against the literal "T_CostApproval" rather than an
				// AppType name. Unlike the list branches it has no early return, so the later
				// comparisons still run after it.
				approval = getWeixinApprovalForCost(parentId);
				saveOrUpdate(approval);
			}
			// 订单
			if(AppType.ORDER.getParentName().equals(parent)) {
				// The branches are separate if statements, not an else-if chain, so parent is
				// still compared against each later name after one of them matches.
				approvals = getWeixinApprovalForSO(parentId);
				// A return here ends the whole method, not just this branch, so later branches are
				// skipped. A null or empty list saves nothing.
				if(approvals == null || approvals.isEmpty()) return;
				// saveOrUpdateAll receives the whole list in one call, holding one record for each
				// current approver that has both an id and a user.
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// 订单变更
			if(AppType.CHANGEORDER.getParentName().equals(parent)) {
				// For this type parentId is a change id. The builder resolves it to the change
				// record before the flow lookup.
				approvals = getWeixinApprovalForChangeSO(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// PR
			if(AppType.PR.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForPR(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// PR变更
			if(AppType.PRCHANGE.getParentName().equals(parent)) {
				// A current approver whose status is "csr" makes this builder return null, so the
				// method returns here with nothing saved.
				approvals = getWeixinApprovalForChangePR(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// CA
			if(AppType.CA.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForCA(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// CA变更
			if(AppType.CACHANGE.getParentName().equals(parent)) {
				// A current approver whose status is "newCa_erp" makes this builder, like the CA
				// builder, return null, so nothing is saved here.
				approvals = getWeixinApprovalForCAChange(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// vendor
			if(AppType.VENDOR.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForVendor(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// excess shipping
			if(AppType.EXCESSSHIPPING.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForExcessShipping(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// IT equipment
			if(AppType.ITEQUIPMENT.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForITEquipment(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// budget
			if(AppType.BUDGETPLAN.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForBudget(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// budget cost
			if(AppType.BUDGETCOST.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForBudCost(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// o2o
			if(AppType.O2OASSESS.getParentName().equals(parent)) {
				// The O2O, staff, card and dimission builders load no source record, so parentId
				// goes to the flow lookup unchanged.
				approvals = getWeixinApprovalForO2o(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// staff
			if(AppType.STAFFENROLLING.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForStaff(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// card
			if(AppType.HrCard.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForCard(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// dimission
			if(AppType.DIMISSION.getParentName().equals(parent)) {
				approvals = getWeixinApprovalForDimission(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
			// forwarder
			if(AppType.FORWARDER.getParentName().equals(parent)) {
				// This builder reads caForwarderApprovalService, which is the one field filled
				// both by @Autowired and by a setter.
				approvals = getWeixinApprovalForCAForwarder(parentId);
				if(approvals == null || approvals.isEmpty()) return;
				weixinApprovalDao.saveOrUpdateAll(approvals);
			}
		} catch(Exception e) {
			// The stack trace is printed, then the exception is rethrown wrapped in an unchecked
			// RuntimeException. Failures from the update, from any builder or from any save all
			// end up here. This method rolls back nothing already written in the same call.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Staff, card, dimission and O2O load no source record. parentId is used directly as the
	 * lookup key, as the stored parent id and in the link, and no creator name is stored.
	 */
	private List<WeixinApproval> getWeixinApprovalForStaff(Integer parentId) throws Exception {
		// Only processes the flow service reports as current for this parent name and id are
		// considered. A null or empty answer means nobody is waiting, and null is returned.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.STAFFENROLLING.getParentName(), parentId);
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			// Each current process gives one record. A process that is null, or lacks an approver
			// id or approver user, is skipped without notice. The mail address comes from the
			// approver user.
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				StringBuffer sb = new StringBuffer();
				// For parentId 42 the query ends in "uuid=42&weixinId=". The weixinId value is
				// left empty here.
				sb.append("http://approval-portal.example/weixinApproval/staffApproval_index?uuid=").append(parentId).append("&weixinId=");
				// The eight arguments are, in order: the link, the approver's mail, the approver's
				// user id, the parent name, the parent id, a person name, the total sum and the
				// category. Staff records pass null for the last three.
				resultList.add(new WeixinApproval(sb.toString(), fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.STAFFENROLLING.getParentName(), parentId, null, null, null));
			}
		}
		// An empty result is reported as null rather than as an empty list. Callers test for both.
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	/**
	 * Same steps as the staff builder, with the HrCard parent name and the cardApproval_index
	 * link. For parentId 7 the link ends in "uuid=7&weixinId=".
	 */
	private List<WeixinApproval> getWeixinApprovalForCard(Integer parentId) throws Exception {
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.HrCard.getParentName(), parentId);
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				StringBuffer sb = new StringBuffer();
				sb.append("http://approval-portal.example/weixinApproval/cardApproval_index?uuid=").append(parentId).append("&weixinId=");
				resultList.add(new WeixinApproval(sb.toString(), fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.HrCard.getParentName(), parentId, null, null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	/**
	 * Same steps as the staff builder, with the DIMISSION parent name and the
	 * dimissionApproval_index link. The person name, sum and category are all null.
	 */
	private List<WeixinApproval> getWeixinApprovalForDimission(Integer parentId) throws Exception {
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.DIMISSION.getParentName(), parentId);
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				StringBuffer sb = new StringBuffer();
				sb.append("http://approval-portal.example/weixinApproval/dimissionApproval_index?uuid=").append(parentId).append("&weixinId=");
				resultList.add(new WeixinApproval(sb.toString(), fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.DIMISSION.getParentName(), parentId, null, null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForCAForwarder(Integer parentId) throws Exception {
		// The record is used without a null check. If it is missing, the call to info.getId()
		// below throws, and the dispatcher wraps that exception in a RuntimeException.
		TForwarderInfo info = caForwarderApprovalService.getForwarderInfoById(parentId);
		// From here on, the flow lookup and the stored parent id use the id of the loaded record
		// rather than parentId itself.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.FORWARDER.getParentName(), info.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// This link stops at "uuid=" with no id appended, unlike the staff, card,
				// dimission and O2O links.
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/forwarderApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.FORWARDER.getParentName(), info.getId(), info.getSubmitPersonName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}

	private WeixinApproval getWeixinApprovalForCost(Integer parentId) throws Exception {
		// The category is read before any flow lookup, so a "dept" cost returns without ever
		// calling the flow service.
		CostApproval approval = costApprovalService.findById(parentId);
		// Cost requests of category "dept" never get a record.
		if("dept".equals(approval.getCategory())) return null;
		// Cost uses the single-current lookup, unlike the other types, which load every current
		// process. So at most one cost record is made per call.
		FlowApprovalProcess flowApprovalProcess = flowApprovalProcessService.findCurrentByParentAndParentId("T_CostApproval", approval.getId());
		// The single current process must exist and carry both an approver id and an approver
		// user. Otherwise null is returned, and the dispatcher's single save ignores it.
		if(flowApprovalProcess != null && flowApprovalProcess.getApprovalUserId() != null && flowApprovalProcess.getApprovalUser() != null) {
			// Only cost records carry the total sum and category. Every other type passes null for
			// both.
			return new WeixinApproval("http://approval-portal.example/weixinApproval/costApproval_index?uuid=", flowApprovalProcess.getApprovalUser().getUserMail(), flowApprovalProcess.getApprovalUserId(), "T_CostApproval", approval.getId(), approval.getCreateUserName(), approval.getTotalSum(), approval.getCategory());
		} 
		return null;
	}
	
	private List<WeixinApproval> getWeixinApprovalForSO(Integer parentId) throws Exception {
		SalesOrder salesOrder = salesOrderApprovalService.findById(parentId);
		// A missing sales order yields no records. Only the order and order-change builders check
		// the loaded record for null.
		if(salesOrder == null) return null;
		// The flow lookup and the stored parent id both use salesOrder.getId(), not parentId.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.ORDER.getParentName(), salesOrder.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		// 判断当前节点是不是ORDER_PM 如果是Sandisk MIV、Sandisk SSD 或 AOS 排除
		if(FlowApprovalSpecialNode.ORDER_PM.getNodeCode().equals(flowApprovalProcess.get(0).getApprovalStatus())) {
			// getOrderDetails() is iterated as returned. The check below skips null detail
			// entries.
			for(SalesOrderDetail sod : salesOrder.getOrderDetails()) {
				// Detail lines with a blank product line name cannot trigger the exclusion.
				if(sod != null && !StringUtil.isEmpty(sod.getProductLineName())) {
					if("Sandisk MIV".equalsIgnoreCase(sod.getProductLineName()) || "Sandisk SSD".equalsIgnoreCase(sod.getProductLineName()) || "AOS".equalsIgnoreCase(sod.getProductLineName())) return null;
				}
			}
		}
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// Order records store the order's person name as the person name and pass null for
				// the sum and category.
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/soApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.ORDER.getParentName(), salesOrder.getId(), salesOrder.getPersonName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForChangeSO(Integer parentId) throws Exception {
		// The change record is fetched by change id. The flow lookup and the stored record then
		// use the id the returned record carries.
		SalesOrderChange salesOrderChange = salesOrderChangeApprovalService.findByChangeId(parentId);
		if(salesOrderChange == null) return null;
		// The stored parent id is salesOrderChange.getId(). It is never compared with the change
		// id passed in.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.CHANGEORDER.getParentName(), salesOrderChange.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/soChangeApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.CHANGEORDER.getParentName(), salesOrderChange.getId(), salesOrderChange.getPersonName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}

	private List<WeixinApproval> getWeixinApprovalForChangePR(Integer parentId) throws Exception {
		TPrChangeApprovalMain prChangeMain = prChangeApprovalService.findByChangeId(parentId);
		// The PR change is loaded by change id, and its own id keys the flow lookup and the stored
		// record.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.PRCHANGE.getParentName(), prChangeMain.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// A "csr" status on any current process that has an approver returns null for the
				// whole change. Entries already collected for earlier approvers are discarded.
				// Processes without an approver are skipped before this check, so they cannot
				// trigger it.
				if("csr".equals(fap.getApprovalStatus())) {
					return null;
				}
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/prChangeApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.PRCHANGE.getParentName(), prChangeMain.getId(), prChangeMain.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForPR(Integer parentId) throws Exception {
		TPrApprovalMain prMain = prApprovalService.findById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.PR.getParentName(), prMain.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		// For current processes A with status "x" and then B with status "csr", A is added first,
		// then B's check returns null, and the dispatcher saves nothing for this PR.
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// Same rule as for PR changes: one "csr" approver status drops every record for
				// this PR.
				if("csr".equals(fap.getApprovalStatus())) {
					return null;
				}
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/prApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.PR.getParentName(), prMain.getId(), prMain.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForCA(Integer parentId) throws Exception {
		TCainfo info = custAApprovalService.findSingleInfoById(parentId);
		// The CA record's id, not parentId, keys the flow lookup and is stored as the parent id.
		// Its creator's name is stored as the person name.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.CA.getParentName(), info.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// A current approver at the "newCa_erp" status drops every record for this CA,
				// including those already collected in this loop.
				if("newCa_erp".equals(fap.getApprovalStatus())) {
					return null;
				}
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/caApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.CA.getParentName(), info.getId(), info.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;	}
	
	private List<WeixinApproval> getWeixinApprovalForCAChange(Integer parentId) throws Exception {
		// The CA change record is loaded with findById, and its id keys the flow lookup and the
		// stored record.
		TCaChangeInfo mainInfo = caChangeApprovalService.findById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.CACHANGE.getParentName(), mainInfo.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// Same "newCa_erp" rule as for new CA requests: one such status returns null for
				// the whole change.
				if("newCa_erp".equals(fap.getApprovalStatus())) {
					return null;
				}
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/caChangeApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.CACHANGE.getParentName(), mainInfo.getId(), mainInfo.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForVendor(Integer parentId) throws Exception {
		// Vendor records have no status exclusion. Every current process with an approver id and
		// user becomes a record with the esApproval-style plain link vendorApproval_index.
		TVendorApprovalInfo info = vendorApprovalService.findSingleInfoById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.VENDOR.getParentName(), info.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/vendorApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.VENDOR.getParentName(), info.getId(), info.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForExcessShipping(Integer parentId) throws Exception {
		// Excess shipping has no status exclusion either. Each record gets the esApproval_index
		// link and the creator's name.
		ExcessShippingApproval esMain = excessShippingApprovalService.findById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.EXCESSSHIPPING.getParentName(), esMain.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/esApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.EXCESSSHIPPING.getParentName(), esMain.getId(), esMain.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForITEquipment(Integer parentId) throws Exception {
		// IT equipment records use the iteApproval_index link and the creator's name. There is no
		// status exclusion.
		ITEquipmentApproval ite = itEquipmentApprovalService.findById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.ITEQUIPMENT.getParentName(), ite.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/iteApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.ITEQUIPMENT.getParentName(), ite.getId(), ite.getCreateUserName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForBudget(Integer parentId) throws Exception {
		// Budget plan records use the budPlanApproval_index link. The loaded record's id keys both
		// the lookup and the stored parent id.
		BudgetApproval bda = budgetApprovalService.findById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.BUDGETPLAN.getParentName(), bda.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				// Budget plan and budget cost store the submitter's name, as the forwarder builder
				// does. The other loaded types store the creator's name, and orders store the
				// person name.
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/budPlanApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.BUDGETPLAN.getParentName(), bda.getId(), bda.getSubmitPersonName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	private List<WeixinApproval> getWeixinApprovalForBudCost(Integer parentId) throws Exception {
		// Loaded through the budget cost service, these records are stored under the BUDGETCOST
		// parent name with the budCostApproval_index link and the submitter's name.
		BudgetCostApproval bda = budgetCostApprovalService.findById(parentId);
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.BUDGETCOST.getParentName(), bda.getId());
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				resultList.add(new WeixinApproval("http://approval-portal.example/weixinApproval/budCostApproval_index?uuid=", fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.BUDGETCOST.getParentName(), bda.getId(), bda.getSubmitPersonName(), null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
		
	}
	
	private List<WeixinApproval> getWeixinApprovalForO2o(Integer parentId) throws Exception {
		// parentId goes to the flow lookup and into the link as is, with no source record loaded,
		// so a wrong id only shows as an empty process list.
		List<FlowApprovalProcess> flowApprovalProcess = flowApprovalProcessService.findCurrentsByParentAndParentId(FlowApprovalConstants.AppType.O2OASSESS.getParentName(), parentId);
		if(flowApprovalProcess == null || flowApprovalProcess.isEmpty()) return null;
		List<WeixinApproval> resultList = new ArrayList<WeixinApproval>();
		for(FlowApprovalProcess fap : flowApprovalProcess) {
			if(fap != null && fap.getApprovalUserId() != null && fap.getApprovalUser() != null) {
				StringBuffer sb = new StringBuffer();
				// The O2O link names its parameter approvalId instead of uuid and points at a show
				// page. For parentId 42 the query ends in "approvalId=42&weixinId=".
				sb.append("http://approval-portal.example/weixinApproval/o2oApproval_show?approvalId=").append(parentId).append("&weixinId=");
				resultList.add(new WeixinApproval(sb.toString(), fap.getApprovalUser().getUserMail(), fap.getApprovalUserId(), AppType.O2OASSESS.getParentName(), parentId, null, null, null));
			}
		}
		return resultList == null || resultList.isEmpty() ? null : resultList;
	}
	
	/**
	 * Each setter assigns its field exactly as given, with no null check. An unset dependency only
	 * shows when a builder that needs it runs.
	 */
	public void setVendorApprovalService(IVendorApprovalService vendorApprovalService) {
		this.vendorApprovalService = vendorApprovalService;
	}
	
	/**
	 * The DAO set here is used before any builder, by the update at the start of
	 * saveOrUpdate(String, Integer).
	 */
	public void setWeixinApprovalDao(WeixinApprovalDao weixinApprovalDao) {
		this.weixinApprovalDao = weixinApprovalDao;
	}
	
	/**
	 * Every builder calls this service, so if it is unset, each request type fails at its flow
	 * lookup.
	 */
	public void setFlowApprovalProcessService(
			IFlowApprovalProcessService flowApprovalProcessService) {
		this.flowApprovalProcessService = flowApprovalProcessService;
	}
	
	public void setCostApprovalService(ICostApprovalService costApprovalService) {
		this.costApprovalService = costApprovalService;
	}
	
	public void setSalesOrderApprovalService(
			ISalesOrderApprovalService salesOrderApprovalService) {
		this.salesOrderApprovalService = salesOrderApprovalService;
	}
	
	public void setSalesOrderChangeApprovalService(
			ISalesOrderChangeApprovalService salesOrderChangeApprovalService) {
		this.salesOrderChangeApprovalService = salesOrderChangeApprovalService;
	}
	
	public void setPrApprovalService(IPrApprovalService prApprovalService) {
		this.prApprovalService = prApprovalService;
	}
	
	public void setCustAApprovalService(ICAApprovalService custAApprovalService) {
		this.custAApprovalService = custAApprovalService;
	}
	
	public void setCaChangeApprovalService(
			ICAChangeApprovalService caChangeApprovalService) {
		this.caChangeApprovalService = caChangeApprovalService;
	}
	
	public void setExcessShippingApprovalService(
			IExcessShippingApprovalService excessShippingApprovalService) {
		this.excessShippingApprovalService = excessShippingApprovalService;
	}
	
	public void setItEquipmentApprovalService(
			IITEquipmentApprovalService itEquipmentApprovalService) {
		this.itEquipmentApprovalService = itEquipmentApprovalService;
	}
	
	public void setBudgetApprovalService(
			IBudgetApprovalService budgetApprovalService) {
		this.budgetApprovalService = budgetApprovalService;
	}
	
	public void setBudgetCostApprovalService(
			IBudgetCostApprovalService budgetCostApprovalService) {
		this.budgetCostApprovalService = budgetCostApprovalService;
	}
	
	public void setCaForwarderApprovalService(
			ICAForwarderApprovalService caForwarderApprovalService) {
		this.caForwarderApprovalService = caForwarderApprovalService;
	}
	
	/**
	 * Only the PR change builder reads this service, loading the change record by change id.
	 */
	public void setPrChangeApprovalService(
			IPrChangeApprovalService prChangeApprovalService) {
		this.prChangeApprovalService = prChangeApprovalService;
	}
}
