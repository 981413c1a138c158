/*
 * Stores Scene records in the scene table and lets callers update or remove them by the scene's
 * number column. Insert and update use adapters built once in the constructor, and delete uses a
 * shared prepared statement bound with the number. Each call runs in its own transaction. The
 * addresses list is written as JSON through MeshTypeConverters, and every other field is bound
 * directly.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.Scene;

@SuppressWarnings("unchecked")
public final class SceneDao_Impl implements SceneDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; binds eleven parameters in the column order of its INSERT text.
   */
  private final EntityInsertionAdapter<Scene> __insertionAdapterOfScene;

  /**
   * Binds eleven SET values plus the number again for the WHERE clause, twelve parameters in all.
   */
  private final EntityDeletionOrUpdateAdapter<Scene> __updateAdapterOfScene;

  /**
   * Shared delete statement; each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SceneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScene = new EntityInsertionAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a clash on a unique or primary-key constraint replaces the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `scene` (`id`,`mesh_uuid`,`name`,`addresses`,`scene_id`,`scene_location_id`,`number`,`delayed_time`,`device_list`,`update_status`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scene value) {
        stmt.bindLong(1, value.getId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeshUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        // The addresses list is converted to JSON text, and a null result is stored as SQL NULL.
        _tmp = MeshTypeConverters.integerToJson(value.getAddresses());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSceneId());
        }
        if (value.getSceneLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSceneLocationId());
        }
        // number, delayed_time, update_status and version are read as primitives and always bound,
        // with no NULL case.
        stmt.bindLong(7, value.getNumber());
        stmt.bindLong(8, value.getDelayedTime());
        if (value.getDeviceList() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceList());
        }
        stmt.bindLong(10, value.getUpdateStatus());
        stmt.bindLong(11, value.getVersion());
      }
    };
    this.__updateAdapterOfScene = new EntityDeletionOrUpdateAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by number, not by id. Because number is also in SET with the same
        // value, an update never moves a scene to a different number.
        return "UPDATE OR REPLACE `scene` SET `id` = ?,`mesh_uuid` = ?,`name` = ?,`addresses` = ?,`scene_id` = ?,`scene_location_id` = ?,`number` = ?,`delayed_time` = ?,`device_list` = ?,`update_status` = ?,`version` = ? WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Scene value) {
        stmt.bindLong(1, value.getId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeshUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        final String _tmp;
        _tmp = MeshTypeConverters.integerToJson(value.getAddresses());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getSceneId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSceneId());
        }
        if (value.getSceneLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSceneLocationId());
        }
        stmt.bindLong(7, value.getNumber());
        stmt.bindLong(8, value.getDelayedTime());
        if (value.getDeviceList() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeviceList());
        }
        stmt.bindLong(10, value.getUpdateStatus());
        stmt.bindLong(11, value.getVersion());
        // Parameter 12 repeats getNumber for the WHERE clause; for example, a scene with number 5
        // updates the row whose number is 5, or changes nothing if no such row exists.
        stmt.bindLong(12, value.getNumber());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row that has the given number.
        final String _query = "DELETE FROM scene WHERE `number` = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Scene scene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScene.insert(scene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Scene scene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this one scene and executes the update inside the surrounding transaction,
      // which rolls back if it throws.
      __updateAdapterOfScene.handle(scene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int number) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction and released in finally only
    // after the transaction ends, so it is always returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, number);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns an empty list because MeshTypeConverters is used only through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
