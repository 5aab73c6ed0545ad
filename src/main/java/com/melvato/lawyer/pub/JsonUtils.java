package com.melvato.lawyer.pub;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON转换工具类 (Gson)
 */
public class JsonUtils {
	/**
	 * One shared instance; Gson is thread-safe, so any thread may call these methods.
	 */
	private static final Gson gson = new Gson();

	public static String toJson(Object obj, Type type) {
		return gson.toJson(obj, type);
	}

	/**
	 * Returns null for null/empty text; malformed JSON throws JsonSyntaxException.
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}
}
