/*
 * Holds the names of settings, not their values. MailSendUtil passes WEB_NAME_CN, HOST and
 * HOST_WWW_VIP to PropertyConfigurer.getString when it fills mail template data.
 */
package com.braverel.util;

public class ConfigDictionary {

	public static final String VIPUSER_REGISTER= "VIPUSER_REGISTER";
	
	//文件、图片上传路径配置
	public static final String CUSTOMER_TEMP_FILE = "CUSTOMER_TEMP_FILE";//临时文件路径
	public static final String CUSTOMER_FILE = "CUSTOMER_FILE";//正式文件路径
	public static final String CUSTOMER_TEMP_LOGO = "CUSTOMER_TEMP_LOGO";//临时图片路径
	public static final String CUSTOMER_LOGO = "CUSTOMER_LOGO";//正式图片路径
	
	public static final String UPLOAD_PATH_PAYMENT = "upload.path.payment";
	public static final String SOLUTION_IMG_FILE_PATH = "solutionImgPath";
	public static final String SOLUTION_ATT_FILE_PATH = "solutionAttPath";
	public static final String RESOURCE_DOMAIN = "resource.css.old";
	public static final String SERIES_IMG = "SERIES_IMG";
	/**
	 * 百度统计
	 */
	public static String SHOW_BDHM = "resource.baidu.count";
	
	/**
	 * From here down the fields are static but not final, so any code can reassign a key name at
	 * runtime.
	 */
	public static String SORT_EMAIL = "SORT_EMAIL";

	//网站的正式、测试以及开发环境判断
	public static String DEPLOY_ENV = "deploy.env";
	//cn版本的网站名称
	public static String WEB_NAME_CN = "web.name.cn";
	//cn版本的host 无前缀
	public static String HOST = "host";
	//vip的host
	public static String HOST_WWW_VIP = "host.www.vip";
	
	
}
