/*
 * Marks a split part as a Chinese character or other.
 */
package com.android.KnowingLife.util.PinYin;

public enum WordKind {
	Chinese,Other
}
