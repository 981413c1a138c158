/*
 * Stores Provisioner records in the provisioner table of a RoomDatabase and reads back the ones
 * for a given mesh. The constructor builds three reusable statements: an insert-or-replace
 * adapter, an update adapter keyed on provisioner_uuid, and a shared delete-all statement. Each
 * write method runs one of these inside its own transaction. The unicast, group and scene range
 * lists go through MeshTypeConverters as JSON text when written and are parsed back when read, so
 * the write adapters, the read loop and the converters must agree on column names and formats.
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

import no.nordicsemi.android.mesh.AllocatedGroupRange;
import no.nordicsemi.android.mesh.AllocatedSceneRange;
import no.nordicsemi.android.mesh.AllocatedUnicastRange;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.Provisioner;

@SuppressWarnings("unchecked")
public final class ProvisionersDao_Impl implements ProvisionersDao {
  private final RoomDatabase __db;

  /**
   * Binds all ten columns in the same order as its INSERT text and is reused for every row of a
   * batch.
   */
  private final EntityInsertionAdapter<Provisioner> __insertionAdapterOfProvisioner;

  /**
   * Its bind fills the ten SET columns and then binds provisioner_uuid again as parameter 11 for
   * the WHERE clause, so rows are matched by that value rather than by id.
   */
  private final EntityDeletionOrUpdateAdapter<Provisioner> __updateAdapterOfProvisioner;

  /**
   * One prepared statement shared across calls; every acquire must be paired with a release so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProvisionersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisioner = new EntityInsertionAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary-key constraint is deleted and
        // the new row is written in its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `provisioner` (`mesh_uuid`,`provisioner_uuid`,`name`,`allocated_unicast_ranges`,`allocated_group_ranges`,`allocated_scene_ranges`,`provisioner_address`,`global_ttl`,`last_selected`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        // Nullable text columns are bound explicitly as SQL NULL whenever the getter returns null.
        if (value.getMeshUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUuid());
        }
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvisionerUuid());
        }
        if (value.getProvisionerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProvisionerName());
        }
        final String _tmp;
        // The three range lists are stored as JSON strings, and a null from a converter becomes
        // SQL NULL in columns 4 to 6.
        _tmp = MeshTypeConverters.allocatedUnicastRangeToJson(value.getAllocatedUnicastRanges());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MeshTypeConverters.allocatedGroupRangeToJson(value.getAllocatedGroupRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = MeshTypeConverters.allocatedSceneRangeToJson(value.getAllocatedSceneRanges());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(7);
        } else {
          // The address is a nullable Integer, so it is unboxed and bound as a long only when
          // present.
          stmt.bindLong(7, value.getProvisionerAddress());
        }
        stmt.bindLong(8, value.getGlobalTtl());
        final int _tmp_3;
        // The flag is stored as an integer, 1 for true and 0 for false; getProvisioners reads any
        // non-zero value back as true.
        _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        stmt.bindLong(10, value.getId());
      }
    };
    this.__updateAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // If the new values clash with a unique constraint on another row, OR REPLACE removes that
        // other row rather than aborting the update.
        return "UPDATE OR REPLACE `provisioner` SET `mesh_uuid` = ?,`provisioner_uuid` = ?,`name` = ?,`allocated_unicast_ranges` = ?,`allocated_group_ranges` = ?,`allocated_scene_ranges` = ?,`provisioner_address` = ?,`global_ttl` = ?,`last_selected` = ?,`id` = ? WHERE `provisioner_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getMeshUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUuid());
        }
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProvisionerUuid());
        }
        if (value.getProvisionerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProvisionerName());
        }
        final String _tmp;
        _tmp = MeshTypeConverters.allocatedUnicastRangeToJson(value.getAllocatedUnicastRanges());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MeshTypeConverters.allocatedGroupRangeToJson(value.getAllocatedGroupRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = MeshTypeConverters.allocatedSceneRangeToJson(value.getAllocatedSceneRanges());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getProvisionerAddress());
        }
        stmt.bindLong(8, value.getGlobalTtl());
        final int _tmp_3;
        _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        stmt.bindLong(10, value.getId());
        // Parameter 11 is the WHERE key. A null provisioner UUID binds NULL, and because `= NULL`
        // is never true in SQL, no row is updated.
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvisionerUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM provisioner";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Provisioner> provisioners) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // a batch is either stored in full or not at all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvisioner.insert(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once for each provisioner. A provisioner whose UUID matches no stored row
      // changes nothing and raises no error.
      __updateAdapterOfProvisioner.handleMultiple(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after it
    // ends, so it is returned to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every provisioner row for every mesh, not only the rows of one mesh.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Provisioner> getProvisioners(final String meshUuid) {
    // A null meshUuid is bound as NULL, which `mesh_uuid = ?` never matches, so the method then
    // returns an empty list.
    final String _sql = "SELECT * from provisioner WHERE mesh_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    // Column positions are looked up by name once, before the loop, so the column order of SELECT
    // * does not matter; a missing column throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfProvisionerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_uuid");
      final int _cursorIndexOfProvisionerName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAllocatedUnicastRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_unicast_ranges");
      final int _cursorIndexOfAllocatedGroupRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_group_ranges");
      final int _cursorIndexOfAllocatedSceneRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_scene_ranges");
      final int _cursorIndexOfProvisionerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_address");
      final int _cursorIndexOfGlobalTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "global_ttl");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is presized from the row count so adding items does not grow it.
      final List<Provisioner> _result = new ArrayList<Provisioner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Provisioner _item;
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        final String _tmpProvisionerUuid;
        if (_cursor.isNull(_cursorIndexOfProvisionerUuid)) {
          _tmpProvisionerUuid = null;
        } else {
          _tmpProvisionerUuid = _cursor.getString(_cursorIndexOfProvisionerUuid);
        }
        final List<AllocatedUnicastRange> _tmpAllocatedUnicastRanges;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAllocatedUnicastRanges)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAllocatedUnicastRanges);
        }
        _tmpAllocatedUnicastRanges = MeshTypeConverters.fromJsonToAllocatedUnicastRanges(_tmp);
        final List<AllocatedGroupRange> _tmpAllocatedGroupRanges;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAllocatedGroupRanges)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAllocatedGroupRanges);
        }
        _tmpAllocatedGroupRanges = MeshTypeConverters.fromJsonToAllocatedGroupRanges(_tmp_1);
        final List<AllocatedSceneRange> _tmpAllocatedSceneRanges;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocatedSceneRanges)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllocatedSceneRanges);
        }
        _tmpAllocatedSceneRanges = MeshTypeConverters.fromJsonToAllocatedSceneRanges(_tmp_2);
        // Only the provisioner UUID, the range lists and the mesh UUID go through the constructor;
        // the remaining columns are applied by setters after construction.
        _item = new Provisioner(_tmpProvisionerUuid,_tmpAllocatedUnicastRanges,_tmpAllocatedGroupRanges,_tmpAllocatedSceneRanges,_tmpMeshUuid);
        final String _tmpProvisionerName;
        if (_cursor.isNull(_cursorIndexOfProvisionerName)) {
          _tmpProvisionerName = null;
        } else {
          _tmpProvisionerName = _cursor.getString(_cursorIndexOfProvisionerName);
        }
        _item.setProvisionerName(_tmpProvisionerName);
        final Integer _tmpProvisionerAddress;
        if (_cursor.isNull(_cursorIndexOfProvisionerAddress)) {
          _tmpProvisionerAddress = null;
        } else {
          // A NULL address stays null instead of becoming 0, unlike global_ttl, which is read as a
          // primitive int.
          _tmpProvisionerAddress = _cursor.getInt(_cursorIndexOfProvisionerAddress);
        }
        _item.setProvisionerAddress(_tmpProvisionerAddress);
        _item.setGlobalTtl(_cursor.getInt(_cursorIndexOfGlobalTtl));
        final boolean _tmpLastSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLastSelected);
        // For example, a stored 1 gives true and a stored 0 gives false.
        _tmpLastSelected = _tmp_3 != 0;
        _item.setLastSelected(_tmpLastSelected);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are closed or released in finally, so the cursor and the pooled query are freed even
      // if a JSON conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the converters are called here as static methods, so no
   * converter instances need to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
