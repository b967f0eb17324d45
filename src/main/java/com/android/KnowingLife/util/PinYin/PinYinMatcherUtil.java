/*
 * Finds a typed query inside a target string by comparing it, case-insensitively, against
 * consecutive parts of the target. Split trims the target and cuts it into runs of ASCII letters
 * and digits, plus one-character parts for CJK characters and ASCII punctuation. Match fills one
 * PinyinMatchResult per part and tries MatchText from each part in turn. It then reports the
 * matched span through one-element arrays, shifted back by the trimmed leading spaces.
 */
package com.android.KnowingLife.util.PinYin;

import java.util.ArrayList;
import java.util.List;

public class PinYinMatcherUtil {

	/**
	 * Example: "ab 中,c" gives "ab" at 0, "中" at 3, "," at 4 and "c" at 5; spaces and other
	 * characters start no part but still count in the indices. Null gives null, and a blank string
	 * gives an empty array.
	 */
	static SplitResult[] Split(String s) {
		if (s != null) {
			List<SplitResult> items = new ArrayList<SplitResult>();
			char c;
			s = s.trim();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < s.length(); i++) {
				c = s.charAt(i);
				if ((c >= '0' && c <= '9') ||
						(c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
					sb.append(c);
				} else {
					if (sb.length() > 0) {
						SplitResult item = new SplitResult();
						// The run ended just before i, so it began at i minus its length.
						item.setIndex(i - sb.length());
						item.setLength(sb.length());
						item.setText(sb.toString());
						items.add(item);
						sb.setLength(0);
					}
					if (c >= 0x4E00 && c <= 0x29FA5) {
						SplitResult item = CreatNewSplitItem(i, c);
						items.add(item);
					} else if ((c > 0x20 && c <= 0x2F) || (c >= 0x3A && c <= 0x40) || (c >= 0x5B && c <= 0x60)
							|| (c >= 0x7B && c <= 0x7F)) {
						SplitResult item = CreatNewSplitItem(i, c);
						items.add(item);
					}
				}
			}
			if (sb.length() > 0) {
				SplitResult item = new SplitResult();
				item.setIndex(s.length() - sb.length());
				item.setLength(sb.length());
				item.setText(sb.toString());
				items.add(item);
			}
			return items.toArray(new SplitResult[0]);
		}
		return null;
	}

	private static SplitResult CreatNewSplitItem(int i, char c) {
		SplitResult item = new SplitResult();
		item.setIndex(i);
		item.setLength(1);
		item.setText(String.valueOf(c));
		return item;
	}

	public static boolean Match(String target, String strToMatch, int[] stringMathIndex, int[] stringMathLength,
			PinyinMatchResult[] pinyinResults) {
		return Match(target, strToMatch, (SplitResult[]) null, stringMathIndex, stringMathLength, pinyinResults);
	}

	/**
	 * stringMathIndex and stringMathLength are used only at element 0, as output values.
	 */
	public static boolean Match(String target, String strToMatch, SplitResult[] splitResults, int[] stringMathIndex,
			int[] stringMathLength, PinyinMatchResult[] pinyinResults) {
		boolean result = false;
		if (splitResults == null) {
			splitResults = Split(target);
		}
		int shift = GetIndexShift(target);
		stringMathIndex[0] = 0;
		stringMathLength[0] = 0;
		// 计算汉字的位置 英文不用
		if (splitResults != null) {
			// A caller's array of the right length is filled in place; otherwise a new local array
			// is built.
			if (pinyinResults == null || pinyinResults.length != splitResults.length) {
				pinyinResults = new PinyinMatchResult[splitResults.length];
			}
			for (int i = 0; i < splitResults.length; i++) {
				pinyinResults[i] = new PinyinMatchResult();
				pinyinResults[i].setSourceIndex(splitResults[i].getIndex());
				pinyinResults[i].setSourceLength(splitResults[i].getLength());

				// A part's kind follows its first character.
				char c = splitResults[i].getText().charAt(0);

				if (!isChinese(c)) {
					pinyinResults[i].setKind(WordKind.Other);
					pinyinResults[i].setMatchedType(PinyinMatchType.EngPinyin);
				} else {
					pinyinResults[i].setKind(WordKind.Chinese);
				}
			}

			// 遍历所有int位置对比
			for (int i = 0; i < splitResults.length; i++) {
				if (MatchText(splitResults, i, strToMatch, 0, pinyinResults))// 匹配成功
				{
					result = true;
					break;
				}
			}

			PinyinMatchResult r1 = null;
			PinyinMatchResult r2 = null;
			int index1 = 0;
			int index2 = pinyinResults.length - 1;
			if (result) {
				// get match info: the span from the first to the last matched
				// part
				for (int i = 0; i < pinyinResults.length; i++) {
					if (pinyinResults[i].getPinyinMathLength() > 0) {
						r1 = pinyinResults[i];
						index1 = i;
						break;
					}
				}
				for (int i = pinyinResults.length - 1; i > index1; i--) {
					if (pinyinResults[i].getPinyinMathLength() > 0) {
						r2 = pinyinResults[i];
						index2 = i;
						break;
					}
				}
				if (r1 == null) {// no match
					return false;
				} else {
					// Example: target "ab cd" and query "abc" give parts "ab" at 0 and "cd" at 3,
					// matching 2 and 1 characters, so the index is 0 and the length is 3 - 0 + 1 =
					// 4, covering "ab c".
					stringMathIndex[0] = splitResults[index1].getIndex();

					if (r2 == null) {// in only one pinyinResults is matched
						stringMathLength[0] = r1.getWordMathLength();
					} else {// in more than one pinyinResults are matched
						stringMathLength[0] = splitResults[index2].getIndex() - stringMathIndex[0];
						stringMathLength[0] += r2.getWordMathLength();
					}
				}

			}

		}
		// Split indexed the trimmed target, so the count of leading spaces is added back; for
		// example, "  ab" shifts by 2.
		stringMathIndex[0] += shift;// the index is moved before,MUST add it
									// after matched
		return result;
	}


