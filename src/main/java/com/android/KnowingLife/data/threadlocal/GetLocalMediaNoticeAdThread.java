/*
 * A Runnable built on BaseLocalThread, so it inherits that class's protected callback field.
 */
package com.android.KnowingLife.data.threadlocal;

public class GetLocalMediaNoticeAdThread extends BaseLocalThread implements Runnable{

	@Override
	public void run() {
	}
}
