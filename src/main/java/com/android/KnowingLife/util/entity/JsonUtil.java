package com.android.KnowingLife.util.entity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Returns null for null, empty or malformed JSON.
	 */
	public static Object json2Any(String json, Type type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null for null, empty or malformed JSON.
	 */
	public static <T> T json2Obj(String json, Class<T> cls) {
		return cls.cast(json2Any(json, cls));
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
