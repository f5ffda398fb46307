/*
 * Constants for purchase requests: byte flags 1 and 0, and two Integer search status codes.
 */
package com.braverel.approval.po;

/**
 * 采购申请常量
 */
public class TPrApprovalConstants {

	public static final Byte BYTE_YES = (byte) 1;
	public static final Byte BYTE_NO = (byte) 0;

	// 查询条件：全部
	public static final Integer SELECT_SATATUS_ALL = 0;
	// 查询条件：缺货
	public static final Integer SELECT_SATATUS_OOS = 1;
}
