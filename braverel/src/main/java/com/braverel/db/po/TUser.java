/*
 * Holds one program user with the directory fields, the ERP user name and the administrator
 * rights, and answers one question of its own: whether the user administers a given type code.
 * isModuleAdministrator reads adminModules only. superManager is a separate flag that callers
 * check for themselves, as CooperativeChangeMaterialDao does when it decides whose adjustments a
 * user sees.
 */
package com.braverel.db.po;

import java.io.Serializable;

/**
 * A user of the program, as the directory gives it (mail, names, branch, department, city,
 * superior and employee number), with the ERP user name and the administrator rights.
 * adminModules is a comma-separated list of the type codes the user administers.
 */
public class TUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String enName;
	private String nickName;
	private String userMail;
	private String erpUserName;
	private String employeeNo;
	private String branch;
	private String dept;
	private String city;
	private String superiorNo;
	/**
	 * A primitive boolean, so it is false until set and never null.
	 */
	private boolean superManager;
	private String adminModules;

	/**
	 * Splits adminModules on commas and trims each piece before an exact, case-sensitive match.
	 * For adminModules "SO, PR" the pieces are "SO" and " PR", so typeCode "PR" matches after the
	 * trim while "pr" does not. superManager is not consulted, so a super manager without the code
	 * in the list still gets false.
	 */
	public boolean isModuleAdministrator(String typeCode) {
		if (adminModules == null || typeCode == null)
			return false;
		for (String module : adminModules.split(","))
			if (typeCode.equals(module.trim()))
				return true;
		return false;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getErpUserName() {
		return erpUserName;
	}

	public void setErpUserName(String erpUserName) {
		this.erpUserName = erpUserName;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSuperiorNo() {
		return superiorNo;
	}

	public void setSuperiorNo(String superiorNo) {
		this.superiorNo = superiorNo;
	}

	public boolean isSuperManager() {
		return superManager;
	}

	public void setSuperManager(boolean superManager) {
		this.superManager = superManager;
	}

	public String getAdminModules() {
		return adminModules;
	}

	public void setAdminModules(String adminModules) {
		this.adminModules = adminModules;
	}
}
