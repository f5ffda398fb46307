/*
 * Opens Excel workbooks with Apache POI and reads cell values from them. The loaders choose the
 * .xls format (HSSF) or the .xlsx format (XSSF). Each loader either fixes the format or picks it
 * from the file name's extension. The cell readers take a cell as Object and cast it by class.
 * They return null or 0 when the cell is null, of another class, or fails to read as the asked
 * type. getCellFormatValue turns any cell into display text, and isExcelType checks an extension
 * against a configured list.
 */
package com.braverel.util;

import com.braverel.share.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ImportExcelUtil {
	/**
	 * Shared by getCellFormatValue. It prints up to nine fraction digits with no trailing zeros or
	 * grouping, so 3.0 prints as "3" and 0.1250 as "0.125".
	 */
	public static DecimalFormat decimalFormat = new DecimalFormat("#.#########");
	
	 // 获取2007Excel工作簿对象  
    public static XSSFWorkbook getWorkbook2007(String fileName) throws IOException {  
        // A file that cannot be read throws to the caller.
        XSSFWorkbook wb=null;  
        try {  
            wb = new XSSFWorkbook(fileName);  
        } catch (IOException e) {  
            throw e;  
        }  
        return wb;  
    }  
	
	/**
	 * 获得Excel表格对象
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static HSSFWorkbook getWorkbook(String fileName) throws IOException {
		HSSFWorkbook wb = null;
		File file = new File(fileName);
		// The try-with-resources block closes the stream once the workbook is built. Any
		// IOException from opening or parsing is replaced by a new one carrying a fixed message.
		try (InputStream is = new FileInputStream(file)) {
            POIFSFileSystem fs = new POIFSFileSystem(is);
            wb = new HSSFWorkbook(fs);
		} catch (IOException e) {
			throw new IOException("获取文件出错");
		}
		
		return wb;
	}
	
	/**
	 * 获得Excel表格对象  
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static HSSFWorkbook getWorkbook(File file) throws IOException {
		// Works like the String overload but opens the given File directly.
		HSSFWorkbook wb = null;
		try (InputStream is = new FileInputStream(file)) {
            POIFSFileSystem fs = new POIFSFileSystem(is);
            wb = new HSSFWorkbook(fs);
		} catch (IOException e) {
			throw new IOException("获取文件出错");
		}
		
		return wb;
	}
	
	
	/**
	 * The format comes from fileName's extension, not from the file's contents. "xls" gives an
	 * HSSFWorkbook and "xlsx" an XSSFWorkbook, compared ignoring case, so "report.XLSX" opens as
	 * xlsx. Any other extension returns null. A name with no dot is compared whole.
	 */
	public static Object getWorkbook(File file,String fileName) throws IOException {
			
		try (InputStream is = new FileInputStream(file)) {
			String fileType = fileName.substring(fileName.lastIndexOf(".")+1);
			Object workbook = null;   
			if("xls".equalsIgnoreCase(fileType)){
				workbook = new HSSFWorkbook(new POIFSFileSystem(is));
			}
			if("xlsx".equalsIgnoreCase(fileType)){
				workbook = new XSSFWorkbook(is);  
			}
	        // Callers must test the returned object with instanceof before casting it.
	        return workbook;   
		} catch (IOException e) {
			throw new IOException("获取文件出错");
		}
	}
	
	
	/**
	 * 获得单元格String值
	 * @param cell
	 * @return
	 */
	public static String getCellValueStr(Object cell) {
		// HSSF and XSSF cells both fit the Object parameter. Any other class returns null, and so
		// does a failed read, such as asking a numeric cell for a string.
		if(cell!=null){
			try {
				if(cell instanceof HSSFCell){
					return ((HSSFCell)cell).getStringCellValue();
				}else if(cell instanceof XSSFCell){
					return ((XSSFCell)cell).getStringCellValue();
				}else{
					return null;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * 获得单元格去除首尾空白的String值
	 * @param cell
	 * @return
	 */
	public static String getCellValueStrTrim(Object cell){
		String value = getCellValueStr(cell);
		// A value StringUtil.isEmpty treats as empty returns null. Other values are trimmed, so "
		// abc " gives "abc".
		if(!StringUtil.isEmpty(value)){
			return value.trim();
		}
		return null;
	}
	
	/**
	 * 获得单元格Double值
	 * @param cell
	 * @return
	 */
	public static Double getCellValueDou(Object cell) {
		// Dispatches as getCellValueStr does. A failed numeric read returns null.
		if(cell!=null){
			try {
				if(cell instanceof HSSFCell){
					return ((HSSFCell)cell).getNumericCellValue();
				}else if(cell instanceof XSSFCell){
					return ((XSSFCell)cell).getNumericCellValue();
				}else{
					return null;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * 获得单元格int值
	 * @param cell
	 * @return
	 */
	public static int getCellValueInt(Object cell) {
		// Returns 0 for a real zero and also for a null, unknown or unreadable cell. The int cast
		// truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
		if(cell!=null){
			try {
				if(cell instanceof HSSFCell){
					return (int)((HSSFCell)cell).getNumericCellValue();
				}else if(cell instanceof XSSFCell){
					return (int) ((XSSFCell)cell).getNumericCellValue();
				}else{
					return 0;
				}
			} catch (Exception e) {
			}
		}
		return 0;
	}
	
	
	/**
	 * 获得单元格Date值
	 * @param cell
	 * @return
	 */
	public static Date getCellValueDate(Object cell) {
		// A failed date read returns null.
		if(cell!=null){
			try {
				if(cell instanceof HSSFCell){
					return ((HSSFCell)cell).getDateCellValue();
				}else if(cell instanceof XSSFCell){
					return ((XSSFCell)cell).getDateCellValue();
				}else{
					return null;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	/**
	 * 判断excel的版本格式
	 */
	public static Boolean isExcelType(String fileName){
		// Each call builds a new ReadConfigFile and reads the allowed extensions as a
		// comma-separated list from upload.excel.file.type.
		ReadConfigFile fileUploadConfig = new ReadConfigFile();
		String fString = fileUploadConfig.getConfigFile("upload.excel.file.type");
		String[] filetypes = fString.split(",");
		// A null or empty fileName returns false. Otherwise the extension is the text after the
		// last dot, so "a.b.xls" is checked as "xls".
		if (!"".equals(fileName) && fileName!=null){
			int pos = fileName.lastIndexOf(".");
			return CommonUtil.enableUploadFileType(filetypes, fileName.substring(pos + 1));
		}
		return false;
	}
	 
	 /**
	  * A formula cell is read by its cached result. Dates print as yyyy-MM-dd without time, other
	  * numbers go through decimalFormat (45.50 gives "45.5"), and strings print as they are. Any
	  * other type, such as blank or boolean, gives a single space, while a null cell gives an
	  * empty string.
	  */
	 public static String getCellFormatValue(Cell cell) {
			String cellvalue = "";
			if (cell != null) {
				// 判断当前Cell的Type; a formula cell is read by the type of its cached result.
				switch (cell.getCellType() == XSSFCell.CELL_TYPE_FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
				// 如果当前Cell的Type为NUMERIC
				case XSSFCell.CELL_TYPE_NUMERIC: {
					// 判断当前的cell是否为Date
					if (HSSFDateUtil.isCellDateFormatted(cell)) {
						// 日期格式不带时分秒：2011-10-12
						Date date = cell.getDateCellValue();
						// A new formatter is made for each call and uses the default time zone.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						cellvalue = sdf.format(date);
					}
					// 如果是纯数字

					else {
						// 取得当前Cell的数值
						
						 
						cellvalue = decimalFormat.format(cell.getNumericCellValue());
						
					}
					break;
				}
				// 如果当前Cell的Type为STRING
				case XSSFCell.CELL_TYPE_STRING:
					// 取得当前的Cell字符串
					cellvalue = cell.getRichStringCellValue().getString();
					break;
				// 默认的Cell值
				default:
					cellvalue = " ";
				}
			} else {
				cellvalue = "";
			}
			return cellvalue;

		}
}
