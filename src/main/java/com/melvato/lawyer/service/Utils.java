/*
 * Reads a single value from the application's manifest meta-data, returning null whenever it
 * cannot be found.
 */
package com.melvato.lawyer.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/**
	 * Reads an application meta-data value from the manifest; null when it is missing.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		// A null context or key returns null before the package manager is consulted.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object value = ai.metaData.get(metaKey);
				// toString turns non-text meta-data such as numbers into text, and an absent key
				// gives null.
				return value != null ? value.toString() : null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When the package lookup fails, the trace is printed and the method returns null
			// instead of throwing.
			e.printStackTrace();
		}
		return null;
	}
}
