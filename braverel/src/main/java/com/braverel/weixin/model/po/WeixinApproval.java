/*
 * Holds one mobile approval link: the random uuid that names it, the link url, the approver's
 * email and id, the parent table name and parentId of the request, summary fields of the request,
 * and the isDelete flag that WeixinApprovalDao filters on and sets.
 */
package com.braverel.weixin.model.po;

import com.braverel.base.util.WebSiteDictionary;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.UUID;

/**
 * A mobile approval link of one approver for one request; the uuid names the approver and the request.
 */
public class WeixinApproval implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String uuid;
	private String url;
	private String email;
	private Integer approvalUserId;
	/**
	 * Name of the request's table; together with parentId it is the key WeixinApprovalDao.update
	 * uses to retire all links of one request.
	 */
	private String parent;
	private Integer parentId;
	private String creatorName;
	private BigDecimal totalSum;
	private String category;
	/**
	 * BYTE_NO while the link resolves through findByUUID; BYTE_YES once retired.
	 */
	private Byte isDelete;

	/**
	 * Leaves every field null, uuid and isDelete included.
	 */
	public WeixinApproval() {
	}

	/**
	 * A new record with a new uuid, not deleted.
	 */
	public WeixinApproval(String url, String email, Integer approvalUserId, String parent, Integer parentId,
			String creatorName, BigDecimal totalSum, String category) {
		// Each new record gets a fresh random UUID string, so two links for the same approver and
		// request still differ.
		this.uuid = UUID.randomUUID().toString();
		this.url = url;
		this.email = email;
		this.approvalUserId = approvalUserId;
		this.parent = parent;
		this.parentId = parentId;
		this.creatorName = creatorName;
		this.totalSum = totalSum;
		this.category = category;
		// Starts live; id stays null here.
		this.isDelete = WebSiteDictionary.BYTE_NO;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getApprovalUserId() {
		return approvalUserId;
	}

	public void setApprovalUserId(Integer approvalUserId) {
		this.approvalUserId = approvalUserId;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}
}
