/*
 * Stores child node records in the child_node_info table of a Room database and reads them back as
 * DbChildNodeInfo objects. The constructor builds five reusable statement helpers on one
 * RoomDatabase: an insert-or-replace, a delete by child_id, an update by child_id, a delete by
 * parent_mac and a delete of every row. Each write method runs its statement inside a transaction
 * that is committed only when the statement returns without throwing. The three read methods bind
 * their arguments, run a SELECT * and copy each column by name into a fresh DbChildNodeInfo. On
 * both the write path and the read path, child_type_list is converted between a list and JSON text
 * through MeshTypeConverters.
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

import no.nordicsemi.android.mesh.MeshTypeConverters;

/**
 * Implements DbChildNodeDao against a single RoomDatabase. The insert, update and select code all
 * depend on the column names and order of child_node_info exactly as written here, so a schema
 * change must be made in every query and binding below.
 */
@SuppressWarnings("unchecked")
public final class DbChildNodeDao_Impl implements DbChildNodeDao {
  /**
   * Database that every statement, transaction and cursor in this class runs against. All methods
   * share it, so a call made while the caller already holds a transaction nests inside that
   * transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many entities with INSERT OR REPLACE and returns the row ids. Both insert
   * overloads use it.
   */
  private final EntityInsertionAdapter<DbChildNodeInfo> __insertionAdapterOfDbChildNodeInfo;

  /**
   * Deletes by child_id alone, so no other field of the passed object affects which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<DbChildNodeInfo> __deletionAdapterOfDbChildNodeInfo;

  /**
   * Overwrites all 22 columns of the row whose child_id matches the passed object's child_id.
   */
  private final EntityDeletionOrUpdateAdapter<DbChildNodeInfo> __updateAdapterOfDbChildNodeInfo;

