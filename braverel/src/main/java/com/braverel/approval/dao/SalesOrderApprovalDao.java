/*
 * Reads and updates sales orders, their detail lines and related pricing data for an approval
 * flow. Paged searches come in count/list pairs: each builds the same HQL where clause in a
 * StringBuffer, puts its named parameters in a HashMap, then lets converQuerySQL append the
 * optional filters. The list side then adds the order by and runs the query, with pageNo counted
 * from 1. Updates run HQL or native bulk statements on a session from getSession and hand it back
 * through releaseSession. ERP lookups open plain JDBC connections from edpDs, while stored
 * procedures run on cogobuyDs through executeProcedure; both pools are set through setters.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderCostprice;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.approval.po.SalesOrderTactics;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.base.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Data access for sales orders in the approval flow. Hibernate work goes through the BaseDao
 * session. The two DBCP pools are used for stored procedures (cogobuyDs) and the direct JDBC
 * lookups in the ERP's EDP database (edpDs).
 */
public class SalesOrderApprovalDao extends BaseDao{
	
	/**
	 * Pool handed to executeProcedure by updateDispatchERP and updateOrderDetailsGross. It is used
	 * without a null check, so it must be injected before either of them is called.
	 */
	private BasicDataSource cogobuyDs;
	/**
	 * Pool for the JDBC reads of checkPoInERP and findExchangeRate, and for
	 * U8LedgerDao.getLedgerIP.
	 */
	private BasicDataSource edpDs;
	/**
	 * Setter injection. If edpDs stays null, checkPoInERP returns 0 and convertUnitPrice returns
	 * the price unchanged instead of opening a connection.
	 */
	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
	
	/**
	 * Orders whose current flow step belongs to the user. Keep this clause identical to
	 * findPendingList.
	 */
	public Long findPendingCount(TUser user) throws Exception{
		// A null user yields 0 here but null from findPendingList, so callers of the list must
		// check for null.
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// count(distinct t.id) makes the total match the row count of the distinct list. The
		// explicit "status is null" branch is needed because a null status never satisfies !=, and
		// orders without a status would otherwise drop out.
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		// EXISTS rather than a join, so an order with several current steps for the same user is
		// still counted once.
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return queryCount(sb, map);
	}
	
