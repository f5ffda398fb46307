/*
 * Reads a configuration entry as a JSON object and copies each of its key/value pairs into a
 * string map, next to a set of named string constants.
 */
package com.braverel.approval.po;

import com.braverel.util.ConfigDictionary;
import com.braverel.util.ReadConfigFile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONObject;

public class SortEmail {
	public static final String SORT_522_CTI = "522-CTI";
	public static final String SORT_522_CTC = "522-CTC";
	public static final String SORT_263_CTC = "263-CTC";
	public static final String SORT_298_CTC = "298-CTC";
	public static final String SORT_298_CTI = "298-CTI";
	public static final String SORT_160_CTI = "160-CTI";
	public static final String SORT_156_CTI = "156-CTI";
	public static final String SORT_298_ETS = "298-ETS";
	public static final String SORT_ETS = "ETS";

	/**
	 * Each call re-reads the configuration and builds a fresh map, so nothing is cached between
	 * calls.
	 */
	public static Map getMap() {
		Map<String, String> map = new HashMap<String, String>();
		ReadConfigFile read = new ReadConfigFile();
		String emails = read.getConfigFile(ConfigDictionary.SORT_EMAIL);
		JSONObject emailjson = JSONObject.fromObject(emails);
		Iterator<String> keySet = emailjson.keys();
		while (keySet.hasNext()) {
			String key = keySet.next();
			// The cast expects every JSON value to be a string; any other value type throws
			// ClassCastException.
			String value = (String) emailjson.get(key);
			map.put(key, value);
		}
		return map;
	}
}
