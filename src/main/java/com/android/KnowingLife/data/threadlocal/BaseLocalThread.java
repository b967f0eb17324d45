/*
 * Base for local runnables, holding a protected callback field that subclasses inherit.
 */
package com.android.KnowingLife.data.threadlocal;

public class BaseLocalThread {
	protected LocalThreadCallBackInterface callBack;
}
