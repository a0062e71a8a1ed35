package com.melvolor.platform.util;

// SKELETON: to be completed by the city issue (pinyin4j).
public class PinYin {

	public static String getPinYin(String text) {
		return text;
	}
}
