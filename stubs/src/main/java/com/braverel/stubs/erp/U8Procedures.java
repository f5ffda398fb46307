/*
 * Stand-in for the U8 stored procedures in msdb.dbo that the program calls (SQL Server): each is
 * an H2 alias (see erp/msdb.sql) for a method here, which does its work on the U8 tables of the
 * stand-in, records the call in dbo.U8_CallLog and answers with the OUT values the callers read.
 * H2 hands OUT values back as the columns of a one-row result: column n is OUT parameter n.
 */
package com.braverel.stubs.erp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;

import org.h2.tools.SimpleResultSet;

public class U8Procedures {

	private static final String OK = "success";
	private static final String FAIL = "fail";

	/** SyncOrder_insert(soNo, OUT status, OUT message): the sales order into SO_SOMain. */
	public static ResultSet syncOrderInsert(Connection con, String soNo, String status, String message) throws SQLException {
		SimpleResultSet rs = outColumns(3);
		if (isColumnList(con))
			return rs;
		String[] out;
		if (count(con, "select count(*) from dbo.SO_SOMain where cSOCode=?", soNo) > 0) {
			out = new String[] { FAIL, "销售订单" + soNo + "已存在" };
		} else {
			update(con, "insert into dbo.SO_SOMain(cSOCode, cStatus) values(?, 'open')", soNo);
			out = new String[] { OK, "销售订单" + soNo + "已导入" };
		}
		log(con, "SyncOrder_insert", out, soNo);
		rs.addRow(soNo, out[0], out[1]);
		return rs;
	}

	/** SyncOrder_UpdateFromCogobuy(soNo, 'close' | 'update'). */
	public static void syncOrderUpdateFromCogobuy(Connection con, String soNo, String action) throws SQLException {
		int n = update(con, "update dbo.SO_SOMain set cStatus=? where cSOCode=?", action, soNo);
		log(con, "SyncOrder_UpdateFromCogobuy", result(n, "销售订单" + soNo), soNo, action);
	}

	/** SyncOrder_UpdateFromCogobuy(changeNo, poNo, soNo): a sales order change. */
	public static void syncOrderUpdateFromCogobuy(Connection con, String changeNo, String poNo, String soNo) throws SQLException {
		int n = update(con, "update dbo.SO_SOMain set cStatus='update', cChangeNo=?, cCusPOID=? where cSOCode=?", changeNo, poNo, soNo);
		log(con, "SyncOrder_UpdateFromCogobuy", result(n, "销售订单" + soNo), changeNo, poNo, soNo);
	}

	/** SyncPO_insert(cogobuyPoNo, OUT status, OUT message): a purchase order; a number already imported fails. */
	public static ResultSet syncPOInsert(Connection con, String cogobuyPoNo, String status, String message) throws SQLException {
		SimpleResultSet rs = outColumns(3);
		if (isColumnList(con))
			return rs;
		String[] out;
		if (count(con, "select count(*) from dbo.PO_Pomain where cCogobuyPoNo=?", cogobuyPoNo) > 0) {
			out = new String[] { FAIL, "采购订单" + cogobuyPoNo + "已导入ERP" };
		} else {
			int id = insert(con, "insert into dbo.PO_Pomain(cCogobuyPoNo) values(?)", cogobuyPoNo);
			String poCode = String.format("PO%08d", id);
			update(con, "update dbo.PO_Pomain set cPOID=? where POID=?", poCode, id);
			out = new String[] { OK, poCode };
		}
		log(con, "SyncPO_insert", out, cogobuyPoNo);
		rs.addRow(cogobuyPoNo, out[0], out[1]);
		return rs;
	}

	/** SyncPR_UpdateFromCogobuy(changePrNo, poNo, oldId): a purchase order change. */
	public static void syncPRUpdateFromCogobuy(Connection con, String changePrNo, String poNo, String oldId) throws SQLException {
		int n = update(con, "update dbo.PO_Pomain set cChangePrNo=? where cPOID=? or cCogobuyPoNo=?", changePrNo, poNo, poNo);
		log(con, "SyncPR_UpdateFromCogobuy", result(n, "采购订单" + poNo), changePrNo, poNo, oldId);
	}

	/** SyncRD_insertByDispatchlist(12 IN, OUT targetNo, OUT targetId, OUT status, OUT message). */
	public static ResultSet syncRDInsertByDispatchlist(Connection con, String fromLedger, String targetLedger, String fromNo,
			String fromId, String whCode, String venCode, String personCode, String depCode, String maker, String remark,
			String operator, String operatorEmail, String o13, String o14, String o15, String o16) throws SQLException {
		return receipt(con, "SyncRD_insertByDispatchlist", 16, fromLedger, targetLedger, fromNo, fromId, whCode, venCode,
				personCode, depCode, maker, remark, operator, operatorEmail);
	}

	/** SyncRD_insertByTransVouch: as SyncRD_insertByDispatchlist, from a transfer voucher. */
	public static ResultSet syncRDInsertByTransVouch(Connection con, String fromLedger, String targetLedger, String fromNo,
			String fromId, String whCode, String venCode, String personCode, String depCode, String maker, String remark,
			String operator, String operatorEmail, String o13, String o14, String o15, String o16) throws SQLException {
		return receipt(con, "SyncRD_insertByTransVouch", 16, fromLedger, targetLedger, fromNo, fromId, whCode, venCode,
				personCode, depCode, maker, remark, operator, operatorEmail);
	}

