package com.melvolor.platform.util;

public class DateUtil {

	/**
	 * Seconds since the epoch.
	 */
	public static long getTimestamp() {
		return System.currentTimeMillis() / 1000;
	}
}
