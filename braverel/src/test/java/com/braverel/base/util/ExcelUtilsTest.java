/*
 * Checks how ExcelUtils reads cells of an in-memory HSSF workbook: numbers and evaluated formulas
 * as text, text dates in the two layouts getDateStr accepts and the one getDate refuses, and date
 * reading from eight threads at once. Each test instance has its own workbook with one row, and
 * cell() appends cells to it.
 */
package com.braverel.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;

public class ExcelUtilsTest {

	private final HSSFWorkbook wb = new HSSFWorkbook();
	private final Row row = wb.createSheet().createRow(0);

	private Cell cell(Object value) {
		// getLastCellNum is -1 on an empty row, so max(0, …) puts the first cell at column 0 and
		// each later cell at the next free column.
		Cell c = row.createCell(Math.max(0, row.getLastCellNum()));
		if (value instanceof Double) {
			c.setCellValue((Double) value);
		} else {
			c.setCellValue((String) value);
		}
		return c;
	}

	@Test
	public void numbersAndFormulasReadAsTheirValues() throws Exception {
		assertEquals("2.5", ExcelUtils.getString(cell(2.5)));
		// A phone-sized number is expected in full, with no exponent and no ".0".
		assertEquals("13812345678", ExcelUtils.getString(cell(13812345678d)));
		Cell formula = row.createCell(20);
		formula.setCellFormula("1.5*2");
		// Evaluation stores the formula's cached result, 3.0, which getString is expected to
		// return as "3".
		wb.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(formula);
		assertEquals("3", ExcelUtils.getString(formula));
	}

	@Test
	public void textDatesParseOnlyInTheirOwnOrder() throws Exception {
		assertEquals("2021-03-15", ExcelUtils.getDateStr(cell("03/15/2021")));
		assertEquals("2021-03-15", ExcelUtils.getDateStr(cell("15-Mar-2021")));
		// Year first is no month/day/year date: it comes back as it is.
		assertEquals("2021/03/15", ExcelUtils.getDateStr(cell("2021/03/15")));
		try {
			ExcelUtils.getDate(cell("03/15/2021"));
			fail("month first is no year/month/day date");
		} catch (Exception expected) {
		}
	}

	@Test
	public void concurrentImportsKeepTheirOwnDates() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> results = new ArrayList<Future<String>>();
		for (int t = 0; t < 8; t++) {
			// Each thread gets its own day from 10 to 17 and its own cell.
			final String day = String.format("%02d", t + 10);
			final Cell c = cell("03/" + day + "/2021");
			results.add(pool.submit(() -> {
				// 2000 reads per thread; the first wrong string is returned so the assertion shows
				// it.
				for (int i = 0; i < 2000; i++) {
					String got = ExcelUtils.getDateStr(c);
					if (!got.equals("2021-03-" + day)) {
						return got;
					}
				}
				return "2021-03-" + day;
			}));
		}
		for (int t = 0; t < 8; t++) {
			// t + 10 is always two digits here, matching the %02d day above.
			assertEquals("2021-03-" + (t + 10), results.get(t).get());
		}
		pool.shutdown();
	}
}
