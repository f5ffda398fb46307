/*
 * Fills a template data map for four vendor templates. All four public methods delegate to fill,
 * so the maps they produce are identical.
 */
package com.braverel.erpsupport.report;

import com.braverel.erpsupport.model.po.OrderInfoErp;

import java.util.List;
import java.util.Map;

/**
 * 采购订单 Word 模板（GIGAD2.ftl、BJZY45.ftl、HUAWE2.ftl、HUAWE1.ftl）的数据：
 * "head" 为订单头（取第一行），"lines" 为订单明细行。各供应商的差别只在模板里。
 */
public class PurchaseOrderWord {

	public void getGIGAD2(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		fill(dataMap, orderInfoErps);
	}

	public void getBJZY45(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		fill(dataMap, orderInfoErps);
	}

	public void getHUAWE2(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		fill(dataMap, orderInfoErps);
	}

	public void getHUAWE1(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		fill(dataMap, orderInfoErps);
	}

	/**
	 * The list must hold at least one line: get(0) throws IndexOutOfBoundsException on an empty
	 * list and NullPointerException on null. With three lines, head is the first line object and
	 * lines is the same list, not a copy, so later changes to the list show in the map.
	 */
	private void fill(Map<Object, Object> dataMap, List<OrderInfoErp> orderInfoErps) {
		dataMap.put("head", orderInfoErps.get(0));
		dataMap.put("lines", orderInfoErps);
	}
}
