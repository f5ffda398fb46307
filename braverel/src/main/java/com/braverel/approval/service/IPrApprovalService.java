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
	 * @param buId
	 * @param byd
	 * @param createUser
	 * @param condition4
	 * @return
	 * @throws Exception
	 */
	ApprovalNode buildAN(Integer buId, String productLine, String sample, String byd, String salesTag,
			String personEmail, Integer parentId, TUser createUser, String condition4,
			String condition5, String condition6) throws Exception;

	/**
	 * Returns the PR_CT node users that match the BU, product line, sample, BYD and sales-tag
	 * conditions as a single comma-separated String.
	 */
	String findCtSelect(Integer buId, String productLine, String sample, String byd, String salesTag,
			String personEmail) throws Exception;

	/**
	 * isConfirm is a primitive boolean; a null Boolean passed here throws NullPointerException on
	 * unboxing.
	 */
	List<FlowApprovalProcess> buildInnerPurchase(List<FlowApprovalProcess> faps, boolean isConfirm);

	List<FlowApprovalProcess> buildFapListForScf(Integer mainId, TUser user) throws Exception;

	/**
	 * pageNo and pageSize are primitive ints; unboxing a null Integer for them throws
	 * NullPointerException.
	 */
	Pages findPages(TPrApprovalMain pr, String status, TUser user, int pageNo, int pageSize) throws Exception;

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
	 * @param prId
	 * @param totalSum
	 * @param totalChangeQuantity
	 */
	void updateNumAndPrice(List<TPrApprovalDetail> prbd, TUser user, Integer prId, BigDecimal totalSum, Double totalChangeQuantity);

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
	void updatePrDetail(Integer prId, String ledger, String erpPersonCode, String erpPersonName, String erpVendorCode,
			String erpVendorName, String shippingTypeCode, String shippingTypeName, String cogobuyPoNo, String remark, String maker, String procurementType) throws Exception;

	/**
	 * 从ERP更新采购专员提交的eccn
	 * 
	 * @param ledger
	 * @param prNo
	 * @throws IllegalSqlParameterException 
	 * @throws Exception 
	 */
	void importERP(String ledger, String prNo) throws IllegalSqlParameterException, Exception;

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
	 * @param ledger
	 * @param erpPersonCode
	 * @param erpPersonName
	 * @param erpVendorCode
	 * @param erpVendorName
	 * @param shippingTypeCode
	 * @param shippingTypeName
	 * @param cogobuyPoNo
	 * @param remark
	 * @param maker
	 * @param procurementType
	 * @throws Exception 
	 */
	void updateDetailMsg(List<TPrApprovalDetail> prbd, String ledger, String erpPersonCode, String erpPersonName,
			String erpVendorCode, String erpVendorName, String shippingTypeCode, String shippingTypeName,
			String cogobuyPoNo, String remark, String maker, String procurementType) throws Exception;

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
	 * @param bu
	 * @param prId
	 * @return
	 * @throws Exception 
	 */
	List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId, String bu) throws Exception;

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
	 * @param ledger
	 * @param customerCode
	 * @return
	 * @throws Exception 
	 */
	List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String ledger, String customerCode) throws Exception;

	/**
	 * Single-address overload of sendMail(List, ...). sendMail(null, pr, user) will not compile
	 * without a cast.
	 */
	void sendMail(String email, TPrApprovalMain pr, TUser user);

	/**
	 * totalSum is a BigDecimal while totalChangeQuantity is a Double, so totalChangeQuantity has
	 * binary floating-point precision.
	 */
	void addUpdateRow(TUser user, Integer prId, Integer detailId, List<TPrApprovalDetail> prbds, BigDecimal totalSum, Double totalChangeQuantity);

	/**
	 * 采购专员通过导入erp，更新列更新或增量新增
	 * 
	 * @param user
	 * @param prbds
	 * @param ledger
	 * @param erpPersonCode
	 * @param erpPersonName
	 * @param erpVendorCode
	 * @throws Exception 
	 */
	void csrImportErp(TUser user, List<TPrApprovalDetail> prbds, String ledger, String erpPersonCode, String erpPersonName,
			String erpVendorCode, String erpVendorName, String shippingTypeCode, String shippingTypeName, String remark, String maker, String procurementType) throws Exception;
	
    /**
     * Same signature as checkIsSctCheck; both take one FlowApprovalProcess and return a primitive
     * boolean.
     */
    public boolean checkIsCtCheck(FlowApprovalProcess fap);
    
    public boolean checkIsSctCheck(FlowApprovalProcess fap);
}
