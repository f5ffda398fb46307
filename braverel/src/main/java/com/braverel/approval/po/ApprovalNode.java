/*
 * Holds one approval-node setting and also serves as the criteria for finding nodes. The saved
 * part ties a flow type and request table to bu, product line, employee and condition values, and
 * names the node, its order and its approver. createUser, parentId and productLineList are query
 * inputs only. There is no logic beyond accessors, so any field may be null.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;
import java.util.List;

/**
 * 审批节点设置，也用作查找审批节点的条件
 */
public class ApprovalNode {

	private Integer id;
	// 流程类型
	private String type;
	// 单据类型(表名)
	private String parentName;
	/**
	 * bu, productLine, employee, condition1 and condition3 to condition6 are free text with no
	 * checks in this class.
	 */
	private String bu;
	private String productLine;
	private String employee;
	private String condition1;
	private String condition3;
	private String condition4;
	private String condition5;
	private String condition6;
	// 节点顺序，相同为会签
	private Double nodeSort;
	// 节点审批人
	private String nodeUser;
	/**
	 * nodeCode and nodeName describe the node itself, apart from its approver in nodeUser and
	 * user.
	 */
	private String nodeCode;
	private String nodeName;
	// 审批人
	private TUser user;
	// 以下为查询条件，不保存：申请人
	private TUser createUser;
	// 单据ID
	private Integer parentId;
	// 产品线列表
	private List<String> productLineList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getProductLine() {
		return productLine;
	}

	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}

	public String getEmployee() {
		return employee;
	}

	public void setEmployee(String employee) {
		this.employee = employee;
	}

	public String getCondition1() {
		return condition1;
	}

	public void setCondition1(String condition1) {
		this.condition1 = condition1;
	}

	public String getCondition3() {
		return condition3;
	}

	public void setCondition3(String condition3) {
		this.condition3 = condition3;
	}

	public String getCondition4() {
		return condition4;
	}

	public void setCondition4(String condition4) {
		this.condition4 = condition4;
	}

	public String getCondition5() {
		return condition5;
	}

	public void setCondition5(String condition5) {
		this.condition5 = condition5;
	}

	public String getCondition6() {
		return condition6;
	}

	public void setCondition6(String condition6) {
		this.condition6 = condition6;
	}

	public Double getNodeSort() {
		return nodeSort;
	}

	/**
	 * Settings with equal values form one countersign step. Because the value is a Double, it can
	 * take values such as 1.5, which sorts between 1 and 2.
	 */
	public void setNodeSort(Double nodeSort) {
		this.nodeSort = nodeSort;
	}

	public String getNodeUser() {
		return nodeUser;
	}

	/**
	 * nodeUser holds the approver as text while user holds a TUser; nothing here keeps the two in
	 * step.
	 */
	public void setNodeUser(String nodeUser) {
		this.nodeUser = nodeUser;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}

	public TUser getCreateUser() {
		return createUser;
	}

	public void setCreateUser(TUser createUser) {
		this.createUser = createUser;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns the list as held, so a caller changing it changes this object's criteria.
	 */
	public List<String> getProductLineList() {
		return productLineList;
	}

	public void setProductLineList(List<String> productLineList) {
		this.productLineList = productLineList;
	}
}
