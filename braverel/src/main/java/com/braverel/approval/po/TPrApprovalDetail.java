/*
 * Holds one line of an approval record as a plain mutable bean whose fields are exposed through
 * getters that return them and setters that store their argument, with no validation, conversion
 * or derived values. Every field has a boxed or reference type, so a fresh instance is null
 * throughout and null is an accepted value for each property. Several values come as a base field
 * plus an *Update counterpart, and these are stored independently: nothing here copies, compares
 * or reconciles them. There is no shared state and no required call order. equals and hashCode are
 * inherited from Object, so two instances with the same id compare unequal.
 */
package com.braverel.approval.po;

import java.math.BigDecimal;
import java.util.Date;

public class TPrApprovalDetail {

    /**
     * Row key, and the only field the one-argument constructor fills.
     */
    private Integer id;

    private Integer prId;

    private String inventoryCode;

    private String inventoryName;

    private String inventorySpecfName;


    /**
     * Kept apart from quantity; nothing here caps it at quantity or subtracts one from the other.
     */
    private  Double shipQuantity;//发货数量

    private String eccnNo;

    /**
     * Integer here, while TPrChangeApprovalDetail declares closed as a Byte, so copying between
     * the two needs an explicit intValue or byteValue call. Unboxing a null to int throws
     * NullPointerException.
     */
    private Integer closed;

    private String closedUserName;

    //签核数量
    private Double quantity;

    //含税单价
    private BigDecimal taxUnitPrice;

    //无税单价
    private BigDecimal unitPrice;

    //签核总额
    private BigDecimal sum;

    //客户名称
    private String customer;

    //客户PONO
    private String cusPono;
    //预计到货日期
    private Date expectDate;

    //ERP行号
    private Integer rowNo;

    //ERP唯一值
    private Integer erpId;

    //ERP唯一值
    private Integer erpMid;

    private String item;

    private String productLineName;

    /**
     * Byte flag. null is a separate state from any set value, and unboxing it to a byte throws
     * NullPointerException.
     */
    private Byte lack;

    //订制数量(以备用修改)
    private Double changeQuantity;

    /**
     * The accessors getSub_index and setSub_index make the bean property name sub_index. Renaming
     * the field alone leaves that name as is, but renaming the accessors changes what property
     * lookup sees.
     */
    private Integer sub_index;

    //报价单
    private String quote;

    /**
     * The four forecast values are separate Double fields, not an array. A fifth would need a new
     * field and accessor pair.
     */
    private Double fcMonth1;

    private Double fcMonth2;

    private Double fcMonth3;

    private Double fcMonth4;

    /**
     * Byte flag like lack: it can be null and must be null-checked before unboxing.
     */
    private Byte ncnr;

    private Byte stop;

    //修改的数量抬头
    private Double changeQuantityUpdate;

    //修改的单价抬头
    private BigDecimal unitPriceUpdate;

    //修改的含税单价抬头

    private BigDecimal taxUnitPriceUpdate;

    //帐套
    private String ledger;

    //供货厂商
    private String erpVendorName;

    //供货厂商代码
    private String erpVendorCode;

    //业务员代码(工号)
    private String personCode;

    //业务员名称
    private String personName;

    //运输方式代码
    private String shippingTypeCode;

    //运输方式名称
    private String shippingTypeName;

    /**
     * This and the next field are two separate order-number strings; nothing here links one to the
     * other.
     */
    private String erpPoNo;

    private String cogobuyPoNo;

    private String remark;

    private String maker;

    private String procurementType;

    private String saleOrderNo;

    private  Integer iorderdid;

    private  Integer isosid;

    private  String slCode;

    /**
     * 购货部门
     */
    private String purchaseCus;

    /**
     * Held as a String, not a number, so any arithmetic must parse it first, and a null or
     * non-numeric value fails at that parse rather than here.
     */
    private String cost;

    //修改交货日期抬头

    private Date expectDateUpdate;

    // 修改的成本抬头

    private String costUpdate;

    /**
     * Free-form String; this class enforces no set of allowed values.
     */
    private String changeApprovalStatus;

