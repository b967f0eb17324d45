package com.android.KnowingLife.util.entity;

import com.android.KnowingLife.util.program.KLApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 读取随应用发布的配置文件 assets/config.properties（数据库名、服务器地址、地区更新时间等）
 * The file is loaded on the first lookup and kept for the life of the process.
 */
public class PropertiesUtil {

	private static final String CONFIG_FILE = "config.properties";
	private static Properties properties;

	/**
	 * Returns the value stored under key, or null when the file has no such key.
	 */
	public static synchronized String getValueByKey(String key) throws IOException {
		if (properties == null) {
			Properties loaded = new Properties();
			InputStream in = KLApplication.getInstance().getAssets().open(CONFIG_FILE);
			try {
				loaded.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
			properties = loaded;
		}
		return properties.getProperty(key);
	}
}
