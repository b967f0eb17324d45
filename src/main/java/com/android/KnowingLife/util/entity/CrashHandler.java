/*
 * One shared handler for uncaught exceptions. initCrashHandler records a context and installs the
 * handler as the default, keeping the previous default. Each crash is written to a timestamped log
 * file, then passed on. initCrashHandler must run before any crash, because saving needs the
 * context.
 */
package com.android.KnowingLife.util.entity;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常堆栈写到 filesDir/CrashInfo 下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void initCrashHandler(Context context) {
		mContext = context;
		// Set once: taking itself as the previous handler would hand each crash on to itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(thread, ex);
		// Passing on lets the previous handler finish the crash as it would have alone; with none,
		// handling ends here.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		File dir = new File(mContext.getFilesDir(), "CrashInfo");
		dir.mkdirs();
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
				.format(new Date());
		// Names resolve only to the second, so two crashes in the same second write the same file
		// and the later one replaces the first.
		File file = new File(dir, "crash-" + time + ".log");
		try {
			PrintStream ps = new PrintStream(new FileOutputStream(file), true,
					"UTF-8");
			ps.println("thread: " + thread.getName());
			ex.printStackTrace(ps);
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
