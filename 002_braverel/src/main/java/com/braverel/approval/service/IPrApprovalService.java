package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.db.model.CPRPurchaseRequisition;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * findDetailInvCode and sendMail are overloaded. A bare null first argument is ambiguous between
 * the List and the Integer or String overloads, so cast it.
 */
public interface IPrApprovalService {
	/**
	 * 要货申请新增
	 * 
	 * @param approvalType
	 * @param buCode
	 * @param user
	 * @param remark
	 * @return
	 * @throws Exception
	 */
	ApprovalNode buildAN(Integer approvalType, String orgCode, String nodeCode, String buCode, String isInner,
			String isPack, Integer level, TUser user, String remark,
			String prNo, String nodeName) throws Exception;

	/**
	 * Returns a single String built from the approval type, owner, BU, org, category and packing
	 * flag.
	 */
	String findCtSelect(Integer approvalType, String changeOwner, String buCode, String orgCode, String productCategory,
			String isPack) throws Exception;

	/**
	 * isLast is a primitive boolean; a null Boolean passed here throws NullPointerException on
	 * unboxing.
	 */
	List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> faps, boolean isLast);

	List<FlowApprovalProcess> buildFapListForScf(Integer prDetailId, TUser user) throws Exception;

	/**
	 * pageNo and pageSize are primitive ints; unboxing a null Integer for them throws
	 * NullPointerException.
	 */
	Pages findPages(TPrApprovalMain pr, String prNo, TUser user, int pageNo, int pageSize) throws Exception;

	/**
	 * 根据要货申请ID获取要货申请详情
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	TPrApprovalMain findById(Integer id) throws Exception;

	/**
	 * 保存要货申请
	 * 
	 * @param pr
	 * @param user
	 * @param attachments
	 * @return
	 * @throws Exception
	 */
	TPrApprovalMain savePRApproval(TPrApprovalMain pr, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * Overload of sendMail(String, ...); this one takes a list of addresses.
	 */
	void sendMail(List<String> list, TPrApprovalMain pr, TUser user);

	/**
	 * 更新要货申请单数量、金额
	 * 
	 * @param prbd
	 * @param user
	 * @param qty
	 * @param bookValue
	 * @param num
	 */
	void updateNumAndPrice(List<TPrApprovalDetail> prbd, TUser user, Integer qty, BigDecimal bookValue, Double num);

	/**
	 * 从采购申请同步预计交货日期 供应商代码 折让率 新定价 新库存 日均销量
	 * 
	 * @param prId
	 * @throws Exception 
	 */
	public void ImportCPR(Integer prId) throws Exception;

	/**
	 * 采购计划导出功能
	 * 
	 * @param list
	 * @param workbook
	 * @throws Exception 
	 */
	void createwbForPlan(List<CPRPurchaseRequisition> list, HSSFWorkbook workbook) throws Exception;

	/**
	 * 更新采购专员提交的要货申请数据
	 * 
	 * @throws Exception 
	 */
	void updatePrDetail(Integer prId, String customerCode, String designPage, String ifZc, String zcBookValueM,
			String lineProperty, String isQc, String qcAddRemark, String productNeedTime, String csLeadtime, String price, String num) throws Exception;

	/**
	 * 从ERP更新采购专员提交的eccn
	 * 
	 * @param startDate
	 * @param endDate
	 * @throws IllegalSqlParameterException 
	 * @throws Exception 
	 */
	void importERP(String startDate, String endDate) throws IllegalSqlParameterException, Exception;

	/**
	 * 采购专员根据公司代码和用户查符合条件的申请单
	 * 
	 * @param user
	 * @return
	 */
	List<TPrApprovalMain> findCsrPenddingList(TUser user);

	/**
	 * 要货申请采购专员改期时候获取详情
	 * 
	 * @param detailIds
	 * @return
	 * @throws Exception 
	 */
	List<TPrApprovalDetail> findDetailByIds(List<Integer> detailIds) throws Exception;

	/**
	 * 反馈日期和客户日期币种是否不一致
	 * 
	 * @param detailIds
	 * @return
	 * @throws Exception 
	 */
	boolean currencyIsDif(List<Integer> detailIds) throws Exception;

	/**
	 * 采购专员提交要货申请及相关导出信息
	 * 
	 * @param prbd
	 * @param requestType
	 * @param salesPlan
	 * @param storageTo
	 * @param assignType
	 * @param productNeedTime
	 * @param remark
	 * @param csLeadtime
	 * @param customerCode
	 * @param designPage
	 * @param ifZc
	 * @param zcBookValueM
	 * @throws Exception 
	 */
	void updateDetailMsg(List<TPrApprovalDetail> prbd, String requestType, String salesPlan, String storageTo,
			String assignType, String productNeedTime, String remark, String csLeadtime,
			String customerCode, String designPage, String ifZc, String zcBookValueM) throws Exception;

	/**
	 * 采购专员提交要货申请更新母表信息
	 * 
	 * @param ids
	 * @throws Exception 
	 */
	void updateMainMsg(Set<Integer> ids) throws Exception;

	/**
	 * 采购专员批量提交更新状态及直接提交审批
	 * 
	 * @param ids
	 * @throws Exception 
	 */
	void updateApprovalStatus(Set<Integer> ids, TUser currentUser,List<String> mails) throws Exception;

	/**
	 * 要货负责人审批通过后，根据总表下的所有明细找对应仓库物料编码,对应关系是所有物料编码一样
	 * 
	 * @param details
	 * @return
	 * @throws Exception 
	 */
	List<String> findDetailInvCode(List<TPrApprovalDetail> details) throws Exception;

	/**
	 * 要货负责人审批通过后，根据申请ID找明细，获取物料代码
	 * 
	 * @param id
	 * @return
	 */
	List<String> findDetailInvCode(Integer id) throws Exception;

	/**
	 * 根据采购申请物料导入事业部分配表
	 * 
	 * @param invCode
	 * @param prId
	 * @return
	 * @throws Exception 
	 */
	List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId, String invCode) throws Exception;

	/**
	 * 通过采购申请ID获取对应事业部
	 * 
	 * @param prId
	 * @return
	 * @throws Exception 
	 */
	List<String> findStockBuByPrid(Integer prId) throws Exception;

	/**
	 * 从erp同步销售订单号等
	 * 
	 * @param nowDate
	 * @param nowDate2
	 * @return
	 * @throws Exception 
	 */
	List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String nowDate, String nowDate2) throws Exception;

	/**
	 * Single-address overload of sendMail(List, ...). sendMail(null, pr, user) will not compile
	 * without a cast.
	 */
	void sendMail(String email, TPrApprovalMain pr, TUser user);

	/**
	 * money is a BigDecimal while rate is a Double, so rate has binary floating-point precision.
	 */
	void addUpdateRow(TUser user, Integer prId, Integer bussinessId, List<TPrApprovalDetail> prbds, BigDecimal money, Double rate);

	/**
	 * 采购专员通过导入erp，更新列更新或增量新增
	 * 
	 * @param user
	 * @param prbds
	 * @param customerCode
	 * @param designPage
	 * @param ifZc
	 * @param zcBookValueM
	 * @throws Exception 
	 */
	void csrImportErp(TUser user, List<TPrApprovalDetail> prbds, String customerCode, String designPage, String ifZc,
			String zcBookValueM, String lineProperty, String isQc, String qcAddRemark, String productNeedTime, String csLeadTime, String remark) throws Exception;
	
    /**
     * Same signature as checkIsCtCheck; both take one FlowApprovalProcess and return a primitive
     * boolean.
     */
    public boolean checkIsCtCheck(FlowApprovalProcess fap);
    
    public boolean checkIsSctCheck(FlowApprovalProcess fap);
}
