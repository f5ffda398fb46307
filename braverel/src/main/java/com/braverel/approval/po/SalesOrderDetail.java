package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row bean for a sales order line with the same base fields as SalesOrderChangeDetail but without
 * the change counterparts. It adds a reference to its SalesOrder and two exchange-related cost
 * fields. Accessors only store and return, and no field is derived from another.
 */
public class SalesOrderDetail implements Serializable {
	/**
	 * Kept fixed so that previously serialised instances can still be read. Changing it makes them
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5909705655376071830L;

	private Integer id;

	private Integer salesOrderId;

	private String salesOrderNo;

	private String inventoryCode;

	private String inventoryName;

	private String customerInventoryCode;

	private String cusInvName;

	private String euc;

	private String license;

	private String eccn;

	private String mpq;

	/**
	 * Quantity, cost and margin fields are boxed Doubles that start as null, so unboxing an unset
	 * one throws NullPointerException. A Double holds 0.1 only approximately. new BigDecimal(0.1)
	 * is 0.1000000000000000055511151231257827021181583404541015625, while BigDecimal.valueOf(0.1)
	 * is 0.1.
	 */
	private Double quantity;

	/**
	 * These amounts are independent BigDecimal fields, and setting one leaves the others
	 * unchanged.
	 */
	private BigDecimal taxSum;

	private BigDecimal taxUnitPrice;

	private BigDecimal unitPrice;

	private Date expectDate;

	private Date pmExpectDate;

	private BigDecimal sum;

	private BigDecimal tax;

	/**
	 * Named shipQuantity here but shippedQuantity in SalesOrderChangeDetail. A copy by property
	 * name between the two leaves this value unset.
	 */
	private Double shipQuantity;

	private Integer productLineId;

	private String productLineName;

	private Integer erpId;

	private Integer erpMid;

	private Integer rowNo;

	private String dispathInfo;

	private Double cost;
	/**
	 * pmSubmitCostExch is a String while submitCostMainExch is a Double. Both are stored as given,
	 * and nothing here converts pmSubmitCost with either of them.
	 */
	private String pmSubmitCostExch;
	private Double pmSubmitCost;
	private Double submitCostMainExch;

	private Date validDate;

	private Double minMargin;

	private Double margin;

	private Date updateTime;

	/**
	 * A Byte flag has null as a state separate from 0, and unboxing a null one throws
	 * NullPointerException.
	 */
	private Byte isDelete;

	private Integer isPosProductLine;

	private Integer isGPControl;

	private String pmList;

	/**
	 * Serialising a detail also writes the whole referenced SalesOrder, so that class must be
	 * Serializable whenever this is set. Java serialisation writes a shared or cyclic reference
	 * once, as one object.
	 */
	private SalesOrder salesOrder;

	private Byte closed;

	private String closeUserName;

	/**
	 * getSub_index and setSub_index make sub_index the bean property name. Renaming them changes
	 * what name-based mapping sees.
	 */
	private Integer sub_index;

	private String item;

	/**
	 * Serialising a detail also writes socp and tactics, so their classes must be Serializable
	 * when these are set.
	 */
	private SalesOrderCostprice socp;

	private String newlow;

	private SalesOrderTactics tactics;

	public Double getSubmitCostMainExch() {
		return submitCostMainExch;
	}

	public void setSubmitCostMainExch(Double submitCostMainExch) {
		this.submitCostMainExch = submitCostMainExch;
	}

	public String getPmSubmitCostExch() {
		return pmSubmitCostExch;
	}

