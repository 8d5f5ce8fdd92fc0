/*
 * JSON reads that tolerate null: a null object or an absent key gives the default.
 */
package com.lanmera.skymob.helper;

import org.json.JSONObject;

public class JsonUtils {

	public static int getInt(JSONObject data, String key, int defaultValue) {
		// A key that is present but not numeric also gives defaultValue, through optInt.
		return data != null && data.has(key) ? data.optInt(key, defaultValue) : defaultValue;
	}

	public static String getString(JSONObject data, String key, String defaultValue) {
		return data != null && data.has(key) ? data.optString(key, defaultValue) : defaultValue;
	}
}
