/*
 * Checks LdapUtil.getAllUser against the directory that StandInsForTests starts, and both
 * MailSendUtil send paths against a GreenMail SMTP server. Each mail test gives its message a
 * subject made unique with the nanosecond clock, then searches all received messages for it, since
 * the server may also hold other tests' mail.
 */
package com.braverel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.braverel.StandInsForTests;
import com.braverel.core.ldap.LdapUtil;
import com.braverel.db.po.TUser;
import com.braverel.util.MailSendUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;

/** LdapUtil against the directory stand-in; MailSendUtil through the message API to SMTP. */
public class DirectoryAndMailTest {

	@Test
	public void getAllUserReadsEveryUserWithMailAndSuperior() throws Exception {
		StandInsForTests.startDirectory();
		// A TreeMap orders users by mail, so the key list compares alphabetically whatever order
		// the directory returns; a duplicate mail would keep the last user.
		Map<String, TUser> byMail = new TreeMap<String, TUser>();
		for (TUser user : LdapUtil.getAllUser())
			byMail.put(user.getUserMail(), user);
		assertEquals("[chen.pm@braverel.example, li.sct@braverel.example, wang.gm@braverel.example,"
				+ " zhang.sales@braverel.example, zhao.ct@braverel.example]", byMail.keySet().toString());
		TUser zhang = byMail.get("zhang.sales@braverel.example");
		// One string joins name, employee number, nick name, department and the superior's
		// employee number.
		assertEquals("张伟 E0003 zhang.sales Sales E0002", zhang.getName() + " " + zhang.getEmployeeNo() + " "
				+ zhang.getNickName() + " " + zhang.getDept() + " " + zhang.getSuperiorNo());
	}

	@Test
	public void sendMailReachesSmtpWithSubjectBodyAndCc() throws Exception {
		GreenMail smtp = StandInsForTests.startMail();
		// The Chinese text and & in the subject, and the HTML, +, = and & in the body, must all
		// arrive unchanged.
		String subject = "PR订单导入出错 & test " + System.nanoTime();
		// The arguments are to, subject, body and cc; the call answers "success" when sent.
		assertEquals("success", MailSendUtil.sendMail("to.t2@braverel.example", subject, "<p>正文 a+b=c&d</p>", "cc.t2@braverel.example"));
		MimeMessage mail = null;
		for (MimeMessage m : smtp.getReceivedMessages())
			if (subject.equals(m.getSubject()))
				mail = m;
		assertEquals("to.t2@braverel.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("cc.t2@braverel.example", mail.getRecipients(Message.RecipientType.CC)[0].toString());
		// The body from GreenMailUtil is passed as the failure message to show what arrived.
		assertTrue(GreenMailUtil.getBody(mail), mail.getContent().toString().contains("<p>正文 a+b=c&d</p>"));
	}

	@Test
	public void aMailWhoseTemplateDoesNotRenderIsNotSent() throws Exception {
		GreenMail smtp = StandInsForTests.startMail();
		String subject = "no template " + System.nanoTime();
		// An unknown template name makes the call answer "error", and no message with this subject
		// may reach the server.
		assertEquals("error", MailSendUtil.sendMailByCogobuy("to.t2@braverel.example", subject, "cc.t2@braverel.example",
				"noSuchTemplate.ftl", new HashMap<Object, Object>()));
		for (MimeMessage m : smtp.getReceivedMessages())
			assertFalse(subject.equals(m.getSubject()));
	}
}
