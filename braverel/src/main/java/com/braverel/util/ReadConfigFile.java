/*
 * Wraps PropertyConfigurer.getString for one key; if it throws, it prints the exception and
 * returns an empty string.
 */
package com.braverel.util;

import com.appleframework.config.core.PropertyConfigurer;

public class ReadConfigFile {

    public String getConfigFile(String tagName) {
		String result = "";
        try {
        	result = PropertyConfigurer.getString(tagName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
