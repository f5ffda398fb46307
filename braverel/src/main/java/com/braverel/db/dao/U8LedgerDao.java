package com.braverel.db.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.share.util.StringUtil;

/**
 * JDBC connections to the U8 ERP server of a ledger. The URL is the setting u8.jdbc.url with
 * {ip} standing for the server address (from edp.dbo.Buinformation).
 */
public class U8LedgerDao {

	private static Logger log = Logger.getLogger(U8LedgerDao.class);

	/**
	 * The U8 server of the ledger for the current year, from EDP; "" for an empty or unknown
	 * ledger, or without the EDP data source.
	 */
	public static String getLedgerIP(DataSource edpDs, String ledger) {
		if (StringUtil.isEmpty(ledger) || edpDs == null)
			return "";
		List<String> ips = new JdbcTemplate(edpDs).queryForList(
				"SELECT TargetServerIP FROM edp.dbo.Buinformation where YEAR=year(GETDATE()) and U8ledger=?", String.class, ledger);
		return ips.isEmpty() ? "" : ips.get(0);
	}

	public static Connection getConn(String ip) throws SQLException {
		if (StringUtil.isEmpty(ip))
			throw new SQLException("U8服务器地址为空");
		String url = PropertyConfigurer.getString("u8.jdbc.url").replace("{ip}", ip);
		return DriverManager.getConnection(url, PropertyConfigurer.getString("u8.jdbc.username"),
				PropertyConfigurer.getString("u8.jdbc.password"));
	}

	/**
	 * Closes what is not null; a failure is logged, so the other two are still closed.
	 */
	public static void close(ResultSet rs, Statement ps, Connection con) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
		try {
			if (ps != null)
				ps.close();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
			log.error(e.getMessage(), e);
		}
	}
}
