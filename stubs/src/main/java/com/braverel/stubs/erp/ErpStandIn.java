/*
 * Stand-in for the ERP database servers (SQL Server): one H2 TCP server on 127.0.0.1 holding the
 * in-memory databases "edp" (EDP: Buinformation and the ERP master data) and "msdb" (the U8
 * procedures of U8Procedures and the U8 tables they write). Created and seeded by
 * erp/edp.sql and erp/msdb.sql. Port: system property stubs.erp.port (default 9092).
 */
package com.braverel.stubs.erp;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

public class ErpStandIn {

	/** Settings of both databases, as the program's URLs give them. */
	public static final String MODE = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=YEAR";

	private static Server server;

	/** Creates and seeds both databases and starts the TCP server; later calls return the running server. */
	public static synchronized Server start(int port) throws Exception {
		if (server != null)
			return server;
		// Listen on 127.0.0.1 only; H2 reads this once, so it holds when set before H2 is first used.
		System.setProperty("h2.bindAddress", "127.0.0.1");
		seed("edp");
		seed("msdb");
		server = Server.createTcpServer("-tcpPort", String.valueOf(port)).start();
		return server;
	}

	private static void seed(String database) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database for the life of the JVM; IGNORECASE
		// compares text as SQL Server's default (case-insensitive) collation does.
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1;IGNORECASE=TRUE" + MODE, "sa", "");
				Reader script = new InputStreamReader(ErpStandIn.class.getResourceAsStream("/erp/" + database + ".sql"), StandardCharsets.UTF_8)) {
			RunScript.execute(con, script);
		}
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("stubs.erp.port", 9092);
		start(port);
		System.out.println("ERP databases (edp, msdb) on 127.0.0.1:" + port);
	}
}