  /**
   * Shared compiled statement for deleteAll(String). It must be released after each use so the
   * next call can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared compiled statement for deleteAll(), which takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWithoutMac;

  /**
   * Creates all five helpers up front from the same database. Their SQL is only compiled when a
   * statement is first acquired, not here.
   */
  public DbChildNodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room calls createQuery to compile the statement and bind once per entity. The placeholders
    // in the query and the indices used in bind must therefore stay in the same order.
    this.__insertionAdapterOfDbChildNodeInfo = new EntityInsertionAdapter<DbChildNodeInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a child_id of 0 into NULL, so an object whose child_id was never set
        // does not write 0 as its key: child_id 0 is sent as NULL, while child_id 7 is written as
        // 7. With OR REPLACE, a row that clashes on a unique or primary key is removed and this
        // row is written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `child_node_info` (`child_id`,`id`,`parent_unicast_address`,`parent_mac`,`child_node_address`,`child_node_type`,`custom_name`,`main_location_name`,`main_location_value`,`two_location_name`,`two_location_value`,`child_type_list`,`switch_status`,`update_time`,`air_condition_temperature`,`air_condition_mode_name`,`air_condition_mode_value`,`air_condition_velocity_name`,`air_condition_velocity_value`,`air_condition_sweep_name`,`air_condition_sweep_value`,`enable_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChildNodeInfo value) {
        // Index 1 feeds the nullif placeholder. child_id is read as a public field rather than
        // through a getter, and the read methods set it the same way.
        stmt.bindLong(1, value.child_id);
        // The remaining indices follow the column list in the query one for one, from id at 2 to
        // enable_status at 22.
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentUnicastAddress());
        // Each nullable text value is bound as NULL when its getter returns null, because
        // bindString does not accept null. The same pattern repeats for every text column below.
        if (value.getParentMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentMac());
        }
        // Integer values are bound directly with bindLong. They are widened to long and are never
        // stored as NULL.
        stmt.bindLong(5, value.getChildNodeAddress());
        stmt.bindLong(6, value.getChildNodeType());
        if (value.getCustomName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomName());
        }
        if (value.getMainLocationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMainLocationName());
        }
        if (value.getMainLocationValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMainLocationValue());
        }
        if (value.getTwoLocationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTwoLocationName());
        }
        if (value.getTwoLocationValue() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTwoLocationValue());
        }
        final String _tmp;
        // The list is stored as one text column holding its JSON form. If the converter returns
        // null, the column is set to NULL, and the read methods pass that NULL back through
        // fromJsonToDeviceTypeList.
        _tmp = MeshTypeConverters.deviceTypeListToJson(value.getChildTypeList());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // Switch status, update time and temperature are written as plain numbers with no
        // conversion, so the read methods get back the same int and long values.
        stmt.bindLong(13, value.getSwitchStatus());
        stmt.bindLong(14, value.getUpdateTime());
        stmt.bindLong(15, value.getAirConditionTemperature());
        if (value.getAirConditionModeName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAirConditionModeName());
        }
        if (value.getAirConditionModeValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAirConditionModeValue());
        }
        if (value.getAirConditionVelocityName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAirConditionVelocityName());
        }
        if (value.getAirConditionVelocityValue() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAirConditionVelocityValue());
        }
        if (value.getAirConditionSweepName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAirConditionSweepName());
        }
        if (value.getAirConditionSweepValue() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAirConditionSweepValue());
        }
        // Index 22 is the last placeholder. A new column has to be added both to the query's
        // column list and here, at the matching position.
        stmt.bindLong(22, value.getEnableStatus());
      }
    };
    // Bound once per entity by handle(). delete() discards the row count that handle() returns.
    this.__deletionAdapterOfDbChildNodeInfo = new EntityDeletionOrUpdateAdapter<DbChildNodeInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on child_id only. It removes whichever row currently holds the object's
        // child_id, whatever the object's other fields say.
        return "DELETE FROM `child_node_info` WHERE `child_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChildNodeInfo value) {
        stmt.bindLong(1, value.child_id);
      }
    };
    // The update binding repeats the insert binding for indices 1 to 22 and adds the row key at
    // index 23.
    this.__updateAdapterOfDbChildNodeInfo = new EntityDeletionOrUpdateAdapter<DbChildNodeInfo>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint clash throws and undoes this statement's changes. The SET
        // list includes child_id itself, set to the same value matched in WHERE, so the key stays
        // unchanged.
        return "UPDATE OR ABORT `child_node_info` SET `child_id` = ?,`id` = ?,`parent_unicast_address` = ?,`parent_mac` = ?,`child_node_address` = ?,`child_node_type` = ?,`custom_name` = ?,`main_location_name` = ?,`main_location_value` = ?,`two_location_name` = ?,`two_location_value` = ?,`child_type_list` = ?,`switch_status` = ?,`update_time` = ?,`air_condition_temperature` = ?,`air_condition_mode_name` = ?,`air_condition_mode_value` = ?,`air_condition_velocity_name` = ?,`air_condition_velocity_value` = ?,`air_condition_sweep_name` = ?,`air_condition_sweep_value` = ?,`enable_status` = ? WHERE `child_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbChildNodeInfo value) {
        // Unlike the insert, child_id is bound as is, with no nullif. An object with child_id 0
        // therefore targets a row whose key is 0.
        stmt.bindLong(1, value.child_id);
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getParentUnicastAddress());
        if (value.getParentMac() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentMac());
        }
        stmt.bindLong(5, value.getChildNodeAddress());
        stmt.bindLong(6, value.getChildNodeType());
        if (value.getCustomName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomName());
        }
        if (value.getMainLocationName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMainLocationName());
        }
        if (value.getMainLocationValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMainLocationValue());
        }
        if (value.getTwoLocationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTwoLocationName());
        }
        if (value.getTwoLocationValue() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTwoLocationValue());
        }
        final String _tmp;
        // Uses the same JSON conversion as the insert, so a record stores the same text whether it
        // was inserted or updated.
        _tmp = MeshTypeConverters.deviceTypeListToJson(value.getChildTypeList());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        stmt.bindLong(13, value.getSwitchStatus());
        stmt.bindLong(14, value.getUpdateTime());
        stmt.bindLong(15, value.getAirConditionTemperature());
        if (value.getAirConditionModeName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAirConditionModeName());
        }
        if (value.getAirConditionModeValue() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAirConditionModeValue());
        }
        if (value.getAirConditionVelocityName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAirConditionVelocityName());
        }
        if (value.getAirConditionVelocityValue() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAirConditionVelocityValue());
        }
        if (value.getAirConditionSweepName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAirConditionSweepName());
        }
        if (value.getAirConditionSweepValue() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAirConditionSweepValue());
        }
        stmt.bindLong(22, value.getEnableStatus());
        // Index 23 feeds the WHERE clause. It reads the same field as index 1, which is why the
        // update matches the row by its existing key and leaves that key unchanged.
        stmt.bindLong(23, value.child_id);
      }
    };
    // Statement that removes every child under one parent. acquire hands out this cached compiled
    // statement while it is free, or compiles a separate one if another call holds it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // parent_mac = ? uses SQL equality, under which NULL equals nothing. Binding null
        // therefore matches no rows, including rows whose parent_mac is NULL.
        final String _query = "DELETE FROM child_node_info WHERE parent_mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllWithoutMac = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM child_node_info";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one record inside its own transaction and returns the row id from the
   * insert. Calling it twice with the same non-zero child_id replaces the first row instead of
   * adding a second one.
   */
  @Override
  public long insert(final DbChildNodeInfo childNodeInfo) {
    // Room's check that this blocking call is not made from inside a suspending transaction on
    // another thread. In that case it throws IllegalStateException instead of running.
    __db.assertNotSuspendingTransaction();
    // The order is begin, mark successful, then end. If the insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // insertAndReturnId compiles the shared insert statement if needed, binds this object and
      // executes the statement once.
      final long _result = __insertionAdapterOfDbChildNodeInfo.insertAndReturnId(childNodeInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure so the transaction is closed every time. The work is
      // committed only if it was marked successful above.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction: either every row is written or, if an exception is
   * thrown, none are. An empty list opens and commits an empty transaction and returns an empty id
   * list.
   */
  @Override
  public List<Long> insert(final List<DbChildNodeInfo> childNodeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per element, in the same order as the input list. For a list of three
      // records, the id at position 2 belongs to the third record.
      final List<Long> _result = __insertionAdapterOfDbChildNodeInfo.insertAndReturnIdsList(childNodeList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row matching the object's child_id. A missing row is not an error, and the method
   * does not report how many rows were removed.
   */
  @Override
  public void delete(final DbChildNodeInfo childNodeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds child_id into the shared delete statement and executes it inside the
      // transaction opened above.
      __deletionAdapterOfDbChildNodeInfo.handle(childNodeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the object's child_id. Callers
   * can use the 0 to detect a record that was never stored.
   */
  @Override
  public int update(final DbChildNodeInfo childNodeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The total starts at 0 and takes the single count returned by handle(). A thrown constraint
      // error skips the return and rolls back.
      _total +=__updateAdapterOfDbChildNodeInfo.handle(childNodeInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose parent_mac equals the argument and returns how many were removed. With
   * three children stored under one parent, the first call returns 3 and a second call returns 0.
   * A null argument is bound as NULL and deletes nothing.
   */
  @Override
  public int deleteAll(final String parentMac) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement for this call. It must go back through release in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // Binding index 1 is the only placeholder in the statement.
    if (parentMac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentMac);
    }
    // Binding happens before the transaction opens; only the execution runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows this statement removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside the finally block, so the statement returns to the
      // shared slot even when execution throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Empties the table and returns the number of rows removed, which is 0 for a table that is
   * already empty.
   */
  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWithoutMac.acquire();
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, so if it fails partway through, endTransaction restores
      // every row.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared slot whether the delete succeeded or threw.
      __preparedStmtOfDeleteAllWithoutMac.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list in cursor order. An empty table gives an empty list, never
   * null.
   */
  @Override
  public List<DbChildNodeInfo> getAllChildNodeList() {
    final String _sql = "SELECT * from child_node_info";
    // Takes a pooled query object sized for 0 arguments. It is released in the finally block so
    // the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is attached. The check above runs before the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. A missing column throws
      // here, before any row is read.
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_unicast_address");
      final int _cursorIndexOfParentMac = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_mac");
      final int _cursorIndexOfChildNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "child_node_address");
      final int _cursorIndexOfChildNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "child_node_type");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfMainLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_location_name");
      final int _cursorIndexOfMainLocationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "main_location_value");
      final int _cursorIndexOfTwoLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "two_location_name");
      final int _cursorIndexOfTwoLocationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_location_value");
      final int _cursorIndexOfChildTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "child_type_list");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAirConditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_temperature");
      final int _cursorIndexOfAirConditionModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_mode_name");
      final int _cursorIndexOfAirConditionModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_mode_value");
      final int _cursorIndexOfAirConditionVelocityName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_velocity_name");
      final int _cursorIndexOfAirConditionVelocityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_velocity_value");
      final int _cursorIndexOfAirConditionSweepName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_sweep_name");
      final int _cursorIndexOfAirConditionSweepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_sweep_value");
      final int _cursorIndexOfEnableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_status");
      // The list's capacity is set to the row count so it does not have to grow while being
      // filled.
      final List<DbChildNodeInfo> _result = new ArrayList<DbChildNodeInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the loop visits each row once and stops when
      // moveToNext returns false.
      while(_cursor.moveToNext()) {
        final DbChildNodeInfo _item;
        _item = new DbChildNodeInfo();
        final long _tmpChild_id;
        _tmpChild_id = _cursor.getLong(_cursorIndexOfChildId);
        // child_id is assigned to the field directly, matching how the bindings read it.
        _item.child_id = _tmpChild_id;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpParentUnicastAddress;
        _tmpParentUnicastAddress = _cursor.getInt(_cursorIndexOfParentUnicastAddress);
        _item.setParentUnicastAddress(_tmpParentUnicastAddress);
        final String _tmpParentMac;
        // Text columns are checked with isNull before reading, so a stored NULL becomes null in
        // the object. The integer columns below are read without that check.
        if (_cursor.isNull(_cursorIndexOfParentMac)) {
          _tmpParentMac = null;
        } else {
          _tmpParentMac = _cursor.getString(_cursorIndexOfParentMac);
        }
        _item.setParentMac(_tmpParentMac);
        final int _tmpChildNodeAddress;
        _tmpChildNodeAddress = _cursor.getInt(_cursorIndexOfChildNodeAddress);
        _item.setChildNodeAddress(_tmpChildNodeAddress);
        final int _tmpChildNodeType;
        _tmpChildNodeType = _cursor.getInt(_cursorIndexOfChildNodeType);
        _item.setChildNodeType(_tmpChildNodeType);
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _item.setCustomName(_tmpCustomName);
        final String _tmpMainLocationName;
        if (_cursor.isNull(_cursorIndexOfMainLocationName)) {
          _tmpMainLocationName = null;
        } else {
          _tmpMainLocationName = _cursor.getString(_cursorIndexOfMainLocationName);
        }
        _item.setMainLocationName(_tmpMainLocationName);
        final String _tmpMainLocationValue;
        if (_cursor.isNull(_cursorIndexOfMainLocationValue)) {
          _tmpMainLocationValue = null;
        } else {
          _tmpMainLocationValue = _cursor.getString(_cursorIndexOfMainLocationValue);
        }
        _item.setMainLocationValue(_tmpMainLocationValue);
        final String _tmpTwoLocationName;
        if (_cursor.isNull(_cursorIndexOfTwoLocationName)) {
          _tmpTwoLocationName = null;
        } else {
          _tmpTwoLocationName = _cursor.getString(_cursorIndexOfTwoLocationName);
        }
        _item.setTwoLocationName(_tmpTwoLocationName);
        final String _tmpTwoLocationValue;
        if (_cursor.isNull(_cursorIndexOfTwoLocationValue)) {
          _tmpTwoLocationValue = null;
        } else {
          _tmpTwoLocationValue = _cursor.getString(_cursorIndexOfTwoLocationValue);
        }
        _item.setTwoLocationValue(_tmpTwoLocationValue);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChildTypeList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChildTypeList);
        }
        // The stored JSON, or null, is turned back into a list by the same converter class used
        // when writing.
        _item.setChildTypeList(MeshTypeConverters.fromJsonToDeviceTypeList(_tmp));
        final int _tmpSwitchStatus;
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _item.setSwitchStatus(_tmpSwitchStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpAirConditionTemperature;
        _tmpAirConditionTemperature = _cursor.getInt(_cursorIndexOfAirConditionTemperature);
        _item.setAirConditionTemperature(_tmpAirConditionTemperature);
        final String _tmpAirConditionModeName;
        if (_cursor.isNull(_cursorIndexOfAirConditionModeName)) {
          _tmpAirConditionModeName = null;
        } else {
          _tmpAirConditionModeName = _cursor.getString(_cursorIndexOfAirConditionModeName);
        }
        _item.setAirConditionModeName(_tmpAirConditionModeName);
        final String _tmpAirConditionModeValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionModeValue)) {
          _tmpAirConditionModeValue = null;
        } else {
          _tmpAirConditionModeValue = _cursor.getString(_cursorIndexOfAirConditionModeValue);
        }
        _item.setAirConditionModeValue(_tmpAirConditionModeValue);
        final String _tmpAirConditionVelocityName;
        if (_cursor.isNull(_cursorIndexOfAirConditionVelocityName)) {
          _tmpAirConditionVelocityName = null;
        } else {
          _tmpAirConditionVelocityName = _cursor.getString(_cursorIndexOfAirConditionVelocityName);
        }
        _item.setAirConditionVelocityName(_tmpAirConditionVelocityName);
        final String _tmpAirConditionVelocityValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionVelocityValue)) {
          _tmpAirConditionVelocityValue = null;
        } else {
          _tmpAirConditionVelocityValue = _cursor.getString(_cursorIndexOfAirConditionVelocityValue);
        }
        _item.setAirConditionVelocityValue(_tmpAirConditionVelocityValue);
        final String _tmpAirConditionSweepName;
        if (_cursor.isNull(_cursorIndexOfAirConditionSweepName)) {
          _tmpAirConditionSweepName = null;
        } else {
          _tmpAirConditionSweepName = _cursor.getString(_cursorIndexOfAirConditionSweepName);
        }
        _item.setAirConditionSweepName(_tmpAirConditionSweepName);
        final String _tmpAirConditionSweepValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionSweepValue)) {
          _tmpAirConditionSweepValue = null;
        } else {
          _tmpAirConditionSweepValue = _cursor.getString(_cursorIndexOfAirConditionSweepValue);
        }
        _item.setAirConditionSweepValue(_tmpAirConditionSweepValue);
        final int _tmpEnableStatus;
        _tmpEnableStatus = _cursor.getInt(_cursorIndexOfEnableStatus);
        _item.setEnableStatus(_tmpEnableStatus);
        // Each row becomes its own object. Objects in the list share no state with each other or
        // with the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether the mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps rows exactly as getAllChildNodeList does, but only rows whose parent_mac equals the
   * argument. A null argument matches no row and returns an empty list.
   */
  @Override
  public List<DbChildNodeInfo> getChildNodeList(final String parentMac) {
    final String _sql = "SELECT * from child_node_info WHERE parent_mac = ?";
    // Pooled query sized for one argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parentMac is bound as NULL, which the = comparison never matches.
    if (parentMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentMac);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read straight from the database without a copy. It stays open until the
    // finally block below closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_unicast_address");
      final int _cursorIndexOfParentMac = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_mac");
      final int _cursorIndexOfChildNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "child_node_address");
      final int _cursorIndexOfChildNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "child_node_type");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfMainLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_location_name");
      final int _cursorIndexOfMainLocationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "main_location_value");
      final int _cursorIndexOfTwoLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "two_location_name");
      final int _cursorIndexOfTwoLocationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_location_value");
      final int _cursorIndexOfChildTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "child_type_list");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAirConditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_temperature");
      final int _cursorIndexOfAirConditionModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_mode_name");
      final int _cursorIndexOfAirConditionModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_mode_value");
      final int _cursorIndexOfAirConditionVelocityName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_velocity_name");
      final int _cursorIndexOfAirConditionVelocityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_velocity_value");
      final int _cursorIndexOfAirConditionSweepName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_sweep_name");
      final int _cursorIndexOfAirConditionSweepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_sweep_value");
      final int _cursorIndexOfEnableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_status");
      // Sized to the number of matching rows, which is 0 when the parent has no stored children.
      final List<DbChildNodeInfo> _result = new ArrayList<DbChildNodeInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbChildNodeInfo _item;
        _item = new DbChildNodeInfo();
        final long _tmpChild_id;
        _tmpChild_id = _cursor.getLong(_cursorIndexOfChildId);
        _item.child_id = _tmpChild_id;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpParentUnicastAddress;
        _tmpParentUnicastAddress = _cursor.getInt(_cursorIndexOfParentUnicastAddress);
        _item.setParentUnicastAddress(_tmpParentUnicastAddress);
        final String _tmpParentMac;
        if (_cursor.isNull(_cursorIndexOfParentMac)) {
          _tmpParentMac = null;
        } else {
          _tmpParentMac = _cursor.getString(_cursorIndexOfParentMac);
        }
        _item.setParentMac(_tmpParentMac);
        final int _tmpChildNodeAddress;
        _tmpChildNodeAddress = _cursor.getInt(_cursorIndexOfChildNodeAddress);
        _item.setChildNodeAddress(_tmpChildNodeAddress);
        final int _tmpChildNodeType;
        _tmpChildNodeType = _cursor.getInt(_cursorIndexOfChildNodeType);
        _item.setChildNodeType(_tmpChildNodeType);
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _item.setCustomName(_tmpCustomName);
        final String _tmpMainLocationName;
        if (_cursor.isNull(_cursorIndexOfMainLocationName)) {
          _tmpMainLocationName = null;
        } else {
          _tmpMainLocationName = _cursor.getString(_cursorIndexOfMainLocationName);
        }
        _item.setMainLocationName(_tmpMainLocationName);
        final String _tmpMainLocationValue;
        if (_cursor.isNull(_cursorIndexOfMainLocationValue)) {
          _tmpMainLocationValue = null;
        } else {
          _tmpMainLocationValue = _cursor.getString(_cursorIndexOfMainLocationValue);
        }
        _item.setMainLocationValue(_tmpMainLocationValue);
        final String _tmpTwoLocationName;
        if (_cursor.isNull(_cursorIndexOfTwoLocationName)) {
          _tmpTwoLocationName = null;
        } else {
          _tmpTwoLocationName = _cursor.getString(_cursorIndexOfTwoLocationName);
        }
        _item.setTwoLocationName(_tmpTwoLocationName);
        final String _tmpTwoLocationValue;
        if (_cursor.isNull(_cursorIndexOfTwoLocationValue)) {
          _tmpTwoLocationValue = null;
        } else {
          _tmpTwoLocationValue = _cursor.getString(_cursorIndexOfTwoLocationValue);
        }
        _item.setTwoLocationValue(_tmpTwoLocationValue);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChildTypeList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChildTypeList);
        }
        // Same JSON-to-list conversion as the full-table read, so both methods return equal lists
        // for the same row.
        _item.setChildTypeList(MeshTypeConverters.fromJsonToDeviceTypeList(_tmp));
        final int _tmpSwitchStatus;
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _item.setSwitchStatus(_tmpSwitchStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpAirConditionTemperature;
        _tmpAirConditionTemperature = _cursor.getInt(_cursorIndexOfAirConditionTemperature);
        _item.setAirConditionTemperature(_tmpAirConditionTemperature);
        final String _tmpAirConditionModeName;
        if (_cursor.isNull(_cursorIndexOfAirConditionModeName)) {
          _tmpAirConditionModeName = null;
        } else {
          _tmpAirConditionModeName = _cursor.getString(_cursorIndexOfAirConditionModeName);
        }
        _item.setAirConditionModeName(_tmpAirConditionModeName);
        final String _tmpAirConditionModeValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionModeValue)) {
          _tmpAirConditionModeValue = null;
        } else {
          _tmpAirConditionModeValue = _cursor.getString(_cursorIndexOfAirConditionModeValue);
        }
        _item.setAirConditionModeValue(_tmpAirConditionModeValue);
        final String _tmpAirConditionVelocityName;
        if (_cursor.isNull(_cursorIndexOfAirConditionVelocityName)) {
          _tmpAirConditionVelocityName = null;
        } else {
          _tmpAirConditionVelocityName = _cursor.getString(_cursorIndexOfAirConditionVelocityName);
        }
        _item.setAirConditionVelocityName(_tmpAirConditionVelocityName);
        final String _tmpAirConditionVelocityValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionVelocityValue)) {
          _tmpAirConditionVelocityValue = null;
        } else {
          _tmpAirConditionVelocityValue = _cursor.getString(_cursorIndexOfAirConditionVelocityValue);
        }
        _item.setAirConditionVelocityValue(_tmpAirConditionVelocityValue);
        final String _tmpAirConditionSweepName;
        if (_cursor.isNull(_cursorIndexOfAirConditionSweepName)) {
          _tmpAirConditionSweepName = null;
        } else {
          _tmpAirConditionSweepName = _cursor.getString(_cursorIndexOfAirConditionSweepName);
        }
        _item.setAirConditionSweepName(_tmpAirConditionSweepName);
        final String _tmpAirConditionSweepValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionSweepValue)) {
          _tmpAirConditionSweepValue = null;
        } else {
          _tmpAirConditionSweepValue = _cursor.getString(_cursorIndexOfAirConditionSweepValue);
        }
        _item.setAirConditionSweepValue(_tmpAirConditionSweepValue);
        final int _tmpEnableStatus;
        _tmpEnableStatus = _cursor.getInt(_cursorIndexOfEnableStatus);
        _item.setEnableStatus(_tmpEnableStatus);
        _result.add(_item);
      }
      // Returns the filled list. It is a new ArrayList that the caller is free to modify.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one child by parent and address and returns it, or null when nothing matches. For
   * example, parent X with child address 5 returns the row stored with both values, while address
   * 5 stored under a different parent is not returned.
   */
  @Override
  public DbChildNodeInfo getChildNodeInfo(final String parentMac, final int childAddress) {
    final String _sql = "SELECT * from child_node_info WHERE parent_mac = ? AND child_node_address = ?";
    // Two placeholders, bound in order: parent_mac at index 1 and child_node_address at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parentMac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentMac);
    }
    _argIndex = 2;
    // The int address is bound as a long, which compares equal to the integer stored in the row.
    _statement.bindLong(_argIndex, childAddress);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParentUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_unicast_address");
      final int _cursorIndexOfParentMac = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_mac");
      final int _cursorIndexOfChildNodeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "child_node_address");
      final int _cursorIndexOfChildNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "child_node_type");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfMainLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_location_name");
      final int _cursorIndexOfMainLocationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "main_location_value");
      final int _cursorIndexOfTwoLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "two_location_name");
      final int _cursorIndexOfTwoLocationValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_location_value");
      final int _cursorIndexOfChildTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "child_type_list");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfAirConditionTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_temperature");
      final int _cursorIndexOfAirConditionModeName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_mode_name");
      final int _cursorIndexOfAirConditionModeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_mode_value");
      final int _cursorIndexOfAirConditionVelocityName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_velocity_name");
      final int _cursorIndexOfAirConditionVelocityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_velocity_value");
      final int _cursorIndexOfAirConditionSweepName = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_sweep_name");
      final int _cursorIndexOfAirConditionSweepValue = CursorUtil.getColumnIndexOrThrow(_cursor, "air_condition_sweep_value");
      final int _cursorIndexOfEnableStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_status");
      final DbChildNodeInfo _result;
      // Only the first row is read. The query has no ORDER BY, so if several rows share the same
      // parent and address, SQLite decides which one comes back.
      if(_cursor.moveToFirst()) {
        _result = new DbChildNodeInfo();
        final long _tmpChild_id;
        _tmpChild_id = _cursor.getLong(_cursorIndexOfChildId);
        _result.child_id = _tmpChild_id;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpParentUnicastAddress;
        _tmpParentUnicastAddress = _cursor.getInt(_cursorIndexOfParentUnicastAddress);
        _result.setParentUnicastAddress(_tmpParentUnicastAddress);
        final String _tmpParentMac;
        if (_cursor.isNull(_cursorIndexOfParentMac)) {
          _tmpParentMac = null;
        } else {
          _tmpParentMac = _cursor.getString(_cursorIndexOfParentMac);
        }
        _result.setParentMac(_tmpParentMac);
        final int _tmpChildNodeAddress;
        _tmpChildNodeAddress = _cursor.getInt(_cursorIndexOfChildNodeAddress);
        _result.setChildNodeAddress(_tmpChildNodeAddress);
        final int _tmpChildNodeType;
        _tmpChildNodeType = _cursor.getInt(_cursorIndexOfChildNodeType);
        _result.setChildNodeType(_tmpChildNodeType);
        final String _tmpCustomName;
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _tmpCustomName = null;
        } else {
          _tmpCustomName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _result.setCustomName(_tmpCustomName);
        final String _tmpMainLocationName;
        if (_cursor.isNull(_cursorIndexOfMainLocationName)) {
          _tmpMainLocationName = null;
        } else {
          _tmpMainLocationName = _cursor.getString(_cursorIndexOfMainLocationName);
        }
        _result.setMainLocationName(_tmpMainLocationName);
        final String _tmpMainLocationValue;
        if (_cursor.isNull(_cursorIndexOfMainLocationValue)) {
          _tmpMainLocationValue = null;
        } else {
          _tmpMainLocationValue = _cursor.getString(_cursorIndexOfMainLocationValue);
        }
        _result.setMainLocationValue(_tmpMainLocationValue);
        final String _tmpTwoLocationName;
        if (_cursor.isNull(_cursorIndexOfTwoLocationName)) {
          _tmpTwoLocationName = null;
        } else {
          _tmpTwoLocationName = _cursor.getString(_cursorIndexOfTwoLocationName);
        }
        _result.setTwoLocationName(_tmpTwoLocationName);
        final String _tmpTwoLocationValue;
        if (_cursor.isNull(_cursorIndexOfTwoLocationValue)) {
          _tmpTwoLocationValue = null;
        } else {
          _tmpTwoLocationValue = _cursor.getString(_cursorIndexOfTwoLocationValue);
        }
        _result.setTwoLocationValue(_tmpTwoLocationValue);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChildTypeList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChildTypeList);
        }
        _result.setChildTypeList(MeshTypeConverters.fromJsonToDeviceTypeList(_tmp));
        final int _tmpSwitchStatus;
        _tmpSwitchStatus = _cursor.getInt(_cursorIndexOfSwitchStatus);
        _result.setSwitchStatus(_tmpSwitchStatus);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpAirConditionTemperature;
        _tmpAirConditionTemperature = _cursor.getInt(_cursorIndexOfAirConditionTemperature);
        _result.setAirConditionTemperature(_tmpAirConditionTemperature);
        final String _tmpAirConditionModeName;
        if (_cursor.isNull(_cursorIndexOfAirConditionModeName)) {
          _tmpAirConditionModeName = null;
        } else {
          _tmpAirConditionModeName = _cursor.getString(_cursorIndexOfAirConditionModeName);
        }
        _result.setAirConditionModeName(_tmpAirConditionModeName);
        final String _tmpAirConditionModeValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionModeValue)) {
          _tmpAirConditionModeValue = null;
        } else {
          _tmpAirConditionModeValue = _cursor.getString(_cursorIndexOfAirConditionModeValue);
        }
        _result.setAirConditionModeValue(_tmpAirConditionModeValue);
        final String _tmpAirConditionVelocityName;
        if (_cursor.isNull(_cursorIndexOfAirConditionVelocityName)) {
          _tmpAirConditionVelocityName = null;
        } else {
          _tmpAirConditionVelocityName = _cursor.getString(_cursorIndexOfAirConditionVelocityName);
        }
        _result.setAirConditionVelocityName(_tmpAirConditionVelocityName);
        final String _tmpAirConditionVelocityValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionVelocityValue)) {
          _tmpAirConditionVelocityValue = null;
        } else {
          _tmpAirConditionVelocityValue = _cursor.getString(_cursorIndexOfAirConditionVelocityValue);
        }
        _result.setAirConditionVelocityValue(_tmpAirConditionVelocityValue);
        final String _tmpAirConditionSweepName;
        if (_cursor.isNull(_cursorIndexOfAirConditionSweepName)) {
          _tmpAirConditionSweepName = null;
        } else {
          _tmpAirConditionSweepName = _cursor.getString(_cursorIndexOfAirConditionSweepName);
        }
        _result.setAirConditionSweepName(_tmpAirConditionSweepName);
        final String _tmpAirConditionSweepValue;
        if (_cursor.isNull(_cursorIndexOfAirConditionSweepValue)) {
          _tmpAirConditionSweepValue = null;
        } else {
          _tmpAirConditionSweepValue = _cursor.getString(_cursorIndexOfAirConditionSweepValue);
        }
        _result.setAirConditionSweepValue(_tmpAirConditionSweepValue);
        final int _tmpEnableStatus;
        _tmpEnableStatus = _cursor.getInt(_cursorIndexOfEnableStatus);
        _result.setEnableStatus(_tmpEnableStatus);
      } else {
        // No matching row yields null rather than an empty object, so callers must check the
        // result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query whether a row was found, none was found, or the mapping threw.
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter instances have to be supplied to this DAO.
   * MeshTypeConverters is only called through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
