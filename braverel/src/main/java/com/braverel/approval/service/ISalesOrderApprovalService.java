package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.FlowProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * findOrderVip is overloaded by arity: with paging it returns Pages, without it a single
 * SalesOrder.
 */
public interface ISalesOrderApprovalService {

	/**
	 * 人力录入需求新增
	 * 
	 * @param salesEmail
	 * @param productLineList
	 * @param parentId
	 * @param createUser
	 * @param condition5
	 * @param condition6
	 * @return
	 * @throws Exception 
	 */
	ApprovalNode buildAN(String salesEmail, List<String> productLineList, Integer parentId, TUser createUser, String condition5,
			String condition6) throws Exception;

	/**
	 * findById and findByOrderId both take an Integer and return a SalesOrder.
	 */
	SalesOrder findById(Integer id) throws Exception;

	SalesOrder findByOrderId(Integer orderId) throws Exception;

	void saveOrUpdateOrder(Integer orderId) throws Exception;

	List<SalesOrder> findByPONo(String poNo, String ledger) throws Exception;

	String createSalesOrderNo() throws Exception;

	/**
	 * 销售订单保存操作
	 * 
	 * @param salesOrder
	 * @param user
	 * @param attachments
	 * @return
	 * @throws Exception 
	 */
	SalesOrder saveSOApproval(SalesOrder salesOrder, TUser user, List<Attachment> attachments) throws Exception;

	/**
	 * Called with the order id only; no user is passed.
	 */
	void updateSOBAFroCreate(Integer orderId) throws Exception;

	void sendMail(List<String> mailList, SalesOrder so, TUser user);

	/**
	 * 发送邮件信息
	 * 
	 * @param so
	 * @param info
	 */
	void sendMailToPerson(SalesOrder so, String info);

	/**
	 * 销售订单暂存操作
	 * 
	 * @param salesOrder
	 * @param user
	 * @return
	 * @throws Exception 
	 */
	Integer saveSOTempApproval(SalesOrder salesOrder, TUser user) throws Exception;

	/**
	 * The three check methods share one signature and return a primitive boolean.
	 */
	boolean checkIsPMCheck(FlowApprovalProcess fap);

	boolean checkIsCtCheck(FlowApprovalProcess fap);

	boolean checkIsSctCheck(FlowApprovalProcess fap);

	/**
	 * 更新销售订单
	 * 
	 * @param user
	 * @param orderId
	 * @throws Exception 
	 */
	void updateSO(TUser user, Integer orderId) throws Exception;

	/**
	 * 导入ERP
	 * 
	 * @param orderId
	 * @throws IllegalSqlParameterException 
	 * @throws Exception 
	 */
	void ImportERP(Integer orderId) throws IllegalSqlParameterException, Exception;

	/**
	 * 判断订单是否可以取消或锁定
	 * 
	 * @param orderId
	 * @return
	 * @throws Exception 
	 */
	boolean canCloseAndChange(Integer orderId) throws Exception;

	/**
	 * 修改订单状态，包括ERP
	 * 
	 * @param orderId
	 * @param closeUserName
	 * @throws Exception 
	 */
	void updateForClose(Integer orderId, String closeUserName) throws Exception;

	/**
	 * ERP关闭或私底锁定
	 * 
	 * @param orderId
	 * @throws Exception 
	 */
	void closeERP(Integer orderId) throws Exception;

	/**
	 * 更新ERP发货信息
	 * 
	 * @param orderId
	 * @throws Exception 
	 */
	void updateDispatchERP(Integer orderId) throws Exception;

	/**
	 * 更新ERP发货信息,只要结算
	 * 
	 * @param orderId
	 * @throws Exception 
	 */
	void updateSOERP(Integer orderId) throws Exception;
	
	/**
	 * Returns an Integer, like saveSOTempApproval, while saveSOApproval returns the SalesOrder.
	 */
	Integer updateSOApproval(SalesOrder salesOrder,TUser user) throws Exception;

	/**
	 * 销售订单改期
	 * 
	 * @param detailId
	 * @param date
	 * @throws Exception 
	 */
	void pmChangeDate(Integer detailId, Date date) throws Exception;

	/**
	 * 销售订单供应商变更
	 * 
	 * @param orderId
	 * @param orderBA
	 * @throws Exception 
	 */
	void pmChangeOrderBA(Integer orderId, String orderBA) throws Exception;

	/**
	 * Returns a String, the same type pmChangeOrderBA takes as orderBA.
	 */
	String findOrderBA(Integer orderId) throws Exception;

	/**
	 * pageNo and pageSize are primitive ints; unboxing a null Integer for them throws
	 * NullPointerException.
	 */
	Pages findPages(SalesOrder salesOrderSearch, String status, TUser user, int pageNo, int pageSize) throws Exception;

	Pages findDetailPages(SalesOrder searchForm, TUser user, int pageNo, int pageSize) throws Exception;

	List<SalesOrderDetail> findDetailList(SalesOrder searchForm, TUser user) throws Exception;

	List<SalesOrderDetail> findDetailListBySoId(Integer orderId) throws Exception;

	/**
	 * Fills a caller-supplied .xls workbook in place, limited to 65,536 rows per sheet.
	 */
	void createwb(List<SalesOrderDetail> details, HSSFWorkbook workbook) throws Exception;

	boolean checkPO(String ledger, String poNo) throws Exception;

	Pages findOrderVip(SalesOrder salesOrder, int pageNo, int pageSize);

	/**
	 * Overload without paging; returns one SalesOrder, not Pages.
	 */
	SalesOrder findOrderVip(SalesOrder salesOrder);

	/**
	 * 销售订单direct_order,get外销毛利，内销保存之前已经计算完成；内销外销，get成本毛利
	 * 
	 * @param orderId
	 * @throws Exception 
	 */
	void updateOrderDetailsGross(Integer orderId) throws Exception;

	/**
	 * noflow根据录入单价、备注、规则和汇率折算出内部单价、成本
	 * 
	 * @param salesorder
	 * @throws Exception 
	 */
	void converSalesOrderdetailCost(SalesOrder salesorder) throws Exception;

	/**
	 * 保存销售订单历史成本价
	 * 
	 * @param costprice
	 * @throws Exception 
	 */
	void addSalesOrderCostprice(SalesOrderCostprice costprice) throws Exception;

	/**
	 * cost and costMainExch are Double while margin is BigDecimal; converting between them
	 * can lose digits.
	 */
	void updateCostAndMargin(Integer detailId, String costExch, Double cost, Double costMainExch, BigDecimal margin) throws Exception;
	
	void updateMainMargin(Integer soId, Double margin, Double totalCost) throws Exception;
	
	/**
	 * Takes a BigDecimal and returns a Double, so the result is binary floating point. For
	 * example, 0.1 is not held exactly.
	 */
	Double convertUnitPrice(String currency, BigDecimal unitPrice, String currencyCode) throws Exception;
	
    /**
     * Returns a list, which may hold several tactics for one part number and currency pair.
     */
    public List<SalesOrderTactics> minPriceByPn(String pn, String currencyCode) throws Exception;
    
    boolean needGm(Integer orderId) throws Exception;
    
    List<FlowApprovalProcess> buildFapListForScf(Integer mainId, TUser user) throws Exception;
    
    public Integer isGrossProfit(String userMail) throws Exception;
    
    /**
     * salesOrderId is a primitive int; passing a null Integer throws NullPointerException.
     */
    public void approvalSalesOrderForPM(FlowProcess fp,int salesOrderId,TUser user,List<String> mailList) throws Exception ;
}
