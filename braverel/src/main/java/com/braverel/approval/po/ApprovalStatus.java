/*
 * One configured node of an approval flow, keyed by typeCode and subCode with its node code. flag
 * marks it as start, middle or end, role names who approves it, and nextStatusId links to the
 * following node, so a flow is walked by following that id. users is filled at run time and is not
 * saved.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;
import java.util.ArrayList;
import java.util.List;

/**
 * 审批状态(流程配置节点)
 */
public class ApprovalStatus {

	private Integer id;
	// 流程类型
	private String typeCode;
	// 自定义流程编码
	private String subCode;
	// 节点编码
	private String approvalStatus;
	// S开始 N节点 E结束
	private String flag;
	// 审批角色
	private String role;
	// 下一节点ID
	private Integer nextStatusId;
	// 审批人，不保存
	private List<TUser> users;

	/**
	 * Creates the list on first use, so users stays null until a user is added; nulls and
	 * duplicates are added as given.
	 */
	public void addUser(TUser user) {
		if (users == null) {
			users = new ArrayList<TUser>();
		}
		users.add(user);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Integer getNextStatusId() {
		return nextStatusId;
	}

	public void setNextStatusId(Integer nextStatusId) {
		this.nextStatusId = nextStatusId;
	}

	public List<TUser> getUsers() {
		return users;
	}

	public void setUsers(List<TUser> users) {
		this.users = users;
	}
}
