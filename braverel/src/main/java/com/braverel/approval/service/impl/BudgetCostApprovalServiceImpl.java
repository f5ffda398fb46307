/*
 * Stores budget cost requests and attaches an approval flow, attachments and a WeChat approval
 * record to each new one. Paged lists, cost sums and the Excel exports share one query builder,
 * where, which fills a named-parameter map and limits ordinary users to their own requests.
 * converter turns an amount from one currency into another through each currency's rate against
 * the base currency, read from T_ExchangeRate on every call. Every collaborator arrives through a
 * setter and must be set before the service is used.
 */
package com.braverel.approval.service.impl;

import com.braverel.approval.dao.AttachmentDao;
import com.braverel.approval.po.ApprovalNode;
import com.braverel.approval.po.ApprovalPrjBudgetAndCostList;
import com.braverel.approval.po.BudgetCostApproval;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.service.IBudgetCostApprovalService;
import com.braverel.approval.service.IFlowApprovalProcessService;
import com.braverel.approval.service.IFlowApprovalService;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.Pages;
import com.braverel.db.po.TUser;
import com.braverel.payment.po.Attachment;
import com.braverel.share.util.DateUtil;
import com.braverel.share.util.StringUtil;
import com.braverel.util.ExportExcelUtil;
import com.braverel.weixin.service.IWeixinApprovalService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.Session;

/**
 * 预算费用审批：费用申请存于 T_BudgetCostApproval，汇率存于 T_ExchangeRate（各币种对本位币的汇率）。
 */
public class BudgetCostApprovalServiceImpl implements IBudgetCostApprovalService {
	private BaseDao baseDao;
	private IFlowApprovalService flowApprovalService;
	private IFlowApprovalProcessService flowApprovalProcessService;
	private AttachmentDao attachmentDao;
	private IWeixinApprovalService weixinApprovalService;

