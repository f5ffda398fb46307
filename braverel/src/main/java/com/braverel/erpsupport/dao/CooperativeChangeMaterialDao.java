/*
 * Lists, counts, looks up and removes substitute-material inventory adjustments in the program's
 * database through the BaseDao HQL helpers. It posts one adjustment to U8 by calling a stored
 * procedure over a JDBC connection to the server whose address is passed in as ip. The count and
 * list queries share one filter, so a page and its total always cover the same rows.
 */
package com.braverel.erpsupport.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

import com.braverel.db.dao.BaseDao;
import com.braverel.db.dao.U8LedgerDao;
import com.braverel.db.po.TUser;
import com.braverel.erpsupport.model.po.TInventoryAdjustMain;
import com.braverel.erpsupport.model.po.TInventoryAdjustResult;
import com.braverel.share.util.StringUtil;

/**
 * Substitute-material inventory adjustments: saved in the program's database and posted to the
 * U8 server of their ledger.
 */
public class CooperativeChangeMaterialDao extends BaseDao {

	/**
	 * Runs the U8 procedure that turns the adjustment into a transfer voucher; one row per result
	 * (execResult "normal" = done, execMsg).
	 */
	public List<TInventoryAdjustResult> addRdRecordByChangeMaterial(String ip, String cogobuyTVCode) throws Exception {
		Connection con = null;
		CallableStatement ps = null;
		ResultSet rs = null;
		try {
			// The connection is opened here and closed in the finally block together with the
			// statement and result set, so all three are released whether the call succeeds or
			// throws.
			con = U8LedgerDao.getConn(ip);
			ps = con.prepareCall("{call msdb.dbo.SyncTV_insertByChangeMaterial(?)}");
			ps.setObject(1, cogobuyTVCode);
			// The procedure must answer with a result set that has execResult and execMsg columns.
			// Each row becomes one result, and an empty answer gives an empty list.
			rs = ps.executeQuery();
			List<TInventoryAdjustResult> list = new ArrayList<TInventoryAdjustResult>();
			while (rs.next()) {
				TInventoryAdjustResult result = new TInventoryAdjustResult();
				result.setExecResult(rs.getString("execResult"));
				result.setExecMsg(rs.getString("execMsg"));
				list.add(result);
			}
			return list;
		} finally {
			U8LedgerDao.close(rs, ps, con);
		}
	}

	public TInventoryAdjustMain getInventoryAdjustByNo(TInventoryAdjustMain inventoryAdjustMain, TUser user) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cogobuyTVCode", inventoryAdjustMain.getCogobuyTVCode());
		// Matches the code exactly and takes the first row of a one-row page, or null when no row
		// matches. The query has no order, so if two rows share a code, which one comes back is
		// not fixed.
		List<TInventoryAdjustMain> list = queryList(new StringBuffer("from TInventoryAdjustMain t where t.cogobuyTVCode=:cogobuyTVCode"), map, 1, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	public Long findAllChangeMaterialCount(TInventoryAdjustMain inventoryAdjustMain, TUser user) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("select count(t.id) from TInventoryAdjustMain t where 1=1");
		sb.append(filter(inventoryAdjustMain, user, map));
		return queryCount(sb, map);
	}

	public List<?> findAllChangeMaterialList(TInventoryAdjustMain inventoryAdjustMain, TUser user, int pageNo, int pageSize) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		StringBuffer sb = new StringBuffer("from TInventoryAdjustMain t where 1=1");
		sb.append(filter(inventoryAdjustMain, user, map));
		// Sorted newest first, so page 1 holds the latest adjustments.
		sb.append(" order by t.createTime desc");
		return queryList(sb, map, pageNo, pageSize);
	}

	/**
	 * By ledger and number (those set); a user who is not a super manager sees only the
	 * adjustments they created.
	 */
	private String filter(TInventoryAdjustMain main, TUser user, HashMap<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		if (main != null && !StringUtil.isEmpty(main.getU8ledger())) {
			sb.append(" and t.u8ledger=:u8ledger");
			map.put("u8ledger", main.getU8ledger());
		}
		if (main != null && !StringUtil.isEmpty(main.getCogobuyTVCode())) {
			sb.append(" and t.cogobuyTVCode like :cogobuyTVCode escape '@'");
			// The value is wrapped in % on both sides so the code can match anywhere; for example,
			// "TV12" finds "XTV123". '@' is declared as the pattern's escape character.
			map.put("cogobuyTVCode", "%" + replaceString(main.getCogobuyTVCode().trim()) + "%");
		}
		if (user != null && !user.isSuperManager()) {
			sb.append(" and t.createUser=:createUser");
			// Matched against the creator's nick name, so a user who is not a super manager never
			// sees records created under another name.
			map.put("createUser", user.getNickName());
		}
		return sb.toString();
	}

	public void deleteInventoryAdjustDetailsById(Integer detailId) {
		Session session = getSession();
		try {
			// A bulk HQL delete goes straight to the database. Any TInventoryAdjustDetails already
			// loaded in an open session keeps its stale state, and no cascade runs.
			Query query = session.createQuery("delete from TInventoryAdjustDetails d where d.id=:id");
			query.setParameter("id", detailId);
			query.executeUpdate();
		} finally {
			releaseSession(session);
		}
	}
}
