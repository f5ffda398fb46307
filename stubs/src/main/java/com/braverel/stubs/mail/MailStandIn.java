/*
 * Stand-in for the mail servers: an SMTP server (GreenMail) that MailUtils sends to, and the
 * HTTP message API that MailSendUtil posts to (/message/sendMail, form fields mailTo,
 * mailSubject, mailBody, ccMail, mailFrom, mailPwd, mailPersonName, mailServer). The API sends
 * each message on to the SMTP stand-in; mailPwd and mailServer are not needed for that.
 */
package com.braverel.stubs.mail;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MailStandIn {

	/** Starts the SMTP server on 127.0.0.1:port; it takes mail for any address. */
	public static GreenMail startSmtp(int port) {
		GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		return smtp;
	}

	/** Starts the message API on 127.0.0.1:port, sending on to the SMTP server at 127.0.0.1:smtpPort. */
	public static HttpServer startMessageApi(int port, int smtpPort) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/message/sendMail", exchange -> {
			int status = 200;
			String answer = "success";
			try {
				send(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), smtpPort);
			} catch (Exception e) {
				status = 500;
				answer = "error: " + e.getMessage();
			}
			reply(exchange, status, answer);
		});
		server.start();
		return server;
	}

	private static Map<String, String> form(String body) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	private static void send(Map<String, String> f, int smtpPort) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", "127.0.0.1");
		props.put("mail.smtp.port", String.valueOf(smtpPort));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(f.get("mailFrom"), f.get("mailPersonName"), "UTF-8"));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(f.get("mailTo").replace(';', ',')));
		if (f.get("ccMail") != null && !f.get("ccMail").isEmpty())
			message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(f.get("ccMail").replace(';', ',')));
		message.setSubject(f.get("mailSubject"), "UTF-8");
		message.setContent(f.get("mailBody"), "text/html;charset=UTF-8");
		Transport.send(message);
	}

	private static void reply(HttpExchange exchange, int status, String answer) throws java.io.IOException {
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
