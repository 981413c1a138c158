/*
 * Replacement for the Nordic mesh library's generated NetworkKeysDao_Impl
 * (no.nordicsemi.android.mesh.data), not in the held fork: Room DAO code for the network_key table
 * as a whole, written like the held ApplicationKeysDao_Impl. MeshNetworkDb_Impl creates it.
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

import no.nordicsemi.android.mesh.NetworkKey;

/**
 * Works on lists of network keys or the whole network_key table.
 */
@SuppressWarnings("unchecked")
public final class NetworkKeysDao_Impl implements NetworkKeysDao {
  /** The id is both set and matched, so a row keeps its id. */
  static final String UPDATE_QUERY = "UPDATE OR REPLACE `network_key` SET `phase` = ?,`security` = ?,`timestamp` = ?,`id` = ?,`mesh_uuid` = ?,`index` = ?,`name` = ?,`key` = ?,`old_key` = ?,`serviceId` = ? WHERE `id` = ?";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetworkKey> __insertionAdapterOfNetworkKey;

  private final EntityDeletionOrUpdateAdapter<NetworkKey> __updateAdapterOfNetworkKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NetworkKeysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkKey = new EntityInsertionAdapter<NetworkKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `network_key` (`phase`,`security`,`timestamp`,`id`,`mesh_uuid`,`index`,`name`,`key`,`old_key`,`serviceId`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkKey value) {
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfNetworkKey = new EntityDeletionOrUpdateAdapter<NetworkKey>(__db) {
      @Override
      public String createQuery() {
        return UPDATE_QUERY;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkKey value) {
        bindColumns(stmt, value);
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this removes the keys of every mesh.
        final String _query = "DELETE FROM network_key";
        return _query;
      }
    };
  }

  /**
   * Binds the ten columns in the order of the insert and update statements (positions 1-10).
   */
  static void bindColumns(SupportSQLiteStatement stmt, NetworkKey value) {
    stmt.bindLong(1, value.getPhase());
    stmt.bindLong(2, value.getMinSecurity());
    stmt.bindLong(3, value.getTimestamp());
    stmt.bindLong(4, value.getId());
    if (value.getMeshUuid() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getMeshUuid());
    }
    stmt.bindLong(6, value.getKeyIndex());
    if (value.getName() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getName());
    }
    if (value.getKey() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindBlob(8, value.getKey());
    }
    if (value.getOldKey() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindBlob(9, value.getOldKey());
    }
    stmt.bindLong(10, value.getServiceId());
  }

  @Override
  public void insert(final List<NetworkKey> networkKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkKey.insert(networkKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<NetworkKey> networkKeys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNetworkKey.handleMultiple(networkKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NetworkKey> loadNetworkKeys(final String meshUuid) {
    final String _sql = "SELECT * from network_key WHERE mesh_uuid = ?";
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
      final int _cursorIndexOfPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "phase");
      final int _cursorIndexOfMinSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfOldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_key");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      final List<NetworkKey> _result = new ArrayList<NetworkKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final byte[] _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getBlob(_cursorIndexOfKey);
        // Only index and key go through the constructor; the other columns are set afterwards.
        final NetworkKey _item = new NetworkKey(_cursor.getInt(_cursorIndexOfKeyIndex), _tmpKey);
        _item.setPhase(_cursor.getInt(_cursorIndexOfPhase));
        _item.setMinSecurity(_cursor.getInt(_cursorIndexOfMinSecurity));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMeshUuid(_cursor.isNull(_cursorIndexOfMeshUuid) ? null : _cursor.getString(_cursorIndexOfMeshUuid));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setOldKey(_cursor.isNull(_cursorIndexOfOldKey) ? null : _cursor.getBlob(_cursorIndexOfOldKey));
        _item.setServiceId(_cursor.getLong(_cursorIndexOfServiceId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
