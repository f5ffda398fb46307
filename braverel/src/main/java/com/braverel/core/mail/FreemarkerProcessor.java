package com.braverel.core.mail;

import java.io.StringWriter;
import java.util.Map;

import freemarker.template.Configuration;

/**
 * Renders a FreeMarker template from the class path (e.g. "/mail/x.ftl") with the given data.
 */
public class FreemarkerProcessor {

	private static final Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);

	static {
		cfg.setClassForTemplateLoading(FreemarkerProcessor.class, "/");
		cfg.setDefaultEncoding("UTF-8");
		cfg.setNumberFormat("0.##");
	}

	public static String init(String templatePath, Map<Object, Object> data) throws Exception {
		StringWriter out = new StringWriter();
		cfg.getTemplate(templatePath).process(data, out);
		return out.toString();
	}
}
