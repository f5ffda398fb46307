/*
 * Converts each object of a JSON array into a bean of the given class through the root class of a
 * JsonConfig, keeping array order; an empty array gives an empty list.
 */
package com.braverel.util;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

/**
 * Turns JSON arrays posted by the pages into beans.
 */
public class JsonHelper {

	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(JSONArray array, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		JsonConfig config = new JsonConfig();
		config.setRootClass(clazz);
		for (int i = 0; i < array.size(); i++)
			list.add((T) JSONObject.toBean(array.getJSONObject(i), config));
		return list;
	}
}
