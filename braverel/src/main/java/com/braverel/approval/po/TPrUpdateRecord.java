/*
 * Holds one change log entry for a purchase request: the request it belongs to through prId, the
 * changed content as text, and who made the change and when. Several entries can point at one
 * request, since the change form keeps them as a set.
 */
package com.braverel.approval.po;

import java.util.Date;

/**
 * 采购申请修改记录
 */
public class TPrUpdateRecord {

	private Integer id;
	// 采购申请ID
	private Integer prId;
	// 更新内容
	private String context;
	/**
	 * No constructor fills the creation time or creator fields, so the caller sets them before
	 * saving.
	 */
	private Date createTime;
	private Integer createUserId;
	private String createUserName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPrId() {
		return prId;
	}

	public void setPrId(Integer prId) {
		this.prId = prId;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
}
