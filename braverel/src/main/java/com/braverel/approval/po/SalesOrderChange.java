/*
 * Mutable bean for a change request against an existing sales order. It links back to that order
 * through oldId and carries a subset of the SalesOrder header fields, a pm mailbox, change detail
 * lines, approval records, attachments and current approval nodes. Fields from startDate onward
 * are search filters, not stored data. Accessors pass references straight through, so lists, sets
 * and Dates are shared with whoever set them or reads them.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 销售订单变更
 */
public class SalesOrderChange {

	/**
	 * This change's own key; oldId below points at the order being changed, and the two are
	 * separate values.
	 */
	private Integer id;
	// 原销售订单ID
	private Integer oldId;
	/**
	 * Change number held apart from salesOrderNo, so one order number can appear on several change
	 * records without clashing here.
	 */
	private String salesOrderChangeNo;
	private String salesOrderNo;
	private String purchaseOrderNo;
	/**
	 * Ledger code of the same String type as SalesOrder.ledger; no code here keeps the two in
	 * step.
	 */
	private String ledger;
	// T草稿 N审批中 B已审批 D作废
	private String status;
	/**
	 * Unlike SalesOrder there is no customerCode or personCode, so the customer and the
	 * salesperson are held only by name, type and email.
	 */
	private String customerFullName;
	private String customerShortName;
	private String customerType;
	private String licensecode;
	private String personName;
	private String personEmail;
	// 产品经理邮箱
	private String pm;
	/**
	 * Only the currency name is kept; there is no currencyCode, exchangeRate or taxRate as in
	 * SalesOrder.
	 */
	private String currencyName;
	/**
	 * These two flags have the same names and String type as the SalesOrder fields, so values copy
	 * across without conversion.
	 */
	private String agentPurchasing;
	private String supplyChainFinance;
	/**
	 * Quantity is a Double while both money totals are BigDecimal, matching the types used in
	 * SalesOrder.
	 */
	private Double totalQuantity;
	private BigDecimal totalSum;
	private BigDecimal totalTaxSum;
	/**
	 * Mutable Dates returned as the stored instance, so editing a returned value edits this
	 * record.
	 */
	private Date createTime;
	private Date updateTime;
	/**
	 * ERP user id and name are set independently of each other.
	 */
	private Integer erpUserId;
	private String erpUserName;
	/**
	 * closeUserName takes the place of SalesOrder's changeUserName and changeVerifyName; there is
	 * no field mapping to those two.
	 */
	private String closeUserName;
	/**
	 * Nullable Byte flags; compare them with equals called on a constant so that a null flag gives
	 * false.
	 */
	private Byte isDelete;
	private Byte isErp;
	private Byte closed;
	// 明细
	private List<SalesOrderChangeDetail> orderDetails;
	// 审批记录
	private Set<FlowApprovalProcess> comments;
	// 附件
	private Set<Attachment> attachments;
	// 当前审批节点
	private Set<FlowApprovalProcess> currentStatuss;
	// 以下为查询条件，不保存
	private Date startDate;
	/**
	 * With startDate this forms a search range; no ordering or null check is made here.
	 */
	private Date endDate;
	/**
	 * Status filter for searches, distinct from the stored status.
	 */
	private String statusCode;
	/**
	 * Material code filter; unlike SalesOrder this class has no all flag.
	 */
	private String inventoryCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A null oldId leaves the change unlinked; nothing in this class rejects it.
	 */
	public Integer getOldId() {
		return oldId;
	}

	public void setOldId(Integer oldId) {
		this.oldId = oldId;
	}

	public String getSalesOrderChangeNo() {
		return salesOrderChangeNo;
	}

	public void setSalesOrderChangeNo(String salesOrderChangeNo) {
		this.salesOrderChangeNo = salesOrderChangeNo;
	}

	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	public void setSalesOrderNo(String salesOrderNo) {
		this.salesOrderNo = salesOrderNo;
	}

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	public String getLedger() {
		return ledger;
	}

	public void setLedger(String ledger) {
		this.ledger = ledger;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCustomerFullName() {
		return customerFullName;
	}

	public void setCustomerFullName(String customerFullName) {
		this.customerFullName = customerFullName;
	}

	public String getCustomerShortName() {
		return customerShortName;
	}

	public void setCustomerShortName(String customerShortName) {
		this.customerShortName = customerShortName;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getPersonEmail() {
		return personEmail;
	}

	public void setPersonEmail(String personEmail) {
		this.personEmail = personEmail;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public String getAgentPurchasing() {
		return agentPurchasing;
	}

	public void setAgentPurchasing(String agentPurchasing) {
		this.agentPurchasing = agentPurchasing;
	}

	public String getSupplyChainFinance() {
		return supplyChainFinance;
	}

	public void setSupplyChainFinance(String supplyChainFinance) {
		this.supplyChainFinance = supplyChainFinance;
	}

	public Double getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Double totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
	}

	public BigDecimal getTotalTaxSum() {
		return totalTaxSum;
	}

	public void setTotalTaxSum(BigDecimal totalTaxSum) {
		this.totalTaxSum = totalTaxSum;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getErpUserId() {
		return erpUserId;
	}

	public void setErpUserId(Integer erpUserId) {
		this.erpUserId = erpUserId;
	}

	public String getErpUserName() {
		return erpUserName;
	}

	public void setErpUserName(String erpUserName) {
		this.erpUserName = erpUserName;
	}

	public String getCloseUserName() {
		return closeUserName;
	}

	public void setCloseUserName(String closeUserName) {
		this.closeUserName = closeUserName;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Byte getIsErp() {
		return isErp;
	}

	public void setIsErp(Byte isErp) {
		this.isErp = isErp;
	}

	public Byte getClosed() {
		return closed;
	}

	public void setClosed(Byte closed) {
		this.closed = closed;
	}

	/**
	 * The elements are SalesOrderChangeDetail rather than SalesOrderDetail, so detail lists cannot
	 * be moved between an order and a change without conversion.
	 */
	public List<SalesOrderChangeDetail> getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(List<SalesOrderChangeDetail> orderDetails) {
		this.orderDetails = orderDetails;
	}

	public Set<FlowApprovalProcess> getComments() {
		return comments;
	}

	public void setComments(Set<FlowApprovalProcess> comments) {
		this.comments = comments;
	}

	public Set<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Set<Attachment> attachments) {
		this.attachments = attachments;
	}

	public Set<FlowApprovalProcess> getCurrentStatuss() {
		return currentStatuss;
	}

	public void setCurrentStatuss(Set<FlowApprovalProcess> currentStatuss) {
		this.currentStatuss = currentStatuss;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getInventoryCode() {
		return inventoryCode;
	}

	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}
}
