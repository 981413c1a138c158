/*
 * Replacement for the Nordic mesh library's generated ProvisionerDao_Impl
 * (no.nordicsemi.android.mesh.data), not in the held fork: Room DAO code for single provisioner rows,
 * with the same statements as the held ProvisionersDao_Impl. MeshNetworkDb_Impl creates it.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.Provisioner;

/**
 * Stores, updates and deletes single provisioner rows; insert and update reuse the list DAO's
 * adapters, so the column binding lives in one place.
 */
@SuppressWarnings("unchecked")
public final class ProvisionerDao_Impl implements ProvisionerDao {
  private final RoomDatabase __db;

  private final ProvisionersDao_Impl __listDao;

  private final EntityDeletionOrUpdateAdapter<Provisioner> __deletionAdapterOfProvisioner;

  public ProvisionerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__listDao = new ProvisionersDao_Impl(__db);
    this.__deletionAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `provisioner` WHERE `provisioner_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProvisionerUuid());
        }
      }
    };
  }

  @Override
  public void insert(final Provisioner provisioner) {
    __listDao.insert(Collections.singletonList(provisioner));
  }

  @Override
  public void update(final Provisioner provisioner) {
    __listDao.update(Collections.singletonList(provisioner));
  }

  @Override
  public void delete(final Provisioner provisioner) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProvisioner.handle(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
