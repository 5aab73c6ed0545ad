/*
 * Static input checks for a phone number, an email address and non-blank text. Each returns false
 * for null instead of throwing.
 */
package com.melvato.lawyer.common.util;

import java.util.regex.Pattern;

/**
 * 输入校验工具类
 */
public class CheckUtil {
	/** 大陆手机号：11位，以1开头 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isPhoneNum(String str) {
		// matches() must cover the whole string, so "13800138000x" fails.
		return str != null && PHONE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	/**
	 * False for null, empty or blank text.
	 */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0;
	}
}
