/*
 * Reads ERP documents and users from the EDP database through a JdbcTemplate. It keeps cooperation
 * records and company ledger information in the program's own database through the BaseDao HQL
 * helpers. Header lists of dispatch lists, receipts and transfer vouchers go through documents and
 * their totals through count; both build the same optional ledger and number filter in where, so a
 * page and its total agree. Detail lists select by header id, and every EDP list ends in page,
 * which adds the paging clause and maps columns to bean properties by alias.
 */
package com.braverel.erpsupport.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.erpsupport.model.po.BizADERPLogin;
import com.braverel.erpsupport.model.po.DispatchList;
import com.braverel.erpsupport.model.po.DispatchLists;
import com.braverel.erpsupport.model.po.ErpUser;
import com.braverel.erpsupport.model.po.RdRecord;
import com.braverel.erpsupport.model.po.RdRecords;
import com.braverel.erpsupport.model.po.TCompanyLedgerInfo;
import com.braverel.erpsupport.model.po.TCooperativeRecord;
import com.braverel.erpsupport.model.po.TransVouch;
import com.braverel.erpsupport.model.po.TransVouchs;
import com.braverel.share.util.StringUtil;

/**
 * Documents of one ledger that another ledger takes over (dispatch lists, receipts, transfer
 * vouchers) and ERP users, read from EDP (edpDs); the cooperation records and company ledger
 * information of the program's own database.
 */
public class CooperativeWorkDao extends BaseDao {

	/**
	 * Built in setEdpDs and used by every EDP method, so the setter must run before any of them.
	 */
	private JdbcTemplate edp;

	public void setEdpDs(BasicDataSource edpDs) {
		this.edp = new JdbcTemplate(edpDs);
	}

	public String getU8LedgerIP(String ledger) {
		return U8LedgerDao.getLedgerIP(edp.getDataSource(), ledger);
	}

	public List<DispatchList> getDispatchList(DispatchList d, int pageNo, int pageSize) {
		return documents(DispatchList.class, "DLID as id, cDLCode as code, dDate", "edp.dbo.DispatchList", "cDLCode",
				d == null ? null : d.getLedger(), d == null ? null : d.getCode(), pageNo, pageSize);
	}

	public Integer getDispatchListCount(DispatchList d) {
		return count("edp.dbo.DispatchList", "cDLCode", d == null ? null : d.getLedger(), d == null ? null : d.getCode());
	}

	public List<DispatchLists> getDispatchDetailList(DispatchLists ds, int pageNo, int pageSize) {
		// ds must not be null, because its id fills the query's single ?. The order by iDLsID is
		// needed: the offset clause that page adds only works on an ordered query.
		return page(DispatchLists.class, "select DLID as id, cInvCode as invCode, iQuantity as quantity from edp.dbo.DispatchLists"
				+ " where DLID=? order by iDLsID", ds.getId(), pageNo, pageSize);
	}

	public List<RdRecord> getRdRecordList(RdRecord rd, int pageNo, int pageSize) {
		return documents(RdRecord.class, "ID as id, cCode as code, dDate", "edp.dbo.RdRecord", "cCode",
				rd == null ? null : rd.getLedger(), rd == null ? null : rd.getCode(), pageNo, pageSize);
	}

	public Integer getRdRecordListCount(RdRecord rd) {
		return count("edp.dbo.RdRecord", "cCode", rd == null ? null : rd.getLedger(), rd == null ? null : rd.getCode());
	}

	public List<RdRecords> getRdRecordDetailList(RdRecords rds, int pageNo, int pageSize) {
		return page(RdRecords.class, "select ID as id, cInvCode as invCode, iQuantity as quantity from edp.dbo.RdRecords"
				+ " where ID=? order by AutoID", rds.getId(), pageNo, pageSize);
	}

	public List<TransVouch> getTransVouch(TransVouch t, int pageNo, int pageSize) {
		return documents(TransVouch.class, "ID as id, cTVCode as code, dTVDate", "edp.dbo.TransVouch", "cTVCode",
				t == null ? null : t.getLedger(), t == null ? null : t.getCode(), pageNo, pageSize);
	}

	public Integer getTransVouchCount(TransVouch t) {
		return count("edp.dbo.TransVouch", "cTVCode", t == null ? null : t.getLedger(), t == null ? null : t.getCode());
	}

	public List<TransVouchs> getTransVouchs(TransVouchs ts, int pageNo, int pageSize) {
		return page(TransVouchs.class, "select ID as id, cInvCode as invCode, iTVQuantity as quantity from edp.dbo.TransVouchs"
				+ " where ID=? order by autoID", ts.getId(), pageNo, pageSize);
	}

	public List<ErpUser> getErpUser() {
		return edp.query("select cUser_Id as userId, cUser_Name as userName from edp.dbo.UA_User order by cUser_Id",
				new BeanPropertyRowMapper<ErpUser>(ErpUser.class));
	}

	public List<BizADERPLogin> getErpUserByAd(String adUserId) {
		// Returns one row per matching login entry, sorted by ledger.
		return edp.query("select cADUser as adUser, cLedger as ledger, cUser_Id as erpUserId from edp.dbo.BizADERPLogin"
				+ " where cADUser=? order by cLedger", new BeanPropertyRowMapper<BizADERPLogin>(BizADERPLogin.class), adUserId);
	}

