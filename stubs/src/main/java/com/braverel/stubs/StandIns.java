/*
 * Starts all stand-ins for the outside servers on 127.0.0.1 and keeps them running: the ERP
 * databases, the directory (LDAP), the SMTP server and the HTTP message API. Ports and the
 * directory's bind user are system properties with the defaults of config.properties.
 * Each mail the SMTP stand-in receives is printed.
 */
package com.braverel.stubs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.mail.internet.MimeMessage;

import com.braverel.stubs.erp.ErpStandIn;
import com.braverel.stubs.ldap.DirectoryStandIn;
import com.braverel.stubs.mail.MailStandIn;
import com.icegreen.greenmail.util.GreenMail;

public class StandIns {

	public static void main(String[] args) throws Exception {
		int erpPort = Integer.getInteger("stubs.erp.port", 9092);
		ErpStandIn.start(erpPort);
		System.out.println("ERP databases (edp, msdb) on 127.0.0.1:" + erpPort);
		int ldapPort = Integer.getInteger("stubs.ldap.port", 10389);
		DirectoryStandIn.start(ldapPort, System.getProperty("ldap.user", "cn=admin,dc=braverel,dc=example"),
				System.getProperty("ldap.password", "secret"));
		System.out.println("Directory (LDAP) on 127.0.0.1:" + ldapPort);
		int smtpPort = Integer.getInteger("stubs.smtp.port", 3025);
		GreenMail smtp = MailStandIn.startSmtp(smtpPort);
		System.out.println("SMTP on 127.0.0.1:" + smtpPort);
		int apiPort = Integer.getInteger("stubs.msgapi.port", 8071);
		MailStandIn.startMessageApi(apiPort, smtpPort);
		System.out.println("Message API on http://127.0.0.1:" + apiPort + "/message/sendMail");
		Set<String> printed = new HashSet<String>();
		while (true) {
			for (MimeMessage mail : smtp.getReceivedMessages())
				if (printed.add(mail.getMessageID()))
					System.out.println("SMTP received: \"" + mail.getSubject() + "\" from " + Arrays.toString(mail.getFrom())
							+ " to " + Arrays.toString(mail.getAllRecipients()));
			Thread.sleep(1000);
		}
	}
}
