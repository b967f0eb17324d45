/*
 * Reduces each Chinese character to the first letter of its first pinyin reading, e.g. 北京 to bj,
 * and leaves other characters as they are.
 */
package com.android.KnowingLife.util.entity;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字取拼音首字母
 */
public class UnicodeGBK2Alpha {

	/**
	 * 每个汉字换成其拼音的首字母（小写），其他字符原样保留
	 */
	public static String getSimpleCharsOfString(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			// With no output format the readings carry tone digits at the end, such as bei3, but
			// charAt(0) takes only the leading letter.
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
			if (py != null && py.length > 0) {
				sb.append(py[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
