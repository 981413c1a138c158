/*
 * Stores and loads MeshNetwork rows in the mesh_network SQLite table through Room. The constructor
 * prepares reusable adapters that insert, delete and update whole objects, and four shared
 * statements for narrower updates. Each write method runs its statement in its own transaction,
 * which commits only if execution returns normally. Reads run a SELECT, look up every column by
 * name, and rebuild each MeshNetwork from its UUID, then call one setter per column. Booleans
 * travel as 1 or 0, and the IV index and network exclusions travel as strings that
 * MeshTypeConverters produces and parses, so the write and read sides must agree on that form.
 */
package no.nordicsemi.android.mesh.data;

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

import no.nordicsemi.android.mesh.MeshNetwork;
import no.nordicsemi.android.mesh.MeshTypeConverters;

/**
 * Every statement below is compiled against the one RoomDatabase passed to the constructor and
 * targets the mesh_network table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeshNetworkDao_Impl implements MeshNetworkDao {
  // Every transaction in this class is opened and closed on this database, and the field is never
  // reassigned.
  private final RoomDatabase __db;

  // Its bind method fills placeholders 1 to 9 by position, so its column list and its bind calls
  // must stay in the same order.
  private final EntityInsertionAdapter<MeshNetwork> __insertionAdapterOfMeshNetwork;
  // Binds only the object's UUID, which is the sole placeholder in its WHERE clause.
  private final EntityDeletionOrUpdateAdapter<MeshNetwork> __deletionAdapterOfMeshNetwork;
  // Writes every column of the row matched by the object's UUID, including the UUID itself.
  private final EntityDeletionOrUpdateAdapter<MeshNetwork> __updateAdapterOfMeshNetwork;
  // Each shared statement hands out a compiled statement through acquire, and the caller must
  // release it afterwards so it can be reused.
  private final SharedSQLiteStatement __updateLastSelectedStatement;

  // Touches only name, timestamp, partial, IV index, last_selected and exclusions, so orderId and
  // networkExclusionId keep their stored values.
  private final SharedSQLiteStatement __updateNetworkStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __updateOrderIdStatement;

  // No SQL runs in the constructor; each holder only supplies its query text and, for the entity
  // adapters, its binding logic.
  public MeshNetworkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeshNetwork = new EntityInsertionAdapter<MeshNetwork>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that would break a uniqueness constraint of the table
        // removes the conflicting row instead of failing, so a clashing insert overwrites rather
        // than throws.
        return "INSERT OR REPLACE INTO `mesh_network` (`mesh_uuid`,`mesh_name`,`timestamp`,`partial`,`iv_index`,`network_exclusions`,`last_selected`,`orderId`,`networkExclusionId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeshNetwork value) {
        // Each nullable string is checked first and bound as SQL NULL, because bindString is only
        // given non-null values.
        if (value.getMeshUUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUUID());
        }
        if (value.getMeshName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeshName());
        }
        stmt.bindLong(3, value.getTimestamp());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        _tmp = value.isPartial() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        // The IV index object is stored as the string MeshTypeConverters makes from it, and a null
        // result from the converter leaves the column NULL.
        _tmp_1 = MeshTypeConverters.ivIndexToJson(value.getIvIndex());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        // Exclusions are serialized the same way, and the readers hand this string, or null, back
        // to fromJsonToNetworkExclusions.
        _tmp_2 = MeshTypeConverters.networkExclusionsToJson(value.getNetworkExclusions());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // Positions 8 and 9 take the order id and exclusion id as 64-bit integers.
        stmt.bindLong(8, value.getOrderId());
        stmt.bindLong(9, value.getNetworkExclusionId());
      }
    };
    this.__deletionAdapterOfMeshNetwork = new EntityDeletionOrUpdateAdapter<MeshNetwork>(__db) {
      @Override
      public String createQuery() {
        // With a null UUID the condition mesh_uuid = NULL is never true in SQL, so nothing is
        // deleted.
        return "DELETE FROM `mesh_network` WHERE `mesh_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeshNetwork value) {
        if (value.getMeshUUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUUID());
        }
      }
    };
    this.__updateAdapterOfMeshNetwork = new EntityDeletionOrUpdateAdapter<MeshNetwork>(__db) {
      @Override
      public String createQuery() {
        // mesh_uuid is set to its own value and the row is matched by that same UUID, bound again
        // at position 10. If the new values clash with another row's uniqueness constraint, OR
        // REPLACE removes that other row instead of failing the update.
        return "UPDATE OR REPLACE `mesh_network` SET `mesh_uuid` = ?,`mesh_name` = ?,`timestamp` = ?,`partial` = ?,`iv_index` = ?,`network_exclusions` = ?,`last_selected` = ?,`orderId` = ?,`networkExclusionId` = ? WHERE `mesh_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeshNetwork value) {
        if (value.getMeshUUID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUUID());
        }
        if (value.getMeshName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeshName());
        }
        stmt.bindLong(3, value.getTimestamp());
        final int _tmp;
        _tmp = value.isPartial() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final String _tmp_1;
        _tmp_1 = MeshTypeConverters.ivIndexToJson(value.getIvIndex());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = MeshTypeConverters.networkExclusionsToJson(value.getNetworkExclusions());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        stmt.bindLong(8, value.getOrderId());
        stmt.bindLong(9, value.getNetworkExclusionId());
        // Position 10 reads the same getter as position 1, so an object can only update the row
        // that already carries its UUID.
        if (value.getMeshUUID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeshUUID());
        }
      }
    };
    this.__updateLastSelectedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS NOT treats NULL as an ordinary value. Every row whose UUID differs from the argument
        // gets the flag, and the named row keeps its stored value. A null argument reaches every
        // row with a non-null UUID.
        final String _query = "UPDATE mesh_network SET last_selected = ? WHERE mesh_uuid IS NOT ?";
        return _query;
      }
    };
    this.__updateNetworkStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run name, timestamp, partial, IV index, last_selected, exclusions, then the
        // UUID in the WHERE clause, and the binding method follows exactly this order.
        final String _query = "UPDATE mesh_network SET mesh_name = ?, timestamp = ?, partial =?, iv_index =?, last_selected =?, network_exclusions =? WHERE mesh_uuid = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM mesh_network";
        return _query;
      }
    };
    this.__updateOrderIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE mesh_network SET orderId = ? WHERE mesh_uuid = ?";
        return _query;
      }
    };
  }

  // Returns the row id SQLite reports for the new row, or -1 if the insert does not succeed. If
  // the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
  // the transaction back.
  @Override
  public long insert(final MeshNetwork meshNetwork) {
    // Checks, before any blocking work starts, that the call is not made from inside a suspending
    // Room transaction; the other methods check the same way.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMeshNetwork.insertAndReturnId(meshNetwork);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row matching the object's UUID, and the caller gets no count of removed rows.
  @Override
  public void delete(final MeshNetwork meshNetwork) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMeshNetwork.handle(meshNetwork);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MeshNetwork meshNetwork) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row carries this UUID, nothing changes and no error is raised.
      __updateAdapterOfMeshNetwork.handle(meshNetwork);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All objects are updated inside one transaction, so a throw on any element also undoes the
  // updates already applied to earlier ones. An empty list commits a transaction that changes
  // nothing.
  @Override
  public void update(final List<MeshNetwork> networks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMeshNetwork.handleMultiple(networks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The flag is written to every row except the one named. For example, with rows A, B and C, a
  // call with A and false sets last_selected to 0 on B and C while A keeps its stored value.
  @Override
  public void update(final String uuid, final boolean lastSelected) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is given back whether the update succeeds or throws.
    final SupportSQLiteStatement _stmt = __updateLastSelectedStatement.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = lastSelected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateLastSelectedStatement.release(_stmt);
    }
  }

  // Rewrites six columns of the row with the given UUID. ivIndex and networkExclusions arrive
  // already as strings, and the readers decode these columns with MeshTypeConverters, so the
  // strings must be in the form those converters parse. A null meshUUID matches no row.
  @Override
  public void update(final String meshUUID, final String meshName, final long timestamp,
      final boolean partial, final String ivIndex, final boolean lastSelected,
      final String networkExclusions) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateNetworkStatement.acquire();
    int _argIndex = 1;
    if (meshName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meshName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    final int _tmp;
    _tmp = partial ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    if (ivIndex == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ivIndex);
    }
    _argIndex = 5;
    final int _tmp_1;
    _tmp_1 = lastSelected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 6;
    if (networkExclusions == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, networkExclusions);
    }
    // The UUID is the first parameter but fills the last placeholder, because it sits in the WHERE
    // clause after the six SET values.
    _argIndex = 7;
    if (meshUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meshUUID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateNetworkStatement.release(_stmt);
    }
  }

  // Empties the table in one transaction, and the number of deleted rows is not returned.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  // Returns the count executeUpdateDelete reports: 0 when no row has this UUID, including when
  // meshUUID is null, or otherwise the number of rows whose orderId was set.
  @Override
  public int updateMeshOrderId(final long orderId, final String meshUUID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateOrderIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, orderId);
    _argIndex = 2;
    if (meshUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, meshUUID);
    }
    __db.beginTransaction();
    try {
      // The count is taken before commit, and the finally block still ends the transaction and
      // releases the statement after the return value is fixed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateOrderIdStatement.release(_stmt);
    }
  }

  // Reads every row with no ORDER BY, so the list order is whatever SQLite yields. An empty table
  // gives an empty list, never null.
  @Override
  public List<MeshNetwork> getMeshNetworks() {
    final String _sql = "SELECT * from mesh_network";
    // The query has zero arguments. The pooled query object is released in finally, together with
    // closing the cursor, even if building a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw rather than return -1, so a schema without these columns fails
      // here.
      final int _cursorIndexOfMeshUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfMeshName = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfIvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "iv_index");
      final int _cursorIndexOfNetworkExclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "network_exclusions");
      final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfNetworkExclusionId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkExclusionId");
      // getCount only sizes the list up front, and the loop adds one item for each row it moves
      // to.
      final List<MeshNetwork> _result = new ArrayList<MeshNetwork>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MeshNetwork _item;
        final String _tmpMeshUUID;
        if (_cursor.isNull(_cursorIndexOfMeshUUID)) {
          _tmpMeshUUID = null;
        } else {
          _tmpMeshUUID = _cursor.getString(_cursorIndexOfMeshUUID);
        }
        // The UUID goes to the constructor, and each other column is then applied through its
        // setter.
        _item = new MeshNetwork(_tmpMeshUUID);
        final String _tmpMeshName;
        if (_cursor.isNull(_cursorIndexOfMeshName)) {
          _tmpMeshName = null;
        } else {
          _tmpMeshName = _cursor.getString(_cursorIndexOfMeshName);
        }
        _item.setMeshName(_tmpMeshName);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final boolean _tmpIsPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPartial);
        // Any nonzero stored value reads back as true: 1 from the writers gives true and 0 gives
        // false.
        _tmpIsPartial = _tmp != 0;
        _item.setPartial(_tmpIsPartial);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIvIndex)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfIvIndex);
        }
        // A NULL column reaches the converter as null, so the converter decides what IV index a
        // NULL becomes.
        _item.setIvIndex(MeshTypeConverters.fromJsonToIvIndex(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfNetworkExclusions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfNetworkExclusions);
        }
        // Exclusions are decoded with the converter that matches networkExclusionsToJson on the
        // write side.
        _item.setNetworkExclusions(MeshTypeConverters.fromJsonToNetworkExclusions(_tmp_2));
        final boolean _tmpIsLastSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLastSelected);
        _tmpIsLastSelected = _tmp_3 != 0;
        _item.setLastSelected(_tmpIsLastSelected);
        final long _tmpOrderId;
        // The order id and exclusion id are read as longs, the width the writers bound them with.
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.setOrderId(_tmpOrderId);
        final long _tmpNetworkExclusionId;
        _tmpNetworkExclusionId = _cursor.getLong(_cursorIndexOfNetworkExclusionId);
        _item.setNetworkExclusionId(_tmpNetworkExclusionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row whose UUID equals the argument, or null when none does. With a null
  // argument, mesh_uuid = NULL matches nothing, so the result is null.
  @Override
  public MeshNetwork getMeshNetwork(final String meshUuid) {
    final String _sql = "SELECT * from mesh_network WHERE mesh_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeshUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfMeshName = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfIvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "iv_index");
      final int _cursorIndexOfNetworkExclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "network_exclusions");
      final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfNetworkExclusionId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkExclusionId");
      final MeshNetwork _result;
      // moveToFirst returns false on an empty result, which is the only path to a null return; any
      // further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpMeshUUID;
        if (_cursor.isNull(_cursorIndexOfMeshUUID)) {
          _tmpMeshUUID = null;
        } else {
          _tmpMeshUUID = _cursor.getString(_cursorIndexOfMeshUUID);
        }
        _result = new MeshNetwork(_tmpMeshUUID);
        final String _tmpMeshName;
        if (_cursor.isNull(_cursorIndexOfMeshName)) {
          _tmpMeshName = null;
        } else {
          _tmpMeshName = _cursor.getString(_cursorIndexOfMeshName);
        }
        _result.setMeshName(_tmpMeshName);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final boolean _tmpIsPartial;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPartial);
        _tmpIsPartial = _tmp != 0;
        _result.setPartial(_tmpIsPartial);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIvIndex)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfIvIndex);
        }
        _result.setIvIndex(MeshTypeConverters.fromJsonToIvIndex(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfNetworkExclusions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfNetworkExclusions);
        }
        _result.setNetworkExclusions(MeshTypeConverters.fromJsonToNetworkExclusions(_tmp_2));
        final boolean _tmpIsLastSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLastSelected);
        _tmpIsLastSelected = _tmp_3 != 0;
        _result.setLastSelected(_tmpIsLastSelected);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _result.setOrderId(_tmpOrderId);
        final long _tmpNetworkExclusionId;
        _tmpNetworkExclusionId = _cursor.getLong(_cursorIndexOfNetworkExclusionId);
        _result.setNetworkExclusionId(_tmpNetworkExclusionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the first row whose last_selected equals the bound 1 or 0. With no ORDER BY, the
  // row returned when several share the value is whichever SQLite yields first. For example,
  // getMeshNetwork(true) returns null when no row stores 1.
  @Override
  public MeshNetwork getMeshNetwork(final boolean lastSelected) {
    final String _sql = "SELECT * from mesh_network WHERE last_selected IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = lastSelected ? 1 : 0;
    // The boolean is bound as 1 or 0, the same encoding the writers store, so IS compares equal
    // values.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeshUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfMeshName = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfIsPartial = CursorUtil.getColumnIndexOrThrow(_cursor, "partial");
      final int _cursorIndexOfIvIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "iv_index");
      final int _cursorIndexOfNetworkExclusions = CursorUtil.getColumnIndexOrThrow(_cursor, "network_exclusions");
      final int _cursorIndexOfIsLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfNetworkExclusionId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkExclusionId");
      final MeshNetwork _result;
      // An empty result leaves the cursor unmoved and the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpMeshUUID;
        if (_cursor.isNull(_cursorIndexOfMeshUUID)) {
          _tmpMeshUUID = null;
        } else {
          _tmpMeshUUID = _cursor.getString(_cursorIndexOfMeshUUID);
        }
        _result = new MeshNetwork(_tmpMeshUUID);
        final String _tmpMeshName;
        if (_cursor.isNull(_cursorIndexOfMeshName)) {
          _tmpMeshName = null;
        } else {
          _tmpMeshName = _cursor.getString(_cursorIndexOfMeshName);
        }
        _result.setMeshName(_tmpMeshName);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final boolean _tmpIsPartial;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartial);
        _tmpIsPartial = _tmp_1 != 0;
        _result.setPartial(_tmpIsPartial);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIvIndex)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfIvIndex);
        }
        _result.setIvIndex(MeshTypeConverters.fromJsonToIvIndex(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNetworkExclusions)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNetworkExclusions);
        }
        // Decoding follows the same column-by-column path as the UUID lookup, so both read methods
        // rebuild identical objects from the same row.
        _result.setNetworkExclusions(MeshTypeConverters.fromJsonToNetworkExclusions(_tmp_3));
        final boolean _tmpIsLastSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsLastSelected);
        _tmpIsLastSelected = _tmp_4 != 0;
        _result.setLastSelected(_tmpIsLastSelected);
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _result.setOrderId(_tmpOrderId);
        final long _tmpNetworkExclusionId;
        _tmpNetworkExclusionId = _cursor.getLong(_cursorIndexOfNetworkExclusionId);
        _result.setNetworkExclusionId(_tmpNetworkExclusionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every conversion in this class is a direct call to a static
  // MeshTypeConverters method, so no converter instance has to be supplied.
  public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
