/*
 * Sends one HTML mail per call. The setters must supply host, port and from before sendMail is
 * called. The mail's model gets a "host" entry, its template under /mail/ is rendered by
 * FreemarkerProcessor, and the result is sent as a UTF-8 HTML message through a fresh SMTP
 * session.
 */
package com.braverel.core.mail;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.util.ConfigDictionary;

/**
 * Sends a CogoBuyMail over SMTP (host, port, from are settings): the body is its template under
 * /mail/ rendered with its model and the program's host (for the links).
 */
public class MailUtils {

	private String host;
	private String port;
	private String from;

	public void sendMail(CogoBuyMail mail) throws Exception {
		// When the mail has a model, that same map is used, so the caller's map receives the
		// "host" entry.
		Map<Object, Object> model = mail.getModel() == null ? new HashMap<Object, Object>() : mail.getModel();
		model.put("host", PropertyConfigurer.getString(ConfigDictionary.HOST));
		String body = FreemarkerProcessor.init("/mail/" + mail.getTemplate(), model);
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		// The recipients are joined with commas and parsed as one address list, so toMails must
		// not be null.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(String.join(",", mail.getToMails())));
		// The reply-to value is parsed as a list and may hold several comma-separated addresses.
		if (mail.getReplyTo() != null)
			message.setReplyTo(InternetAddress.parse(mail.getReplyTo()));
		message.setSubject(mail.getTitle(), "UTF-8");
		message.setContent(body, "text/html;charset=UTF-8");
		Transport.send(message);
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