	public List<SalesOrder> findPendingList(TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// The where clause must stay identical to findPendingCount, or the page count and the
		// pages will disagree.
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		// queryCaList also loads currentStatuss on each order before the session is released.
		return queryCaList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Drafts (status 'T') the user created. Same where clause as findAllTempList.
	 */
	public Long findAllTempCount(SalesOrder salesOrder,TUser user) throws Exception{
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// Only the user's own orders with status exactly 'T' are included; a null status is not a
		// draft here.
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and t.status=:status and t.createUserId=:userId");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		// The filters are appended after the fixed clause because each one starts with " and ".
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}
	
	public List<SalesOrder> findAllTempList(SalesOrder salesOrder,TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and t.status=:status and t.createUserId=:userId");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		converQuerySQL(sb, salesOrder, map);
		// The order by must come after converQuerySQL, since the filters are plain conditions
		// appended to the where clause.
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Every submitted order (drafts left out), for super managers and order administrators. Same
	 * where clause as findSupList.
	 */
	public Long findSupCount(SalesOrder salesOrder) throws Exception{
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// Drafts are left out; rows with a null status stay in through the explicit is-null
		// branch.
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		map.put("isDelete",WebSiteDictionary.BYTE_NO);
		map.put("status","T");
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}
	
	public List<SalesOrder> findSupList(SalesOrder salesOrder,int pageNo,int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String,Object>();
		// Same clause as findSupCount with the same criteria, so the count and the pages line up.
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		map.put("isDelete",WebSiteDictionary.BYTE_NO);
		map.put("status","T");
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Submitted orders the user approves on any flow step, or whose personEmail is the user's
	 * mail. Same where clause as findAllList.
	 */
	public Long findAllCount(SalesOrder salesOrder,TUser user) throws Exception{
		// A null user gives 0 here and null from findAllList.
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		// Unlike the pending queries there is no isCurrent test, so any step assigned to the user,
		// past or current, qualifies.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		// If the user's mail is null, t.personEmail = null matches nothing in SQL, and only the
		// flow-step branch can include the order.
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}
	
	public List<SalesOrder> findAllList(SalesOrder salesOrder,TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		// Must stay identical to findAllCount's clause for paging to agree.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Detail lines of every submitted order (the order is fetched with each line). Same where
	 * clause as findSupDetailList.
	 */
	public Long findSupDetailCount(SalesOrder salesOrder,TUser user) throws Exception{
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// A plain join, not a join fetch, because the select returns only a count. Lines are
		// counted, so an order with three lines adds 3.
		sb.append("select count(d.id) from SalesOrderDetail d join d.salesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		// Passing "d" makes an inventory code filter test each line itself, so only matching lines
		// are counted, not every line of a matching order.
		converQuerySQL(sb, salesOrder, map, "d");
		return queryCount(sb, map);
	}
	
	public List<SalesOrderDetail> findSupDetailList(SalesOrder salesOrder,TUser user,int pageNo,int pageSize) throws Exception{
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// join fetch loads each line's order in the same query, so callers can read
		// d.getSalesOrder() after the session is released.
		sb.append("select d from SalesOrderDetail d join fetch d.salesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		converQuerySQL(sb, salesOrder, map, "d");
		// d.id breaks ties between lines of orders created at the same time, which keeps the pages
		// from overlapping or skipping lines.
		sb.append(" order by t.createTime desc, d.id");
		return queryList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Detail lines of the orders findAllCount shows the user. Same where clause as
	 * findAllDetailList.
	 */
	public Long findAllDetailCount(SalesOrder salesOrder,TUser user) throws Exception{
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(d.id) from SalesOrderDetail d join d.salesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		// Same visibility rule as findAllCount, applied to the line's order t.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		converQuerySQL(sb, salesOrder, map, "d");
		return queryCount(sb, map);
	}
	
	public List<SalesOrderDetail> findAllDetailList(SalesOrder salesOrder,TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// Must mirror findAllDetailCount. converQuerySQL is given "d" here as well.
		sb.append("select d from SalesOrderDetail d join fetch d.salesOrder t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "T");
		converQuerySQL(sb, salesOrder, map, "d");
		sb.append(" order by t.createTime desc, d.id");
		return queryList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Approved orders (status 'B'), with the filters of converQuerySQL. Same where clause as
	 * findOrderVipList.
	 */
	public Long findOrderVipCount(SalesOrder salesOrder) {
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// Only status 'B' is included; this pair is not restricted to a user.
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}
	
	/**
	 * The orders come with their detail lines loaded.
	 */
	@SuppressWarnings("unchecked")
	public List<SalesOrder> findOrderVipList(SalesOrder salesOrder,int pageNo,int pageSize) {
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		// Queried here rather than through queryCaList because these orders need orderDetails
		// loaded instead of currentStatuss.
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// Paging applies only when both values are set: pageNo 3 with pageSize 20 skips 40 rows
		// and returns at most 20. A -1 in either returns every row.
		if(!(pageNo == -1 || pageSize == -1)){
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<SalesOrder> list  = query.list();
		// Initialized before releaseSession so the detail lines can be read after the session is
		// handed back.
		for (SalesOrder so : list)
			Hibernate.initialize(so.getOrderDetails());
		releaseSession(session);
		return list;
	}
	
	/**
	 * The order with the id of the given one, as findById loads it.
	 */
	public SalesOrder findOrderVip(SalesOrder salesOrder) {
		if (salesOrder == null)
			return null;
		try {
			// Only the id of the argument is used; all its other fields are ignored.
			return findById(salesOrder.getId());
		} catch (Exception e) {
			// findById declares Exception but this method declares none, so the checked exception
			// is wrapped.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Shared runner for the SalesOrder list queries. It binds the map through setQueryParaments,
	 * applies optional paging and loads each order's currentStatuss.
	 */
	@SuppressWarnings("unchecked")
	private List<SalesOrder> queryCaList(StringBuffer sb, HashMap<String, Object> map,int pageNo,int pageSize) throws Exception{
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// pageNo counts from 1: pageNo 1 with pageSize 10 starts at row 0, and pageNo 2 starts at
		// row 10.
		if(!(pageNo == -1 || pageSize == -1)){
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<SalesOrder> list  = query.list();
		// Loads currentStatuss while the session is still open, so callers can read it afterwards.
		for (SalesOrder so : list)
			Hibernate.initialize(so.getCurrentStatuss());
		releaseSession(session);
		return list;
	}
	
	/**
	 * Appends one condition and one parameter per non-empty field of the criteria object, like
	 * SalesOrderChangeApprovalDao. The order's alias must be t.
	 */
	private void converQuerySQL(StringBuffer sb, SalesOrder salesOrder, HashMap<String, Object> map) {
		converQuerySQL(sb, salesOrder, map, null);
	}

	/**
	 * With lineAlias, the part condition applies to that detail line itself, not to the order.
	 */
	private void converQuerySQL(StringBuffer sb, SalesOrder salesOrder, HashMap<String, Object> map, String lineAlias) {
		// A null criteria object adds nothing, so the base clause alone decides the result.
		if (salesOrder == null)
			return;
		if (salesOrder.getStartDate() != null) {
			// The start bound is inclusive, on the order's creation time.
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", salesOrder.getStartDate());
		}
		if (salesOrder.getEndDate() != null) {
			// The upper bound is exclusive and uses the date CommonUtil.getDateByCon derives from
			// endDate with argument 1, not endDate itself.
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(salesOrder.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
			// A contains match on the trimmed value. The clause names '@' as the like escape
			// character, and the value goes through replaceString before the % signs are added.
			sb.append(" and t.purchaseOrderNo like :purchaseOrderNo  escape '@'");
			map.put("purchaseOrderNo", "%" + replaceString(salesOrder.getPurchaseOrderNo().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getCustomerShortName())) {
			sb.append(" and t.customerShortName like :customerShortName  escape '@'");
			map.put("customerShortName", "%" + replaceString(salesOrder.getCustomerShortName().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getPersonName())) {
			sb.append(" and t.personName like :personName  escape '@'");
			map.put("personName", "%" + replaceString(salesOrder.getPersonName().trim()) + "%");
		}
		// Also a contains match, so the value 22 matches both 122 and 522.
		if (!StringUtil.isEmpty(salesOrder.getLedger())) {
			sb.append(" and t.ledger like :ledger  escape '@'");
			map.put("ledger", "%" + replaceString(salesOrder.getLedger().trim()) + "%");
		}
		if (!StringUtil.isEmpty(salesOrder.getStatusCode())) {
			// Matches the approvalStatus of the order's current flow step only, not of earlier
			// steps.
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", salesOrder.getStatusCode().trim());
		}
		if (!StringUtil.isEmpty(salesOrder.getInventoryCode())) {
			// With a line alias the condition restricts the lines themselves, which only the
			// detail queries use.
			if (lineAlias != null)
				sb.append(" and ").append(lineAlias).append(".inventoryCode like :inventoryCode  escape '@'");
			else {
				// Without an alias, an order qualifies when at least one of its lines matches.
				sb.append(" and EXISTS (select 1 from SalesOrderDetail td where td.salesOrderId = t.id");
				sb.append(" and td.inventoryCode like :inventoryCode  escape '@')");
			}
			map.put("inventoryCode", "%" + replaceString(salesOrder.getInventoryCode().trim()) + "%");
		}
	}
	
	/**
	 * Loads the order with its details, comments and attachments in one query. Returns null for a
	 * null id or when no row matches.
	 */
	public SalesOrder findById(Integer id) throws Exception {
		// Nothing is queried for a null id.
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		// left joins keep an order that has no details, comments or attachments.
		sb.append("select ca from SalesOrder ca left join fetch ca.orderDetails");
		sb.append(" left join fetch ca.comments");
		sb.append(" left join fetch ca.attachments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		// The fetch joins can repeat the same order row; uniqueResult accepts repeats of one
		// instance and returns null when nothing matches.
		SalesOrder object = (SalesOrder)query.uniqueResult();
		releaseSession(session);
		return object;
	}
	
	/**
	 * Orders of the ledger that hold the purchase order number. Drafts and invalid orders ('T',
	 * 'D') do not hold their number.
	 */
	public List<SalesOrder> findByPONo(String poNo,String ledger) throws Exception {
		// An empty number returns null rather than an empty list.
		if (StringUtil.isEmpty(poNo))
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// The number must match exactly after trimming, unlike the like filter of converQuerySQL.
		// A null ledger matches nothing.
		sb.append("select t from SalesOrder t where t.isDelete =:isDelete and t.purchaseOrderNo =:purchaseOrderNo");
		sb.append(" and t.ledger =:ledger and ((t.status is null) or (t.status not in (:status)))");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("purchaseOrderNo", poNo.trim());
		map.put("ledger", ledger);
		// Orders with status 'T' or 'D' are excluded, while a null status stays in.
		map.put("status", new String[]{"T", "D"});
		return queryList(sb, map, -1, -1);
	}
	
	/**
	 * How many sales orders of the ledger in the ERP carry the purchase order number.
	 */
	public int checkPoInERP(String ledger,String poNo) throws Exception {
		// Missing arguments or no ERP pool give 0, the same as "not found".
		if (StringUtil.isEmpty(ledger) || StringUtil.isEmpty(poNo) || edpDs == null)
			return 0;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = edpDs.getConnection();
			// The ledger is compared as passed. LedgerConverUtil.conver1To5 gives the ERP form of
			// a page ledger such as 122.
			ps = con.prepareStatement("select count(*) from edp.dbo.SO_SOMain where cLedger=? and cSOCode=?");
			ps.setString(1, ledger);
			ps.setString(2, poNo.trim());
			rs = ps.executeQuery();
			// count(*) always returns one row; the rs.next() check only guards the read.
			return rs.next() ? rs.getInt(1) : 0;
		} finally {
			// The ResultSet, statement and connection are closed in reverse order of opening, each
			// only if it was opened, so the pooled connection is returned even when the query
			// throws.
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			if (con != null)
				con.close();
		}
	}
	
	/**
	 * An approved order ('B') that is not closed and has no change record in progress (status
	 * null or 'N') can be closed or changed.
	 */
	public Boolean soCanCloseAndChange(Integer id) throws Exception {
		// A null id is reported as not closable rather than as an error.
		if (id == null)
			return false;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// count on a single id is 0 or 1, turned into the Boolean below.
		sb.append("select count(t.id) from SalesOrder t where t.id =:id and t.isDelete =:isDelete and t.status=:status");
		// Both a null closed flag and BYTE_NO count as open.
		sb.append(" and ((t.closed is null) or (t.closed =:closed))");
		// Any change record with this oldId whose status is null or 'N' blocks the order.
		sb.append(" and t.id not in (select distinct(oldId) from SalesOrderChange c where  status is NUll or status = 'N')");
		map.put("id", id);
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		map.put("closed", WebSiteDictionary.BYTE_NO);
		return queryCount(sb, map) > 0;
	}
	
	/**
	 * Closes the order; the closing ERP user is kept as changeUserName.
	 */
	public void updateSOMainForClose(Integer id,String closeUserName) throws Exception{
		// Bulk HQL update: it bypasses loaded entities, so a SalesOrder already in a session keeps
		// its old values.
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		// The order is closed regardless of its current closed value, and the closer's name is
		// kept in changeUserName.
		sb.append("update SalesOrder set closed=:closed,changeUserName=:changeUserName,updateTime=:updateTime where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("closed", WebSiteDictionary.BYTE_YES);
		query.setParameter("changeUserName", closeUserName);
		query.setParameter("updateTime", new Date());
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Closes the open detail lines of the order; lines closed before keep their close user.
	 */
	public void updateSODetailForClose(Integer id,String closeUserName) throws Exception{
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("update SalesOrderDetail set closed=:closed,closeUserName=:closeUserName,updateTime=:updateTime");
		// Only open lines (closed null or BYTE_NO) are touched, so an earlier closeUserName is
		// never overwritten.
		sb.append(" where salesOrderId =:id and ((closed is null) or (closed =:open))");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("closed", WebSiteDictionary.BYTE_YES);
		query.setParameter("open", WebSiteDictionary.BYTE_NO);
		query.setParameter("closeUserName", closeUserName);
		query.setParameter("updateTime", new Date());
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Like SalesOrderChangeApprovalDao.updateSOMainForChange, with updateTime from the
	 * application server's clock.
	 */
	public void updateSOMainForChange(Integer id,Double totalQuantity,BigDecimal totalTaxSum,BigDecimal totalSum,String changeUserName,String changeVerifyName) throws Exception{
		// New totals replace the old ones outright; nothing is added to them.
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		// Every parameter is written as given, so a null argument clears that column.
		sb.append("update SalesOrder set totalQuantity=:totalQuantity,totalTaxSum=:totalTaxSum,totalSum=:totalSum,updateTime=:updateTime");
		sb.append(",changeUserName=:changeUserName,changeVerifyName=:changeVerifyName where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("totalQuantity", totalQuantity);
		query.setParameter("totalTaxSum", totalTaxSum);
		query.setParameter("totalSum", totalSum);
		query.setParameter("updateTime", new Date());
		query.setParameter("changeUserName", changeUserName);
		query.setParameter("changeVerifyName", changeVerifyName);
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Closes one detail line in an order change.
	 */
	public void updateSODetailForChange(Integer id,String userName) throws Exception{
		// Here id is a detail line id, not an order id.
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		// This closes the line whatever its current state, unlike updateSODetailForClose.
		sb.append("update SalesOrderDetail set closed=:closed,closeUserName=:closeUserName,updateTime=:updateTime where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		query.setParameter("closeUserName", userName);
		query.setParameter("closed", WebSiteDictionary.BYTE_YES);
		query.setParameter("updateTime", new Date());
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * The line's order is not fetched.
	 */
	public SalesOrderDetail findDetailById(Integer id) throws Exception{
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("select ca from SalesOrderDetail ca where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		SalesOrderDetail object = (SalesOrderDetail)query.uniqueResult();
		releaseSession(session);
		return object;
	}
	
	/**
	 * Returns null for a null id and a possibly empty list otherwise.
	 */
	public List<SalesOrderDetail> findDetailListBySoId(Integer id) throws Exception{
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Ordered by id so lines come back in creation order.
		sb.append("select t from SalesOrderDetail t where t.salesOrderId=:salesOrderId order by t.id");
		map.put("salesOrderId", id);
		return queryList(sb, map, -1, -1);
	}
	
	/**
	 * The delivery date the product manager gives for one detail line.
	 */
	public void pmChangeDate(Integer detailId,Date date) throws Exception{
		// A null date clears pmExpectDate.
		if (detailId == null)
			return;
		Session session = getSession();
		Query query = session.createQuery("update SalesOrderDetail set pmExpectDate=:pmExpectDate where id =:id");
		query.setParameter("pmExpectDate", date);
		query.setParameter("id", detailId);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Only the order row changes; updateBusinessAttribute must be called to refresh
	 * T_SalesOrderBA.
	 */
	public void pmChangeOrderBA(Integer soId,String soBA) throws Exception{
		if (soId == null)
			return;
		Session session = getSession();
		Query query = session.createQuery("update SalesOrder set businessAttribute=:businessAttribute where id =:id");
		query.setParameter("businessAttribute", soBA);
		query.setParameter("id", soId);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Returns null both for a null id and when the order does not exist.
	 */
	public String findOrderBA(Integer soId) throws Exception{
		if (soId == null)
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", soId);
		List<String> list = queryList(new StringBuffer("select t.businessAttribute from SalesOrder t where t.id =:id"), map, -1, -1);
		// Only the first result is used; the id is the key, so there is at most one row.
		return list.isEmpty() ? null : list.get(0);
	}
	
	/**
	 * Detail lines of the order that follow a pricing tactic of the order's customer and currency
	 * (unit price not below the tactic price). Together with findSalesOrderTacticsForYC it counts
	 * every line once.
	 */
	public Integer findSalesOrderTacticsForNC(Integer id) throws Exception{
		// A line with unit price 10 and tactics for the customer, inventory code and currency
		// priced 9 and 12 counts here, because 9 <= 10.
		return countTacticLines(id, "EXISTS");
	}
	
	/**
	 * Detail lines of the order without such a tactic, or priced below every one.
	 */
	public Integer findSalesOrderTacticsForYC(Integer id) throws Exception{
		// A line priced 8 against the same tactics 9 and 12 counts here, since no tactic price is
		// <= 8.
		return countTacticLines(id, "not EXISTS");
	}
	
	/**
	 * exists is spliced into the HQL text, so it may only be one of the two constants the public
	 * methods pass in.
	 */
	private Integer countTacticLines(Integer id,String exists) throws Exception{
		if (id == null)
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// The order's customer and currency and each line's inventory code decide which tactics
		// apply.
		sb.append("select count(d.id) from SalesOrderDetail d, SalesOrder t where d.salesOrderId = t.id and t.id =:id");
		sb.append(" and ").append(exists).append(" (select 1 from SalesOrderTactics s where s.customerCode = t.customerCode");
		// The <= comparison means a unit price equal to the tactic price still follows the tactic.
		sb.append(" and s.inventoryCode = d.inventoryCode and s.currencyCode = t.currencyCode and s.price <= d.unitPrice)");
		map.put("id", id);
		return queryCount(sb, map).intValue();
	}
	
	/**
	 * Records the order's business attribute under its order number for the ERP import
	 * (T_SalesOrderBA, one row per order number).
	 */
	public void updateBusinessAttribute(String soNo) throws Exception{
		// An empty order number does nothing.
		if (StringUtil.isEmpty(soNo))
			return;
		Session session = getSession();
		// The delete runs first so that repeated calls for the same number do not pile up rows.
		session.createSQLQuery("delete from T_SalesOrderBA where salesOrderNo=:soNo").setParameter("soNo", soNo).executeUpdate();
		// Copies the current value from T_SalesOrder with the database's getDate(). If no order
		// has this number, nothing is inserted after the delete.
		session.createSQLQuery("insert into T_SalesOrderBA(salesOrderNo,businessAttribute,updateTime)"
				+ " select salesOrderNo,businessAttribute,getDate() from T_SalesOrder where salesOrderNo=:soNo")
				.setParameter("soNo", soNo).executeUpdate();
		releaseSession(session);
	}

	public String getU8LedgerIP(String ledger) throws Exception {
		// Delegates with edpDs, so the lookup runs against the ERP database.
		return U8LedgerDao.getLedgerIP(edpDs, ledger);
	}
	
	public void updateDispatchERP(String soNo) throws Exception {
		if (StringUtil.isEmpty(soNo))
			return;
		// The procedure takes the order number as its only argument.
		List<Object> parList = new ArrayList<Object>();
		parList.add(soNo);
		String procedureName = "SyncOrder_updateCogobuyShipQty";
		log.info("****************调用更新发货数据存储过程、销售订单号为："+soNo+"*******************************");
		// Runs on the cogobuyDs pool, not on the Hibernate session.
		executeProcedure(procedureName, parList, cogobuyDs);
	}
	
	public void updateOrderDetailsGross(Integer id) throws Exception {
		if (id == null)
			return;
		// The procedure takes the order id as its only argument and recalculates the detail lines'
		// gross values.
		List<Object> parList = new ArrayList<Object>();
		parList.add(id);
		String procedureName = "calculateOrderDetailsGross";
		log.info("****************调用计算订单详情的毛利率存储过程、销售订单ID为："+id+"*******************************");
		executeProcedure(procedureName, parList, cogobuyDs);
	}
	
	/**
	 * Silently skips the insert when the order, its id, order number, customer full name, person
	 * email, currency name or dateType is missing.
	 */
	public void insertDataToWX(SalesOrder salesOrder,String dateType) throws Exception{
		// Missing data ends the method without an error, so callers cannot tell a skipped insert
		// from a written one.
		if (salesOrder == null || salesOrder.getId() == null ||
				StringUtil.isEmpty(salesOrder.getPurchaseOrderNo()) || StringUtil.isEmpty(salesOrder.getCustomerFullName()) ||
				StringUtil.isEmpty(salesOrder.getPersonEmail()) || StringUtil.isEmpty(salesOrder.getCurrencyName()) ||
				StringUtil.isEmpty(dateType))
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("insert into wx_SONotification(dataType,salesOrderId,cSoCode,customer,cexchName,dataTime,emailTo,isSend,addTime)");
		// Both dataTime and addTime come from the database clock, and isSend starts at 0.
		sb.append(" values(:dataType,:salesOrderId,:cSoCode,:customer,:cexchName,getDate(),:emailTo,0,getDate())");
		Session session = getSession();
		Query query = session.createSQLQuery(sb.toString());
		// The dateType argument is stored in the dataType column.
		query.setParameter("dataType", dateType);
		query.setParameter("salesOrderId", salesOrder.getId());
		query.setParameter("cSoCode", salesOrder.getPurchaseOrderNo());
		query.setParameter("customer", salesOrder.getCustomerFullName());
		query.setParameter("cexchName", salesOrder.getCurrencyName());
		query.setParameter("emailTo", salesOrder.getPersonEmail());
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * The latest cost price stored for the customer, inventory code and ledger, or null.
	 */
	public SalesOrderCostprice findcost(String customerCode,String inventoryCode,String ledger) throws Exception{
		// Null arguments match nothing, because = null is never true in SQL.
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select t from SalesOrderCostprice t where t.customerCode=:customerCode and t.inventoryCode=:inventoryCode and t.ledger=:ledger");
		// Newest addTime first, with id deciding between rows that share a timestamp.
		sb.append(" order by t.addTime desc, t.id desc");
		map.put("customerCode", customerCode);
		map.put("inventoryCode", inventoryCode);
		map.put("ledger", ledger);
		// Page 1 of size 1, so at most the single newest row is fetched.
		List<SalesOrderCostprice> list = queryList(sb, map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}
	
	/**
	 * The latest pricing tactic for the customer, inventory code and currency, or null.
	 */
	public SalesOrderTactics findSalesOrderTactics(String customerCode,String inventoryCode,String currencyCode) throws Exception{
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select t from SalesOrderTactics t where t.customerCode=:customerCode and t.inventoryCode=:inventoryCode and t.currencyCode=:currencyCode");
		// The highest id is treated as the latest tactic.
		sb.append(" order by t.id desc");
		map.put("customerCode", customerCode);
		map.put("inventoryCode", inventoryCode);
		map.put("currencyCode", currencyCode);
		// Page 1 of size 1 keeps only the top row.
		List<SalesOrderTactics> list = queryList(sb, map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}
	
	/**
	 * The tactics of every customer for the inventory code and currency, lowest price first.
	 */
	public List<SalesOrderTactics> findsalesOrderTacticsByPN(String inventoryCode,String currencyCode) throws Exception{
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Sorted by price, with id deciding ties, so the order is the same on every call.
		sb.append("select t from SalesOrderTactics t where t.inventoryCode=:inventoryCode and t.currencyCode=:currencyCode order by t.price, t.id");
		map.put("inventoryCode", inventoryCode);
		map.put("currencyCode", currencyCode);
		return queryList(sb, map, -1, -1);
	}
	
	/**
	 * The cost the product manager confirmed for one line (in its own currency and in the order's
	 * currency) and the line's margin.
	 */
	public void updateCostAndMargin(Integer detailId,String costExch,Double cost,Double costMainExch,BigDecimal margin) throws Exception{
		// The values replace the line's earlier ones; a null id does nothing.
		if (detailId == null)
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("update SalesOrderDetail set pmSubmitCostExch=:costExch,pmSubmitCost=:cost,submitCostMainExch=:costMainExch,margin=:margin where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("costExch", costExch);
		query.setParameter("cost", cost);
		query.setParameter("costMainExch", costMainExch);
		// The margin is bound as a Double with an explicit type, so a null margin still binds with
		// a known SQL type.
		query.setParameter("margin", margin == null ? null : margin.doubleValue(), org.hibernate.type.StandardBasicTypes.DOUBLE);
		query.setParameter("id", detailId);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * The order's total margin and total cost (columns of T_SalesOrder that only this DAO uses).
	 */
	public void updateMainMargin(Integer id,Double margin,Double totalCost) throws Exception{
		// A null id does nothing; null margin or totalCost values are written as NULL.
		if (id == null)
			return;
		Session session = getSession();
		// Native SQL on the table, because these columns are written only here.
		Query query = session.createSQLQuery("update T_SalesOrder set margin=:margin,totalCost=:totalCost where id=:id");
		// The explicit DOUBLE type lets null values bind.
		query.setParameter("margin", margin, org.hibernate.type.StandardBasicTypes.DOUBLE);
		query.setParameter("totalCost", totalCost, org.hibernate.type.StandardBasicTypes.DOUBLE);
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * Converts a price between two currencies (each given by code or name) with the ERP's
	 * exchange rates of the current year: price * rate(from) / rate(to), where a rate is the value
	 * of one unit in the local currency. The same currency, or a missing rate, leaves the price
	 * as it is.
	 */
	public Double convertUnitPrice(String oldCurrency,BigDecimal unitPrice,String newCurrency) throws Exception{
		// A null price yields 0, not null.
		if (unitPrice == null)
			return 0D;
		// With the same currency, a missing side or no ERP pool, no rates are read.
		if (oldCurrency == null || newCurrency == null || oldCurrency.equals(newCurrency) || edpDs == null)
			return unitPrice.doubleValue();
		Double from = findExchangeRate(oldCurrency);
		Double to = findExchangeRate(newCurrency);
		// A zero target rate would make divide throw, so the price is returned unchanged instead.
		if (from == null || to == null || to == 0)
			return unitPrice.doubleValue();
		// 100 from a currency at rate 6.5 to one at 7.8 gives 100 * 6.5 / 7.8 = 83.333333, rounded
		// half up to 6 decimals.
		return unitPrice.multiply(new BigDecimal(from)).divide(new BigDecimal(to), 6, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Returns null when the currency has no rate for the current year.
	 */
	private Double findExchangeRate(String currency) throws Exception{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			con = edpDs.getConnection();
			// The currency may be given as code or as name; the newest period of the current year
			// wins.
			ps = con.prepareStatement("select top 1 nflat from edp.dbo.exch where (cexch_code=? or cexch_name=?) and iYear=year(GETDATE()) order by iperiod desc");
			ps.setString(1, currency);
			ps.setString(2, currency);
			rs = ps.executeQuery();
			// The primitive double is boxed so that "no row" can be returned as null.
			return rs.next() ? rs.getDouble(1) : null;
		} finally {
			// Resources are closed in reverse order whether the query succeeds or throws.
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			if (con != null)
				con.close();
		}
	}
	
	/**
	 * Detail lines of the order whose margin fails the gross check of approvalSalesOrderForPM
	 * (below minMargin percent, or no minMargin).
	 */
	public Integer findSalesOrderMargin(Integer id) throws Exception{
		// Returns null for a null id instead of 0.
		if (id == null)
			return null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Lines without a margin are never counted.
		sb.append("select count(d.id) from SalesOrderDetail d where d.salesOrderId=:id and d.margin is not null");
		// The margin is a fraction and minMargin a percent: margin 0.12 with minMargin 15 gives 12
		// < 15 and counts. A null or zero minMargin counts the line too.
		sb.append(" and ((d.minMargin is null) or (d.minMargin = 0) or (d.margin * 100 < d.minMargin))");
		map.put("id", id);
		return queryCount(sb, map).intValue();
	}
	
	/**
	 * How many gross-profit grants the mail has (T_GrossProfitUser); 0 for a null mail.
	 */
	public Integer isGrossProfit(String userMail) throws Exception{
		// A blank mail also gives 0 without a query.
		if (StringUtil.isEmpty(userMail))
			return 0;
		Session session = getSession();
		// The mail is trimmed before the match. The result is cast to Number because the driver
		// decides the numeric type of count(*).
		Number count = (Number) session.createSQLQuery("select count(*) from T_GrossProfitUser where userMail=:userMail")
				.setParameter("userMail", userMail.trim()).uniqueResult();
		releaseSession(session);
		// A null result is reported as 0.
		return count == null ? 0 : count.intValue();
	}
}
