package com.braverel.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.FastDateFormat;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.util.NumberToTextConverter;

/**
 * @desc :操作excel工具类
 */
public class ExcelUtils {

	protected static final Logger log = Logger.getLogger(ExcelUtils.class);

	private static final String EMPTYP_STR = "";
	/**
	 * Shared by getString and getDateStr, so every date they return is a four-digit year, month
	 * and day joined by dashes. FastDateFormat is thread-safe, so concurrent imports can share it.
	 */
	private static final FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd");

	//获得字符串
	public static String getString(Cell cell) throws Exception {
		if (cell == null) {
			return EMPTYP_STR;
		}
		// A formula cell is read as the value it last computed.
		switch (cell.getCellType() == Cell.CELL_TYPE_FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC:
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				Date date = cell.getDateCellValue();
				return DATE_FORMAT.format(date);
			} else {
				return NumberToTextConverter.toText(cell.getNumericCellValue());
			}
		case Cell.CELL_TYPE_STRING:
			String str = cell.getStringCellValue();
			return StringUtils.isEmpty(str) ? EMPTYP_STR : str.trim();
		case Cell.CELL_TYPE_BLANK:
			return EMPTYP_STR;
		case Cell.CELL_TYPE_BOOLEAN:
			return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
		default:
			throw new Exception(cell.getRow() + "" + cell.getColumnIndex() + "不是字符串");
		}
	}

	//获得数字
	public static Double getDouble(Cell cell) throws Exception {
		if (cell == null) {
			return null;
		}
		try {
			if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
				return cell.getNumericCellValue();
			} else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
				return Double.parseDouble(cell.getRichStringCellValue().getString());
			}
		} catch (Exception e) {
			throw new Exception(cell.getRow() + "" + cell.getColumnIndex() + "不是数字");
		}
		throw new Exception(cell.getRow() + "" + cell.getColumnIndex() + "不是数字");
	}

	/**
	 * Patterns are tried in order and the first that parses wins. They are strict, so a month of
	 * 13 fails instead of rolling into the next year. Each parse uses its own copy, as
	 * SimpleDateFormat is not thread-safe.
	 */
	private static SimpleDateFormat[] DATE_FORMATS = {
			new SimpleDateFormat("yyyy-MM-dd"),
			new SimpleDateFormat("yyyy/MM/dd")
	};

	/** Parses with a strict copy of the shared pattern, as SimpleDateFormat is not thread-safe. */
	private static Date parseStrict(SimpleDateFormat format, String dateStr) throws ParseException {
		SimpleDateFormat copy = (SimpleDateFormat) format.clone();
		copy.setLenient(false);
		return copy.parse(dateStr);
	}

	//获得日期
	public static Date getDate(Cell cell) throws Exception {
		if (cell == null) {
			return null;
		}
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC && DateUtil.isCellDateFormatted(cell)) {
			return cell.getDateCellValue();
		}
		String dateStr = getString(cell);
		if (StringUtils.isEmpty(dateStr)) {
			return null;
		}
		for (SimpleDateFormat f : DATE_FORMATS) {
			try {
				return parseStrict(f, dateStr);
			} catch (ParseException e) {
				// 尝试下一种格式
			}
		}
		throw new Exception(cell.getRow() + "" + cell.getColumnIndex() + "不是日期");
	}

	/**
	 * Only checks that ".xls" or ".XLS" appears anywhere in the name. So "a.xlsx" and "a.xls.bak"
	 * pass, while ".Xls" fails.
	 */
	public static boolean readExcelFormat(String url) {
		if (url == null || url.equals("")) {
			log.info("文件不能为空!");
			return false;
		} else {
			if (url.trim().indexOf(".xls") == -1 && url.trim().indexOf(".XLS") == -1) {
				log.info("文件格式不正确!");
				return false;
			}
		}
		return true;
	}

	/**
	 * Locale.US keeps month abbreviations such as "Mar" parsing in English whatever the default
	 * locale is. Strict like DATE_FORMATS, so a year-first "2021/03/15" is no month/day/year date.
	 */
	private static SimpleDateFormat[] MANUDATE_FORMATS = {
			new SimpleDateFormat("MM/dd/yyyy"),
			new SimpleDateFormat("dd-MMM-yyyy", Locale.US)
	};

	//获得字符串格式的日期
	public static String getDateStr(Cell cell) throws Exception {
		if (cell == null) {
			return null;
		}
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC && DateUtil.isCellDateFormatted(cell)) {
			Date date = cell.getDateCellValue();
			return DATE_FORMAT.format(date);
		}
		String dateStr = getString(cell);
		// The all-zero placeholder needs its own check because no pattern accepts it, so it would
		// be returned unchanged.
		if (StringUtils.isEmpty(dateStr) || "00/00/0000".equals(dateStr)) {
			return null;
		}

		// Recognised text is rewritten to dashed year-month-day form. Text no pattern accepts
		// falls through and is returned unchanged.
		for (SimpleDateFormat f : MANUDATE_FORMATS) {
			try {
				dateStr = DATE_FORMAT.format(parseStrict(f, dateStr));
				return dateStr;
			} catch (ParseException e) {
				// 尝试下一种格式
			}
		}
		// 无法识别的格式原样返回
		return dateStr;
	}
}
