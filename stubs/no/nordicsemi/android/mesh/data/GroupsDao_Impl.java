/*
 * Replacement for the Nordic mesh library's generated GroupsDao_Impl (no.nordicsemi.android.mesh.data),
 * not in the held fork: Room DAO code for the groups table as a whole, written like the held
 * ApplicationKeysDao_Impl. MeshNetworkDb_Impl creates it.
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
import java.util.UUID;

import no.nordicsemi.android.mesh.Group;

/**
 * Works on lists of groups or the whole groups table. Label UUIDs are stored as their text form.
 */
@SuppressWarnings("unchecked")
public final class GroupsDao_Impl implements GroupsDao {
  static final String INSERT_QUERY = "INSERT OR REPLACE INTO `groups` (`id`,`name`,`group_address`,`group_address_label`,`parent_address`,`parent_address_label`,`mesh_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";

  static final String UPDATE_QUERY = "UPDATE OR REPLACE `groups` SET `id` = ?,`name` = ?,`group_address` = ?,`group_address_label` = ?,`parent_address` = ?,`parent_address_label` = ?,`mesh_uuid` = ? WHERE `id` = ?";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return INSERT_QUERY;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return UPDATE_QUERY;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        bindColumns(stmt, value);
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups";
        return _query;
      }
    };
  }

  /**
   * Binds the seven columns in the order of the insert and update statements (positions 1-7).
   */
  static void bindColumns(SupportSQLiteStatement stmt, Group value) {
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    stmt.bindLong(3, value.getAddress());
    if (value.getAddressLabel() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getAddressLabel().toString());
    }
    stmt.bindLong(5, value.getParentAddress());
    if (value.getParentAddressLabel() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getParentAddressLabel().toString());
    }
    if (value.getMeshUuid() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getMeshUuid());
    }
  }

  @Override
  public void insert(final List<Group> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Group> groups) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroup.handleMultiple(groups);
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
  public List<Group> loadGroups(final String meshUuid) {
    final String _sql = "SELECT * from groups WHERE mesh_uuid = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "group_address");
      final int _cursorIndexOfAddressLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "group_address_label");
      final int _cursorIndexOfParentAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_address");
      final int _cursorIndexOfParentAddressLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_address_label");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UUID _tmpAddressLabel = _cursor.isNull(_cursorIndexOfAddressLabel) ? null : UUID.fromString(_cursor.getString(_cursorIndexOfAddressLabel));
        final String _tmpMeshUuid = _cursor.isNull(_cursorIndexOfMeshUuid) ? null : _cursor.getString(_cursorIndexOfMeshUuid);
        final Group _item = new Group(_cursor.getInt(_cursorIndexOfAddress), _tmpAddressLabel, _tmpMeshUuid);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _item.setParentAddress(_cursor.getInt(_cursorIndexOfParentAddress));
        _item.setParentAddressLabel(_cursor.isNull(_cursorIndexOfParentAddressLabel) ? null : UUID.fromString(_cursor.getString(_cursorIndexOfParentAddressLabel)));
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
