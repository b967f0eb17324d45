/*
 * Base for web-request runnables; its protected callback receives the outcome of each request.
 */
package com.android.KnowingLife.data.threadweb;

public class BaseWebThread {

	protected WebThreadCallBackInterface callback;
}
