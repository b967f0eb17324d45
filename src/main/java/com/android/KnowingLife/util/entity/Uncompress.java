/*
 * Turns a Base64 string of GZIP data back into UTF-8 text, inflating it into memory in 4 KB
 * chunks; any decode or inflate error is printed and gives null.
 */
package com.android.KnowingLife.util.entity;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * 解压服务器返回的压缩内容：Base64 → GZIP → UTF-8 文本
 */
public class Uncompress {

	/**
	 * Returns null when the text is not Base64 of GZIP data.
	 */
	public static String getUncompress(String compressed) {
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
					Base64.decode(compressed, Base64.DEFAULT)));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