    /**
     * Leaves every field null; callers fill the record one setter at a time.
     */
    public TPrApprovalDetail() {
    }

    /**
     * Fills only id; every other field stays null.
     */
    public TPrApprovalDetail(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPrId() {
        return prId;
    }

    public void setPrId(Integer prId) {
        this.prId = prId;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public String getInventoryName() {
        return inventoryName;
    }

    public void setInventoryName(String inventoryName) {
        this.inventoryName = inventoryName;
    }

    /**
     * Quantities are Double, while prices and sum are BigDecimal. A line total therefore goes
     * through BigDecimal.valueOf(quantity).multiply(unitPrice): for example, 3.0 times 1.25 gives
     * 3.750, with no binary floating-point step.
     */
    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCusPono() {
        return cusPono;
    }

    public void setCusPono(String cusPono) {
        this.cusPono = cusPono;
    }

    /**
     * Returns the stored Date instance as is, so calling setTime on the result also changes this
     * record.
     */
    public Date getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(Date expectDate) {
        this.expectDate = expectDate;
    }

    public Integer getRowNo() {
        return rowNo;
    }

    public void setRowNo(Integer rowNo) {
        this.rowNo = rowNo;
    }

    public Integer getErpId() {
        return erpId;
    }

    public void setErpId(Integer erpId) {
        this.erpId = erpId;
    }

    public Integer getErpMid() {
        return erpMid;
    }

    public void setErpMid(Integer erpMid) {
        this.erpMid = erpMid;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * Nothing here derives unitPrice from taxUnitPrice or the reverse; both are set separately.
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getSum() {
        return sum;
    }

    /**
     * Stored as given. Later changes to quantity or a price do not refresh it: with quantity 10
     * and unitPrice 2, sum keeps whatever value was last passed here, not 20.
     */
    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public Byte getLack() {
        return lack;
    }

    public void setLack(Byte lack) {
        this.lack = lack;
    }

    public Double getChangeQuantity() {
        return changeQuantity;
    }

    public void setChangeQuantity(Double changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    public Integer getSub_index() {
        return sub_index;
    }

    public void setSub_index(Integer sub_index) {
        this.sub_index = sub_index;
    }


    /**
     * Independent of changeQuantity; setting one leaves the other untouched.
     */
    public Double getChangeQuantityUpdate() {
        return changeQuantityUpdate;
    }

    public void setChangeQuantityUpdate(Double changeQuantityUpdate) {
        this.changeQuantityUpdate = changeQuantityUpdate;
    }

    public BigDecimal getUnitPriceUpdate() {
        return unitPriceUpdate;
    }

    public void setUnitPriceUpdate(BigDecimal unitPriceUpdate) {
        this.unitPriceUpdate = unitPriceUpdate;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public Double getFcMonth1() {
        return fcMonth1;
    }

    public void setFcMonth1(Double fcMonth1) {
        this.fcMonth1 = fcMonth1;
    }

    public Double getFcMonth2() {
        return fcMonth2;
    }

    public void setFcMonth2(Double fcMonth2) {
        this.fcMonth2 = fcMonth2;
    }

    public Double getFcMonth3() {
        return fcMonth3;
    }

    public void setFcMonth3(Double fcMonth3) {
        this.fcMonth3 = fcMonth3;
    }

    public Double getFcMonth4() {
        return fcMonth4;
    }

    public void setFcMonth4(Double fcMonth4) {
        this.fcMonth4 = fcMonth4;
    }

    public Byte getNcnr() {
        return ncnr;
    }

    public void setNcnr(Byte ncnr) {
        this.ncnr = ncnr;
    }

    public Byte getStop() {
        return stop;
    }

    public void setStop(Byte stop) {
        this.stop = stop;
    }

    public Date getExpectDateUpdate() {
        return expectDateUpdate;
    }

    /**
     * Kept separately from expectDate, and the passed Date instance is stored itself rather than
     * copied.
     */
    public void setExpectDateUpdate(Date expectDateUpdate) {
        this.expectDateUpdate = expectDateUpdate;
    }

    public BigDecimal getTaxUnitPrice() {
        return taxUnitPrice;
    }

    public void setTaxUnitPrice(BigDecimal taxUnitPrice) {
        this.taxUnitPrice = taxUnitPrice;
    }

    public BigDecimal getTaxUnitPriceUpdate() {
        return taxUnitPriceUpdate;
    }

    public void setTaxUnitPriceUpdate(BigDecimal taxUnitPriceUpdate) {
        this.taxUnitPriceUpdate = taxUnitPriceUpdate;
    }

    public String getLedger() {
        return ledger;
    }

    public void setLedger(String ledger) {
        this.ledger = ledger;
    }

    public String getErpVendorName() {
        return erpVendorName;
    }

    public void setErpVendorName(String erpVendorName) {
        this.erpVendorName = erpVendorName;
    }

    public String getErpVendorCode() {
        return erpVendorCode;
    }

    public void setErpVendorCode(String erpVendorCode) {
        this.erpVendorCode = erpVendorCode;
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

    public String getShippingTypeCode() {
        return shippingTypeCode;
    }

    public void setShippingTypeCode(String shippingTypeCode) {
        this.shippingTypeCode = shippingTypeCode;
    }

    public String getShippingTypeName() {
        return shippingTypeName;
    }

    public void setShippingTypeName(String shippingTypeName) {
        this.shippingTypeName = shippingTypeName;
    }

    public String getErpPoNo() {
        return erpPoNo;
    }

    public void setErpPoNo(String erpPoNo) {
        this.erpPoNo = erpPoNo;
    }

    public String getCogobuyPoNo() {
        return cogobuyPoNo;
    }

    public void setCogobuyPoNo(String cogobuyPoNo) {
        this.cogobuyPoNo = cogobuyPoNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }


    public String getSlCode() {
        return slCode;
    }

    public void setSlCode(String slCode) {
        this.slCode = slCode;
    }

    public String getPurchaseCus() {
        return purchaseCus;
    }

    public void setPurchaseCus(String purchaseCus) {
        this.purchaseCus = purchaseCus;
    }

    public String getProcurementType() {
        return procurementType;
    }

    public void setProcurementType(String procurementType) {
        this.procurementType = procurementType;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * String like cost; its value is not compared with cost here.
     */
    public String getCostUpdate() {
        return costUpdate;
    }

    public void setCostUpdate(String costUpdate) {
        this.costUpdate = costUpdate;
    }

    public String getSaleOrderNo() {
        return saleOrderNo;
    }

    public void setSaleOrderNo(String saleOrderNo) {
        this.saleOrderNo = saleOrderNo;
    }

    public Integer getIorderdid() {
        return iorderdid;
    }

    public void setIorderdid(Integer iorderdid) {
        this.iorderdid = iorderdid;
    }

    public Integer getIsosid() {
        return isosid;
    }

    public void setIsosid(Integer isosid) {
        this.isosid = isosid;
    }

    public String getInventorySpecfName() {
        return inventorySpecfName;
    }

    public void setInventorySpecfName(String inventorySpecfName) {
        this.inventorySpecfName = inventorySpecfName;
    }

    public String getEccnNo() {
        return eccnNo;
    }

    public void setEccnNo(String eccnNo) {
        this.eccnNo = eccnNo;
    }

    /**
     * May return null, so callers that compare with an int literal must check for null first.
     */
    public Integer getClosed() {
        return closed;
    }

    public void setClosed(Integer closed) {
        this.closed = closed;
    }

    public String getClosedUserName() {
        return closedUserName;
    }

    public void setClosedUserName(String closedUserName) {
        this.closedUserName = closedUserName;
    }

    /**
     * Returns the raw value; it can be null and is not bounded by quantity.
     */
    public Double getShipQuantity() {
        return shipQuantity;
    }

    public void setShipQuantity(Double shipQuantity) {
        this.shipQuantity = shipQuantity;
    }

    public String getChangeApprovalStatus() {
        return changeApprovalStatus;
    }

    /**
     * Accepts any String, including null; no transition rules are checked.
     */
    public void setChangeApprovalStatus(String changeApprovalStatus) {
        this.changeApprovalStatus = changeApprovalStatus;
    }
}
