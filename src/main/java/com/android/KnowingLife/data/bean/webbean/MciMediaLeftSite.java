/*
 * Adds a first-character string and a book flag to the fields inherited from MciMediaSiteBase.
 */
package com.android.KnowingLife.data.bean.webbean;

/**
 * 左侧列表中的站点
 * 
 *
 */
public class MciMediaLeftSite extends MciMediaSiteBase {

	private String FFirstChar;
	/**
	 * Reads false until setFIsBook is called.
	 */
	private boolean FIsBook;
	public boolean isFIsBook() {
		return FIsBook;
	}
	public void setFIsBook(boolean fIsBook) {
		FIsBook = fIsBook;
	}
	public String getFFirstChar() {
		return FFirstChar;
	}
	public void setFFirstChar(String fFirstChar) {
		FFirstChar = fFirstChar;
	}
	
}
