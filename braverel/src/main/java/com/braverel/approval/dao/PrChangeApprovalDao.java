/*
 * Builds and runs Hibernate queries for purchase approval records and their change records, plus a
 * few direct updates and calls to two separately set data sources. Each listing screen has a count
 * method and a list method built on the same base where clause, and when filters are passed both
 * append them through converQuerySQL or converQuerySQLChange, so a total and its pages come from
 * the same conditions. Paged lists go through queryPrList or queryPrChangeList, which page the
 * result, load its lazy collections and release the session in a finally block. Approval status
 * comes from FlowApprovalProcess rows matched by parent table name and parent id, with
 * isCurrent='1' marking the active step.
 */
package com.braverel.approval.dao;

import com.braverel.approval.po.TPrApprovalDetail;
import com.braverel.approval.po.TPrApprovalMain;
import com.braverel.approval.po.TPrChangeApprovalMain;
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
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;

public class PrChangeApprovalDao extends BaseDao {

	/**
	 * Pool passed to executeProcedure by updateStorageERP; it is filled through setCogobuyDs.
	 */
	private BasicDataSource cogobuyDs;
	/**
	 * Pool read only by getU8LedgerIP; when it is left null that method skips its query and
	 * returns an empty string.
	 */
	private BasicDataSource edpDs;

	public void setCogobuyDs(BasicDataSource cogobuyDs) {
		this.cogobuyDs = cogobuyDs;
	}

	public void setEdpDs(BasicDataSource edpDs) {
		this.edpDs = edpDs;
	}