	@Override
	public List<BudgetCostApproval> findListByBudgetNo(String budgetNo) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("budgetNo", budgetNo);
		return baseDao.queryList(new StringBuffer("from BudgetCostApproval where budgetNo = :budgetNo order by id"), map, -1, -1);
	}

	@Override
	public ApprovalNode buildAN(String budgetNo, Integer approvalType, TUser user, String remark) throws Exception {
		// Builds only the node header; a null approvalType becomes the text "null" in condition1,
		// because String.valueOf(Object) is used.
		ApprovalNode an = new ApprovalNode();
		an.setCreateUser(user);
		an.setParentName(AppType.BUDGETCOST.getParentName());
		an.setType(AppType.BUDGETCOST.getTypeCode());
		an.setCondition1(String.valueOf(approvalType));
		return an;
	}

	@Override
	public Integer saveBudgetCostApproval(BudgetCostApproval pr, TUser user, List<String> nodeUsers, List<Attachment> attachments,
			ApprovalNode to, String remark) throws Exception {
		// Creator, submitter name, time and remark are always stamped here, overwriting whatever
		// the caller put on pr.
		pr.setCreateUserId(user.getId());
		pr.setSubmitPersonName(user.getName());
		pr.setCreateTime(new Date());
		pr.setRemark(remark);
		// The request is saved first because its generated id is read right after and used as the
		// parent key of the flow, the attachments and the WeChat record.
		baseDao.save(pr);
		// 流程挂在新保存的费用申请上
		to.setParentId(pr.getId());
		// The rows built from the node go to flowApprovalProcessService.save, which marks the
		// lowest non-start approval index as the current step.
		flowApprovalProcessService.save(flowApprovalService.findFap(to));
		attachmentDao.addAll(attachments, user, AppType.BUDGETCOST.getParentName(), pr.getId());
		weixinApprovalService.saveOrUpdate(AppType.BUDGETCOST.getParentName(), pr.getId());
		return pr.getId();
	}

	@Override
	public BudgetCostApproval findById(Integer id) throws Exception {
		return baseDao.get(BudgetCostApproval.class, id);
	}

	@Override
	public Pages findAllPages(BudgetCostApproval condition, String budgetNo, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// where is called twice with the same map; the second call puts the same keys and values
		// again, so the count and the page query filter identically.
		Long count = baseDao.queryCount(where("select count(id)", condition, budgetNo, user, map), map);
		Pages pages = new Pages(pageNo, pageSize, count.intValue(), null);
		// With no matching rows the page query is skipped and the page keeps a null list.
		if (count > 0) {
			pages.setList(baseDao.queryList(where("", condition, budgetNo, user, map).append(" order by id desc"), map, pageNo, pageSize));
		}
		return pages;
	}

	@Override
	public BigDecimal findAllCostSum(BudgetCostApproval condition, String budgetNo, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		List<BigDecimal> sum = baseDao.queryList(where("select sum(costAmount)", condition, budgetNo, user, map), map, -1, -1);
		// SQL sum over zero rows yields null, so an empty result is returned as zero instead.
		return sum.get(0) == null ? BigDecimal.ZERO : sum.get(0);
	}

	/**
	 * 查询条件：预算单号、申请人；非管理员只看自己提交的
	 */
	private StringBuffer where(String select, BudgetCostApproval condition, String budgetNo, TUser user, HashMap<String, Object> map) {
		// The always-true condition lets every optional filter below start with " and".
		StringBuffer sb = new StringBuffer(select).append(" from BudgetCostApproval where 1 = 1");
		if (!StringUtil.isEmpty(budgetNo)) {
			sb.append(" and budgetNo like :budgetNo escape '@'");
			// The budget number is trimmed, passed through replaceString for the '@' escape clause
			// and wrapped in %, so a value such as ' B01 ' matches any budget number containing
			// B01.
			map.put("budgetNo", "%" + baseDao.replaceString(budgetNo.trim()) + "%");
		}
		if (condition != null && !StringUtil.isEmpty(condition.getSubmitPersonName())) {
			sb.append(" and submitPersonName like :submitPersonName escape '@'");
			map.put("submitPersonName", "%" + baseDao.replaceString(condition.getSubmitPersonName().trim()) + "%");
		}
		// Anyone who is neither a super manager nor an administrator of the budget cost module
		// sees only their own requests; user must not be null.
		if (!user.isSuperManager() && !user.isModuleAdministrator(AppType.BUDGETCOST.getTypeCode())) {
			sb.append(" and createUserId = :userId");
			map.put("userId", user.getId());
		}
		return sb;
	}

	@Override
	public List<ApprovalPrjBudgetAndCostList> getExportBudgetList(BudgetCostApproval search) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The constructor expression yields one summary row per budget number with its request
		// count and cost sum; here the budget number must match exactly, unlike the partial match
		// in where.
		StringBuffer sb = new StringBuffer("select new com.braverel.approval.po.ApprovalPrjBudgetAndCostList(budgetNo, count(id), sum(costAmount))");
		sb.append(" from BudgetCostApproval where 1 = 1");
		if (search != null && !StringUtil.isEmpty(search.getBudgetNo())) {
			sb.append(" and budgetNo = :budgetNo");
			map.put("budgetNo", search.getBudgetNo());
		}
		sb.append(" group by budgetNo order by budgetNo");
		return baseDao.queryList(sb, map, -1, -1);
	}

	@Override
	public void exportBudgetCostlist(List<ApprovalPrjBudgetAndCostList> retlist, HSSFWorkbook workbook) throws Exception {
		HSSFSheet sheet = workbook.createSheet();
		// Row 0 holds the headers, so each item i is written to row i + 1.
		HSSFRow row = sheet.createRow(0);
		ExportExcelUtil.createCell(row, 0, "预算单号");
		ExportExcelUtil.createCell(row, 1, "费用笔数");
		ExportExcelUtil.createCell(row, 2, "费用合计");
		for (int i = 0; i < retlist.size(); i++) {
			ApprovalPrjBudgetAndCostList item = retlist.get(i);
			row = sheet.createRow(i + 1);
			ExportExcelUtil.createCell(row, 0, item.getBudgetNo());
			// costCount is unboxed without a check, while a null costSum just leaves the total
			// cell empty.
			ExportExcelUtil.createCell(row, 1, item.getCostCount().doubleValue());
			if (item.getCostSum() != null) {
				ExportExcelUtil.createCell(row, 2, item.getCostSum().doubleValue());
			}
		}
	}

	@Override
	public void exportBudgetCostlist2(List<BudgetCostApproval> retlist, HSSFWorkbook workbook) {
		HSSFSheet sheet = workbook.createSheet();
		HSSFRow row = sheet.createRow(0);
		// The title order must match the column indexes written below, from 0 for ID to 5 for
		// remark.
		String[] titles = { "ID", "预算单号", "申请人", "费用金额", "申请日期", "备注" };
		for (int i = 0; i < titles.length; i++) {
			ExportExcelUtil.createCell(row, i, titles[i]);
		}
		for (int i = 0; i < retlist.size(); i++) {
			BudgetCostApproval item = retlist.get(i);
			row = sheet.createRow(i + 1);
			ExportExcelUtil.createCell(row, 0, item.getId());
			ExportExcelUtil.createCell(row, 1, item.getBudgetNo());
			ExportExcelUtil.createCell(row, 2, item.getSubmitPersonName());
			// A null amount leaves the cell blank instead of failing.
			if (item.getCostAmount() != null) {
				ExportExcelUtil.createCell(row, 3, item.getCostAmount().doubleValue());
			}
			ExportExcelUtil.createCell(row, 4, DateUtil.getDate(item.getCreateTime(), 6));
			ExportExcelUtil.createCell(row, 5, item.getRemark());
		}
	}

	@Override
	public BigDecimal findUseSumByBudNo(String budgetNo) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("budgetNo", budgetNo);
		// Exact-match sum of all requests under one budget number; as above, null from an empty
		// sum becomes zero.
		List<BigDecimal> sum = baseDao.queryList(new StringBuffer("select sum(costAmount) from BudgetCostApproval where budgetNo = :budgetNo"), map, -1, -1);
		return sum.get(0) == null ? BigDecimal.ZERO : sum.get(0);
	}

	/**
	 * 把 currency 币种的 costAmount 换算成 payCurrency 币种
	 */
	@Override
	public BigDecimal converter(String payCurrency, String currency, BigDecimal costAmount) throws Exception {
		// A null amount comes back as null, and equal currencies return the amount unchanged
		// without reading any rate.
		if (costAmount == null || payCurrency.equals(currency)) {
			return costAmount;
		}
		// Multiplying by the source rate gives the base currency amount, and dividing by the
		// target rate converts it, with a single rounding to 2 places, half up: 100 at rate 7.2
		// into a currency at rate 7.8 gives 720 / 7.8 = 92.31.
		return costAmount.multiply(rate(currency)).divide(rate(payCurrency), 2, RoundingMode.HALF_UP);
	}

	private BigDecimal rate(String currency) throws Exception {
		// Reads the rate with native SQL on every call; Hibernate's uniqueResult throws when a
		// currency has more than one row.
		Session session = baseDao.getSession();
		try {
			Object rate = session.createSQLQuery("select rate from T_ExchangeRate where currency = :currency")
					.setParameter("currency", currency).uniqueResult();
			if (rate == null) {
				// A missing rate fails the whole conversion with the currency named in the
				// message.
				throw new Exception("no exchange rate for " + currency);
			}
			return new BigDecimal(rate.toString());
		} finally {
			// The session is released in finally, so it is freed on success, on a missing rate and
			// on a query error alike.
			baseDao.releaseSession(session);
		}
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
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

	public void setWeixinApprovalService(IWeixinApprovalService weixinApprovalService) {
		this.weixinApprovalService = weixinApprovalService;
	}
}
