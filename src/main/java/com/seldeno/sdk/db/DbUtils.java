/*
 * Wraps a read-only SQLite database that is opened once when create builds the instance. Queries
 * are sent through execQuery using an SqlInfo's SQL text and string bind arguments, and close
 * releases the database.
 */
package com.seldeno.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {

	private SQLiteDatabase database;
	private Context context;
	private int version;
	private DbUpgradeListener dbUpgradeListener;

	private DbUtils(Context context, String dbPath, String fdbName, int version, DbUpgradeListener dbUpgradeListener) {
		this.version = version;
		this.context = context.getApplicationContext();
		this.dbUpgradeListener = dbUpgradeListener;

		// The two parts are joined with no separator, so dbPath must end with one, for example
		// "/data/db/" plus "k.db".
		String path = dbPath + fdbName;
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}
	public static DbUtils create(Context context, String dbPath, String fdbName, int version, DbUpgradeListener dbUpgradeListener) {
		DbUtils dbOperate = new DbUtils(context, dbPath, fdbName, version, dbUpgradeListener);
		return dbOperate;
	}

	public Cursor execQuery(SqlInfo sqlInfo) {
		String sql = sqlInfo.getSql();
		// The caller owns the returned Cursor and must close it; the database stays open until
		// close.
		return database.rawQuery(sql, sqlInfo.getBindArgs());
	}

	public void close() {
		database.close();
		context = null;
	}

	public int getVersion() {
		return version;
	}
}
