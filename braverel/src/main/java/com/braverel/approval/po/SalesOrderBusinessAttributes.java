/*
 * Two-constant enum that pairs each business attribute with its one-letter code, read through
 * getBaName.
 */
package com.braverel.approval.po;

/**
 * 销售订单业务属性
 */
public enum SalesOrderBusinessAttributes {
	BA_A("A"),
	BA_C("C");

	private final String baName;

	SalesOrderBusinessAttributes(String baName) {
		this.baName = baName;
	}

	public String getBaName() {
		return baName;
	}
}