	/**
	 * 查询待审批的单据的数量
	 * 
	 * */
	public Long findPendingCount(TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();

		// The explicit null test is needed because in SQL a null status fails status != 'D', so
		// without it records with no status yet would drop out of the pending count.
		sb.append("select count(distinct t.id) from TPrChangeApprovalMain t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		// 待审批的人
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrChangeApprovalMain' and cur.parentId = t.id and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		// The EXISTS condition above keeps only records whose current step (isCurrent='1') is
		// assigned to this user; the id bound here is compared with that step's approvalUserId.
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		// Uses the same conditions as findPendingList, minus ordering, so the count matches the
		// total across its pages.
		return super.queryCount(sb, map);
	}

	/**
	 * 查询待审批的单据 ,分页
	 * */
	public List<TPrChangeApprovalMain> findPendingList(TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer(); 
		// distinct t keeps each record at most once in the result.
		sb.append("select distinct t from TPrChangeApprovalMain t where t.isDelete =:isDelete and ((t.status is null) or (t.status !=:status))");
		// 待审批的人
		sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrChangeApprovalMain' and cur.parentId = t.id and cur.isCurrent='1' and cur.approvalUserId=:userId)");
		// Newest first; paging is handed to the inherited queryList, so this path does not go
		// through buildLazyChange.
		sb.append(" order by t.createTime desc");
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		map.put("status", "D");
		return this.queryList(sb, map, pageNo, pageSize);
	} 

	/**
	 * 查询所有状态的单据
	 * 
	 * */
	public Long findSupCount(TPrApprovalMain prMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Counts purchase approval records, not change records, that have a pono; with a null
		// prMain only these two conditions apply.
		sb.append("select count(distinct t.id) from TPrApprovalMain t where t.isDelete =:isDelete and t.pono is not null");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询所有状态的单据 ----变更单
	 * 
	 * */
	public Long findSupChangeCount(TPrChangeApprovalMain prChangeMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Same as findSupCount but over change records, with filters from converQuerySQLChange.
		sb.append("select count(distinct t.id) from TPrChangeApprovalMain t where t.isDelete =:isDelete and t.pono is not null");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQLChange(sb, prChangeMain, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询所有状态的单据 ,分页
	 * 
	 * */
	public List<TPrApprovalMain> findSupList(TPrApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from TPrApprovalMain t where t.isDelete =:isDelete and t.pono is not null ");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
		// The order clause is appended after the filters because converQuerySQL only adds
		// and-conditions; appending it earlier would put those conditions after order by.
		sb.append(" order by t.createTime desc");
		return this.queryPrList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查询所有状态的单据,分页 ----变更单
	 * 
	 * */
	public List<TPrChangeApprovalMain> findSupChangeList(TPrChangeApprovalMain prChangeMain, TUser user, int pageNo, int pageSize) throws Exception {
		StringBuffer sb = new StringBuffer();
		HashMap<String, Object> map = new HashMap<String, Object>();
		sb.append("select distinct t from TPrChangeApprovalMain t where t.isDelete =:isDelete and t.pono is not null ");
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQLChange(sb, prChangeMain, map);
		sb.append(" order by t.createTime desc");
		return this.queryPrChangeList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查询当前登录人自己申请和自己审批的，括号中的条件 只能是二选一
	 * 
	 * */
	public Long findAllCount(TPrApprovalMain prMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		sb.append("select count(distinct t.id) from TPrApprovalMain t where t.isDelete =:isDelete and t.pono is not null");
		/* 条件是或者关系 */
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		// Closes the parentheses opened with the EXISTS condition, so a record matches when the
		// user is an approver on any of its steps, current or not, or when the applicant email
		// equals the user's mail; filters appended later apply to both branches.
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询当前登录人自己申请和自己审批的，括号中的条件 只能是二选一----变更单
	 * 
	 * */
	public Long findAllChangeCount(TPrChangeApprovalMain prChangeMain, TUser user) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Unlike findAllCount, change records are not required to have a pono here.
		sb.append("select count(distinct t.id) from TPrChangeApprovalMain t where t.isDelete =:isDelete");
		/* 条件是或者关系 */
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrChangeApprovalMain' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");
		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQLChange(sb, prChangeMain, map);
		return super.queryCount(sb, map);
	}

	/**
	 * 查询当前登录人自己申请和自己审批的，括号中的条件 只能是二选一
	 * 
	 * */
	public List<TPrApprovalMain> findAllList(TPrApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// The fetch join of details returns one row per detail line, so distinct t collapses them
		// back to one record each.
		sb.append("select distinct t from TPrApprovalMain t left join fetch t.details where t.isDelete =:isDelete and t.pono is not null");
		/* 条件是或者关系 */
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");

		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQL(sb, prMain, map);
		sb.append(" order by t.createTime desc");
		return this.queryPrList(sb, map, pageNo, pageSize);
	}

	/**
	 * 查询当前登录人自己申请和自己审批的，括号中的条件 只能是二选一----变更单
	 * 
	 * */
	public List<TPrChangeApprovalMain> findAllChangeList(TPrChangeApprovalMain prMain, TUser user, int pageNo, int pageSize) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer();
		// Same shape as findAllList, over change records and without the pono condition.
		sb.append("select distinct t from TPrChangeApprovalMain t left join fetch t.details where t.isDelete =:isDelete");
		/* 条件是或者关系 */
		sb.append(" and (EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrChangeApprovalMain' and cur.parentId = t.id and cur.approvalUserId=:userId)");
		sb.append(" or t.personEmail =:personEmail)");

		map.put("personEmail", user.getUserMail());
		map.put("userId", user.getId());
		map.put("isDelete", WebSiteDictionary.BYTE_NO);
		converQuerySQLChange(sb, prMain, map);
		sb.append(" order by t.createTime desc");
		return this.queryPrChangeList(sb, map, pageNo, pageSize);
	}

	/**
	 * Appends an and-condition for each filled field of prMain and binds its parameter under the
	 * matching name; a null prMain adds nothing. Text filters are trimmed and wrapped in % for a
	 * substring LIKE with '@' declared as the escape character, the text between the % signs
	 * coming from replaceString. Example: vendor ' abc ' is trimmed to 'abc' and bound as '%' +
	 * replaceString('abc') + '%'.
	 */
	private void converQuerySQL(StringBuffer sb, TPrApprovalMain prMain, HashMap<String, Object> map) {
		if (prMain == null)
			return;

		if (prMain.getStartDate() != null) {
			// The start date is inclusive.
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", prMain.getStartDate());
		}
		if (prMain.getEndDate() != null) {
			// The end bound is strict and compares against the date CommonUtil.getDateByCon
			// derives from endDate with 1, not against endDate itself.
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(prMain.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(prMain.getVendor())) {
			sb.append(" and t.vendor like :vendor  escape '@'");
			map.put("vendor", new StringBuilder("%").append(this.replaceString(prMain.getVendor().trim())).append("%").toString());
		}
		if (!StringUtil.isEmpty(prMain.getInventory())) {
			// Matches when at least one detail line's inventory code contains the text, without
			// joining details into the outer query and so without adding rows.
			sb.append(" and EXISTS (select 1 from TPrApprovalDetail d where d.prId=t.id and d.inventoryCode like :inventoryCode escape '@')");
			map.put("inventoryCode", new StringBuilder("%").append(this.replaceString(prMain.getInventory().trim())).append("%").toString());
		}
		if (!StringUtil.isEmpty(prMain.getStatusCode())) {
			// Checks only the current step's approval status; earlier steps with the same status
			// do not make a record match.
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrApprovalMain' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			// The status code is trimmed and compared exactly, not with LIKE.
			map.put("statusCode", prMain.getStatusCode().trim());
		}
		if (!StringUtil.isEmpty(prMain.getPono())) {
			sb.append(" and t.pono like :pono  escape '@'");
			map.put("pono", new StringBuilder("%").append(this.replaceString(prMain.getPono().trim())).append("%").toString());
		}
	}

	/**
	 * Same filters as converQuerySQL, but the inventory subquery reads TPrChangeApprovalDetail and
	 * the status subquery matches parent 'T_PrChangeApprovalMain'.
	 */
	private void converQuerySQLChange(StringBuffer sb, TPrChangeApprovalMain prMain, HashMap<String, Object> map) {
		if (prMain == null)
			return;

		if (prMain.getStartDate() != null) {
			sb.append(" and t.createTime >= :startDate");
			map.put("startDate", prMain.getStartDate());
		}
		if (prMain.getEndDate() != null) {
			sb.append(" and t.createTime < :endDate");
			map.put("endDate", CommonUtil.getDateByCon(prMain.getEndDate(), 1));
		}
		if (!StringUtil.isEmpty(prMain.getVendor())) {
			sb.append(" and t.vendor like :vendor  escape '@'");
			map.put("vendor", new StringBuilder("%").append(this.replaceString(prMain.getVendor().trim())).append("%").toString());
		}
		if (!StringUtil.isEmpty(prMain.getInventory())) {
			sb.append(" and EXISTS (select 1 from TPrChangeApprovalDetail d where d.prId=t.id and d.inventoryCode like :inventoryCode escape '@')");
			map.put("inventoryCode", new StringBuilder("%").append(this.replaceString(prMain.getInventory().trim())).append("%").toString());
		}
		if (!StringUtil.isEmpty(prMain.getStatusCode())) {
			sb.append(" and EXISTS (select 1 from FlowApprovalProcess cur where cur.parent='T_PrChangeApprovalMain' and cur.parentId = t.id");
			sb.append(" and cur.isCurrent='1' and cur.approvalStatus = :statusCode)");
			map.put("statusCode", prMain.getStatusCode().trim());
		}
		if (!StringUtil.isEmpty(prMain.getPono())) {
			sb.append(" and t.pono like :pono  escape '@'");
			map.put("pono", new StringBuilder("%").append(this.replaceString(prMain.getPono().trim())).append("%").toString());
		}
	}

	/**
	 * Runs the HQL with the bound parameters, optionally paged, and loads lazy collections before
	 * the session is released.
	 */
	private List<TPrApprovalMain> queryPrList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize) throws Exception {
		Session session = getSession();
		try {
			org.hibernate.Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			// Passing -1 for either pageNo or pageSize returns all rows. Pages are 1-based: pageNo
			// 3 with pageSize 20 skips 20*(3-1)=40 rows and returns at most 20.
			if (pageNo != -1 && pageSize != -1) {
				query.setFirstResult(pageSize * (pageNo - 1));
				query.setMaxResults(pageSize);
			}
			@SuppressWarnings("unchecked")
			List<TPrApprovalMain> list = query.list();
			// Must run before releaseSession in the finally block; once the session is released
			// Hibernate can no longer load these collections on first access.
			buildLazy(list);
			return list;
		} finally {
			// Runs on success and on exception, so the session is released either way.
			releaseSession(session);
		}
	}

	/**
	 * Change-record counterpart of queryPrList, with the same paging rule and initialization
	 * through buildLazyChange.
	 */
	private List<TPrChangeApprovalMain> queryPrChangeList(StringBuffer sb, HashMap<String, Object> map, int pageNo, int pageSize) throws Exception {
		Session session = getSession();
		try {
			org.hibernate.Query query = session.createQuery(sb.toString());
			setQueryParaments(query, map);
			if (pageNo != -1 && pageSize != -1) {
				query.setFirstResult(pageSize * (pageNo - 1));
				query.setMaxResults(pageSize);
			}
			@SuppressWarnings("unchecked")
			List<TPrChangeApprovalMain> list = query.list();
			buildLazyChange(list);
			return list;
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * 级联查询所有的TPrApprovalMain
	 * 
	 * */
	private List<TPrApprovalMain> buildLazy(List<TPrApprovalMain> src) throws Exception {
		// Null or empty input is returned as is.
		if (src == null || src.isEmpty())
			return src;
		for (TPrApprovalMain pr : src) {
			// Hibernate.initialize forces currentStatuss and details to load for each record while
			// the session is still open.
			Hibernate.initialize(pr.getCurrentStatuss());
			Hibernate.initialize(pr.getDetails());
		}
		return src;
	}

	/**
	 * 级联查询所有的TPrChangeApprovalMain
	 * 
	 * */
	private List<TPrChangeApprovalMain> buildLazyChange(List<TPrChangeApprovalMain> src) throws Exception {
		// Null or empty input is returned as is; otherwise each change record gets the same two
		// collections loaded as in buildLazy.
		if (src == null || src.isEmpty())
			return src;
		for (TPrChangeApprovalMain pr : src) {
			Hibernate.initialize(pr.getCurrentStatuss());
			Hibernate.initialize(pr.getDetails());
		}
		return src;
	}

	/**
	 * 根据ID，查询 变更单TPrChangeApprovalMain单个，明细，地址，附件等
	 * */
	public TPrChangeApprovalMain findByChangeId(Integer id) throws Exception {
		// A null id returns null without opening a session.
		if (id == null)
			return null;

		StringBuffer sb = new StringBuffer();
		// Fetch-joins five collections in one query so the record comes back with them loaded
		// after the session is released; returns null when no record has this id.
		sb.append("select pr from TPrChangeApprovalMain pr left join fetch pr.details");
		sb.append(" left join fetch pr.prInventorys");
		sb.append(" left join fetch pr.updateRecords ");
		sb.append(" left join fetch pr.comments");
		sb.append(" left join fetch pr.attachments");
		sb.append(" where pr.id = :id");
		Session session = getSession();

		try {
			org.hibernate.Query query = session.createQuery(sb.toString());
			query.setParameter("id", id);
			return (TPrChangeApprovalMain) query.uniqueResult();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * 根据ID，查询单个，明细，地址，附件等
	 * */
	public TPrApprovalMain findById(Integer id) throws Exception {
		if (id == null)
			return null;

		StringBuffer sb = new StringBuffer();
		// Same five fetch joins as findByChangeId, on the purchase approval record; returns null
		// when no record has this id.
		sb.append("select pr from TPrApprovalMain pr left join fetch pr.details");
		sb.append(" left join fetch pr.prInventorys");
		sb.append(" left join fetch pr.updateRecords ");
		sb.append(" left join fetch pr.comments");
		sb.append(" left join fetch pr.attachments");
		sb.append(" where pr.id = :id");
		Session session = getSession();

		try {
			org.hibernate.Query query = session.createQuery(sb.toString());
			query.setParameter("id", id);
			return (TPrApprovalMain) query.uniqueResult();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * Writes the totals straight to table T_PrApprovalMain with native SQL; a null id does
	 * nothing. As a bulk statement it does not change any TPrApprovalMain instance already loaded
	 * in a session.
	 */
	public void updateSOMainForChange(Integer id, Double totalQuantity, BigDecimal totalSum) {
		if (id == null)
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("update T_PrApprovalMain set totalQuantity = :totalQuantity,totalSum=:totalSum where id =:id");
		Session session = getSession();
		try {
			org.hibernate.Query query = session.createSQLQuery(sb.toString());
			query.setParameter("id", id);
			query.setParameter("totalQuantity", totalQuantity);
			query.setParameter("totalSum", totalSum);
			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * 根据ID查询单条明细
	 * */
	public TPrApprovalDetail findDetailByIds(Integer detailId) throws Exception {
		// A null detailId returns null without a query; otherwise returns the detail with that id,
		// or null when none exists.
		if (detailId == null)
			return null;

		StringBuffer sb = new StringBuffer();
		sb.append("select d from TPrApprovalDetail d ");
		sb.append(" where d.id =:id");
		Session session = getSession();

		try {
			org.hibernate.Query query = session.createQuery(sb.toString());
			query.setParameter("id", detailId);
			return (TPrApprovalDetail) query.uniqueResult();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * HQL bulk update on one detail row by id, setting its closed value and the closing user's
	 * name; a null oldId does nothing.
	 */
	public void updateSODetailForChange(Integer oldId, String closedUserName, Integer closed) {
		if (oldId == null)
			return;
		StringBuffer sb = new StringBuffer();
		sb.append("update TPrApprovalDetail set closed=:closed,closedUserName=:closedUserName where id =:id");
		Session session = getSession();
		try {
			org.hibernate.Query query = session.createQuery(sb.toString());
			query.setParameter("id", oldId);
			query.setParameter("closedUserName", closedUserName);
			query.setParameter("closed", closed);
			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}

	/**
	 * Logs the id, then runs the named stored procedure on the cogobuyDs pool with the record id
	 * as its only parameter.
	 */
	public void updateStorageERP(Integer id) throws Exception {
		List<Object> parList = new ArrayList<Object>();

		parList.add(id);
		log.info("****************调用更新入库数量的存储过程，prId为：" + id + "*******************************");
		this.executeProcedure("SyncPR_updateCogobuyShipQty", parList, cogobuyDs);
	}

	/**
	 * Returns the TargetServerIP of the first Buinformation row for this ledger in the database
	 * server's current year. Returns an empty string when ledger is null or empty, when edpDs is
	 * not set, or when no row matches.
	 */
	public String getU8LedgerIP(String ledger) throws Exception {
		if (ledger == null || "".equals(ledger)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		List<Object> vList = new ArrayList<Object>();
		// year(GETDATE()) is evaluated by the database, so the year follows the database clock
		// rather than the JVM's.
		sb.append("SELECT   TargetServerIP  FROM edp.dbo.Buinformation where YEAR=year(GETDATE())  ");
		if (!StringUtil.isEmpty(ledger)) {
			sb.append(" and U8ledger=?");
			vList.add(ledger);
		}
		if (this.edpDs != null) {
			Connection con = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			try {
				con = this.edpDs.getConnection();
				ps = con.prepareCall(sb.toString());
				// JDBC parameters are 1-based, hence i + 1.
				for (int i = 0; i < vList.size(); i++) {
					ps.setObject((i + 1), vList.get(i));
				}
				rs = ps.executeQuery();
				// Only the first row is read even if several match.
				if (rs.next()) {
					return rs.getString("TargetServerIP");
				}
			} catch (SQLException e) {
				// The SQLException is rethrown unchanged; the finally block still closes the
				// resources.
				throw e;
			} finally {
				// Closed in reverse order of opening, each only if it was created.
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			}
		}
		return "";

	}
}
