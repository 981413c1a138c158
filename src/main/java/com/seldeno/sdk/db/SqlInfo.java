/*
 * Collects SQL text and its positional bind arguments, all stored as strings, for
 * DbUtils.execQuery.
 */
package com.seldeno.sdk.db;

import java.util.ArrayList;

public class SqlInfo {
	private String findalSql;
	private String sql;

	private ArrayList<String> bindArgs;

	public SqlInfo() {
		bindArgs = new ArrayList<String>();
	}

	public void addBindArgs(Object... args) {
		if(args == null) return;

		findalSql = null;

		for(int i = 0; i < args.length; i++) {
			// Concatenating with "" makes a null element the text "null", so addBindArgs(5, null)
			// stores "5" and "null".
			bindArgs.add(args[i] + "");
		}
	}

	/**
	 * 获取查询参数
	 */
	public String[] getBindArgs() {
		return bindArgs.toArray(new String[0]);
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
		this.findalSql = null;
	}

}
