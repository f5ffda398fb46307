/*
 * Holds one line of a change to an approval line as a plain mutable bean. Many values appear
 * twice, once as a base field and once as a change* counterpart (inventory code, name and spec,
 * quantity, tax and net unit price, sum, quote, expected date, sl code), and there is also a set
 * of *Update fields. Each field has a getter that returns it and a setter that stores its
 * argument. Nothing derives, validates or compares values, so pairs stay only as consistent as
 * callers make them. Every field is a boxed or reference type and starts as null. equals and
 * hashCode come from Object.
 */
package com.braverel.approval.po;

import java.math.BigDecimal;
import java.util.Date;

public class TPrChangeApprovalDetail {

    /**
     * Row key, and the only field the one-argument constructor fills.
     */
    private Integer id;

    /**
     * Integer held apart from id; nothing here sets one from the other or checks that they differ.
     */
    private Integer oldId;

    private Integer prId;

    /**
     * Byte here, while changeClosed below and closed in TPrApprovalDetail are Integer, so moving a
     * value between them needs an explicit byteValue or intValue conversion. A null throws
     * NullPointerException when unboxed.
     */
    private Byte closed;

    /**
     * Integer flag beside the Byte-typed closed; the two are set and read separately.
     */
    private Integer changeClosed;

    /**
     * Free-form String. This class does not tie it to which change* fields are filled, nor
     * restrict its values.
     */
    private String changeType;

    private String closedUserName;

    private String inventoryCode;

    /**
     * Each change* field stands alone. Setting it neither copies nor clears the base field, and
     * the only sign that a change value was supplied is that it is non-null.
     */
    private String changeInventoryCode;

    private String inventoryName;

    private String changeInventoryName;

    /**
     * Free text, stored as given.
     */
    private String reason;

    private String inventorySpecfName;

    private String changeInventorySpecfName;

    private String eccnNo;

    //签核数量
    private Double quantity;

    /**
     * Independent of quantity. With quantity 100 and changeQuantity 80 both values are kept, and
     * nothing here yields the difference of 20; callers compute it.
     */
    private Double changeQuantity;


    //含税单价
    private BigDecimal taxUnitPrice;

    //变更含税单价
    private BigDecimal changeTaxUnitPrice;

    //无税单价
    private BigDecimal unitPrice;

    //变更单价
    private BigDecimal changeUnitPrice;

    //签核总额
    private BigDecimal sum;

    //变更总额
    private BigDecimal changeSum;


    //客户名称
    private String customer;

    //客户PONO
    private String cusPono;
    //预计到货日期
    private Date expectDate;

    //变更交货日期
    private Date changeExpectDate;

    //ERP行号
    private Integer rowNo;

    //ERP唯一值
    private Integer erpId;

    //ERP唯一值
    private Integer erpMid;

    private String item;

    private String productLineName;

    /**
     * Byte flag. It can be null, which is distinct from any set value and must be checked before
     * unboxing.
     */
    private Byte lack;

    /**
     * approvalQuantity, shipQuantity and restQuantity are three separately set Doubles; nothing
     * here computes one from the others or checks their order of size.
     */
    private Double approvalQuantity;

    //发货数量
    private Double shipQuantity;

    //打回订单数量
    private Double restQuantity;

    /**
     * Because the accessors are getSub_index and setSub_index, the bean property is named
     * sub_index. Renaming the accessors changes the name that property lookup sees.
     */
    private Integer sub_index;

    //报价单
    private String quote;

    //变更报价单
    private String changeQuote;

    /**
     * Four separate forecast slots rather than an array; adding another means a new field and
     * accessor pair.
     */
    private Double fcMonth1;

    private Double fcMonth2;

    private Double fcMonth3;

    private Double fcMonth4;

    /**
     * Byte flag like lack; this one and the next can each be null.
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
     * This and the next field are two order-number strings that are stored independently.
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
     * The change counterpart of slCode on the line above; the two are set separately.
     */
    private  String changeSlCode;

    /**
     * 购货部门
     */
    private String purchaseCus;

    /**
     * Held as a String rather than a number, so arithmetic must parse it first, and a null or
     * non-numeric value fails at that parse.
     */
    private String cost;

    //修改交货日期抬头

    private Date expectDateUpdate;

    // 修改的成本抬头
    private String costUpdate;



    /**
     * These accessors sit away from their fields' declaration order. That has no effect, since
     * property lookup goes by method names alone.
     */
    public String getChangeInventorySpecfName() {
        return changeInventorySpecfName;
    }

    public void setChangeInventorySpecfName(String changeInventorySpecfName) {
        this.changeInventorySpecfName = changeInventorySpecfName;
    }

    public String getChangeQuote() {
        return changeQuote;
    }

    public void setChangeQuote(String changeQuote) {
        this.changeQuote = changeQuote;
    }