	public void setPmSubmitCostExch(String pmSubmitCostExch) {
		this.pmSubmitCostExch = pmSubmitCostExch;
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return the salesOrderId
	 */
	public Integer getSalesOrderId() {
		return salesOrderId;
	}

	/**
	 * @param salesOrderId
	 *            the salesOrderId to set
	 */
	public void setSalesOrderId(Integer salesOrderId) {
		this.salesOrderId = salesOrderId;
	}

	/**
	 * @return the inventoryCode
	 */
	public String getInventoryCode() {
		return inventoryCode;
	}

	/**
	 * @param inventoryCode
	 *            the inventoryCode to set
	 */
	public void setInventoryCode(String inventoryCode) {
		this.inventoryCode = inventoryCode;
	}

	/**
	 * @return the inventoryName
	 */
	public String getInventoryName() {
		return inventoryName;
	}

	/**
	 * @param inventoryName
	 *            the inventoryName to set
	 */
	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	/**
	 * @return the customerInventoryCode
	 */
	public String getCustomerInventoryCode() {
		return customerInventoryCode;
	}

	/**
	 * @param customerInventoryCode
	 *            the customerInventoryCode to set
	 */
	public void setCustomerInventoryCode(String customerInventoryCode) {
		this.customerInventoryCode = customerInventoryCode;
	}

	/**
	 * @return the euc
	 */
	public String getEuc() {
		return euc;
	}

	/**
	 * @param euc
	 *            the euc to set
	 */
	public void setEuc(String euc) {
		this.euc = euc;
	}

	/**
	 * @return the license
	 */
	public String getLicense() {
		return license;
	}

	/**
	 * @param license
	 *            the license to set
	 */
	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * @return the eccn
	 */
	public String getEccn() {
		return eccn;
	}

	/**
	 * @param eccn
	 *            the eccn to set
	 */
	public void setEccn(String eccn) {
		this.eccn = eccn;
	}

	/**
	 * @return the mpq
	 */
	public String getMpq() {
		return mpq;
	}

	/**
	 * @param mpq
	 *            the mpq to set
	 */
	public void setMpq(String mpq) {
		this.mpq = mpq;
	}

	/**
	 * @return the quantity
	 */
	public Double getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the taxSum
	 */
	public BigDecimal getTaxSum() {
		return taxSum;
	}

	/**
	 * @param taxSum
	 *            the taxSum to set
	 */
	public void setTaxSum(BigDecimal taxSum) {
		this.taxSum = taxSum;
	}

	/**
	 * @return the taxUnitPrice
	 */
	public BigDecimal getTaxUnitPrice() {
		return taxUnitPrice;
	}

	/**
	 * @param taxUnitPrice
	 *            the taxUnitPrice to set
	 */
	public void setTaxUnitPrice(BigDecimal taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	/**
	 * @return the unitPrice
	 */
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	/**
	 * @param unitPrice
	 *            the unitPrice to set
	 */
	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	/**
	 * @return the expectDate
	 */
	public Date getExpectDate() {
		// The stored Date instance itself is returned, and setExpectDate keeps the caller's
		// instance. Changing either Date afterwards also changes this row, and the same holds for
		// the other Date fields.
		return expectDate;
	}

	/**
	 * @param expectDate
	 *            the expectDate to set
	 */
	public void setExpectDate(Date expectDate) {
		this.expectDate = expectDate;
	}

	/**
	 * @return the sum
	 */
	public BigDecimal getSum() {
		return sum;
	}

	/**
	 * @param sum
	 *            the sum to set
	 */
	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	/**
	 * @return the tax
	 */
	public BigDecimal getTax() {
		return tax;
	}

	/**
	 * @param tax
	 *            the tax to set
	 */
	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	/**
	 * @return the shipQuantity
	 */
	public Double getShipQuantity() {
		return shipQuantity;
	}

	/**
	 * @param shipQuantity
	 *            the shipQuantity to set
	 */
	public void setShipQuantity(Double shipQuantity) {
		this.shipQuantity = shipQuantity;
	}

	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the isDelete
	 */
	public Byte getIsDelete() {
		return isDelete;
	}

	/**
	 * @param isDelete
	 *            the isDelete to set
	 */
	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * @return the salesOrder
	 */
	public SalesOrder getSalesOrder() {
		return salesOrder;
	}

	/**
	 * @param salesOrder
	 *            the salesOrder to set
	 */
	public void setSalesOrder(SalesOrder salesOrder) {
		this.salesOrder = salesOrder;
	}

	/**
	 * @return the productLineId
	 */
	public Integer getProductLineId() {
		return productLineId;
	}

	/**
	 * @param productLineId
	 *            the productLineId to set
	 */
	public void setProductLineId(Integer productLineId) {
		this.productLineId = productLineId;
	}

	/**
	 * @return the productLineName
	 */
	public String getProductLineName() {
		return productLineName;
	}

	/**
	 * @param productLineName
	 *            the productLineName to set
	 */
	public void setProductLineName(String productLineName) {
		this.productLineName = productLineName;
	}

	/**
	 * @return the salesOrderNo
	 */
	public String getSalesOrderNo() {
		return salesOrderNo;
	}

	/**
	 * @param salesOrderNo
	 *            the salesOrderNo to set
	 */
	public void setSalesOrderNo(String salesOrderNo) {
		this.salesOrderNo = salesOrderNo;
	}

	/**
	 * @return the erpId
	 */
	public Integer getErpId() {
		return erpId;
	}

	/**
	 * @param erpId
	 *            the erpId to set
	 */
	public void setErpId(Integer erpId) {
		this.erpId = erpId;
	}

	/**
	 * @return the erpMid
	 */
	public Integer getErpMid() {
		return erpMid;
	}

	/**
	 * @param erpMid
	 *            the erpMid to set
	 */
	public void setErpMid(Integer erpMid) {
		this.erpMid = erpMid;
	}

	/**
	 * @return the rowNo
	 */
	public Integer getRowNo() {
		return rowNo;
	}

	/**
	 * @param rowNo
	 *            the rowNo to set
	 */
	public void setRowNo(Integer rowNo) {
		this.rowNo = rowNo;
	}

	/**
	 * @return the cusInvName
	 */
	public String getCusInvName() {
		return cusInvName;
	}

	/**
	 * @param cusInvName
	 *            the cusInvName to set
	 */
	public void setCusInvName(String cusInvName) {
		this.cusInvName = cusInvName;
	}

	/**
	 * @return the closed
	 */
	public Byte getClosed() {
		return closed;
	}

	/**
	 * @param closed
	 *            the closed to set
	 */
	public void setClosed(Byte closed) {
		this.closed = closed;
	}

	/**
	 * @return the closeUserName
	 */
	public String getCloseUserName() {
		return closeUserName;
	}

	/**
	 * @param closeUserName
	 *            the closeUserName to set
	 */
	public void setCloseUserName(String closeUserName) {
		this.closeUserName = closeUserName;
	}

	/**
	 * @return the sub_index
	 */
	public Integer getSub_index() {
		return sub_index;
	}

	/**
	 * @param sub_index
	 *            the sub_index to set
	 */
	public void setSub_index(Integer sub_index) {
		this.sub_index = sub_index;
	}

	/**
	 * @return the pmExpectDate
	 */
	public Date getPmExpectDate() {
		return pmExpectDate;
	}

	/**
	 * @param pmExpectDate
	 *            the pmExpectDate to set
	 */
	public void setPmExpectDate(Date pmExpectDate) {
		this.pmExpectDate = pmExpectDate;
	}

	/**
	 * @return the item
	 */
	public String getItem() {
		return item;
	}

	/**
	 * @param item
	 *            the item to set
	 */
	public void setItem(String item) {
		this.item = item;
	}

	/**
	 * @return the cost
	 */
	public Double getCost() {
		return cost;
	}

	/**
	 * @param cost
	 *            the cost to set
	 */
	public void setCost(Double cost) {
		this.cost = cost;
	}

	/**
	 * @return the minMargin
	 */
	public Double getMinMargin() {
		return minMargin;
	}

	/**
	 * @param minMargin
	 *            the minMargin to set
	 */
	public void setMinMargin(Double minMargin) {
		this.minMargin = minMargin;
	}

	/**
	 * @return the margin
	 */
	public Double getMargin() {
		return margin;
	}

	/**
	 * @param margin
	 *            the margin to set
	 */
	public void setMargin(Double margin) {
		this.margin = margin;
	}

	/**
	 * @return the validDate
	 */
	public Date getValidDate() {
		return validDate;
	}

	/**
	 * @param validDate
	 *            the validDate to set
	 */
	public void setValidDate(Date validDate) {
		this.validDate = validDate;
	}

	/**
	 * @return the socp
	 */
	public SalesOrderCostprice getSocp() {
		return socp;
	}

	/**
	 * @param socp
	 *            the socp to set
	 */
	public void setSocp(SalesOrderCostprice socp) {
		this.socp = socp;
	}

	/**
	 * @return the tactics
	 */
	public SalesOrderTactics getTactics() {
		return tactics;
	}

	/**
	 * @param tactics
	 *            the tactics to set
	 */
	public void setTactics(SalesOrderTactics tactics) {
		this.tactics = tactics;
	}

	/**
	 * @return the newlow
	 */
	public String getNewlow() {
		return newlow;
	}

	/**
	 * @param newlow
	 *            the newlow to set
	 */
	public void setNewlow(String newlow) {
		this.newlow = newlow;
	}

	/**
	 * @return the pmSubmitCost
	 */
	public Double getPmSubmitCost() {
		return pmSubmitCost;
	}

	/**
	 * @param pmSubmitCost
	 *            the pmSubmitCost to set
	 */
	public void setPmSubmitCost(Double pmSubmitCost) {
		this.pmSubmitCost = pmSubmitCost;
	}

	/**
	 * @return the dispathInfo
	 */
	public String getDispathInfo() {
		return dispathInfo;
	}

	/**
	 * @param dispathInfo
	 *            the dispathInfo to set
	 */
	public void setDispathInfo(String dispathInfo) {
		this.dispathInfo = dispathInfo;
	}

	/**
	 * @return the isPosProductLine
	 */
	public Integer getIsPosProductLine() {
		return isPosProductLine;
	}

	/**
	 * @param isPosProductLine
	 *            the isPosProductLine to set
	 */
	public void setIsPosProductLine(Integer isPosProductLine) {
		this.isPosProductLine = isPosProductLine;
	}

	/**
	 * @return the pmList
	 */
	public String getPmList() {
		return pmList;
	}

	/**
	 * @param pmList
	 *            the pmList to set
	 */
	public void setPmList(String pmList) {
		this.pmList = pmList;
	}

	/**
	 * @return the isGPControl
	 */
	public Integer getIsGPControl() {
		return isGPControl;
	}

	/**
	 * @param isGPControl
	 *            the isGPControl to set
	 */
	public void setIsGPControl(Integer isGPControl) {
		this.isGPControl = isGPControl;
	}

}