	/**
	 * Records not deleted that match the record's form type, ledgers and source number (those set).
	 */
	public List<TCooperativeRecord> getCooperativeRecord(TCooperativeRecord cRecord) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Soft-deleted rows (isDelete=1) are left out; deleteRecord sets that flag using the same
		// filter.
		StringBuffer sb = new StringBuffer("from TCooperativeRecord t where t.isDelete=0");
		sb.append(recordFilter(cRecord, map));
		sb.append(" order by t.id");
		return queryList(sb, map, -1, -1);
	}

	/**
	 * Marks the matching records (as getCooperativeRecord finds them) deleted.
	 */
	public void deleteRecord(TCooperativeRecord cRecord) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String filter = recordFilter(cRecord, map);
		Session session = getSession();
		try {
			// If cRecord sets no criterion, the filter is empty and this marks every record that
			// is not yet deleted.
			Query query = session.createQuery("update TCooperativeRecord t set t.isDelete=1 where t.isDelete=0" + filter);
			setQueryParaments(query, map);
			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}

	public TCompanyLedgerInfo getCompanyLedgerInfoList(TCompanyLedgerInfo companyLedgerInfo) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ledger", companyLedgerInfo.getLedger());
		// Returns the first row by id for the ledger, or null when the ledger has none.
		List<TCompanyLedgerInfo> list = queryList(new StringBuffer("from TCompanyLedgerInfo t where t.ledger=:ledger order by t.id"), map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	private String recordFilter(TCooperativeRecord cRecord, HashMap<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		// cRecord itself must not be null. Each criterion is added only when set: formType by a
		// null test, the strings by StringUtil.isEmpty.
		if (cRecord.getFormType() != null) {
			sb.append(" and t.formType=:formType");
			map.put("formType", cRecord.getFormType());
		}
		if (!StringUtil.isEmpty(cRecord.getFromLedger())) {
			sb.append(" and t.fromLedger=:fromLedger");
			map.put("fromLedger", cRecord.getFromLedger());
		}
		if (!StringUtil.isEmpty(cRecord.getTargetLedger())) {
			sb.append(" and t.targetLedger=:targetLedger");
			map.put("targetLedger", cRecord.getTargetLedger());
		}
		if (!StringUtil.isEmpty(cRecord.getFromNo())) {
			sb.append(" and t.fromNo=:fromNo");
			map.put("fromNo", cRecord.getFromNo());
		}
		return sb.toString();
	}

	/**
	 * Documents of the ledger whose number contains code (both optional), newest first.
	 */
	private <T> List<T> documents(Class<T> type, String columns, String table, String codeColumn, String ledger, String code,
			int pageNo, int pageSize) {
		List<Object> args = new ArrayList<Object>();
		// For DispatchList this builds "select cLedger as ledger, DLID as id, cDLCode as code,
		// dDate as docDate". So "order by 4 desc, 2 desc" sorts by docDate, newest first, then by
		// id. Every columns string must end in the date column, or the alias and the column
		// positions no longer line up.
		String sql = "select cLedger as ledger, " + columns + " as docDate from " + table + where(codeColumn, ledger, code, args)
				+ " order by 4 desc, 2 desc";
		return page(type, sql, args, pageNo, pageSize);
	}

	private Integer count(String table, String codeColumn, String ledger, String code) {
		List<Object> args = new ArrayList<Object>();
		// Shares where with documents, so the total counts exactly the rows that the pages walk
		// through.
		return edp.queryForObject("select count(*) from " + table + where(codeColumn, ledger, code, args), Integer.class, args.toArray());
	}

	private String where(String codeColumn, String ledger, String code, List<Object> args) {
		// The "1=1" lets each optional condition start with "and". With ledger "001" and code "DL"
		// the result is " where 1=1 and cLedger=? and cDLCode like ? escape '@'", with args "001"
		// and then the replaceString result wrapped in %.
		StringBuilder sb = new StringBuilder(" where 1=1");
		if (!StringUtil.isEmpty(ledger)) {
			sb.append(" and cLedger=?");
			args.add(ledger);
		}
		if (!StringUtil.isEmpty(code)) {
			sb.append(" and ").append(codeColumn).append(" like ? escape '@'");
			args.add("%" + replaceString(code.trim()) + "%");
		}
		return sb.toString();
	}

	private <T> List<T> page(Class<T> type, String sql, Integer id, int pageNo, int pageSize) {
		List<Object> args = new ArrayList<Object>();
		// Detail queries take the header id as their only filter value.
		args.add(id);
		return page(type, sql, args, pageNo, pageSize);
	}

	/**
	 * pageNo is 1-based; -1 in either argument turns paging off, as in BaseDao.queryList.
	 */
	private <T> List<T> page(Class<T> type, String sql, List<Object> args, int pageNo, int pageSize) {
		if (pageNo != -1 && pageSize != -1) {
			// The paging values are appended after the filter values, so the two paging ? come
			// last in args, and the statement must already end in an order by. For example, pageNo
			// 3 and pageSize 20 give offset 40 and fetch 20, which is rows 41 to 60. pageNo 0
			// would give a negative offset, which the database rejects.
			sql += " offset ? rows fetch next ? rows only";
			args.add(pageSize * (pageNo - 1));
			args.add(pageSize);
		}
		// BeanPropertyRowMapper fills each bean by matching column aliases to property names,
		// which is why every query aliases its columns.
		return edp.query(sql, new BeanPropertyRowMapper<T>(type), args.toArray());
	}
}
