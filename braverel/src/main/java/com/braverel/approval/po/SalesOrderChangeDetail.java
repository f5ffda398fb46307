package com.braverel.approval.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Row bean that keeps a sales order line next to its change counterparts (changeQuantity,
 * changeTaxUnitPrice, changeEuc and so on) as separate fields. No setter reads or updates any
 * other field. Callers alone keep a base value and its change value consistent, and likewise sum,
 * tax and taxSum.
 */
public class SalesOrderChangeDetail implements Serializable{
    /**
     * Kept fixed so that instances serialised before a field change can still be read. Changing
     * the number makes every stored or transmitted instance fail to deserialise with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 492055383997809541L;
    private Integer id;

    private Integer salesOrderId;

    private Integer oldId;

    private String inventoryCode;

    private String changeInventoryCode;
    
    private String reason;
    
    /**
     * Quantities are boxed Doubles and start as null, so unboxing an unset one, as in quantity *
     * 2, throws NullPointerException. A Double holds 0.1 only approximately. new BigDecimal(0.1)
     * is 0.1000000000000000055511151231257827021181583404541015625, while BigDecimal.valueOf(0.1)
     * is 0.1. That difference carries into any BigDecimal amount built from a quantity.
     */
    private Double quantity;

    /**
     * restQuantity is stored as given and is never derived from quantity, shippedQuantity or
     * changeQuantity.
     */
    private Double restQuantity;
    
    private BigDecimal taxUnitPrice;

    private Double changeQuantity;

    private BigDecimal changeTaxUnitPrice;

    private String salesOrderNo;


    /**
     * @return the shippedQuantity
     */
    public Double getShippedQuantity() {
        // The property is named shippedQuantity here but shipQuantity in SalesOrderDetail. A copy
        // between the two classes that matches property names leaves this value unset. Its field
        // is declared further down, which Java allows.
        return shippedQuantity;
    }

    /**
     * @param shippedQuantity the shippedQuantity to set
     */
    public void setShippedQuantity(Double shippedQuantity) {
        this.shippedQuantity = shippedQuantity;
    }

    /**
     * @return the changeUnitPrice
     */
    public BigDecimal getChangeUnitPrice() {
        // changeUnitPrice is declared below, beside unitPrice. It is separate from
        // changeTaxUnitPrice, and neither is computed from the other.
        return changeUnitPrice;
    }

    /**
     * @param changeUnitPrice the changeUnitPrice to set
     */
    public void setChangeUnitPrice(BigDecimal changeUnitPrice) {
        this.changeUnitPrice = changeUnitPrice;
    }

    private String inventoryName;

    private String customerInventoryCode;
    
    private String cusInvName;

    private String euc;

    private String license;

    private String changeEuc;

    private String changeLicense;
    
    private String eccn;

    private String mpq;

    /**
     * taxSum, sum and tax are set independently, and nothing here checks any relation between
     * them.
     */
    private BigDecimal taxSum;
    
    private BigDecimal changeTaxSum;

    private BigDecimal unitPrice;

    private BigDecimal changeUnitPrice;

    private Date expectDate;
    
    private Date changeExpectDate;
    
    private Date pmExpectDate;

    private BigDecimal sum;

    private BigDecimal tax;

    private Double shippedQuantity;
    
    private Integer productLineId;
    
    private String productLineName;
    
    private Integer erpId;
    
    private Integer erpMid;
    
    private Integer rowNo;

    /**
     * The bean property is dispathInfo exactly as spelled, so mapping by name must use that
     * spelling.
     */
    private String dispathInfo;

    private String changeType;

    /**
     * cost, pmSubmitCost, minMargin and margin are stored exactly as given. The class does not
     * compute margin from cost or price.
     */
    private Double cost;

    private Double pmSubmitCost;

    private Date validDate;

    private Double minMargin;

    private Double margin;

    private Date updateTime;

    /**
     * A Byte flag has null as a state separate from 0, and unboxing a null one throws
     * NullPointerException.
     */
    private Byte isDelete;

    /**
     * isPosProductLine and isGPControl are Integers, and any value, including null, is accepted.
     */
    private Integer isPosProductLine;

    private Integer isGPControl;

    private String pmList;
    
    private Byte closed;

    /**
     * changeClosed is independent of closed; setting one never touches the other.
     */
    private Byte changeClosed;
    
    private String closeUserName;
    
    /**
     * The underscore name makes sub_index the bean property through getSub_index and setSub_index.
     * Renaming the field or its accessors changes that name for anything that maps properties by
     * name.
     */
    private Integer sub_index; 
    
    private String item;

    /**
     * Serialising an instance also writes the socp and tactics objects it refers to. If either is
     * set and its class is not Serializable, writeObject throws NotSerializableException.
     */
    private SalesOrderCostprice socp;

    private String newlow;

