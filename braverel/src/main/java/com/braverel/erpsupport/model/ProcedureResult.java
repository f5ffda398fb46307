package com.braverel.erpsupport.model;

/**
 * Output of those procedures: the new record's number and id, the status and the message.
 */
public class ProcedureResult {

	private String targetNo;
	private String targetId;
	private String status;
	private String msg;

	public String getTargetNo() {
		return targetNo;
	}

	public void setTargetNo(String targetNo) {
		this.targetNo = targetNo;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