	/**
	 * Matches the query from indexToMatch against the part at index and, on success, records the
	 * matched prefix in results[index]; a part whose first character isChinese accepts never
	 * matches.
	 */
	private static boolean MatchText(SplitResult[] splitResults, int index,
			String strToMatch, int indexToMatch, PinyinMatchResult[] results) {

		SplitResult s = splitResults[index];
		PinyinMatchResult r = results[index];
		String partToMatch = s.getText();
		int strToMatchLeft = strToMatch.length() - indexToMatch;
		char c = partToMatch.charAt(0);
		if (!isChinese(c))// not Chinese
		{
			for (int i = 0; i < partToMatch.length(); i++) {
				c = partToMatch.charAt(i);
				String cStrToMatch = String.valueOf(strToMatch.charAt(indexToMatch + i));
				String cPartToMatch = String.valueOf(c);
				if (cStrToMatch.equalsIgnoreCase(cPartToMatch)) {
					// The query ends at this character, so the match stops inside this part with
					// length i+1.
					if (i + 1 == strToMatchLeft) {
						r.setPinYin(partToMatch);
						r.setMatchedType(PinyinMatchType.EngPinyin);
						r.setPinyinMathIndex(s.getIndex());
						r.setPinyinMathIndexInWord(0);

						int len = i + 1;
						r.setWordMathIndex(0);
						r.setWordMathLength(len);
						r.setPinyinMathLength(len);
						r.setPinyinMatchLeft(r.getPinYin().length() - r.getPinyinMathLength());

						return true;
					} else {
						// Otherwise the rest of the query is tried from the next part; if that
						// fails, the loop takes one more character of this part. So "abc" against
						// "ab","cd" first fails at 'b' versus 'c', then succeeds once "ab" is
						// consumed.
						if (index + 1 < splitResults.length) {
							if (MatchText(splitResults, index + 1, strToMatch, indexToMatch + i + 1, results)) {
								r.setPinYin(partToMatch);
								r.setMatchedType(PinyinMatchType.EngPinyin);
								r.setPinyinMathIndex(s.getIndex());
								r.setPinyinMathIndexInWord(0);

								int len = i + 1;
								r.setWordMathIndex(0);
								r.setWordMathLength(len);
								r.setPinyinMathLength(len);
								r.setPinyinMatchLeft(r.getPinYin().length() - r.getPinyinMathLength());

								return true;
							} else {
								continue;
							}
						}
					}
				} else {
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * 是否是汉字
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isChinese(char c) {
		boolean result = false;
		// 0x4E00 to 0x9FA5 is the basic CJK Unified Ideographs block.
		if (c >= 0x4E00 && c <= 0x9FA5) {
			result = true;
		}
		return result;

	}

	/**
	 * Counts leading ' ' characters only; an all-space string returns its length.
	 */
	private static int GetIndexShift(String s) {
		int p;
		for (p = 0; p < s.length(); p++) {
			if (s.charAt(p) != ' ')
				break;
		}
		return p;
	}

}
