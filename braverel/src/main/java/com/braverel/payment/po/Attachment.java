/*
 * Metadata of one uploaded file. The pair parentName and parentId points at the owning row in any
 * table, so one class serves attachments of every request type. fileName and filePath are separate
 * fields, so the stored path can differ from the given name.
 */
package com.braverel.payment.po;

import java.io.Serializable;
import java.util.Date;

/**
 * A file attached to a request, found by the request's table name (parentName) and id (parentId).
 */
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * parentId alone is ambiguous across tables, so a lookup must match both fields.
	 */
	private String parentName;
	private Integer parentId;
	private String fileName;
	private String filePath;
	/**
	 * The uploader is kept by name, not by user id, so renaming a user leaves older attachments
	 * with the old name.
	 */
	private String createUserName;
	private Date createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
