/*
 * Declares service operations for sales-order change records (SalesOrderChange and its
 * SalesOrderChangeDetail lines), alongside paging, lookup, mail and update calls keyed by Integer
 * ids. Listing is split between two methods: findPages filters on a SalesOrder and findChangePages
 * filters on a SalesOrderChange. Both also take a status string, the user, and a primitive int
 * page number and page size.
 */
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
 * Works on SalesOrderChange, but findPages and findById still use the SalesOrder types.
 */
public interface ISalesOrderChangeApprovalService {
	Pages findPages(SalesOrder salesOrder, String status, TUser user, int pageNo, int pageSize) throws Exception;

	Pages findChangePages(SalesOrderChange change, String status, TUser user, int pageNo, int pageSize) throws Exception;

	void updateSO(TUser user, Integer changeId) throws Exception;

	Integer updateSOApproval(SalesOrderChange salesOrderChange, TUser user) throws Exception;

	void updateDispatchERP(Integer orderId) throws Exception;

	void ImportERP(Integer orderId) throws IllegalSqlParameterException, Exception;

	/**
	 * Returns a SalesOrder, not a SalesOrderChange; change records are fetched through
	 * findByChangeId.
	 */
	SalesOrder findById(Integer id) throws Exception;

	String createSalesOrderNo() throws Exception;

	SalesOrderChange saveSOApproval(SalesOrderChange change, TUser user, List<Attachment> attachments)throws Exception;

	void updateSOBAFroCreate(Integer orderId) throws Exception;

	void updateOrderDetailsGross(Integer orderId) throws Exception;

	/**
	 * 发送邮件信息
	 * 
	 * @param change
	 * @param info
	 */
	void sendMailToPerson(SalesOrderChange change, String info);

	void sendMail(List<String> mailList, SalesOrderChange change, TUser user);

	/**
	 * Takes the same parameter list as ISalesOrderApprovalService.buildAN, so both services build
	 * an ApprovalNode from identical inputs.
	 */
	ApprovalNode buildAN(String salesEmail, List<String> productLineList, Integer parentId, TUser createUser, String condition5,
			String condition6) throws Exception;

	SalesOrderChange findByChangeId(Integer changeOrderId) throws Exception;

	/**
	 * Each of the three check methods takes one FlowApprovalProcess, declares no checked exception
	 * and returns a primitive boolean.
	 */
	boolean checkIsPMCheck(FlowApprovalProcess fap);

	boolean checkIsCtCheck(FlowApprovalProcess fap);

	List<SalesOrderChangeDetail> findDetailListBySoId(Integer id) throws Exception;

	/**
	 * 更新ERP发货信息,只要结算
	 * 
	 * @param changeId
	 * @throws Exception
	 */
	void updateSOERP(Integer changeId) throws Exception;

	boolean checkIsSctCheck(FlowApprovalProcess fap);
}
