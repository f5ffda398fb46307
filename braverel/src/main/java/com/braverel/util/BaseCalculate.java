package com.braverel.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles, answered as plain strings.
 */
public class BaseCalculate {

	public static String multiply(double a, double b) {
		return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).toPlainString();
	}
}