    private SalesOrderTactics tactics;

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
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
     * @param salesOrderId the salesOrderId to set
     */
    public void setSalesOrderId(Integer salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    /**
     * @return the oldId
     */
    public Integer getOldId() {
        return oldId;
    }

    /**
     * @param oldId the oldId to set
     */
    public void setOldId(Integer oldId) {
        this.oldId = oldId;
    }

    /**
     * @return the inventoryCode
     */
    public String getInventoryCode() {
        return inventoryCode;
    }

    /**
     * @param inventoryCode the inventoryCode to set
     */
    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    /**
     * @return the quantity
     */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the taxUnitPrice
     */
    public BigDecimal getTaxUnitPrice() {
        return taxUnitPrice;
    }

    /**
     * @param taxUnitPrice the taxUnitPrice to set
     */
    public void setTaxUnitPrice(BigDecimal taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    /**
     * @return the changeQuantity
     */
    public Double getChangeQuantity() {
        return changeQuantity;
    }

    /**
     * @param changeQuantity the changeQuantity to set
     */
    public void setChangeQuantity(Double changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    /**
     * @return the changeTaxUnitPrice
     */
    public BigDecimal getChangeTaxUnitPrice() {
        return changeTaxUnitPrice;
    }

    /**
     * @param changeTaxUnitPrice the changeTaxUnitPrice to set
     */
    public void setChangeTaxUnitPrice(BigDecimal changeTaxUnitPrice) {
        this.changeTaxUnitPrice = changeTaxUnitPrice;
    }

    /**
     * @return the salesOrderNo
     */
    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    /**
     * @param salesOrderNo the salesOrderNo to set
     */
    public void setSalesOrderNo(String salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }

    /**
     * @return the inventoryName
     */
    public String getInventoryName() {
        return inventoryName;
    }

    /**
     * @param inventoryName the inventoryName to set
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
     * @param customerInventoryCode the customerInventoryCode to set
     */
    public void setCustomerInventoryCode(String customerInventoryCode) {
        this.customerInventoryCode = customerInventoryCode;
    }

    /**
     * @return the cusInvName
     */
    public String getCusInvName() {
        return cusInvName;
    }

    /**
     * @param cusInvName the cusInvName to set
     */
    public void setCusInvName(String cusInvName) {
        this.cusInvName = cusInvName;
    }

    /**
     * @return the euc
     */
    public String getEuc() {
        return euc;
    }

    /**
     * @param euc the euc to set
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
     * @param license the license to set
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
     * @param eccn the eccn to set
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
     * @param mpq the mpq to set
     */
    public void setMpq(String mpq) {
        this.mpq = mpq;
    }

    /**
     * @return the taxSum
     */
    public BigDecimal getTaxSum() {
        return taxSum;
    }

    /**
     * @param taxSum the taxSum to set
     */
    public void setTaxSum(BigDecimal taxSum) {
        this.taxSum = taxSum;
    }

    /**
     * @return the unitPrice
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * @param unitPrice the unitPrice to set
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * @return the expectDate
     */
    public Date getExpectDate() {
        // The stored Date instance itself is returned, and setExpectDate stores the caller's
        // instance. Changing a Date after passing it in or reading it out also changes this row.
        // The same holds for every Date field here.
        return expectDate;
    }

    /**
     * @param expectDate the expectDate to set
     */
    public void setExpectDate(Date expectDate) {
        this.expectDate = expectDate;
    }

    /**
     * @return the pmExpectDate
     */
    public Date getPmExpectDate() {
        return pmExpectDate;
    }

    /**
     * @param pmExpectDate the pmExpectDate to set
     */
    public void setPmExpectDate(Date pmExpectDate) {
        this.pmExpectDate = pmExpectDate;
    }

    /**
     * @return the sum
     */
    public BigDecimal getSum() {
        return sum;
    }

    /**
     * @param sum the sum to set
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
     * @param tax the tax to set
     */
    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    /**
     * @return the productLineId
     */
    public Integer getProductLineId() {
        return productLineId;
    }

    /**
     * @param productLineId the productLineId to set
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
     * @param productLineName the productLineName to set
     */
    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    /**
     * @return the erpId
     */
    public Integer getErpId() {
        return erpId;
    }

    /**
     * @param erpId the erpId to set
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
     * @param erpMid the erpMid to set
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
     * @param rowNo the rowNo to set
     */
    public void setRowNo(Integer rowNo) {
        this.rowNo = rowNo;
    }

    /**
     * @return the dispathInfo
     */
    public String getDispathInfo() {
        return dispathInfo;
    }

    /**
     * @param dispathInfo the dispathInfo to set
     */
    public void setDispathInfo(String dispathInfo) {
        this.dispathInfo = dispathInfo;
    }

    /**
     * @return the cost
     */
    public Double getCost() {
        return cost;
    }

    /**
     * @param cost the cost to set
     */
    public void setCost(Double cost) {
        this.cost = cost;
    }

    /**
     * @return the pmSubmitCost
     */
    public Double getPmSubmitCost() {
        return pmSubmitCost;
    }

    /**
     * @param pmSubmitCost the pmSubmitCost to set
     */
    public void setPmSubmitCost(Double pmSubmitCost) {
        this.pmSubmitCost = pmSubmitCost;
    }

    /**
     * @return the validDate
     */
    public Date getValidDate() {
        return validDate;
    }

    /**
     * @param validDate the validDate to set
     */
    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    /**
     * @return the minMargin
     */
    public Double getMinMargin() {
        return minMargin;
    }

    /**
     * @param minMargin the minMargin to set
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
     * @param margin the margin to set
     */
    public void setMargin(Double margin) {
        this.margin = margin;
    }

    /**
     * @return the updateTime
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime the updateTime to set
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
     * @param isDelete the isDelete to set
     */
    public void setIsDelete(Byte isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * @return the isPosProductLine
     */
    public Integer getIsPosProductLine() {
        return isPosProductLine;
    }

    /**
     * @param isPosProductLine the isPosProductLine to set
     */
    public void setIsPosProductLine(Integer isPosProductLine) {
        this.isPosProductLine = isPosProductLine;
    }

    /**
     * @return the isGPControl
     */
    public Integer getIsGPControl() {
        return isGPControl;
    }

    /**
     * @param isGPControl the isGPControl to set
     */
    public void setIsGPControl(Integer isGPControl) {
        this.isGPControl = isGPControl;
    }

    /**
     * @return the pmList
     */
    public String getPmList() {
        return pmList;
    }

    /**
     * @param pmList the pmList to set
     */
    public void setPmList(String pmList) {
        this.pmList = pmList;
    }

    /**
     * @return the closed
     */
    public Byte getClosed() {
        return closed;
    }

    /**
     * @param closed the closed to set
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
     * @param closeUserName the closeUserName to set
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
     * @param sub_index the sub_index to set
     */
    public void setSub_index(Integer sub_index) {
        this.sub_index = sub_index;
    }

    /**
     * @return the item
     */
    public String getItem() {
        return item;
    }

    /**
     * @param item the item to set
     */
    public void setItem(String item) {
        this.item = item;
    }

    /**
     * @return the socp
     */
    public SalesOrderCostprice getSocp() {
        return socp;
    }

    /**
     * @param socp the socp to set
     */
    public void setSocp(SalesOrderCostprice socp) {
        this.socp = socp;
    }

    /**
     * @return the newlow
     */
    public String getNewlow() {
        return newlow;
    }

    /**
     * @param newlow the newlow to set
     */
    public void setNewlow(String newlow) {
        this.newlow = newlow;
    }

    /**
     * @return the tactics
     */
    public SalesOrderTactics getTactics() {
        return tactics;
    }

    /**
     * @param tactics the tactics to set
     */
    public void setTactics(SalesOrderTactics tactics) {
        this.tactics = tactics;
    }

    /**
     * @return the changeEuc
     */
    public String getChangeEuc() {
        return changeEuc;
    }

    /**
     * @param changeEuc the changeEuc to set
     */
    public void setChangeEuc(String changeEuc) {
        this.changeEuc = changeEuc;
    }

    /**
     * @return the changeLicense
     */
    public String getChangeLicense() {
        return changeLicense;
    }

    /**
     * @param changeLicense the changeLicense to set
     */
    public void setChangeLicense(String changeLicense) {
        this.changeLicense = changeLicense;
    }

    /**
     * @return the changeExpectDate
     */
    public Date getChangeExpectDate() {
        return changeExpectDate;
    }

    /**
     * @param changeExpectDate the changeExpectDate to set
     */
    public void setChangeExpectDate(Date changeExpectDate) {
        this.changeExpectDate = changeExpectDate;
    }

    /**
     * @return the changeClosed
     */
    public Byte getChangeClosed() {
        return changeClosed;
    }

    /**
     * @param changeClosed the changeClosed to set
     */
    public void setChangeClosed(Byte changeClosed) {
        this.changeClosed = changeClosed;
    }

    /**
     * @return the changeInventoryCode
     */
    public String getChangeInventoryCode() {
        return changeInventoryCode;
    }

    /**
     * @param changeInventoryCode the changeInventoryCode to set
     */
    public void setChangeInventoryCode(String changeInventoryCode) {
        this.changeInventoryCode = changeInventoryCode;
    }

    /**
     * @return the reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * @return the changeType
     */
    public String getChangeType() {
        return changeType;
    }

    /**
     * @param changeType the changeType to set
     */
    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    /**
     * @return the restQuantity
     */
    public Double getRestQuantity() {
        return restQuantity;
    }

    /**
     * @param restQuantity the restQuantity to set
     */
    public void setRestQuantity(Double restQuantity) {
        this.restQuantity = restQuantity;
    }

    /**
     * @return the changeTaxSum
     */
    public BigDecimal getChangeTaxSum() {
        return changeTaxSum;
    }

    /**
     * @param changeTaxSum the changeTaxSum to set
     */
    public void setChangeTaxSum(BigDecimal changeTaxSum) {
        this.changeTaxSum = changeTaxSum;
    }
    

}
