/*
 * Holds one part's state in a match attempt: where the part sits in the trimmed target, its kind,
 * and how much of it the query matched. Match creates one per part and sets its source and kind;
 * MatchText fills the match fields only for parts the query reaches, so the others keep zero and
 * null.
 */
package com.android.KnowingLife.util.PinYin;

public class PinyinMatchResult {
	/**
	 * Start and length of the part in the trimmed target.
	 */
	private int SourceIndex;
	private int SourceLength;
	private int WordMathIndex;
	/**
	 * Characters of the part matched from its start; Match uses it for the span length.
	 */
	private int WordMathLength;
	private String PinYin;
	private int PinyinMathIndexInWord;
	private int PinyinMathIndex;
	/**
	 * A nonzero value marks the part as matched when Match looks for the first and last matched
	 * parts.
	 */
	private int PinyinMathLength;
	private PinyinMatchType MatchedType;
	private WordKind Kind;
	/**
	 * Text length minus matched length; "cd" matched by "c" leaves 1.
	 */
	private int PinyinMatchLeft;

	public PinyinMatchType getMatchedType() {
		return MatchedType;
	}

	public void setMatchedType(PinyinMatchType matchedType) {
		MatchedType = matchedType;
	}

	public PinyinMatchResult() {
	}

	public WordKind getKind() {
		return Kind;
	}

	public void setKind(WordKind kind) {
		Kind = kind;
	}

	public int getWordMathIndex() {
		return WordMathIndex;
	}

	public void setWordMathIndex(int wordMathIndex) {
		WordMathIndex = wordMathIndex;
	}

	public int getWordMathLength() {
		return WordMathLength;
	}

	public void setWordMathLength(int wordMathLength) {
		WordMathLength = wordMathLength;
	}

	public String getPinYin() {
		return PinYin;
	}

	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}

	public int getPinyinMathIndexInWord() {
		return PinyinMathIndexInWord;
	}

	public void setPinyinMathIndexInWord(int pinyinMathIndexInWord) {
		PinyinMathIndexInWord = pinyinMathIndexInWord;
	}

	public int getSourceIndex() {
		return SourceIndex;
	}

	public void setSourceIndex(int sourceIndex) {
		SourceIndex = sourceIndex;
	}

	public int getSourceLength() {
		return SourceLength;
	}

	public void setSourceLength(int sourceLength) {
		SourceLength = sourceLength;
	}

	public int getPinyinMathIndex() {
		return PinyinMathIndex;
	}

	public void setPinyinMathIndex(int pinyinMathIndex) {
		PinyinMathIndex = pinyinMathIndex;
	}

	public int getPinyinMathLength() {
		return PinyinMathLength;
	}

	public void setPinyinMathLength(int pinyinMathLength) {
		PinyinMathLength = pinyinMathLength;
	}

	public int getPinyinMatchLeft() {
		return PinyinMatchLeft;
	}

	public void setPinyinMatchLeft(int pinyinMatchLeft) {
		PinyinMatchLeft = pinyinMatchLeft;
	}

}
