package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.exceptions.IllegalSqlParameterException;
import com.braverel.payment.po.Attachment;

import java.util.List;

/**
 * Works on SalesOrderChange, but findPages, findById and updateSO still use the SalesOrder types.
 */
public interface ISalesOrderChangeApprovalService {
	/**
	 * The filter named change is a SalesOrder; findChangePages takes the SalesOrderChange.
	 */
	Pages findPages(SalesOrder change, String poNo, TUser user, int pageNo, int pageSize) throws Exception;

	Pages findChangePages(SalesOrderChange change, String poNo, TUser user, int pageNo, int pageSize) throws Exception;

	void updateSO(TUser user, Integer orderId) throws Exception;

	/**
	 * Returns an Integer like ISalesOrderApprovalService.updateSOApproval, but takes a
	 * SalesOrderChange.
	 */
	Integer updateSOApproval(SalesOrderChange salesOrderChange, TUser user) throws Exception;

	void updateDispatchERP(Integer orderId) throws Exception;

	void ImportERP(Integer orderId) throws IllegalSqlParameterException, Exception;

	SalesOrder findById(Integer id) throws Exception;

	String createSalesOrderNo() throws Exception;

	/**
	 * Returns the saved SalesOrderChange, not an id.
	 */
	SalesOrderChange saveSOApproval(SalesOrderChange change, TUser user, List<Attachment> attachments)throws Exception;

	void updateSOBAFroCreate(Integer orderId) throws Exception;

	void updateOrderDetailsGross(Integer orderId) throws Exception;

	/**
	 * 发送邮件信息
	 * 
	 * @param change
	 * @param email
	 */
	void sendMailToPerson(SalesOrderChange change, String email);

	void sendMail(List<String> mailList, SalesOrderChange change, TUser user);

	/**
	 * Same shape as ISalesOrderApprovalService.buildAN, but here the list is orgLevelCodeList and
	 * the trailing String is parentId, not poNo.
	 */
	ApprovalNode buildAN(String orgCode, List<String> orgLevelCodeList, Integer level, TUser user, String remark,
			String parentId) throws Exception;

	/**
	 * Returns the change record; findById returns the SalesOrder.
	 */
	SalesOrderChange findByChangeId(Integer changeOrderId) throws Exception;

	boolean checkIsPMCheck(FlowApprovalProcess fap);

	boolean checkIsCtCheck(FlowApprovalProcess fap);

	/**
	 * Returns SalesOrderChangeDetail rows, not SalesOrderDetail.
	 */
	List<SalesOrderChangeDetail> findDetailListBySoId(Integer id) throws Exception;

	/**
	 * 更新ERP发货信息,只要结算
	 * 
	 * @param orderId
	 * @throws Exception
	 */
	void updateSOERP(Integer orderId) throws Exception;

	/**
	 * Same signature as checkIsPMCheck and checkIsCtCheck.
	 */
	boolean checkIsSctCheck(FlowApprovalProcess fap);
}
