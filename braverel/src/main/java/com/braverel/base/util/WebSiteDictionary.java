/*
 * Holds the site's shared constants: page titles, status codes for orders, dispatch notices,
 * inquiries, quotations and payments, cookie and session attribute names, paging defaults, and
 * yes/no flags in several numeric types. The same 0/1 pair appears as byte, Byte, Integer, Short
 * and int, so each can match the type of the field it is compared with or stored in.
 */
package com.braverel.base.util;

/**
 * <p>
 * Description: web静态变量
 * </p>
 */
public class WebSiteDictionary {

	public static final String SERVER_PHONE = "(86) 400-555-0100"; // 服务热线

    public static final String INDEX_TITLE = "ExampleMart-IC元器件在线采购100%无假货"; // 网站首页标题

    public static final String VIP_TITLE = "商城会员_ExampleMart"; // 商城标题

    public static final String ADMIN_TITLE = "客服管理_ExampleMart"; // 商城标题

    /**
     * 8 × 1024 × 1024 = 8388608 bytes, kept as a long, the type Java uses for file sizes.
     */
    public static final long FILE_MAXSIZE = 8388608L; // 上传附件最大8M

	public static final String COGOBUYINDEXWEBADDRESS = "/"; // 商城首页

    public static final int CUSTOMERORDER_UNVERIFIED = 1; // 待审核客户采购单

    /**
     * Boxed constants such as this should be compared with equals; == between boxed values only
     * works reliably because autoboxing caches small values from -128 to 127.
     */
    public static final Integer ORDER_UNVERIFIED = 1; // 待审核采购单

    public static final Integer ORDER_PASSED = 2; // 审核通过采购单

    public static final Integer ORDER_UNPASSED = 3; // 审核不过采购单

    public static final int DISPATCHNOTICE_UNCONFIRM = 0; // 未确认供应商发货通知单

    public static final int DISPATCHNOTICE_CONFIRM = 1; // 已确认供应商发货通知单

    public static final Byte SHIPSTATUS_UNCOMPLETE = (byte) 0; // 未完成的供应商发货通知单

    public static final Byte SHIPSTATUS_COMPLETE = (byte) 1; // 已完成的供应商发货通知单

	/**
	 * Inquiry and quotation states reuse 0, 1 and 2, so a stored byte means valid, invalid or
	 * complete only together with the record type it came from; quotations add 3 for deleted.
	 */
	public static final Byte INQUIRY_VALID = (byte) 0; // 有效询价询价单状态

	public static final Byte INQUIRY_INVALID = (byte) 1; // 失效询价询价单状态

	public static final Byte INQUIRY_COMPLETE = (byte) 2; // 完成询价询价单状态

	public static final Byte QUOTATION_VALID = (byte) 0; // 有效供应商报价单状态

	public static final Byte QUOTATION_INVALID = (byte) 1; // 失效供应商报价单状态

	public static final Byte QUOTATION_COMPLETE = (byte) 2; // 完成供应商报价单状态
	
	public static final Byte QUOTATION_DELETE = (byte) 3; // 删除供应商报价单状态

	public static final String QUOTATION_ONLINE = "O"; // 在线询价

	public static final String QUOTATION_OFFLINE = "F"; // 线下询价

	public static final Byte REPLYSTATUS_UNREPLYED = (byte) 0; // 未回复供应商报价单状态

	public static final Byte REPLYSTATUS_REPLYED = (byte) 1; // 已回复供应商报价单状态

    public static final byte NO = 0; // 否

    public static final byte YES = 1; // 是

	/**
	 * Default and deleted flags both use 1, so which meaning applies depends on the column the
	 * value is read from.
	 */
	public static final Byte SHIPADDRESS_DEF = (byte) 1; // 默认的收货地址

	public static final Byte SHIPADDRESS_UNDEF = (byte) 0; // 非默认的收货地址

	public static final Byte SHIPADDRESS_DEL = (byte) 1; // 已删除的收货地址

	public static final Byte SHIPADDRESS_UNDEL = (byte) 0; // 未删除的收货地址

	public static final String ORDER_LEDGER_COOKIE = "orderLedgerCookie";

	public static final String ORDER_LEDGER_DEFAULT = "801";

	public static final String ORDER_LEDGER_SESSION = "orderLedgerSession";

	public static final String SHOPPINGCART_SESSION = "shoppingcartsession";

	public static final String LEDGER_UNASSIGNED = "unassigned"; // 未分配公司

