/*
 * Checks that ImportExcelUtil reads a formula cell as the value it evaluates to, for both a text
 * result and a numeric result.
 */
package com.braverel.util;

import static org.junit.Assert.assertEquals;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/** Cell values of an imported sheet as ImportExcelUtil reads them. */
public class ImportExcelUtilTest {

	@Test
	public void aFormulaCellIsReadByItsResult() throws Exception {
		try (Workbook wb = new XSSFWorkbook()) {
			Row row = wb.createSheet().createRow(0);
			row.createCell(0).setCellFormula("\"INV-\"&\"1001\"");
			row.createCell(1).setCellFormula("2.5*2");
			// evaluateAll computes each formula and stores its result in the cell, which is the
			// value the reader is expected to return.
			wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
			assertEquals("INV-1001", ImportExcelUtil.getCellFormatValue(row.getCell(0)));
			// The numeric result 5.0 is expected as "5", with no trailing ".0".
			assertEquals("5", ImportExcelUtil.getCellFormatValue(row.getCell(1)));
		}
	}
}
