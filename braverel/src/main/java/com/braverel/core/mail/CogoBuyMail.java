package com.braverel.core.mail;

import java.util.Map;

/**
 * A mail of the program: recipients, title, the FreeMarker template under /mail/ and its model,
 * and an optional reply-to address.
 */
public class CogoBuyMail {

	private String[] toMails;
	private String title;
	private String template;
	private Map<Object, Object> model;
	private String replyTo;

	public String[] getToMails() {
		return toMails;
	}

	public void setToMails(String[] toMails) {
		this.toMails = toMails;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public Map<Object, Object> getModel() {
		return model;
	}

	public void setModel(Map<Object, Object> model) {
		this.model = model;
	}

	public String getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}
}