	public static final Integer PAYMENT_STATUS_PENDING = 0; // 待审核

	public static final Integer PAYMENT_STATUS_APPROVAL = 1; // 已核准

	public static final Integer PAYMENT_STATUS_ALL = 2; // 全部

	/**
	 * Paging starts at page 1 with 20 rows per page; the -1 values below lie outside that range,
	 * so they never match a real page number or size.
	 */
	public static final int D_PAGE = 1; // 首页

	public static final int D_PAGE_SIZE = 20; //当前显示数

	public static final int D_PAGENO = -1;

	public static final int D_PAGESIZE = -1;

	public static final int USER_DEF_LOGINTIME = 0; // 用户默认的登录次数

	public static final int ACCOUNT_ISDEL = 1; // 账号是否删除0：未删除1：已删除

	public static final int ACCOUNT_NODEL = 0; // 账号未删除

	public static final String COMPANYCODE_COGOBUY = "cogobuy"; // 公司代码

	public static final String COMPANYNAME_COGOBUY = "示例电子"; // 公司名称

	public static final String COOKIE_DOMAIN = ".shop.example"; // cookie的作用域

	public static final String COOKIE_TEST_DOMAIN = ".shop-test.example"; // 测试环境cookie的作用域

	public static final String VIPUSER_ID_COOKIE = "vipUserId"; // 会员用户id的cookie名
	
	public static final String VIPUSER_EMAIL_COOKIE = "vipEmail"; // 会员用户邮箱的cookie名

	public static final String VIPUSER_PWD_COOKIE = "vipPassword"; // 会员用户密码的cookie名

	public static final String PRODUCT_ID_COOKIE = "productId"; // 商品cookie名

	public static final String VIPUSER_SESSION = "loginVipUser";

	public static final String USER_EMAIL_COOKIE = "email"; // 用户E-mail的cookie名

	public static final String USER_PWD_COOKIE = "password"; // 用户用户密码的cookie名

	public static final String USER_SESSION = "loginUser";

	public static final String USER_RIGHT_URLS = "user_authority_url";

	public static final String ALL_RIGHT_URLS = "all_authority_url";

	public static final int TYPE_BUYER = 1; // 采购人员

	public static final int USER_TYPE_SERVER = 1; // 1客服,2采购,可以重叠

	public static final Byte BYTE_YES = (byte) 1;

	public static final Integer INTEGER_YES = 1;

	public static final Integer INTEGER_NO = 0;

	public static final Byte BYTE_NO = (byte) 0;

	public static final Short SHORT_YES = (short) 1;

	public static final Short SHORT_NO = (short) 0;

	public static final String COMPANY_NAME = "样例科创集团";

	public static final int PAYMENTCHECK_NOT = 0; // 是否查账情况 否 0

	public static final int PAYMENTCHECK_YES = 1; // 是否查账情况 是 1

    public static final int INT_ZERO = 0;

	public static final int INT_ONE = 1;

	/**
	 * Account roles are numbered 1 to 4 and share ints with the yes/no constants, so INT_ONE and
	 * CUSTOMERACCOUNT_ARTIFICIALPERSON are equal.
	 */
	public static final int CUSTOMERACCOUNT_ARTIFICIALPERSON = 1; // 法人 1

	public static final int CUSTOMERACCOUNT_MANAGEMENT = 2; // 经营者 2

	public static final int CUSTOMERACCOUNT_STOCK = 3; // 股东 3

	public static final int CUSTOMERACCOUNT_FINANCE = 4; // 财务 4

	public static final String CREDITHOLDTYPE_HASDISPATCH = "y"; // 已发货

	public static final String CREDITHOLDTYPE_NODISPATCH = "n"; // 未发货

	public static final String BROKER_ZZ = "自主报关"; // 报关默认报关公司

	public static final String BROKER_HFY = "华富洋报关"; // 华富洋 报关

	public static final String BROKER_JL = "九立报关"; // 九立 报关
	
	/**
	 * Held as a string; parsing it with BigDecimal keeps the rate exactly 0.17, so tax on 100.00
	 * comes to exactly 17.00, whereas a double cannot hold 0.17 exactly.
	 */
	public static final String ADDED_TAX = "0.17";

	public static final String SALESORDER_STATUS = "B"; // 销售订单的基础状态

    // 登入认证
    public static String CAS_SERVER = "casServer";

    public static String SERVER_NAME = "serverName";

    public static String HELP_EMAIL = "helpdesk@shop.example";
}
