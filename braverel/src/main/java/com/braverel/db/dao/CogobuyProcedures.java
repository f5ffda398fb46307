package com.braverel.db.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The stored procedures of the program's own database, bound as H2 aliases in schema.sql and
 * called through BaseDao.executeProcedure. H2 passes the calling connection first.
 */
public class CogobuyProcedures {

	/**
	 * Sets each line's cost from the latest cost price stored for the order's customer, ledger and
	 * currency, and its margin as (unitPrice - cost) / unitPrice. Lines without such a cost price,
	 * or with no positive unit price, keep their values.
	 */
	public static void calculateOrderDetailsGross(Connection con, Integer salesOrderId) throws SQLException {
		String sql = "select d.id, d.unitPrice, (select top 1 c.price from T_SalesOrderCostprice c"
				+ " where c.customerCode=o.customerCode and c.inventoryCode=d.inventoryCode and c.ledger=o.ledger"
				+ " and c.currencyName=o.currencyCode order by c.addTime desc, c.id desc) as cost"
				+ " from T_SalesOrderDetail d join T_SalesOrder o on o.id=d.salesOrderId where o.id=?";
		try (PreparedStatement ps = con.prepareStatement(sql);
				PreparedStatement up = con.prepareStatement("update T_SalesOrderDetail set cost=?, margin=? where id=?")) {
			ps.setObject(1, salesOrderId);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					BigDecimal price = rs.getBigDecimal(2);
					double cost = rs.getDouble(3);
					if (rs.wasNull() || price == null || price.signum() <= 0)
						continue;
					up.setDouble(1, cost);
					up.setDouble(2, (price.doubleValue() - cost) / price.doubleValue());
					up.setInt(3, rs.getInt(1));
					up.executeUpdate();
				}
			}
		}
	}

	/**
	 * The shipped quantities come from the ERP's dispatch lists, which live in another database;
	 * here only what is stored is recomputed: a missing shipped quantity becomes 0 and none
	 * exceeds the ordered quantity.
	 */
	public static void SyncOrder_updateCogobuyShipQty(Connection con, String salesOrderNo) throws SQLException {
		clampShipQuantity(con, "T_SalesOrderDetail", "salesOrderNo", salesOrderNo);
	}

	/**
	 * Same for the lines of a PR, whose received quantities come from the ERP's receipts.
	 */
	public static void SyncPR_updateCogobuyShipQty(Connection con, Integer prId) throws SQLException {
		clampShipQuantity(con, "T_PrApprovalDetail", "prId", prId);
	}

	private static void clampShipQuantity(Connection con, String table, String key, Object value) throws SQLException {
		try (PreparedStatement ps = con.prepareStatement("update " + table + " set shipQuantity = case when shipQuantity is null then 0"
				+ " when quantity is not null and shipQuantity > quantity then quantity else shipQuantity end where " + key + "=?")) {
			ps.setObject(1, value);
			ps.executeUpdate();
		}
	}
}