	/** SyncRD_insertByRdrecord(10 IN, OUT targetNo, OUT targetId, OUT status, OUT message): no source number or vendor. */
	public static ResultSet syncRDInsertByRdrecord(Connection con, String fromLedger, String targetLedger, String fromId,
			String whCode, String personCode, String depCode, String maker, String remark, String operator,
			String operatorEmail, String o11, String o12, String o13, String o14) throws SQLException {
		return receipt(con, "SyncRD_insertByRdrecord", 14, fromLedger, targetLedger, null, fromId, whCode, null,
				personCode, depCode, maker, remark, operator, operatorEmail);
	}

	/**
	 * SyncTV_insertByChangeMaterial(cogobuyTVCode): a substitute-material adjustment as a transfer
	 * voucher; answers one row (execResult "normal" or "fail", execMsg).
	 */
	public static ResultSet syncTVInsertByChangeMaterial(Connection con, String tvCode) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("execResult", Types.NVARCHAR, 20, 0);
		rs.addColumn("execMsg", Types.NVARCHAR, 200, 0);
		if (isColumnList(con))
			return rs;
		String[] out;
		if (count(con, "select count(*) from dbo.TransVouch where cCogobuyTVCode=?", tvCode) > 0) {
			out = new String[] { FAIL, "调拨单" + tvCode + "已导入ERP" };
		} else {
			int id = insert(con, "insert into dbo.TransVouch(cCogobuyTVCode) values(?)", tvCode);
			String code = String.format("TV%08d", id);
			update(con, "update dbo.TransVouch set cTVCode=? where ID=?", code, id);
			out = new String[] { "normal", "已生成调拨单" + code };
		}
		log(con, "SyncTV_insertByChangeMaterial", out, tvCode);
		rs.addRow(out[0], out[1]);
		return rs;
	}

	/** Writes a receipt (RdRecord) in the target ledger; one source document gives one receipt. */
	private static ResultSet receipt(Connection con, String proc, int columns, String fromLedger, String targetLedger,
			String fromNo, String fromId, String whCode, String venCode, String personCode, String depCode, String maker,
			String remark, String operator, String operatorEmail) throws SQLException {
		SimpleResultSet rs = outColumns(columns);
		if (isColumnList(con))
			return rs;
		String targetNo = null, targetId = null;
		String[] out;
		if (count(con, "select count(*) from dbo.RdRecord where cSource=? and cFromLedger=? and cFromID=?", proc, fromLedger, fromId) > 0) {
			out = new String[] { FAIL, "来源单据" + fromLedger + "/" + fromId + "已生成入库单" };
		} else {
			int id = insert(con, "insert into dbo.RdRecord(cSource, cFromLedger, cLedger, cFromNo, cFromID, cWhCode, cVenCode, cPersonCode,"
					+ " cDepCode, cMaker, cMemo, cOperator, cOperatorEmail) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", proc, fromLedger,
					targetLedger, fromNo, fromId, whCode, venCode, personCode, depCode, maker, remark, operator, operatorEmail);
			targetNo = String.format("RD%08d", id);
			targetId = String.valueOf(id);
			update(con, "update dbo.RdRecord set cCode=? where ID=?", targetNo, id);
			out = new String[] { OK, "已生成入库单" + targetNo };
		}
		log(con, proc, out, fromLedger, targetLedger, fromNo, fromId, whCode, venCode, personCode, depCode, maker, remark,
				operator, operatorEmail);
		Object[] row = new Object[columns];
		row[columns - 4] = targetNo;
		row[columns - 3] = targetId;
		row[columns - 2] = out[0];
		row[columns - 1] = out[1];
		rs.addRow(row);
		return rs;
	}

	/** H2 first calls a result-set function with this URL only to learn its columns. */
	private static boolean isColumnList(Connection con) throws SQLException {
		return "jdbc:columnlist:connection".equals(con.getMetaData().getURL());
	}

	private static SimpleResultSet outColumns(int n) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 1; i <= n; i++)
			rs.addColumn("P" + i, Types.NVARCHAR, 200, 0);
		return rs;
	}

	private static String[] result(int updated, String what) {
		return updated > 0 ? new String[] { OK, what + "已更新" } : new String[] { FAIL, what + "不存在" };
	}

	private static void log(Connection con, String proc, String[] out, String... args) throws SQLException {
		update(con, "insert into dbo.U8_CallLog(procName, args, status, message) values(?,?,?,?)", proc,
				Arrays.toString(args), out[0], out[1]);
	}

	private static int count(Connection con, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(con, sql, false, args); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static int update(Connection con, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(con, sql, false, args)) {
			return ps.executeUpdate();
		}
	}

	/** Inserts a row and returns its generated id. */
	private static int insert(Connection con, String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(con, sql, true, args)) {
			ps.executeUpdate();
			try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				return keys.getInt(1);
			}
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, boolean keys, Object... args) throws SQLException {
		PreparedStatement ps = keys ? con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : con.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}
}
