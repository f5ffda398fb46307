/*
 * Mutable bean for a sales order header. It carries ERP and customer identifiers, salesperson,
 * currency and payment terms, totals, audit fields and flags, plus the detail lines, approval
 * records, attachments and current approval nodes attached to the order. Fields from startDate
 * onward are search filters carried in the same object, so one instance can serve both as a record
 * and as a query. Every accessor stores or returns the reference unchanged, so lists, sets and
 * Dates handed in are shared with the caller rather than copied.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 销售订单
 */
public class SalesOrder {

	/**
	 * Integer rather than int, so an order that has not been given a key reports null instead of
	 * 0.
	 */
	private Integer id;
	// ERP销售订单号
	private String salesOrderNo;
	// 客户采购订单号
	private String purchaseOrderNo;
	// 帐套
	private String ledger;
	/**
	 * Order type code held as a free string; this class checks none of its values.
	 */
	private String soType;
	// T草稿 N审批中 B已审批 D作废
	private String status;
	// 业务属性
	private String businessAttribute;
	/**
	 * Customer code, with full name, short name and type beside it as separate strings; nothing
	 * here keeps the names consistent with the code.
	 */
	private String customerCode;
	private String customerFullName;
	private String customerShortName;
	private String customerType;
	/**
	 * The lower-case spelling makes the bean property licensecode, so mappings and forms must use
	 * that exact name rather than licenseCode.
	 */
	private String licensecode;
	private String depCode;
	// 业务员
	private String personCode;
	/**
	 * Name and mail sit beside personCode as plain strings held on the order, set independently of
	 * the code.
	 */
	private String personName;
	private String personEmail;
	/**
	 * Currency is kept both as a code and as a display name; exchangeRate and taxRate below are
	 * Double, so rate arithmetic is binary floating point while the money totals are BigDecimal.
	 */
	private String currencyCode;
	private String currencyName;
	private Double exchangeRate;
	private Double taxRate;
	/**
	 * Payment and shipping each have a code field and a name field, while the sale type has only
	 * its code.
	 */
	private String saleTypeCode;
	private String payTypeCode;
	private String payType;
	private String shippingTypeCode;
	private String shippingType;
	// 代理采购 Y/N
	private String agentPurchasing;
	// 供应链金融 Y/N
	private String supplyChainFinance;
	/**
	 * The quantity total is a Double, so fractional quantities can pick up rounding, while the two
	 * money totals are BigDecimal and keep exact decimal values.
	 */
	private Double totalQuantity;
	private BigDecimal totalSum;
	private BigDecimal totalTaxSum;
	private Integer createUserId;
	private String createUserName;
	/**
	 * Dates are mutable and the getters return the stored instance, so changing a returned Date
	 * changes this order too.
	 */
	private Date createTime;
	private Date updateTime;
	/**
	 * ERP user id and name are set independently; no code here ties the name to the id.
	 */
	private Integer erpUserId;
	private String erpUserName;
	private String changeUserName;
	private String changeVerifyName;
	/**
	 * Flags are Byte objects and may be null; call equals on the constant, as FlowNodeInfo does
	 * with BYTE_YES, so a null flag yields false instead of an exception.
	 */
	private Byte isDelete;
	private Byte isErp;
	private Byte closed;
	// 明细
	private List<SalesOrderDetail> orderDetails;
	// 审批记录
	private Set<FlowApprovalProcess> comments;
	// 附件
	private Set<Attachment> attachments;
	// 当前审批节点
	private Set<FlowApprovalProcess> currentStatuss;
	// 以下为查询条件，不保存
	private Date startDate;
	/**
	 * Together with startDate this bounds a date search; this class does not check that the end
	 * falls after the start, and neither date is validated.
	 */
	private Date endDate;
	/**
	 * Status filter for searches, separate from the stored status field.
	 */
	private String statusCode;
	/**
	 * Material code filter; the order header stores no material code of its own.
	 */
	private String inventoryCode;
	/**
	 * A primitive boolean, so a new instance starts at false and, unlike the other fields, can
	 * never be null; the getter is named isAll, following bean naming.
	 */
	private boolean all;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getSoType() {
		return soType;
	}

	public void setSoType(String soType) {
		this.soType = soType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBusinessAttribute() {
		return businessAttribute;
	}

	public void setBusinessAttribute(String businessAttribute) {
		this.businessAttribute = businessAttribute;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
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

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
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

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Double getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(Double exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public Double getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(Double taxRate) {
		this.taxRate = taxRate;
	}

	public String getSaleTypeCode() {
		return saleTypeCode;
	}

	public void setSaleTypeCode(String saleTypeCode) {
		this.saleTypeCode = saleTypeCode;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public void setPayTypeCode(String payTypeCode) {
		this.payTypeCode = payTypeCode;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getShippingTypeCode() {
		return shippingTypeCode;
	}

	public void setShippingTypeCode(String shippingTypeCode) {
		this.shippingTypeCode = shippingTypeCode;
	}

	public String getShippingType() {
		return shippingType;
	}

	public void setShippingType(String shippingType) {
		this.shippingType = shippingType;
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

	public String getChangeUserName() {
		return changeUserName;
	}

	public void setChangeUserName(String changeUserName) {
		this.changeUserName = changeUserName;
	}

	public String getChangeVerifyName() {
		return changeVerifyName;
	}

	public void setChangeVerifyName(String changeVerifyName) {
		this.changeVerifyName = changeVerifyName;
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
	 * Returns the stored list itself, so adding or removing lines through it changes this order.
	 */
	public List<SalesOrderDetail> getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(List<SalesOrderDetail> orderDetails) {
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

	/**
	 * The doubled s is part of the property name, so mappings must use currentStatuss.
	 */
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

	public boolean isAll() {
		return all;
	}

	public void setAll(boolean all) {
		this.all = all;
	}
}
