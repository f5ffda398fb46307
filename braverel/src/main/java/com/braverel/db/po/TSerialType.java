package com.braverel.db.po;

/**
 * 注释：流水号业务种类
 */
public enum TSerialType {
	INVOICE("INVOICE","开票"),//开票
	RECEIPT("RECEIPT","开收据"),//开收据
	PAYMENTCHECK("PAYMENTCHECK","查款"),//查款
	APPROVAL_PAYMENT("APPROVAL_PAYMENT","付款审批"),//付款审批
	CUSTOMER_ACCOUNT("CUSTOMER_ACCOUNT","客户开户"),//客户开户
	CHANGE_CA("CHANGE_CA","客户变更"),//客户变更
	VENDOR_REGISTER("VENDOR_REGISTER","供应商建档"),//供应商建档
	CUSTOMS_APPLY("CUSTOMS_APPLY","报关申请"),//报关申请
	COST_DAILY("COST_DAILY","日常报销申请"),//日常报销申请
	COST_TRAVEL("COST_TRAVEL","出差报销申请"),//出差报销申请
	COST_DEPT("COST_DEPT","部门报销申请"),//部门报销申请
	SALES_ORDER("SALES_ORDER","销售订单申请"),
	PR("PR","请购单申请"),//请购单申请
	DIMISSION("DIMISSION","离职申请"),//离职申请
	OVERCOST("OVERCOST","超额费用报销"),//超额费用报销
	COST_CAR("COSTCAR","用车"),//用车
	COST_AIRPLANE("COSTAIRPLANE","机票"),//机票
	
	EXCESS_SHIPPING("EXCESS_SHIPPING","超期超额发货"),//超期超额发货
	IT_EQUIPMENT("IT_EQUIPMENT","IT设备需求申请"),//IT设备需求申请
	STAFF_ENROLLING("STAFF_ENROLLING","员工入职"),//员工入职
	HR_CARD("HR_CARD","名片打印申请"),//名片打印申请
	IT_PROJECT("IT_PROJECT","IT项目需求申请"),//IT项目需求申请
	IT_SUPPLIES("IT_SUPPLIES","IT耗材需求申请"),//IT耗材需求申请
	FILE_ACCESS("FILE_ACCESS","文件权限申请"),//文件权限申请
	STATIONERY("STATIONERY","行政文具申请"),//行政文具申请
	ERP_OPERRATE("ERP_OPERRATE","ERP操作权限申请"),//ERP操作权限申请
	EDP_PORTAL("EDP_PORTAL","EDP PORTAL权限申请"),//EDP PORTAL权限申请
	D8_REPORT("D8_REPORT","8D报告"),//8D报告
	O2O_ASSESS("O2O_ASSESS","O2O考核系统系统"),//O2O考核系统
	SUNSHINE("SUNSHINE","阳光政策"),//阳光政策
	FUN_TEST_RELEASE("FUN_TEST_RELEASE","功能测试发布申请"),//功能测试发布申请
	CHANGE_MATERIAL("CHANGE_MATERIAL","替代料操作"),
	BUDGET("BUDGET","项目预算申请"),
	//TASK CARD
	TASKCRAD("TASKCRAD","任务卡"),
	//绩效考核
	CHECK("CHECK","绩效考核"),
	//用工
	EMPLOYEE("EMPLOYEE","录用申请"),
	//职位
	POSITION("POSITION","职位申请"),
	//立项
	PROJECT("PROJECT","立项申请"),
	
	//节点申请
	NODE("NODEAPPROVAL","流程节点申请"),
	
	//硬蛋订单申请
	IOT_ORDER("IOT_ORDER","硬蛋订单申请"),
	//客户新建收货单位
	FORWARDER("FORWARDER","客户新建收货单位");
	private String type;
	private String name;
	private TSerialType(String _type, String _name) {
		this.type = _type;
		this.name = _name;
	}
	public String getType() {
		return type;
	}
	public String getName() {
		return name;
	}	
}
