/*
 * Reads and updates sales orders and their change records through Hibernate sessions obtained from
 * BaseDao, and also calls stored procedures and runs one raw JDBC lookup. Each count method and
 * its matching list method build the same where clause, then pass it through a shared filter
 * builder (converQuerySQL for orders, converQueryChangeSQL for changes), so a page count and the
 * page it describes agree. The Hibernate methods open a session with getSession, run one statement
 * and release it with releaseSession. The paged list helpers load the currentStatuss collections
 * before release, so callers can read them afterward. Two data sources are injected by setters:
 * one serves the stored-procedure calls and edpDs serves the ledger IP lookup.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.SalesOrder;
import com.braverel.approval.po.SalesOrderChange;
import com.braverel.approval.po.SalesOrderChangeDetail;
import com.braverel.approval.po.SalesOrderDetail;
import com.braverel.db.dao.BaseDao;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;
import com.braverel.util.CommonUtil;
import com.braverel.base.util.WebSiteDictionary;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Extends BaseDao, whose session, parameter-binding, counting, paging and procedure helpers most
 * methods here depend on.
 */
public class SalesOrderChangeApprovalDao extends BaseDao{
	
	/**
	 * Set by setter injection and null until then; it is the data source handed to
	 * executeProcedure by updateDispatchERP and updateOrderDetailsGross.
	 */
	private BasicDataSource cogobuyDs;
	/**
	 * Used only by getU8LedgerIP; while it is null that method skips the query and returns an
	 * empty string.
	 */
	private BasicDataSource edpDs;
	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}
	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}
	
	/**
	 * Counts distinct orders with status B and isDelete equal to WebSiteDictionary.BYTE_NO,
	 * leaving out any order whose id appears as oldId on a change row with status null or N, then
	 * narrowed by the optional criteria; findSupList uses the same where clause.
	 */
	public Long findSupCount(SalesOrder salesOrder) throws Exception{
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and t.status=:status and t.id not in (select distinct(oldId) from SalesOrderChange c where  status is NUll or status = 'N')");
		map.put("isDelete",WebSiteDictionary.BYTE_NO);
		map.put("status","B");
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}
	
	/**
	 * Runs a bulk HQL update, which writes straight to the database, so SalesOrder instances
	 * already loaded in a session keep their old values; a null id makes it a no-op, and every
	 * listed column is overwritten, with null where the caller passes null.
	 */
	public void updateSOMainForChange(Integer id,Double totalQuantity,BigDecimal totalTaxSum,BigDecimal totalSum,String changeUserName,String changeVerifyName,Date updateTime,Byte closed) throws Exception{
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("update SalesOrder set totalQuantity=:totalQuantity,totalTaxSum=:totalTaxSum,totalSum=:totalSum,updateTime=:updateTime");
		sb.append(",changeUserName=:changeUserName,changeVerifyName=:changeVerifyName,closed=:closed where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("totalQuantity", totalQuantity);
		query.setParameter("totalTaxSum", totalTaxSum);
		query.setParameter("totalSum", totalSum);
		query.setParameter("updateTime", updateTime);
		query.setParameter("changeUserName", changeUserName);
		query.setParameter("changeVerifyName", changeVerifyName);
		query.setParameter("closed", closed);
		query.setParameter("id", id);
		query.executeUpdate();
		releaseSession(session);
	}
	
	@SuppressWarnings("unchecked")
	public List<SalesOrderChangeDetail> findDetailListBySoId(Integer id) throws Exception{
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select t from SalesOrderChangeDetail t where t.salesOrderId=:salesOrderId ");
		map.put("salesOrderId", id);
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		List<SalesOrderChangeDetail> list = query.list();
		releaseSession(session);
		return list;
	}
	
	/**
	 * Counts distinct change records with isDelete equal to BYTE_NO under the optional change
	 * criteria; findSupChangeList shares this where clause.
	 */
	public Long findSupChangeCount(SalesOrderChange salesOrderchange) throws Exception{
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrderChange t where t.isDelete =:isDelete");
		map.put("isDelete",WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		return queryCount(sb, map);
	}
	
	@SuppressWarnings("unchecked")
	public List<SalesOrder> findSupList(SalesOrder salesOrder,int pageNo,int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String,Object>();
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and t.status=:status and t.id not in (select distinct(oldId) from SalesOrderChange c where  status is NUll or status = 'N')");
		map.put("isDelete",WebSiteDictionary.BYTE_NO);
		map.put("status","B");
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}
	
	
	
	/**
	 * Closes or reopens a single order detail line: it writes the closed flag and the user name,
	 * and stamps updateTime with the current time; a null id does nothing.
	 */
	public void updateSODetailForChange(Integer id,String userName,Byte closed) throws Exception{
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("update SalesOrderDetail set closed=:closed,closeUserName=:closeUserName,updateTime=:updateTime where id =:id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		query.setParameter("closeUserName", userName);
		query.setParameter("closed", closed);
		query.setParameter("updateTime", new Date());
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * uniqueResult returns null when no detail has this id, and the method also returns null for a
	 * null id.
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
	
	@SuppressWarnings("unchecked")
	public List<SalesOrderChange> findSupChangeList(SalesOrderChange salesOrderchange,int pageNo,int pageSize) throws Exception{
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String,Object>();
		sb.append("select distinct t from SalesOrderChange t where t.isDelete =:isDelete");
		map.put("isDelete",WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		sb.append(" order by t.createTime desc");
		return queryChangeCaList(sb, map, pageNo, pageSize);
	}
	
	/**
	 * Counts the orders a user may see: those with an approval-flow row for T_SalesOrder that
	 * names the user as approver at any step, or those whose personEmail equals the user's mail; a
	 * null user gives 0.
	 */
	public Long findAllCount(SalesOrder salesOrder,TUser user) throws Exception{
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		// The OR is wrapped in parentheses so the isDelete and status conditions, and any filter
		// appended later, still apply to both branches.
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		return queryCount(sb, map);
	}
	/**
	 * Same visibility rule as findAllCount, applied to change records through T_SalesOrderChange
	 * flow rows; unlike the order version it has no status condition.
	 */
	public Long findAllChangeCount(SalesOrderChange salesOrderchange,TUser user) throws Exception{
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from SalesOrderChange t where t.isDelete =:isDelete");
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		return queryCount(sb, map);
	}
	
	@SuppressWarnings("unchecked")
	public List<SalesOrder> findAllList(SalesOrder salesOrder,TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrder t where t.isDelete =:isDelete and t.status=:status");
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id  and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "B");
		converQuerySQL(sb, salesOrder, map);
		sb.append(" order by t.createTime desc");
		return queryCaList(sb, map, pageNo, pageSize);
	}
	@SuppressWarnings("unchecked")
	public List<SalesOrderChange> findAllChangeList(SalesOrderChange salesOrderchange,TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrderChange t where t.isDelete =:isDelete");
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id  and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQueryChangeSQL(sb, salesOrderchange, map);
		sb.append(" order by t.createTime desc");
		return queryChangeCaList(sb, map, pageNo, pageSize);
	}
	
	@SuppressWarnings("unchecked")
	private List<SalesOrder> queryCaList(StringBuffer sb, HashMap<String, Object> map,int pageNo,int pageSize) throws Exception{
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		// Paging applies only when neither value is -1; for pageNo 3 and pageSize 20 the first row
		// is 20*(3-1)=40 and at most 20 rows come back, so pageNo counts from 1.
		if(!(pageNo == -1 || pageSize == -1)){
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<SalesOrder> list  = query.list();
		buildLazy(list);
		releaseSession(session);
		return list;
	}
	
	/**
	 * Forces each change's currentStatuss collection to load, and returns the same list; a null or
	 * empty list passes through untouched.
	 */
	private List<SalesOrderChange> buildChangeLazy(List<SalesOrderChange> src) throws Exception{
		if (src == null || src.isEmpty())
			return src;
		for (SalesOrderChange so : src){
			Hibernate.initialize(so.getCurrentStatuss());
		}
		return src;
	}
	
	@SuppressWarnings("unchecked")
	private List<SalesOrderChange> queryChangeCaList(StringBuffer sb, HashMap<String, Object> map,int pageNo,int pageSize) throws Exception{
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		setQueryParaments(query, map);
		if(!(pageNo == -1 || pageSize == -1)){
			query.setFirstResult(pageSize*(pageNo - 1));
			query.setMaxResults(pageSize);
		}
		List<SalesOrderChange> list  = query.list();
		buildChangeLazy(list);
		releaseSession(session);
		return list;
	}
	
	/**
	 * Order counterpart of buildChangeLazy; it must run before the session is released.
	 */
	private List<SalesOrder> buildLazy(List<SalesOrder> src) throws Exception{
		if (src == null || src.isEmpty())
			return src;
		for (SalesOrder so : src){
			Hibernate.initialize(so.getCurrentStatuss());
		}
		return src;
	}
	
	/**
	 * Appends one " and ..." clause per filled criterion and puts a value under the matching
	 * placeholder name in the map; a null criteria object adds nothing, and every key added here
	 * must match its placeholder exactly, or binding fails.
	 */
	private void converQuerySQL(StringBuffer sb, SalesOrder salesOrder, HashMap<String, Object> map) {
		if (salesOrder == null)
			return;
		// startDate is inclusive, while the end bound is the value CommonUtil.getDateByCon derives
		// from endDate with 1, compared with a strict less-than.
		if (salesOrder.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", salesOrder.getStartDate());
		}
		if (salesOrder.getEndDate() != null) {
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(salesOrder.getEndDate(), 1));
		}
		// Each text filter is trimmed, passed through replaceString and wrapped in % on both
		// sides, so it matches anywhere in the column; the clause declares @ as the LIKE escape
		// character.
		if (!StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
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
		if (!StringUtil.isEmpty(salesOrder.getLedger())) {
			sb.append(" and t.ledger like :ledger  escape '@'");
			map.put("ledger", "%" + replaceString(salesOrder.getLedger().trim()) + "%");
		}
		// Matches only the flow step flagged isCurrent='1', so a status that an order passed
		// through earlier does not match.
		if (!StringUtil.isEmpty(salesOrder.getStatusCode())) {
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrder' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", salesOrder.getStatusCode().trim());
		}
		// An order matches if any one of its detail lines has a matching inventoryCode; EXISTS
		// keeps an order from repeating when several lines match.
		if (!StringUtil.isEmpty(salesOrder.getInventoryCode())) {
			sb.append(" and EXISTS (select 1 from SalesOrderDetail td where td.salesOrderId = t.id");
			sb.append(" and td.inventoryCode like :inventoryCode  escape '@')");
			map.put("inventoryCode", "%" + replaceString(salesOrder.getInventoryCode().trim()) + "%");
		}
	}
	
	/**
	 * Mirrors converQuerySQL for change records, but has no ledger filter, and its subqueries
	 * target T_SalesOrderChange flow rows and SalesOrderChangeDetail lines; keep the two in step
	 * whenever a filter changes.
	 */
	private void converQueryChangeSQL(StringBuffer sb, SalesOrderChange salesOrder, HashMap<String, Object> map) {
		if (salesOrder == null)
			return;
		if (salesOrder.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", salesOrder.getStartDate());
		}
		if (salesOrder.getEndDate() != null) {
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(salesOrder.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(salesOrder.getPurchaseOrderNo())) {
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
		if (!StringUtil.isEmpty(salesOrder.getStatusCode())) {
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", salesOrder.getStatusCode().trim());
		}
		if (!StringUtil.isEmpty(salesOrder.getInventoryCode())) {
			sb.append(" and EXISTS (select 1 from SalesOrderChangeDetail td where td.salesOrderId = t.id");
			sb.append(" and td.inventoryCode like :inventoryCode  escape '@')");
			map.put("inventoryCode", "%" + replaceString(salesOrder.getInventoryCode().trim()) + "%");
		}
	}
	
	/**
	 * Loads the order together with its details, comments and attachments in one query, so those
	 * collections can be read after the session is released; it returns null for a null id or when
	 * no order matches.
	 */
	public SalesOrder findById(Integer id) throws Exception {
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("select ca from SalesOrder ca left join fetch ca.orderDetails");
		sb.append(" left join fetch ca.comments");
		sb.append(" left join fetch ca.attachments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		SalesOrder object = (SalesOrder)query.uniqueResult();
		releaseSession(session);
		return object;
	}
	
	/**
	 * Change-record counterpart of findById, fetching the same three collections eagerly.
	 */
	public SalesOrderChange findByChangeId(Integer id) throws Exception {
		if (id == null)
			return null;
		StringBuffer sb = new StringBuffer();
		sb.append("select ca from SalesOrderChange ca left join fetch ca.orderDetails");
		sb.append(" left join fetch ca.comments");
		sb.append(" left join fetch ca.attachments");
		sb.append(" where ca.id = :id");
		Session session = getSession();
		Query query = session.createQuery(sb.toString());
		query.setParameter("id", id);
		SalesOrderChange object = (SalesOrderChange)query.uniqueResult();
		releaseSession(session);
		return object;
	}
	
	/**
	 * A null or empty order number does nothing; otherwise it logs the number and runs the stored
	 * procedure SyncOrder_updateCogobuyShipQty, with that number as its only parameter, on the
	 * data source used for procedures.
	 */
	public void updateDispatchERP(String soNo) throws Exception {
		if (StringUtil.isEmpty(soNo))
			return;
		List<Object> parList = new ArrayList<Object>();
		parList.add(soNo);
		String procedureName = "SyncOrder_updateCogobuyShipQty";
		log.info("****************调用更新发货数据存储过程、销售订单号为："+soNo+"*******************************");
		executeProcedure(procedureName, parList, cogobuyDs);
	}
	
	/**
	 * Writes one notification row through native SQL; if the change, its id, purchase order
	 * number, customer full name, email, currency name or dateType is missing, it returns silently
	 * and inserts nothing.
	 */
	public void insertDataToWX(SalesOrderChange salesOrderchange,String dateType) throws Exception{
		if (salesOrderchange == null || salesOrderchange.getId() == null ||
				StringUtil.isEmpty(salesOrderchange.getPurchaseOrderNo()) || StringUtil.isEmpty(salesOrderchange.getCustomerFullName()) ||
				StringUtil.isEmpty(salesOrderchange.getPersonEmail()) || StringUtil.isEmpty(salesOrderchange.getCurrencyName()) ||
				StringUtil.isEmpty(dateType))
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("insert into wx_SONotification(dataType,salesOrderId,cSoCode,customer,cexchName,dataTime,emailTo,isSend,addTime)");
		// dataTime and addTime take the database server's getDate() rather than a Java clock, and
		// isSend always starts at 0.
		sb.append(" values(:dataType,:salesOrderId,:cSoCode,:customer,:cexchName,getDate(),:emailTo,0,getDate())");
		Session session = getSession();
		Query query = session.createSQLQuery(sb.toString());
		// The dataType column is bound from the dateType argument, and cSoCode receives the
		// purchase order number.
		query.setParameter("dataType", dateType);
		query.setParameter("salesOrderId", salesOrderchange.getId());
		query.setParameter("cSoCode", salesOrderchange.getPurchaseOrderNo());
		query.setParameter("customer", salesOrderchange.getCustomerFullName());
		query.setParameter("cexchName", salesOrderchange.getCurrencyName());
		query.setParameter("emailTo", salesOrderchange.getPersonEmail());
		query.executeUpdate();
		releaseSession(session);
	}
	
	/**
	 * A null id does nothing; otherwise it logs the id and runs calculateOrderDetailsGross with
	 * the order id as its only parameter.
	 */
	public void updateOrderDetailsGross(Integer id) throws Exception {
		if (id == null)
			return;
		List<Object> parList = new ArrayList<Object>();
		parList.add(id);
		String procedureName = "calculateOrderDetailsGross";
		log.info("****************调用计算订单详情的毛利率存储过程、销售订单ID为："+id+"*******************************");
		executeProcedure(procedureName, parList, cogobuyDs);
	}
	
	/**
	 * Counts the changes waiting on this user: not deleted, status not D, and a current flow step
	 * naming the user as approver; a null user gives 0.
	 */
	public Long findPendingCount(TUser user) throws Exception{
		if (user == null)
			return 0l;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		// The explicit null test is needed because status != 'D' is not true for a null status in
		// SQL, so rows with no status would otherwise drop out.
		sb.append("select count(distinct t.id) from SalesOrderChange t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return queryCount(sb, map);
	}
	
	@SuppressWarnings("unchecked")
	public List<SalesOrderChange> findPendingList(TUser user,int pageNo,int pageSize) throws Exception{
		if (user == null)
			return null;
		HashMap<String, Object> map = new HashMap<String,Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select distinct t from SalesOrderChange t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_SalesOrderChange' and cur.parentId = t.id");
		sb.append(" and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * Looks up TargetServerIP in Buinformation for the current year and the given U8ledger,
	 * returning the first row's value; it returns an empty string when the ledger is null or
	 * empty, when edpDs is unset, or when no row matches.
	 */
	public String getU8LedgerIP(String ledger) throws Exception {
		if(null==(ledger) || "".equals(ledger)){
			return "";
		}
		StringBuffer sb = new StringBuffer();
		List<Object>  vList = new ArrayList<Object>();
		sb.append("SELECT   TargetServerIP  FROM edp.dbo.Buinformation where YEAR=year(GETDATE())  ");
		if (!StringUtil.isEmpty(ledger)) {
			sb.append(" and U8ledger=?");
			vList.add(ledger);
		}
		if (edpDs != null) {
			 Connection con = null;
			 PreparedStatement ps = null;
			 ResultSet rs = null;
			 try {
				con = edpDs.getConnection();
				ps = con.prepareCall(sb.toString());
				// JDBC parameters are numbered from 1, so list index i binds to placeholder i+1.
				for (int i=0; i<vList.size();i++) {
					ps.setObject(i+1, vList.get(i));
				}
				rs = ps.executeQuery();
				// Only the first row is read; if several rows share the ledger and year, which one
				// comes first depends on the database.
				if (rs.next()) {
					return rs.getString("TargetServerIP");
				}
			} catch (SQLException e) {
				// SQL errors reach the caller unchanged, after the finally block has closed the
				// resources.
				throw e;
			} finally {
				// Closes in reverse order of opening (result set, statement, connection), so the
				// pooled connection goes back to edpDs even when the query fails.
				if (rs != null){
					rs.close();
				}
				if (ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			}
		}
		return "";
		
	}
	
}
