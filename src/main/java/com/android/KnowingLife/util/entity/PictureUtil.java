/*
 * Compresses a Bitmap to JPEG at quality 80 and returns it either as a single Base64 string or as
 * a file written under a directory.
 */
package com.android.KnowingLife.util.entity;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class PictureUtil {

	/**
	 * 图片压缩为 JPEG 后转为 Base64 字符串
	 */
	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP leaves out line breaks, so the result is one line.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 以 JPEG 存到 dirPath 下的 fileName，返回文件路径；失败返回 ""
	 */
	public static String savePicToSdcard(Bitmap bitmap, String dirPath,
			String fileName) {
		File dir = new File(dirPath);
		// A directory that could not be made shows up as the open below failing.
		dir.mkdirs();
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return file.getAbsolutePath();
	}
}
