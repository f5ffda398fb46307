/*
 * Mutable bean for a purchase request header. It holds number, type, vendor, business unit, flag
 * strings, currency, status, totals and audit fields. It also carries the request's detail lines,
 * per-business-unit material allocations, update records, approval records, attachments and
 * current approval nodes. Fields from startDate onward are search filters held in the same object.
 * Accessors store and return references unchanged, so collections and Dates are shared with
 * callers.
 */
package com.braverel.approval.po;

import com.braverel.payment.po.Attachment;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 采购申请(PR)
 */
public class TPrApprovalMain {

	/**
	 * PrInventorysForBu carries a prId of the same Integer type, and this id is the value it names
	 * by that field.
	 */
	private Integer id;
	// 采购申请单号
	private String pono;
	// N普通 S样品 B BYD
	private String prType;
	/**
	 * Vendor kept as a plain string; no lookup or check is made here.
	 */
	private String vendor;
	/**
	 * buId is an Integer while PrInventorysForBu.bu is a String, so matching an allocation against
	 * this header's unit needs a conversion.
	 */
	private Integer buId;
	/**
	 * byd and sample are strings kept apart from prType, and nothing in this class keeps them
	 * consistent with the type letter.
	 */
	private String byd;
	private String sample;
	private String salesTag;
	/**
	 * Office held as a free string, with no check on its values.
	 */
	private String office;
	/**
	 * These flags have the same names and type as those in SalesOrder, so they copy across
	 * directly.
	 */
	private String supplyChainFinance;
	private String agentPurchasing;
	private String condition4;
	private String personEmail;
	/**
	 * Currency code and name are both stored; there is no exchange rate on a purchase request.
	 */
	private String currencyCode;
	private String currencyName;
	// T草稿 N审批中 B已审批 D作废
	private String status;
	/**
	 * Both quantity totals are Double while totalSum is BigDecimal, so quantities can carry
	 * floating-point rounding and money cannot.
	 */
	private Double totalQuantity;
	private Double totalChangeQuantity;
	private BigDecimal totalSum;
	/**
	 * Creator id and name are set independently of each other.
	 */
	private Integer createUserId;
	private String createUserName;
	/**
	 * Mutable Dates returned as the stored instance.
	 */
	private Date createTime;
	private Date updateTime;
	/**
	 * Byte flags matching TPrApprovalConstants.BYTE_YES and BYTE_NO, 1 and 0; being objects they
	 * can also be null, so compare them with equals called on the constant.
	 */
	private Byte isDelete;
	private Byte isErp;
	// 明细
	private List<TPrApprovalDetail> details;
	// 物料事业部分配
	private Set<PrInventorysForBu> prInventorys;
	// 修改记录
	private Set<TPrUpdateRecord> updateRecords;
	// 审批记录
	private Set<FlowApprovalProcess> comments;
	// 附件
	private Set<Attachment> attachments;
	// 当前审批节点
	private Set<FlowApprovalProcess> currentStatuss;
	// 以下为查询条件，不保存
	private Date startDate;
	/**
	 * With startDate this bounds a search range; no ordering check is made.
	 */
	private Date endDate;
	/**
	 * The filter is named inventory here, not inventoryCode as in SalesOrder, so query mappings
	 * differ between the two.
	 */
	private String inventory;
	/**
	 * This is a String, while SELECT_SATATUS_ALL and SELECT_SATATUS_OOS are Integer, so those
	 * constants must be converted before they are set here.
	 */
	private String statusCode;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPono() {
		return pono;
	}

	public void setPono(String pono) {
		this.pono = pono;
	}

	public String getPrType() {
		return prType;
	}

	public void setPrType(String prType) {
		this.prType = prType;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public Integer getBuId() {
		return buId;
	}

	public void setBuId(Integer buId) {
		this.buId = buId;
	}

	public String getByd() {
		return byd;
	}

	public void setByd(String byd) {
		this.byd = byd;
	}

	public String getSample() {
		return sample;
	}

	public void setSample(String sample) {
		this.sample = sample;
	}

	public String getSalesTag() {
		return salesTag;
	}

	public void setSalesTag(String salesTag) {
		this.salesTag = salesTag;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getSupplyChainFinance() {
		return supplyChainFinance;
	}

	public void setSupplyChainFinance(String supplyChainFinance) {
		this.supplyChainFinance = supplyChainFinance;
	}

	public String getAgentPurchasing() {
		return agentPurchasing;
	}

	public void setAgentPurchasing(String agentPurchasing) {
		this.agentPurchasing = agentPurchasing;
	}

	public String getCondition4() {
		return condition4;
	}

	public void setCondition4(String condition4) {
		this.condition4 = condition4;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Double getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Double totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public Double getTotalChangeQuantity() {
		return totalChangeQuantity;
	}

	public void setTotalChangeQuantity(Double totalChangeQuantity) {
		this.totalChangeQuantity = totalChangeQuantity;
	}

	public BigDecimal getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(BigDecimal totalSum) {
		this.totalSum = totalSum;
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

	public List<TPrApprovalDetail> getDetails() {
		return details;
	}

	public void setDetails(List<TPrApprovalDetail> details) {
		this.details = details;
	}

	/**
	 * PrInventorysForBu does not override equals or hashCode, so this set keeps two allocations
	 * with identical fields as separate entries.
	 */
	public Set<PrInventorysForBu> getPrInventorys() {
		return prInventorys;
	}

	public void setPrInventorys(Set<PrInventorysForBu> prInventorys) {
		this.prInventorys = prInventorys;
	}

	public Set<TPrUpdateRecord> getUpdateRecords() {
		return updateRecords;
	}

	public void setUpdateRecords(Set<TPrUpdateRecord> updateRecords) {
		this.updateRecords = updateRecords;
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

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
