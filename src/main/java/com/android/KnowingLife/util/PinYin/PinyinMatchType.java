/*
 * Match kinds for PinyinMatchResult; letter and punctuation parts record EngPinyin.
 */
package com.android.KnowingLife.util.PinYin;

public enum PinyinMatchType {
	PinyinPinyin, WordWord, WordPinyin, EngPinyin
}
