/*
 * Sends e-mail by posting form parameters to an HTTP mail API, whose URL comes from the
 * mail.api.url setting. The template path renders a Freemarker template under /mail/ from the
 * caller's data plus host settings and hands the text to sendMail. sendMail URL-encodes recipient,
 * subject, body and copy address and adds fixed sender account fields. main sends one test message
 * and prints the reply.
 */
package com.braverel.util;

import com.appleframework.config.core.PropertyConfigurer;
import com.braverel.core.mail.FreemarkerProcessor;

import java.net.URLEncoder;
import java.util.Map;

public class MailSendUtil {

	/**
	 * These sender fields go with every request. mailFrom, mailPersonName and mailServer are
	 * appended without URL encoding, so they must not contain & or =.
	 */
	private static String mailFrom = "sender@mail.example";
	private static String mailPwd = "YOUR_MAIL_PASSWORD";
	private static String mailPersonName = "eFlow";
	private static String mailServer = "mail.example";
	
	/**
	 * Manual check that sends one fixed message and prints what sendMail returns.
	 */
	public static void main(String[] args) {
		String mailTo = "recipient@mail.example";
		String mailSubject = "test~!@#$%^&*()";
		String mailBody = "!@#$%^&*()_+dsjg";
		String ccMail = "copy@mail.example";
		String result = sendMail(mailTo, mailSubject, mailBody, ccMail);
				System.out.println(result);
	}

	public static String sendMailByCogobuy(String mailTo, String mailSubject, String ccMail, String template, Map<Object, Object> data) {
		return sendMail(mailTo, mailSubject, getMailBody(template, data), ccMail);
	}

	/**
	 * This writes four entries into the caller's map, and admin_host reads the same key as host.
	 * Any failure, including a template error, is printed and yields null, so that sendMail sends
	 * nothing and returns "error".
	 */
	public static String getMailBody(String template, Map<Object, Object> data) {
		try {
			data.put("webNameCN", PropertyConfigurer.getString(ConfigDictionary.WEB_NAME_CN));
			data.put("host", PropertyConfigurer.getString(ConfigDictionary.HOST));
			data.put("vip_host", PropertyConfigurer.getString(ConfigDictionary.HOST_WWW_VIP));
			data.put("admin_host", PropertyConfigurer.getString(ConfigDictionary.HOST));
			return FreemarkerProcessor.init("/mail/" + template, data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String sendMail(String mailTo, String mailSubject, String mailBody, String ccMail) {
		try {
			StringBuffer url = new StringBuffer(PropertyConfigurer.getString("mail.api.url"));
			StringBuffer param = new StringBuffer();
			// Each value is encoded as UTF-8, so a subject "a&b" becomes "a%26b" and cannot split
			// into extra parameters. A null argument makes URLEncoder.encode throw, which returns
			// "error".
			param.append("mailTo=" + URLEncoder.encode(mailTo, "UTF-8"));
			param.append("&mailSubject=" +  URLEncoder.encode(mailSubject, "UTF-8"));
			param.append("&mailBody=" +  URLEncoder.encode(mailBody, "UTF-8"));
			param.append("&ccMail=" +  URLEncoder.encode(ccMail, "UTF-8"));
			param.append("&mailFrom=" + mailFrom);
			param.append("&mailPwd=" + URLEncoder.encode(mailPwd, "UTF-8"));
			param.append("&mailPersonName=" + mailPersonName);
			param.append("&mailServer=" + mailServer);
			// The API's reply is returned as given. Only an exception turns into the literal
			// "error".
			return HttpUtils.sendPost(url.toString(), param.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}
}
