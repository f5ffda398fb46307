/*
 * Carries one ERP salesperson as a code and a name, plus the code of their department, with plain
 * getters and setters only.
 */
package com.braverel.db.model;

/**
 * An ERP salesperson.
 */
public class ErpPerson {

	private String code;
	private String name;
	private String deptCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
}
