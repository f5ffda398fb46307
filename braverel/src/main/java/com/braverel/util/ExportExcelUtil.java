package com.braverel.util;

import java.io.OutputStream;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;

/**
 * Cells of an export sheet, and sending the finished workbook to the browser.
 */
public class ExportExcelUtil {

	public static void createCell(HSSFRow row, int column, String value) {
		HSSFCell cell = row.createCell(column);
		cell.setCellValue(value);
	}

	public static void createCell(HSSFRow row, int column, double value) {
		HSSFCell cell = row.createCell(column);
		cell.setCellValue(value);
	}

	/**
	 * Writes the workbook as an attachment to the current request's response.
	 */
	public static void downloadExcel(HSSFWorkbook wb, String fileName) throws Exception {
		HttpServletResponse response = ServletActionContext.getResponse();
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
		OutputStream out = response.getOutputStream();
		wb.write(out);
		out.flush();
	}
}
