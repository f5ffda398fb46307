/*
 * Shared constants of approval flows. The Byte values 1 and 0 serve as yes/no flags for fields
 * such as isCurrent and isApproval. The request types pair each request table name with its flow
 * type code, and the default nodes are the start and done rows that every built flow opens and
 * closes with.
 */
package com.braverel.approval.po;

/**
 * 审批流程常量
 */
public class FlowApprovalConstants {

	public static final Byte BYTE_YES = (byte) 1;
	public static final Byte BYTE_NO = (byte) 0;

	/**
	 * 审批单据类型：parentName 是单据的表名(流程记录的 parent)，typeCode 是流程类型
	 */
	public enum AppType {
		/**
		 * parentName is the key handlers register under in ApprovalHandlerFactory and the parent
		 * stored on process records, so renaming one detaches existing records from their handler.
		 */
		ORDER("T_SalesOrder", "S_ORDER"),
		CHANGEORDER("T_SalesOrderChange", "S_ORDER_CHANGE"),
		PR("T_PrApprovalMain", "PR"),
		PRCHANGE("T_PrChangeApprovalMain", "PR_CHANGE"),
		CA("T_Cainfo", "CA"),
		CACHANGE("T_CaChangeInfo", "CA_CHANGE"),
		VENDOR("T_VendorApprovalInfo", "VENDOR"),
		EXCESSSHIPPING("T_ExcessShippingApproval", "EXCESSSHIPPING"),
		ITEQUIPMENT("T_ITEquipmentApproval", "ITEQUIPMENT"),
		BUDGETPLAN("T_BudgetApproval", "BUDGETPLAN"),
		BUDGETCOST("T_BudgetCostApproval", "BUDGETCOST"),
		O2OASSESS("T_O2oAssess", "O2OASSESS"),
		STAFFENROLLING("T_StaffEnrolling", "STAFFENROLLING"),
		HrCard("T_HrCard", "HRCARD"),
		DIMISSION("T_Dimission", "DIMISSION"),
		FORWARDER("T_ForwarderInfo", "FORWARDER");

		private final String parentName;
		private final String typeCode;

		AppType(String parentName, String typeCode) {
			this.parentName = parentName;
			this.typeCode = typeCode;
		}

		public String getParentName() {
			return parentName;
		}

		public String getTypeCode() {
			return typeCode;
		}
	}

	/**
	 * 默认的开始、结束节点
	 */
	public enum AppDefNodes {
		/**
		 * build uses START's code and name for the applicant's opening row and DONE's for the
		 * closing row.
		 */
		START("start", "创建"),
		DONE("done", "完成");

		private final String nodeCode;
		private final String nodeName;

		AppDefNodes(String nodeCode, String nodeName) {
			this.nodeCode = nodeCode;
			this.nodeName = nodeName;
		}

		public String getNodeCode() {
			return nodeCode;
		}

		public String getNodeName() {
			return nodeName;
		}
	}
}
