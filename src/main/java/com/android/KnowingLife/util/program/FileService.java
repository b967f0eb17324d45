/*
 * Two stream helpers: reading a whole asset into a UTF-8 string, and closing a stream while only
 * printing errors.
 */
package com.android.KnowingLife.util.program;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileService {

	/**
	 * 以 UTF-8 读出 assets 下的文件，失败返回 ""
	 */
	public static String readFileFromAssets(String fileName) {
		try {
			InputStream in = KLApplication.getInstance().getAssets()
					.open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// A missing asset and a read error both return "", so callers cannot tell them apart
			// from an empty file.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 关闭流，null 时什么也不做，关闭失败只打印
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
