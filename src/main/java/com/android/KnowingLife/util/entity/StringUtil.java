/*
 * Small string checks and filters built on Java regular expressions, plus a builder for the emoji
 * code text.
 */
package com.android.KnowingLife.util.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class StringUtil {

	// 英文和中文标点等特殊字符
	private static final String SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\"\\\\！￥…（）—【】‘；：”“’。，、？《》]";

	/**
	 * 是否全部为数字（至少一位）
	 */
	public static boolean isNumeric(String str) {
		// matches needs the whole string to match, so "12a" and "" are both false; a null str
		// throws.
		return str.matches("[0-9]+");
	}

	/**
	 * 是否为汉字
	 */
	public static boolean isChinese(char c) {
		// Covers only the block U+4E00 to U+9FA5, so rarer ideographs outside it return false.
		return c >= 0x4E00 && c <= 0x9FA5;
	}

	/**
	 * 第 index 个表情（从 1 开始）的表情码，对应表情图片 emoji_index
	 */
	public static String getEmojiString(int index) {
		return "{:" + index + ":}";
	}

	/**
	 * 取出字符串中的第一串数字，没有数字时返回 ""
	 */
	public static String getNumbers(String str) {
		Matcher m = Pattern.compile("[0-9]+").matcher(str);
		// find stops at the first run of digits, so "a12b34" gives "12".
		return m.find() ? m.group() : "";
	}

	/**
	 * 去掉特殊字符（保留空格和 -）
	 */
	public static String stringFilter(String str) {
		return str.replaceAll(SPECIAL_CHARS, "").trim();
	}

	/**
	 * 只保留文字、数字、空格、- 和 :
	 */
	public static String stringFilterSpace(String str) {
		// \p{L} counts Chinese characters as letters, so "你好, a-1!" becomes "你好 a-1".
		return str.replaceAll("[^\\p{L}\\p{N} :\\-]", "").trim();
	}

	/**
	 * 只保留文字和数字
	 */
	public static String StringFilterAll(String str) {
		return str.replaceAll("[^\\p{L}\\p{N}]", "");
	}
}
