/*
 * Debug logging that writes to logcat only while the mutable static DEBUG is true (off by
 * default), under a fixed tag or a given one.
 */
package com.melvolor.platform.util;

import android.util.Log;

public class LogUtil {

	public static boolean DEBUG = false;

	private static final String TAG = "melvolor";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
