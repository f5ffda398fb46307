/*
 * Starts the ERP, mail and directory servers that the tests talk to, on fixed ports. Synchronized
 * methods and static fields make mail and directory start only once, however many test classes
 * ask.
 */
package com.braverel;

import com.braverel.stubs.erp.ErpStandIn;
import com.braverel.stubs.ldap.DirectoryStandIn;
import com.braverel.stubs.mail.MailStandIn;
import com.icegreen.greenmail.util.GreenMail;

/**
 * Starts the stand-ins once per test run, in-process, on the ports of the tests' config.properties.
 */
public class StandInsForTests {

	public static final int ERP_PORT = 19092;
	public static final int LDAP_PORT = 20389;
	public static final int SMTP_PORT = 13025;
	public static final int MESSAGE_API_PORT = 18071;

	private static GreenMail smtp;

	public static synchronized void startErp() throws Exception {
		ErpStandIn.start(ERP_PORT);
	}

	public static synchronized GreenMail startMail() throws Exception {
		// The first call starts SMTP and the message API, which is given the SMTP port; later
		// calls return the same GreenMail.
		if (smtp == null) {
			smtp = MailStandIn.startSmtp(SMTP_PORT);
			MailStandIn.startMessageApi(MESSAGE_API_PORT, SMTP_PORT);
		}
		return smtp;
	}

	private static boolean directoryStarted;

	public static synchronized void startDirectory() throws Exception {
		if (!directoryStarted)
			DirectoryStandIn.start(LDAP_PORT, "cn=admin," + DirectoryStandIn.BASE_DN, "secret");
		directoryStarted = true;
	}
}
