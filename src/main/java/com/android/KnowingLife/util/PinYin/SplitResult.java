/*
 * A plain holder for one piece of a split string: its start index and length in the source and its
 * text. Nothing checks that the three agree.
 */
package com.android.KnowingLife.util.PinYin;

/**
 * 拆分后的一段文字：在原串中的起点、长度和内容
 */
public class SplitResult {

	private int index;
	private int length;
	private String text;

	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
