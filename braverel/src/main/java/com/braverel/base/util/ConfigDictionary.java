/*
 * Collects the names of configuration entries as string constants, so code that reads settings
 * such as upload paths, resource domains or the deploy environment shares one spelling of each key
 * instead of repeating literals.
 */
package com.braverel.base.util;

/**
 * 配置文件变量
 */
public class ConfigDictionary {

    public static final String VIPUSER_REGISTER = "VIPUSER_REGISTER"; // 商城用户注册

    public static final String CUSTOMER_TEMP_FILE = "CUSTOMER_TEMP_FILE"; // 客户模板文件

    public static final String CUSTOMER_FILE = "CUSTOMER_FILE"; // 客户文件

    public static final String CUSTOMER_TEMP_LOGO = "CUSTOMER_TEMP_LOGO"; // 客户临时logo

	public static final String CUSTOMER_LOGO = "CUSTOMER_LOGO"; // 客户logo

    /**
     * Keys mix upper-case words and dotted lower-case paths; each is matched as the exact string,
     * so its form cannot be changed on one side only.
     */
    public static final String UPLOAD_PATH_PAYMENT = "upload.path.payment"; // 付款单
    
    /**   上传路径 */
    public static final String SOLUTION_IMG_FILE_PATH = "solutionImgPath";
    public static final String SOLUTION_ATT_FILE_PATH = "solutionAttPath";

	// 静态资源域名配置项
	public static final String RESOURCE_DOMAIN = "resource.css.old";
    
    //热销系列上传路径
    public static final String SERIES_IMG = "SERIES_IMG";
    
    public static String SHOW_BDHM = "resource.baidu.count";

	public static String SORT_EMAIL = "SORT_EMAIL"; // 排序邮箱

	public static String DEPLOY_ENV = "deploy.env"; // 部署环境

	public static String WEB_NAME_CN = "web.name.cn"; // 网站名称

	public static String HOST = "host"; // 主机

    public static String HOST_WWW_VIP = "host.www.vip"; // 会员域名


}
