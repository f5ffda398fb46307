package com.braverel.approval.service;

import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ApprovalPrjBudgetAndCostList;
import com.braverel.approval.po.BudgetCostApproval;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;

import java.math.BigDecimal;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Both export methods fill a caller-supplied HSSFWorkbook, which is the .xls format, so each sheet
 * holds at most 65,536 rows.
 */
public interface IBudgetCostApprovalService {

	/**
	 * 根据预算单号查询费用审批记录
	 * 
	 * @param budgetNo
	 * @return
	 * @throws Exception
	 */
	List<BudgetCostApproval> findListByBudgetNo(String budgetNo) throws Exception;

	/**
	 * 创建费用审批新增
	 * 
	 * @param budgetNo
	 * @param approvalType
	 * @param user
	 * @param remark
	 * @return
	 * @throws Exception
	 */
	ApprovalNode buildAN(String budgetNo, Integer approvalType, TUser user, String remark) throws Exception;
	
	/**
	 * 保存费用审批
	 * @param pr
	 * @param user
	 * @param nodeUsers
	 * @param attachments
	 * @param to
	 * @param remark
	 * @return
	 * @throws Exception
	 */
    Integer saveBudgetCostApproval(BudgetCostApproval pr, TUser user, List<String> nodeUsers, List<Attachment> attachments,
    		ApprovalNode to, String remark) throws Exception;

    /**
     * 根据费用审批ID获取费用审批详情
     * 
     * @param id
     * @return
     * @throws Exception
     */
    BudgetCostApproval findById(Integer id) throws Exception;
	
    /**
     * 查询费用审批分页
     * 
     * @param condition
     * @param budgetNo
     * @param user
     * @param pageNo
     * @param pageSize
     * @return
     * @throws Exception
     */
    Pages findAllPages(BudgetCostApproval condition, String budgetNo,TUser user, int pageNo, int pageSize) throws Exception;

	
	/**
	 * Takes the element type that getExportBudgetList returns. The workbook is filled in place and
	 * nothing is returned.
	 */
	void exportBudgetCostlist(List<ApprovalPrjBudgetAndCostList> retlist,HSSFWorkbook workbook) throws Exception;
	
	/**
	 * Unlike exportBudgetCostlist this declares no checked exception, so an implementation cannot
	 * throw one.
	 */
	void exportBudgetCostlist2(List<BudgetCostApproval> retlist,HSSFWorkbook workbook);
	List<ApprovalPrjBudgetAndCostList> getExportBudgetList(BudgetCostApproval search) throws Exception;
	
	/**
	 * Compare the sum with compareTo, not equals: BigDecimal.equals treats 1.0 and 1.00 as
	 * different.
	 */
	BigDecimal findUseSumByBudNo(String budgetNo) throws Exception;
	
	BigDecimal converter(String payCurrency,String currency,BigDecimal costAmount) throws Exception ;
	
	BigDecimal findAllCostSum(BudgetCostApproval condition,String budgetNo, TUser user) throws Exception ;

}
