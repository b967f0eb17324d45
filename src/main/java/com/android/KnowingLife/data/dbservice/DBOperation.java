package com.android.KnowingLife.data.dbservice;

import android.content.ContentValues;

/**
 * ClassName: DBOperation
 * Function: 数据库操作基类，持有主数据库连接
 */
public class DBOperation {

	protected DBConnection dbConnection;

	public DBOperation() {
		dbConnection = new DBConnection();
	}

	/**
	 * 更新 where 选中的行；没有行被更新（或 where 为 null）时插入一行
	 * @param table 表名
	 * @param keys 列名
	 * @param values 列值，与 keys 一一对应（Integer、Long、Boolean 按数值存，其余按文本存）
	 * @param where 更新条件，null 表示直接插入
	 */
	protected void insertOrUpdate(String table, String[] keys, Object[] values, String where) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < keys.length; i++) {
			Object value = values[i];
			if (value == null) {
				cv.putNull(keys[i]);
			} else if (value instanceof Integer) {
				cv.put(keys[i], (Integer) value);
			} else if (value instanceof Long) {
				cv.put(keys[i], (Long) value);
			} else if (value instanceof Boolean) {
				cv.put(keys[i], (Boolean) value);
			} else {
				cv.put(keys[i], value.toString());
			}
		}
		if (where == null || !dbConnection.updataDataByRequest(table, cv, where, null)) {
			dbConnection.savaData(table, null, cv);
		}
	}
}
