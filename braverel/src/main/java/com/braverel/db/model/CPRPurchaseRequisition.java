/*
 * Holds one row of the CPR purchase plan as a plain bean: two text keys and sixteen BigDecimal
 * quantities, read and written only through getters and setters. No field has a default and no
 * setter checks its argument, so each quantity stays null until set. Code that adds or compares
 * these figures must test for null first, and should compare them with compareTo, because
 * BigDecimal.equals also compares scale.
 */
package com.braverel.db.model;

import java.math.BigDecimal;

/**
 * A line of the CPR purchase plan: stock, open orders and monthly figures of one part.
 */
public class CPRPurchaseRequisition {

	/**
	 * The part code that identifies the line; pnType is stored beside it exactly as given.
	 */
	private String invCode;
	private String pnType;
	/**
	 * Stock and open-order totals of the part. The class derives none of them from the others, so
	 * totalQuantity and overStock hold whatever the caller sets.
	 */
	private BigDecimal allStock;
	private BigDecimal outStandingPo;
	private BigDecimal outStandingSo;
	private BigDecimal totalQuantity;
	private BigDecimal overStock;
	/**
	 * Three numbered months of the dl series. The po and so series below follow the same pattern,
	 * each with its own overdue figure kept apart from the months.
	 */
	private BigDecimal dlMonth1;
	private BigDecimal dlMonth2;
	private BigDecimal dlMonth3;
	private BigDecimal overDuePo;
	private BigDecimal poMonth1;
	private BigDecimal poMonth2;
	private BigDecimal poMonth3;
	private BigDecimal overDueSo;
	private BigDecimal soMonth1;
	private BigDecimal soMonth2;
	private BigDecimal soMonth3;

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}

	public String getPnType() {
		return pnType;
	}

	public void setPnType(String pnType) {
		this.pnType = pnType;
	}

	public BigDecimal getAllStock() {
		return allStock;
	}

	public void setAllStock(BigDecimal allStock) {
		this.allStock = allStock;
	}

	public BigDecimal getOutStandingPo() {
		return outStandingPo;
	}

	public void setOutStandingPo(BigDecimal outStandingPo) {
		this.outStandingPo = outStandingPo;
	}

	public BigDecimal getOutStandingSo() {
		return outStandingSo;
	}

	public void setOutStandingSo(BigDecimal outStandingSo) {
		this.outStandingSo = outStandingSo;
	}

	public BigDecimal getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(BigDecimal totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public BigDecimal getOverStock() {
		return overStock;
	}

	public void setOverStock(BigDecimal overStock) {
		this.overStock = overStock;
	}

	public BigDecimal getDlMonth1() {
		return dlMonth1;
	}

	public void setDlMonth1(BigDecimal dlMonth1) {
		this.dlMonth1 = dlMonth1;
	}

	public BigDecimal getDlMonth2() {
		return dlMonth2;
	}

	public void setDlMonth2(BigDecimal dlMonth2) {
		this.dlMonth2 = dlMonth2;
	}

	public BigDecimal getDlMonth3() {
		return dlMonth3;
	}

	public void setDlMonth3(BigDecimal dlMonth3) {
		this.dlMonth3 = dlMonth3;
	}

	public BigDecimal getOverDuePo() {
		return overDuePo;
	}

	public void setOverDuePo(BigDecimal overDuePo) {
		this.overDuePo = overDuePo;
	}

	public BigDecimal getPoMonth1() {
		return poMonth1;
	}

	public void setPoMonth1(BigDecimal poMonth1) {
		this.poMonth1 = poMonth1;
	}

	public BigDecimal getPoMonth2() {
		return poMonth2;
	}

	public void setPoMonth2(BigDecimal poMonth2) {
		this.poMonth2 = poMonth2;
	}

	public BigDecimal getPoMonth3() {
		return poMonth3;
	}

	public void setPoMonth3(BigDecimal poMonth3) {
		this.poMonth3 = poMonth3;
	}

	public BigDecimal getOverDueSo() {
		return overDueSo;
	}

	public void setOverDueSo(BigDecimal overDueSo) {
		this.overDueSo = overDueSo;
	}

	public BigDecimal getSoMonth1() {
		return soMonth1;
	}

	public void setSoMonth1(BigDecimal soMonth1) {
		this.soMonth1 = soMonth1;
	}

	public BigDecimal getSoMonth2() {
		return soMonth2;
	}

	public void setSoMonth2(BigDecimal soMonth2) {
		this.soMonth2 = soMonth2;
	}

	public BigDecimal getSoMonth3() {
		return soMonth3;
	}

	public void setSoMonth3(BigDecimal soMonth3) {
		this.soMonth3 = soMonth3;
	}
}
