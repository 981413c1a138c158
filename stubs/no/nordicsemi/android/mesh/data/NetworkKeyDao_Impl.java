/*
 * Replacement for the Nordic mesh library's generated NetworkKeyDao_Impl
 * (no.nordicsemi.android.mesh.data), not in the held fork: Room DAO code for single network_key rows,
 * written like the held ApplicationKeyDao_Impl. MeshNetworkDb_Impl creates it.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.NetworkKey;

/**
 * Stores, updates and deletes single NetworkKey rows. Each write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public final class NetworkKeyDao_Impl implements NetworkKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NetworkKey> __insertionAdapterOfNetworkKey;

  private final EntityDeletionOrUpdateAdapter<NetworkKey> __deletionAdapterOfNetworkKey;

  private final EntityDeletionOrUpdateAdapter<NetworkKey> __updateAdapterOfNetworkKey;

  public NetworkKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkKey = new EntityInsertionAdapter<NetworkKey>(__db) {
      @Override
      public String createQuery() {
        // id 0 is sent as NULL, so the database assigns the id of a key not stored yet.
        return "INSERT OR REPLACE INTO `network_key` (`phase`,`security`,`timestamp`,`id`,`mesh_uuid`,`index`,`name`,`key`,`old_key`,`serviceId`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkKey value) {
        NetworkKeysDao_Impl.bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfNetworkKey = new EntityDeletionOrUpdateAdapter<NetworkKey>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `network_key` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkKey value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfNetworkKey = new EntityDeletionOrUpdateAdapter<NetworkKey>(__db) {
      @Override
      public String createQuery() {
        return NetworkKeysDao_Impl.UPDATE_QUERY;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkKey value) {
        NetworkKeysDao_Impl.bindColumns(stmt, value);
        // Position 11 fills the WHERE clause.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long insert(final NetworkKey networkKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNetworkKey.insertAndReturnId(networkKey);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NetworkKey networkKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNetworkKey.handle(networkKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NetworkKey networkKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNetworkKey.handle(networkKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No type converters are needed: every column maps to a primitive, String or byte[].
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
