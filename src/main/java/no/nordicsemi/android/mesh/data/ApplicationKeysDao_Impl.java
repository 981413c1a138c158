/*
 * Writes, updates, clears and reads ApplicationKey rows in the application_key table as whole
 * lists. The constructor prepares an insert adapter, an update adapter and a shared DELETE
 * statement. insert and update hand a whole list to their adapter inside one transaction, so if
 * any element fails, the entire list is rolled back. deleteAll runs the shared statement under the
 * same commit rule. loadApplicationKeys selects the rows for one mesh UUID and rebuilds each one
 * from its key index and key bytes, then sets the remaining fields.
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

import no.nordicsemi.android.mesh.ApplicationKey;

@SuppressWarnings("unchecked")
public final class ApplicationKeysDao_Impl implements ApplicationKeysDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<ApplicationKey> __insertionAdapterOfApplicationKey;

  private final EntityDeletionOrUpdateAdapter<ApplicationKey> __updateAdapterOfApplicationKey;

  /**
   * One reusable DELETE statement for deleteAll; every acquire must be paired with a release so
   * that later calls can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ApplicationKeysDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfApplicationKey = new EntityInsertionAdapter<ApplicationKey>(db) {
      @Override
      public String createQuery() {
        // Same column order and nullif handling as the single-key insert: an id of 0 is sent as
        // NULL, and a row that clashes on a unique constraint is replaced.
        return "INSERT OR REPLACE INTO `application_key` (`bound_key_index`,`id`,`mesh_uuid`,`index`,`name`,`key`,`old_key`,`serviceId`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationKey value) {
        stmt.bindLong(1, value.getBoundNetKeyIndex());
        stmt.bindLong(2, value.getId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeshUuid());
        }
        stmt.bindLong(4, value.getKeyIndex());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getKey());
        }
        if (value.getOldKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getOldKey());
        }
        stmt.bindLong(8, value.getServiceId());
      }
    };
    this.__updateAdapterOfApplicationKey = new EntityDeletionOrUpdateAdapter<ApplicationKey>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `application_key` SET `bound_key_index` = ?,`id` = ?,`mesh_uuid` = ?,`index` = ?,`name` = ?,`key` = ?,`old_key` = ?,`serviceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationKey value) {
        stmt.bindLong(1, value.getBoundNetKeyIndex());
        stmt.bindLong(2, value.getId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMeshUuid());
        }
        stmt.bindLong(4, value.getKeyIndex());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getKey());
        }
        if (value.getOldKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getOldKey());
        }
        stmt.bindLong(8, value.getServiceId());
        // Position 9 repeats the id for the WHERE clause, so each key updates the row carrying its
        // own id.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM application_key";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ApplicationKey> applicationKeys) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Binds and runs the insert once per list element. An empty list writes nothing but still
      // commits.
      __insertionAdapterOfApplicationKey.insert(applicationKeys);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final List<ApplicationKey> appKeys) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each key updates the row whose id it carries, and a key with no matching row changes
      // nothing.
      __updateAdapterOfApplicationKey.handleMultiple(appKeys);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after endTransaction in
    // the finally block, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      // Removes every row in the table, whatever its mesh UUID.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ApplicationKey> loadApplicationKeys(final String meshUuid) {
    final String _sql = "SELECT * from application_key WHERE mesh_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null UUID makes the query compare mesh_uuid = NULL, which SQL never treats as true. The
    // result is then an empty list, not the rows whose UUID is null.
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfBoundNetKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "bound_key_index");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfOldKey = CursorUtil.getColumnIndexOrThrow(_cursor, "old_key");
      final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceId");
      // The initial capacity is the row count, so for example 3 matching rows fill a list of 3
      // without it having to grow.
      final List<ApplicationKey> _result = new ArrayList<ApplicationKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApplicationKey _item;
        final int _tmpKey_index;
        _tmpKey_index = _cursor.getInt(_cursorIndexOfKeyIndex);
        final byte[] _tmpKey_key;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey_key = null;
        } else {
          _tmpKey_key = _cursor.getBlob(_cursorIndexOfKey);
        }
        // The key index and key bytes go through the constructor, and every other column is
        // applied afterwards with a setter. Null columns stay null.
        _item = new ApplicationKey(_tmpKey_index,_tmpKey_key);
        _item.setBoundNetKeyIndex(_cursor.getInt(_cursorIndexOfBoundNetKeyIndex));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        _item.setMeshUuid(_tmpMeshUuid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final byte[] _tmpOldKey;
        if (_cursor.isNull(_cursorIndexOfOldKey)) {
          _tmpOldKey = null;
        } else {
          _tmpOldKey = _cursor.getBlob(_cursorIndexOfOldKey);
        }
        _item.setOldKey(_tmpOldKey);
        final long _tmpServiceId;
        // serviceId is read as a long, while id and both indexes are read as ints.
        _tmpServiceId = _cursor.getLong(_cursorIndexOfServiceId);
        _item.setServiceId(_tmpServiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because all columns are primitives, strings or blobs.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
