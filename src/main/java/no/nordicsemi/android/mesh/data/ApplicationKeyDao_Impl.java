/*
 * Stores, overwrites and removes single ApplicationKey rows in the application_key table. The
 * constructor builds three statement adapters, and each one pairs an SQL string with a bind method
 * that fills the placeholders from the key's getters. insert, delete and update each pass one key
 * to their adapter inside a database transaction. That transaction commits only when the adapter
 * call returns without throwing. Mesh UUID, name, key and old key bind as SQL NULL when absent,
 * and every other field binds as an integer.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.ApplicationKey;

@SuppressWarnings("unchecked")
public final class ApplicationKeyDao_Impl implements ApplicationKeyDao {
  private final RoomDatabase db;

  /**
   * Insert adapter: its bind method fills the eight placeholders in the column order of the query,
   * so the two must always change together.
   */
  private final EntityInsertionAdapter<ApplicationKey> __insertionAdapterOfApplicationKey;

  private final EntityDeletionOrUpdateAdapter<ApplicationKey> __deletionAdapterOfApplicationKey;

  private final EntityDeletionOrUpdateAdapter<ApplicationKey> __updateAdapterOfApplicationKey;

  public ApplicationKeyDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfApplicationKey = new EntityInsertionAdapter<ApplicationKey>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a key whose id was never set is inserted
        // without an explicit id. OR REPLACE overwrites a row that clashes on a unique constraint
        // instead of failing.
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
    // Delete matches on id alone, so no getter other than getId affects which row is removed.
    this.__deletionAdapterOfApplicationKey = new EntityDeletionOrUpdateAdapter<ApplicationKey>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `application_key` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationKey value) {
        stmt.bindLong(1, value.getId());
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
        // Position 9 is the WHERE id, the same value bound at position 2, so the update targets
        // the row that already holds this key's id and leaves that id unchanged.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public long insert(final ApplicationKey applicationKey) {
    // The transaction only begins once Room has checked that no suspending transaction is open on
    // this thread; if one is, this call throws.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfApplicationKey.insertAndReturnId(applicationKey);
      // Marking success before endTransaction is what commits the change. If the adapter throws,
      // this line is skipped and endTransaction rolls the work back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final ApplicationKey applicationKey) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfApplicationKey.handle(applicationKey);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final ApplicationKey applicationKey) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfApplicationKey.handle(applicationKey);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Empty because every column maps directly to a primitive, a String or a byte[], so no type
   * converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
