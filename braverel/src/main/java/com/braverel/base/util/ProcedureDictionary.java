/*
 * Maps each query-type name a caller sends to the name of the stored procedure that serves it. The
 * queries fall into plain gross-profit queries, per-dimension analyses, trends and two VP
 * analyses. Callers take a key from the constants below and look it up in the map that getMap
 * builds.
 */
package com.braverel.base.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询类型与存储过程名称对照
 */
public class ProcedureDictionary {

    public final static String QUERY_CUSTOMER = "customer"; // 按客户
    public final static String QUERY_PRODUCTLINE = "productLine"; // 按产品线
    public final static String QUERY_PERSON = "person"; // 按业务员
    public final static String QUERY_DEPARTMENT = "department"; // 按部门
    public final static String QUERY_CUSTOMERANALYSE = "customerAnalyse"; // 按客户
    public final static String QUERY_PROLINECUSANALYSE = "proLineCusAnalyse"; // 产品线对应的客户毛利分析
    public final static String QUERY_PROLINEINVANALYSE = "proLineInvAnalyse"; // 产品线对应的型号毛利分析
    public final static String QUERY_PERSONANALYSE = "personAnalyse"; // 业务员对应的客户毛利分析
    public final static String QUERY_DEPARTMENTANALYSE = "departmentAnalyse"; // 部门对应的业务员毛利分析
    public final static String QUERY_CUSTOMERTREND = "customerTrend"; // 按客户趋势
    public final static String QUERY_PROLINETREND = "proLineTrend"; // 按产品线趋势
    public final static String QUERY_PERSONTREND = "personTrend"; // 按业务员趋势
    public final static String QUERY_DEPARTMENTTREND = "departmentTrend"; // 按部门趋势
    /**
     * A lookup matches this exact value, case included.
     */
    public final static String QUERY_INVENTORYTREND = "inventroyTrend"; // 型号毛利走势

    public final static String QUERY_VPPERSON = "VPPerson"; // 部门对应的业务员毛利分析
    public final static String QUERY_VPPROLINE = "VPProLine"; // 业务员对应的产品线毛利分析


	/**
	 * Builds a new HashMap on each call, so a caller that changes it affects no other caller; it
	 * is returned raw, so values must be cast to String. Each of the sixteen constants is put once
	 * and none overwrites another. For example, getMap().get(QUERY_PERSON) gives
	 * "SelectGrossByPerson", while a key not put here gives null.
	 */
	public static Map getMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put(QUERY_PRODUCTLINE, "SelectGrossByProductLine");
		map.put(QUERY_PERSON, "SelectGrossByPerson");
		map.put(QUERY_CUSTOMER, "SelectGrossByCustomer");
		map.put(QUERY_DEPARTMENT, "SelectGrossByDepartment");
		
		map.put(QUERY_CUSTOMERANALYSE, "GrossCustomerAnalysePage");
		map.put(QUERY_PROLINECUSANALYSE, "GrossProLineCusAnalysePage");
        map.put(QUERY_PROLINEINVANALYSE, "GrossProLineInvAnalysePage");
		map.put(QUERY_PERSONANALYSE, "GrossPersonAnalysePage");
		map.put(QUERY_DEPARTMENTANALYSE, "GrossDepartmentAnalysePage");
		
		map.put(QUERY_CUSTOMERTREND, "GrossCustomerTrend");
		map.put(QUERY_PROLINETREND, "GrossProductLineTrend");
		map.put(QUERY_PERSONTREND, "GrossPersonTrend");
		map.put(QUERY_DEPARTMENTTREND, "GrossDepartmentTrend");
        map.put(QUERY_INVENTORYTREND, "GrossInventoryTrend");

        map.put(QUERY_VPPERSON, "VPPersonAnalyse");
        map.put(QUERY_VPPROLINE, "VPProductLineAnalyse");

		return map;
	}
}
