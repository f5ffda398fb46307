/*
 * Queries and updates PR approval forms (TPrApprovalMain) and their detail lines for the approval
 * screens. The list methods come in count/list pairs that build the same where clause through
 * pendingSQL, allSQL or converQuerySQL, so a page and its total count the same forms. The list
 * side pages through queryPrList, which also loads the collections the pages read before it
 * releases its session. Other methods rewrite detail lines and totals, renumber rows after a
 * split, read stock allocations by bu and open sales orders, and use two separately injected data
 * sources for a stored procedure and a ledger address lookup.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.FlowApprovalSpecialNode;
import com.braverel.approval.po.PrInventorysForBu;
import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.base.util.WebSiteDictionary;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.OutStandingSalesOrder;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;

/**
 * PR审批（TPrApprovalMain）的查询与更新，和 PrChangeApprovalDao 同样的写法
 */
public class PrApprovalDao extends BaseDao {

	/**
	 * Injected through the setters below. ImportCPR uses the first and getU8LedgerIP the second,
	 * and both stay null until set.
	 */
	private BasicDataSource cogobuyDs;
	private BasicDataSource edpDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	/**
	 * 查询待审批的单据的数量
	 * */
	public Long findPendingCount(TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// A null status counts as pending and status D is excluded. The D value and the per-user
		// parameters are put into the map by pendingSQL, so it must run before the query is
		// executed.
		sb.append("select count(distinct t.id) from TPrApprovalMain t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		pendingSQL(sb, map, user, null);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询待审批的单据 ,分页
	 * */
	public List<TPrApprovalMain> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from TPrApprovalMain t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		pendingSQL(sb, map, user, null);
		sb.append(" order by t.createTime desc");
		return this.queryPrList(sb, map, pageNo, pageSize);
	}

	// 待审批的人，nodeCode 不为空时只查该节点
	private void pendingSQL(StringBuffer sb, HashMap<String, Object> map, TUser user, String nodeCode) {
		// A form is pending for the user when one of its step rows is current and assigned to that
		// user. A non-null nodeCode narrows this to the step at that status, as
		// findCsrPenddingList does for the CSR node.
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id and cur.isCurrent='1' and cur.approvalUserId=:userId");
		if (nodeCode != null) {
			sb.append(" and cur.approvalStatus=:nodeCode");
			map.put("nodeCode", nodeCode);
		}
		sb.append(")");
		// user must not be null. isDelete and status are put here for placeholders the callers
		// wrote, so every caller's text must contain both :isDelete and :status.
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
	}

	/**
	 * CSR待导入ERP的单据：当前节点为CSR且审批人为当前用户
	 * */
	public List<TPrApprovalMain> findCsrPenddingList(TUser user) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from TPrApprovalMain t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		pendingSQL(sb, map, user, FlowApprovalSpecialNode.PR_CSR.getNodeCode());
		sb.append(" order by t.createTime desc");
		// No paging: every CSR-pending form is returned in one list.
		return this.queryPrList(sb, map, -1, -1);
	}

