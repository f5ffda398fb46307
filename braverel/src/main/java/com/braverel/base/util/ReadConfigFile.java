/*
 * Reads a named property through PropertyConfigurer, returning an empty string if the lookup
 * throws an exception.
 */
package com.braverel.base.util;

import com.appleframework.config.core.PropertyConfigurer;

/**
 * 获取properties文件中属性
 *
 */
public class ReadConfigFile {

	public String getConfigFile(String tagName){
		String result = "";
		try {
			result = PropertyConfigurer.getString(tagName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
