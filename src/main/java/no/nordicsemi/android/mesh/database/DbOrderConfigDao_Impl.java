/*
 * Persists DbOrderConfigInfo rows in the order_config_info table through Room. The constructor
 * builds four statements once against the given RoomDatabase, and the public methods reuse them.
 * Three of them match rows by app_id: an insert-or-replace, a delete and an update. The fourth is
 * a shared delete that matches by order_id and mesh_uuid. Every write runs in its own transaction
 * that commits only after the statement succeeds, while the two reads map cursor columns by name
 * onto new DbOrderConfigInfo objects.
 */
package no.nordicsemi.android.mesh.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DbOrderConfigDao_Impl implements DbOrderConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbOrderConfigInfo> __insertionAdapterOfDbOrderConfigInfo;

  private final EntityDeletionOrUpdateAdapter<DbOrderConfigInfo> __deletionAdapterOfDbOrderConfigInfo;

  private final EntityDeletionOrUpdateAdapter<DbOrderConfigInfo> __updateAdapterOfDbOrderConfigInfo;

  /**
   * A shared statement, so deleteOrderConfigInfo has to acquire it before binding and release it
   * after use; the release happens in that method's finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderConfigInfo;

  public DbOrderConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbOrderConfigInfo = new EntityInsertionAdapter<DbOrderConfigInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an appId of 0 into NULL, so an object whose appId was never set does
        // not write 0 into app_id. OR REPLACE means a row that clashes on a unique key is removed
        // and replaced by the new one instead of raising an error.
        return "INSERT OR REPLACE INTO `order_config_info` (`app_id`,`order_id`,`mesh_uuid`,`order_no`,`test_total_switch`,`remote_operate_switch`,`read_ble_version_count`,`update_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOrderConfigInfo value) {
        // Indices 1 to 8 follow the column list in the SQL above, and the update adapter repeats
        // the same mapping. Swapping two lines would store a value in the wrong column without any
        // error.
        stmt.bindLong(1, value.appId);
        stmt.bindLong(2, value.getOrderId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeshUuid());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderNo());
        }
        stmt.bindLong(5, value.getTestTotalSwitch());
        stmt.bindLong(6, value.getRemoteOperateSwitch());
        stmt.bindLong(7, value.getReadBleVersionCount());
        stmt.bindLong(8, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfDbOrderConfigInfo = new EntityDeletionOrUpdateAdapter<DbOrderConfigInfo>(__db) {
      @Override
      public String createQuery() {
        // Only app_id decides which row is deleted; every other field of the passed object is
        // ignored.
        return "DELETE FROM `order_config_info` WHERE `app_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOrderConfigInfo value) {
        stmt.bindLong(1, value.appId);
      }
    };
    this.__updateAdapterOfDbOrderConfigInfo = new EntityDeletionOrUpdateAdapter<DbOrderConfigInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement instead of replacing a row. app_id
        // is both set and used in WHERE with the same value, so an update never moves a row to a
        // new key.
        return "UPDATE OR ABORT `order_config_info` SET `app_id` = ?,`order_id` = ?,`mesh_uuid` = ?,`order_no` = ?,`test_total_switch` = ?,`remote_operate_switch` = ?,`read_ble_version_count` = ?,`update_time` = ? WHERE `app_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbOrderConfigInfo value) {
        stmt.bindLong(1, value.appId);
        stmt.bindLong(2, value.getOrderId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeshUuid());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrderNo());
        }
        stmt.bindLong(5, value.getTestTotalSwitch());
        stmt.bindLong(6, value.getRemoteOperateSwitch());
        stmt.bindLong(7, value.getReadBleVersionCount());
        stmt.bindLong(8, value.getUpdateTime());
        // The ninth placeholder is the WHERE key; it repeats appId so the row to change is found
        // by the object's own key.
        stmt.bindLong(9, value.appId);
      }
    };
    this.__preparedStmtOfDeleteOrderConfigInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // When NULL is bound, mesh_uuid = ? is never true in SQL, so a null meshUuid deletes no
        // rows and the method returns 0.
        final String _query = "DELETE FROM order_config_info WHERE order_id = ? AND mesh_uuid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DbOrderConfigInfo orderConfigInfo) {
    // Room's check runs before the transaction opens. insertAndReturnId gives the new row id, and
    // only setTransactionSuccessful lets endTransaction commit, so an exception in between rolls
    // the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfDbOrderConfigInfo.insertAndReturnId(orderConfigInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbOrderConfigInfo orderConfigInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds appId and runs the delete; when no row has that app_id, nothing changes and
      // no error is raised.
      __deletionAdapterOfDbOrderConfigInfo.handle(orderConfigInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DbOrderConfigInfo orderConfigInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the number of rows whose app_id equals the object's appId, and 0 when there
      // is none.
      int _total = 0;
      _total +=__updateAdapterOfDbOrderConfigInfo.handle(orderConfigInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOrderConfigInfo(final long orderId, final String meshUuid) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins. The statement is released in finally
    // after endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderConfigInfo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, orderId);
    _argIndex = 2;
    if (meshUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meshUuid);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrderConfigInfo.release(_stmt);
    }
  }

  @Override
  public List<DbOrderConfigInfo> getAllOrderConfigList() {
    // No filter and no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
    final String _sql = "SELECT * from order_config_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name before the loop; getColumnIndexOrThrow fails at
      // once if any of the eight columns is missing from the result.
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfTestTotalSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "test_total_switch");
      final int _cursorIndexOfRemoteOperateSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_operate_switch");
      final int _cursorIndexOfReadBleVersionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "read_ble_version_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<DbOrderConfigInfo> _result = new ArrayList<DbOrderConfigInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbOrderConfigInfo _item;
        _item = new DbOrderConfigInfo();
        // appId is a public field and is assigned directly, while the other columns go through
        // setters. Only the two text columns are checked for NULL before they are read.
        _item.appId = _cursor.getLong(_cursorIndexOfAppId);
        _item.setOrderId(_cursor.getLong(_cursorIndexOfOrderId));
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        _item.setMeshUuid(_tmpMeshUuid);
        final String _tmpOrderNo;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrderNo = null;
        } else {
          _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        }
        _item.setOrderNo(_tmpOrderNo);
        _item.setTestTotalSwitch(_cursor.getInt(_cursorIndexOfTestTotalSwitch));
        _item.setRemoteOperateSwitch(_cursor.getInt(_cursorIndexOfRemoteOperateSwitch));
        _item.setReadBleVersionCount(_cursor.getInt(_cursorIndexOfReadBleVersionCount));
        _item.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbOrderConfigInfo getOrderConfigInfo(final long orderId, final String meshUuid) {
    // The same NULL rule as the delete applies: a null meshUuid matches no row, so the method
    // returns null.
    final String _sql = "SELECT * from order_config_info WHERE order_id = ? AND mesh_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    _argIndex = 2;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfTestTotalSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "test_total_switch");
      final int _cursorIndexOfRemoteOperateSwitch = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_operate_switch");
      final int _cursorIndexOfReadBleVersionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "read_ble_version_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final DbOrderConfigInfo _result;
      // Only the first row is mapped. If several rows share the order id and mesh uuid, the rest
      // are skipped, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new DbOrderConfigInfo();
        _result.appId = _cursor.getLong(_cursorIndexOfAppId);
        _result.setOrderId(_cursor.getLong(_cursorIndexOfOrderId));
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        _result.setMeshUuid(_tmpMeshUuid);
        final String _tmpOrderNo;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrderNo = null;
        } else {
          _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        }
        _result.setOrderNo(_tmpOrderNo);
        _result.setTestTotalSwitch(_cursor.getInt(_cursorIndexOfTestTotalSwitch));
        _result.setRemoteOperateSwitch(_cursor.getInt(_cursorIndexOfRemoteOperateSwitch));
        _result.setReadBleVersionCount(_cursor.getInt(_cursorIndexOfReadBleVersionCount));
        _result.setUpdateTime(_cursor.getLong(_cursorIndexOfUpdateTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, since no type converters are needed: every column is a plain long, int
   * or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