    public String getChangeSlCode() {
        return changeSlCode;
    }

    public void setChangeSlCode(String changeSlCode) {
        this.changeSlCode = changeSlCode;
    }

    /**
     * Leaves every field null, including all base and change* pairs.
     */
    public TPrChangeApprovalDetail() {
    }

    /**
     * Fills only id; oldId, prId and the rest stay null.
     */
    public TPrChangeApprovalDetail(Integer id) {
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
     * Net unit price of the base line. Its change counterpart is changeUnitPrice, and neither is
     * derived from taxUnitPrice.
     */
    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Stored as given and never recomputed. Changing quantity or unitPrice leaves it at whatever
     * value was last set.
     */
    public BigDecimal getSum() {
        return sum;
    }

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

    public Integer getSub_index() {
        return sub_index;
    }

    public void setSub_index(Integer sub_index) {
        this.sub_index = sub_index;
    }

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

    /**
     * One of three independent date slots, beside expectDate and changeExpectDate; setting any one
     * leaves the other two untouched.
     */
    public Date getExpectDateUpdate() {
        return expectDateUpdate;
    }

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
     * Returns the stored value, which is null until setOldId is called.
     */
    public Integer getOldId() {
        return oldId;
    }

    public void setOldId(Integer oldId) {
        this.oldId = oldId;
    }

    public String getChangeInventoryCode() {
        return changeInventoryCode;
    }

    public void setChangeInventoryCode(String changeInventoryCode) {
        this.changeInventoryCode = changeInventoryCode;
    }

    public String getChangeInventoryName() {
        return changeInventoryName;
    }

    public void setChangeInventoryName(String changeInventoryName) {
        this.changeInventoryName = changeInventoryName;
    }

    /**
     * Change counterpart of taxUnitPrice. changeUnitPrice is not derived from it; both must be
     * set.
     */
    public BigDecimal getChangeTaxUnitPrice() {
        return changeTaxUnitPrice;
    }

    public void setChangeTaxUnitPrice(BigDecimal changeTaxUnitPrice) {
        this.changeTaxUnitPrice = changeTaxUnitPrice;
    }

    public BigDecimal getChangeUnitPrice() {
        return changeUnitPrice;
    }

    public void setChangeUnitPrice(BigDecimal changeUnitPrice) {
        this.changeUnitPrice = changeUnitPrice;
    }

    /**
     * Not recomputed from changeQuantity and a change price. For example, changeQuantity 80 and
     * changeUnitPrice 2 do not make it 160 unless a caller sets 160.
     */
    public BigDecimal getChangeSum() {
        return changeSum;
    }

    public void setChangeSum(BigDecimal changeSum) {
        this.changeSum = changeSum;
    }

    /**
     * Returns the stored Date instance itself, so mutating the result also changes this record's
     * change date.
     */
    public Date getChangeExpectDate() {
        return changeExpectDate;
    }

    public void setChangeExpectDate(Date changeExpectDate) {
        this.changeExpectDate = changeExpectDate;
    }

    /**
     * Byte may be null. Code that compares it with a number must check for null before unboxing.
     */
    public Byte getClosed() {
        return closed;
    }

    public void setClosed(Byte closed) {
        this.closed = closed;
    }

    public String getClosedUserName() {
        return closedUserName;
    }

    public void setClosedUserName(String closedUserName) {
        this.closedUserName = closedUserName;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    /**
     * Integer rather than Byte, unlike getClosed, so a value copied between the two needs an
     * explicit conversion.
     */
    public Integer getChangeClosed() {
        return changeClosed;
    }

    public void setChangeClosed(Integer changeClosed) {
        this.changeClosed = changeClosed;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Quantities are Double, while prices and sums are BigDecimal. Totals therefore go through
     * BigDecimal.valueOf(quantity): for example, 2.0 times changeUnitPrice 1.5 gives 3.00.
     */
    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getChangeQuantity() {
        return changeQuantity;
    }

    public void setChangeQuantity(Double changeQuantity) {
        this.changeQuantity = changeQuantity;
    }

    public Double getShipQuantity() {
        return shipQuantity;
    }

    public void setShipQuantity(Double shipQuantity) {
        this.shipQuantity = shipQuantity;
    }

    /**
     * Returns the raw stored value; it is not computed from approvalQuantity or shipQuantity.
     */
    public Double getRestQuantity() {
        return restQuantity;
    }

    public void setRestQuantity(Double restQuantity) {
        this.restQuantity = restQuantity;
    }

    /**
     * Can be null even when quantity and changeQuantity are set, since each is filled by its own
     * setter.
     */
    public Double getApprovalQuantity() {
        return approvalQuantity;
    }

    public void setApprovalQuantity(Double approvalQuantity) {
        this.approvalQuantity = approvalQuantity;
    }
}
