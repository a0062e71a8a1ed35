package com.melvolor.platform.util;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * The MD5 of the UTF-8 bytes of s, as lower-case hex.
	 */
	public static String string2MD5(String s) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
