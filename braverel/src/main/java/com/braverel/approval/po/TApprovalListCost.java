/*
 * Row of a cost approval template with an amount threshold, plus a converter that builds the cost
 * approval flow. converFAP keeps a row when its amount is null, when the total is null, or when
 * the total reaches the amount. It turns the kept rows into FlowApprovalProcess nodes under the
 * fixed PARENT and TYPE constants and passes them to FlowApprovalProcess.build.
 */
package com.braverel.approval.po;

import com.braverel.db.po.TUser;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用审批流程设置
 */
public class TApprovalListCost {

	private Integer id;
	private Integer bu;
	// 申请人
	private String nickName;
	// 节点顺序，相同为会签
	private Integer nodeSort;
	// 节点编码
	private String approvalStatus;
	private String nodeName;
	// 金额达到此值才需要本节点审批，空为都需要
	private BigDecimal amount;
	// 审批人
	private TUser user;

	/**
	 * 生成费用审批流程，金额未达到的节点跳过
	 */
	public static List<FlowApprovalProcess> converFAP(List<TApprovalListCost> list, TUser createUser, Integer parentId, BigDecimal totalMoney) {
		// A null or empty template returns null, not an empty flow.
		if (list == null || list.isEmpty()) {
			return null;
		}
		List<FlowApprovalProcess> nodes = new ArrayList<FlowApprovalProcess>();
		// bu and nickName are not read here, so rows are filtered only by amount and keep their
		// list order.
		for (TApprovalListCost c : list) {
			// For example, rows with amounts null, 5000 and 20000 against a total of 8000 keep the
			// first two; a total of exactly 20000 keeps all three, and a null total keeps every
			// row. compareTo ignores scale, so 5000.00 counts as reaching 5000.
			if (c.amount == null || totalMoney == null || totalMoney.compareTo(c.amount) >= 0) {
				nodes.add(FlowApprovalProcess.node(PARENT, parentId, TYPE, c.nodeSort, c.user, c.approvalStatus, c.nodeName));
			}
		}
		// If every row is skipped, build still receives an empty node list rather than the method
		// returning null.
		return FlowApprovalProcess.build(PARENT, parentId, TYPE, createUser, nodes);
	}

	/**
	 * These are declared after converFAP, but as static final constants they are set before any
	 * call, so the order of declaration does not matter.
	 */
	private static final String PARENT = "T_CostApproval";
	private static final String TYPE = "COST";

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBu() {
		return bu;
	}

	public void setBu(Integer bu) {
		this.bu = bu;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Integer getNodeSort() {
		return nodeSort;
	}

	public void setNodeSort(Integer nodeSort) {
		this.nodeSort = nodeSort;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public TUser getUser() {
		return user;
	}

	public void setUser(TUser user) {
		this.user = user;
	}
}
