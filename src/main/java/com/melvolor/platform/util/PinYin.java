package com.melvolor.platform.util;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict;

/**
 * Pinyin of a text, lower case, without tones: city names take their readings from the city
 * lexicon (重庆 → chongqing), other Chinese characters their usual reading; other characters are
 * kept.
 */
public class PinYin {

	static {
		Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance()));
	}

	public static String getPinYin(String text) {
		return Pinyin.toPinyin(text, "").toLowerCase();
	}
}