	/**
	 * 查询所有状态的单据
	 * */
	public Long findSupCount(TPrApprovalMain prMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Only the isDelete flag and the search fields of prMain restrict this count and
		// findSupList.
		sb.append("select count(distinct t.id) from TPrApprovalMain t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询所有状态的单据 ,分页
	 * */
	public List<TPrApprovalMain> findSupList(TPrApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from TPrApprovalMain t where t.isDelete =:isDelete");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
		sb.append(" order by t.createTime desc");
		return this.queryPrList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查询当前登录人自己申请和自己审批的
	 * */
	public Long findAllCount(TPrApprovalMain prMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from TPrApprovalMain t where t.isDelete =:isDelete");
		allSQL(sb, map, prMain, user);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询当前登录人自己申请和自己审批的，分页
	 * */
	public List<TPrApprovalMain> findAllList(TPrApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from TPrApprovalMain t where t.isDelete =:isDelete");
		allSQL(sb, map, prMain, user);
		sb.append(" order by t.createTime desc");
		return this.queryPrList(sb, map, pageNo, pageSize);
	}

	/* 条件是或者关系 */
	private void allSQL(StringBuffer sb, HashMap<String, Object> map, TPrApprovalMain prMain, TUser user) {
		// The user matches either as the approver of any step, current or past, or as the
		// requester by email. The OR sits inside brackets so it does not loosen the isDelete test.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
	}

	private void converQuerySQL(StringBuffer sb, TPrApprovalMain prMain, HashMap<String, Object> map) {
		// A null prMain adds no filter.
		if (prMain == null)
			return;
		if (prMain.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", prMain.getStartDate());
		}
		if (prMain.getEndDate() != null) {
			sb.append(" and t.createTime < :endDate");
			// The end bound is exclusive and uses the date getDateByCon derives from the end date
			// with argument 1; the start bound is inclusive.
			map.put("endDate", CommonUtil.getDateByCon(prMain.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(prMain.getVendor())) {
			sb.append(" and t.vendor like :vendor  escape '@'");
			map.put("vendor", like(prMain.getVendor()));
		}
		if (!StringUtil.isEmpty(prMain.getInventory())) {
			// An inventory filter matches a form when any of its detail lines has a code
			// containing the text.
			sb.append(" and EXISTS (select 1 from TPrApprovalDetail d where d.prId=t.id and d.inventoryCode like :inventoryCode escape '@')");
			map.put("inventoryCode", like(prMain.getInventory()));
		}
		if (!StringUtil.isEmpty(prMain.getStatusCode())) {
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id");
			// A status filter matches on the form's current step only; earlier steps at that
			// status do not count.
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", prMain.getStatusCode().trim());
		}
		if (!StringUtil.isEmpty(prMain.getPono())) {
			sb.append(" and t.pono like :pono  escape '@'");
			map.put("pono", like(prMain.getPono()));
		}
	}

	private String like(String value) {
		// Example: vendor " ab " is trimmed, passed through replaceString and wrapped as %ab%, a
		// contains match. The callers' queries declare @ as the escape character.
		return new StringBuilder("%").append(this.replaceString(value.trim())).append("%").toString();
	}

	private List<TPrApprovalMain> queryPrList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize) {
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if (pageNo != -1 && pageSize != -1) {
			// Example: pageNo 3 with pageSize 20 skips 40 rows and returns up to 20. Either
			// argument at -1 turns paging off.
			query.setFirstResult(pageSize * (pageNo - 1));
			query.setMaxResults(pageSize);
		}
		@SuppressWarnings("unchecked")
		List<TPrApprovalMain> list = query.list();
		// 释放session前加载页面要读的集合
		for (TPrApprovalMain pr : list) {
			// Without these calls the collections would still be uninitialised after
			// releaseSession, and reading them in the view would fail.
			Hibernate.initialize(pr.getCurrentStatuss());
			Hibernate.initialize(pr.getDetails());
		}
		releaseSession(session);
		return list;
	}

	/**
	 * 根据ID，查询单个，明细，地址，附件等
	 * */
	public TPrApprovalMain findById(Integer id) throws Exception {
		// A null id returns null before any session is opened.
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		// All child collections are fetched in one query, so the form can be read fully after the
		// session is released.
		sb.append("select pr from TPrApprovalMain pr left join fetch pr.details");
		sb.append(" left join fetch pr.prInventorys");
		sb.append(" left join fetch pr.updateRecords ");
		sb.append(" left join fetch pr.comments");
		sb.append(" left join fetch pr.attachments");
		sb.append(" where pr.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		TPrApprovalMain object = (TPrApprovalMain) query.uniqueResult();
		if (object != null)
			Hibernate.initialize(object.getCurrentStatuss());
		releaseSession(session);
		return object;
	}

	/**
	 * 该PR（bu、产品线、样品、BYD、业务员）配置的CT审批人邮箱，逗号分隔
	 * */
	public String findCtSelect(Integer buId, String productLine, String sample, String byd, String salesTag, String personEmail) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select n.nodeUser from ApprovalNode n where n.type =:type and n.nodeCode =:nodeCode and n.condition6 is null");
		sb.append(" and (n.parentName is null or n.parentName =:parentName)");
		sb.append(" and (n.bu is null or n.bu =:bu) and (n.productLine is null or n.productLine =:productLine)");
		sb.append(" and (n.condition1 is null or n.condition1 =:condition1) and (n.condition3 is null or n.condition3 =:condition3)");
		map.put("type", FlowApprovalSpecialNode.PR_CT.getTypeCode());
		map.put("nodeCode", FlowApprovalSpecialNode.PR_CT.getNodeCode());
		map.put("parentName", "T_PrApprovalMain");
		// buId is turned into text for the string bu column, so a null buId becomes the text null
		// and effectively matches only nodes with no bu.
		map.put("bu", buId + "");
		map.put("productLine", productLine);
		// A missing sample or BYD flag counts as N, so it matches nodes set to N as well as nodes
		// left open.
		map.put("condition1", StringUtil.isEmpty(sample) ? "N" : sample);
		map.put("condition3", StringUtil.isEmpty(byd) ? "N" : byd);
		// Employee-specific nodes for personEmail apply only when salesTag is set; otherwise only
		// nodes open to every employee apply.
		if (!StringUtil.isEmpty(salesTag)) {
			sb.append(" and (n.employee is null or n.employee =:employee)");
			map.put("employee", personEmail);
		} else {
			sb.append(" and n.employee is null");
		}
		sb.append(" order by n.nodeSort, n.id");
		List<String> users = this.queryList(sb, map, -1, -1);
		StringBuilder result = new StringBuilder();
		for (String u : users) {
			// Builds a comma-separated list in node order. Empty values are skipped, and so is any
			// value the joined text already contains. Example: u1, u2, u1 gives u1,u2.
			if (!StringUtil.isEmpty(u) && result.indexOf(u) < 0)
				result.append(result.length() > 0 ? "," : "").append(u);
		}
		return result.toString();
	}

	/**
	 * 调用存储过程，将PR导入CPR采购计划
	 * */
	public void ImportCPR(Integer id) throws Exception {
		List<Object> parList = new ArrayList<Object>();
		parList.add(id);
		log.info("****************调用导入CPR的存储过程，prId为：" + id + "*******************************");
		// Runs the ImportCPR stored procedure on the separately injected data source, with the PR
		// id as its only argument.
		this.executeProcedure("ImportCPR", parList, cogobuyDs);
	}

	/**
	 * 保存修改后的数量、单价、交期、Cost和金额
	 * */
	public void updateDetail(TPrApprovalDetail detail) {
		StringBuffer sb = new StringBuffer();
		sb.append("update TPrApprovalDetail d set d.changeQuantity=:changeQuantity, d.unitPrice=:unitPrice, d.taxUnitPrice=:taxUnitPrice,");
		sb.append(" d.expectDate=:expectDate, d.cost=:cost, d.sum=:sum where d.id=:id");
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The edited values come from the *Update getters, while sum is taken from getSum as it
		// is.
		map.put("changeQuantity", detail.getChangeQuantityUpdate());
		map.put("unitPrice", detail.getUnitPriceUpdate());
		map.put("taxUnitPrice", detail.getTaxUnitPriceUpdate());
		map.put("expectDate", detail.getExpectDateUpdate());
		map.put("cost", detail.getCostUpdate());
		map.put("sum", detail.getSum());
		map.put("id", detail.getId());
		executeUpdate(sb, map);
	}

	/**
	 * 保存CSR导入ERP时填写的信息
	 * */
	public void updateDetailMsg(TPrApprovalDetail detail) {
		StringBuffer sb = new StringBuffer();
		// Writes the ERP import fields of one line by id. Every listed column is overwritten,
		// including with null where a getter returns null.
		sb.append("update TPrApprovalDetail d set d.ledger=:ledger, d.personCode=:personCode, d.personName=:personName, d.erpVendorCode=:erpVendorCode,");
		sb.append(" d.erpVendorName=:erpVendorName, d.shippingTypeCode=:shippingTypeCode, d.shippingTypeName=:shippingTypeName, d.cogobuyPoNo=:cogobuyPoNo,");
		sb.append(" d.remark=:remark, d.maker=:maker, d.procurementType=:procurementType, d.sum=:sum where d.id=:id");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ledger", detail.getLedger());
		map.put("personCode", detail.getPersonCode());
		map.put("personName", detail.getPersonName());
		map.put("erpVendorCode", detail.getErpVendorCode());
		map.put("erpVendorName", detail.getErpVendorName());
		map.put("shippingTypeCode", detail.getShippingTypeCode());
		map.put("shippingTypeName", detail.getShippingTypeName());
		map.put("cogobuyPoNo", detail.getCogobuyPoNo());
		map.put("remark", detail.getRemark());
		map.put("maker", detail.getMaker());
		map.put("procurementType", detail.getProcurementType());
		map.put("sum", detail.getSum());
		map.put("id", detail.getId());
		executeUpdate(sb, map);
	}

	/**
	 * 更新主表的总金额与总批准数
	 * */
	public void updateMainSum(Integer prId, BigDecimal totalSum, Double totalChangeQuantity) {
		// Both totals are written as given, null included.
		StringBuffer sb = new StringBuffer("update TPrApprovalMain set totalSum=:totalSum, totalChangeQuantity=:totalChangeQuantity where id=:id");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("totalSum", totalSum);
		map.put("totalChangeQuantity", totalChangeQuantity);
		map.put("id", prId);
		executeUpdate(sb, map);
	}

	/**
	 * 按明细重新计算主表的总金额与总批准数
	 * */
	public void updateMainTotal(Integer id) throws Exception {
		// An aggregate without group by yields exactly one row, so get(0) always has a row to
		// read. When the PR has no detail lines, both sums are null.
		StringBuffer sb = new StringBuffer("select sum(d.sum), sum(d.changeQuantity) from TPrApprovalDetail d where d.prId=:id");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		Object[] total = (Object[]) this.queryList(sb, map, -1, -1).get(0);
		// The quantity sum goes through Number, so any numeric result type becomes a Double; a
		// null sum stays null.
		updateMainSum(id, (BigDecimal) total[0], total[1] == null ? null : ((Number) total[1]).doubleValue());
	}

	/**
	 * 拆行后，之后的行号后移n行
	 * */
	public void changeRowNo(Integer prId, int rowNo, int n) {
		// Example: splitting row 3 into three lines with n = 2 moves rows 4 and 5 to 6 and 7,
		// which frees 4 and 5 for the new lines. Row 3 and the rows before it do not move.
		StringBuffer sb = new StringBuffer("update TPrApprovalDetail set rowNo = rowNo + :n where prId=:prId and rowNo > :rowNo");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("n", n);
		map.put("prId", prId);
		map.put("rowNo", rowNo);
		executeUpdate(sb, map);
	}

	private void executeUpdate(StringBuffer sb, HashMap<String, Object> map) {
		// Each update gets its own session from getSession and releases it after executing.
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		query.executeUpdate();
		releaseSession(session);
	}

	/**
	 * 查询同一项目（item 为 "项目-序号"）的明细
	 * */
	public List<TPrApprovalDetail> findDetailbyItem(Integer prId, String item) throws Exception {
		StringBuffer sb = new StringBuffer("from TPrApprovalDetail d where d.prId=:prId and d.item like :item escape '@' order by d.item");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		// Example: item A5 binds the pattern A5-% after replaceString, which matches A5-1 and A5-2
		// but not A50-1. Ordering is by text, so A5-10 sorts before A5-2.
		map.put("item", this.replaceString(item) + "-%");
		return this.queryList(sb, map, -1, -1);
	}

	public List<TPrApprovalDetail> findDetailByMianId(Integer prId) throws Exception {
		// Lines come back in row-number order, with id breaking ties.
		StringBuffer sb = new StringBuffer("from TPrApprovalDetail d where d.prId=:prId order by d.rowNo, d.id");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		return this.queryList(sb, map, -1, -1);
	}

	public List<TPrApprovalDetail> findDetailByIds(List<Integer> ids) throws Exception {
		// A null or empty id list returns a new empty list without querying, since in () with no
		// values is not valid.
		if (ids == null || ids.isEmpty())
			return new ArrayList<TPrApprovalDetail>();
		StringBuffer sb = new StringBuffer("from TPrApprovalDetail d where d.id in (:ids) order by d.prId, d.rowNo");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", ids);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 这些明细所属单据的币种个数
	 * */
	public Integer countCurrencyTypeByDeatilId(List<Integer> ids) throws Exception {
		// Counts the distinct currencies of the forms the lines belong to, so a result above 1
		// means the lines mix currencies. ids must not be empty.
		StringBuffer sb = new StringBuffer("select count(distinct t.currencyCode) from TPrApprovalMain t where t.id in (select d.prId from TPrApprovalDetail d where d.id in (:ids))");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", ids);
		return super.queryCount(sb, map).intValue();
	}

	/**
	 * 还未导入ERP且未关闭的明细数量
	 * */
	public Integer findUndoneDetailCount(Integer id) throws Exception {
		// A line counts as undone while it has no PO number and is not closed; a null closed value
		// counts as open.
		StringBuffer sb = new StringBuffer("select count(d.id) from TPrApprovalDetail d where d.prId=:prId and d.cogobuyPoNo is null and (d.closed is null or d.closed <> :closed)");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", id);
		map.put("closed", WebSiteDictionary.INTEGER_YES);
		return super.queryCount(sb, map).intValue();
	}

	public List<String> findDetailInvCode(List<Integer> ids) throws Exception {
		if (ids == null || ids.isEmpty())
			return new ArrayList<String>();
		StringBuffer sb = new StringBuffer("select distinct d.inventoryCode from TPrApprovalDetail d where d.id in (:ids)");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ids", ids);
		return this.queryList(sb, map, -1, -1);
	}

	public List<String> findDetailInvCode(Integer mainId) throws Exception {
		StringBuffer sb = new StringBuffer("select distinct d.inventoryCode from TPrApprovalDetail d where d.prId=:prId");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", mainId);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 物料在事业部的分配，bu为空时查全部
	 * */
	public List<PrInventorysForBu> findPrInventorysForBuByPrId(Integer prId, String bu) throws Exception {
		StringBuffer sb = new StringBuffer("from PrInventorysForBu p where p.prId=:prId");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		// With an empty bu, the allocations of every bu for the PR are returned.
		if (!StringUtil.isEmpty(bu)) {
			sb.append(" and p.bu=:bu");
			map.put("bu", bu);
		}
		sb.append(" order by p.id");
		return this.queryList(sb, map, -1, -1);
	}

	public List<String> findStockBuByPrid(Integer prId) throws Exception {
		StringBuffer sb = new StringBuffer("select distinct p.bu from PrInventorysForBu p where p.prId=:prId");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("prId", prId);
		return this.queryList(sb, map, -1, -1);
	}

	/**
	 * 客户在该账套下未出完货的销售订单明细（已审批、未关闭）
	 * */
	@SuppressWarnings("unchecked")
	public List<OutStandingSalesOrder> findOutStandingSalesOrderByCondition(String ledger, String customerCode) throws Exception {
		StringBuffer sb = new StringBuffer();
		// The column aliases must match the property names of OutStandingSalesOrder, because
		// aliasToBean fills the bean by alias.
		sb.append("select s.purchaseOrderNo as purchaseOrderNo, d.inventoryCode as inventoryCode, d.quantity as quantity, d.shipQuantity as shipQuantity");
		sb.append(" from T_SalesOrder s join T_SalesOrderDetail d on d.salesOrderId = s.id");
		sb.append(" where s.ledger = :ledger and s.customerCode = :customerCode and s.status = 'B' and s.isDelete = 0");
		// Only open lines with quantity left qualify, and a null shipQuantity counts as 0.
		// Example: a line of 10 with nothing shipped qualifies, while one with 10 shipped does
		// not.
		sb.append(" and (d.closed is null or d.closed = 0) and d.quantity > coalesce(d.shipQuantity, 0) order by s.id, d.id");
		Session session = getSession();
		Query query = session.createSQLQuery(sb.toString());
		query.setParameter("ledger", ledger);
		query.setParameter("customerCode", customerCode);
		query.setResultTransformer(Transformers.aliasToBean(OutStandingSalesOrder.class));
		List<OutStandingSalesOrder> list = query.list();
		releaseSession(session);
		return list;
	}

	public String getU8LedgerIP(String ledger) throws Exception {
		// Delegates to the static lookup on U8LedgerDao with edpDs, which must have been injected
		// first.
		return U8LedgerDao.getLedgerIP(edpDs, ledger);
	}
}
