/*
 * Persists provisioned mesh nodes in the SQLite table `nodes` through Room and reads them back,
 * implementing the ProvisionedMeshNodesDao interface. Writes go through two adapters that share
 * one fixed column order. The insertion adapter binds 46 values, and the update adapter binds the
 * same 46 plus the node's uuid for its WHERE clause. Nested lists and objects are stored as JSON
 * text through MeshTypeConverters, while transmit, relay and feature settings are flattened into
 * separate integer columns. The two queries rebuild nodes column by column, and each write runs
 * inside its own database transaction.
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

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;

/**
 * Each public method uses the shared RoomDatabase and first checks that it is not called from
 * inside a suspending transaction. It then either runs a prepared write inside a transaction, or
 * runs a one-argument SELECT and maps each row into a fresh ProvisionedMeshNode.
 */
public final class ProvisionedMeshNodesDao_Impl implements ProvisionedMeshNodesDao {
  /**
   * Database handle shared by all adapters and queries. The adapters compile their statements
   * against it, and the DAO methods open, commit and end transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a node's fields into the INSERT OR REPLACE statement; insert(List) passes it the whole
   * list, and it binds and executes each node in turn.
   */
  private final EntityInsertionAdapter<ProvisionedMeshNode> __insertionAdapterOfProvisionedMeshNode;

  /**
   * Used only for fromJsonToElements when rows are read back; the other JSON conversions in this
   * class call static MeshTypeConverters methods and need no instance.
   */
  private final MeshTypeConverters __meshTypeConverters = new MeshTypeConverters();

  /**
   * Binds a node into the UPDATE OR REPLACE statement keyed by uuid; update(List) runs it once for
   * each node in the list.
   */
  private final EntityDeletionOrUpdateAdapter<ProvisionedMeshNode> __updateAdapterOfProvisionedMeshNode;

  /**
   * Holds the parameterless DELETE statement so deleteAll can acquire and release it rather than
   * building its SQL on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The three anonymous subclasses only supply SQL text and binding logic; each statement is
   * compiled from createQuery when a DAO method acquires it.
   */
  public ProvisionedMeshNodesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL text, and bind fills one node's values into the compiled
    // statement before each execution.
    this.__insertionAdapterOfProvisionedMeshNode = new EntityInsertionAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that would break a uniqueness constraint
        // before inserting, so storing a node that is already present overwrites it instead of
        // failing. Placeholder n receives the value bound at index n in bind, so the column list
        // and the bind indexes must change together; there are 46 of each.
        return "INSERT OR REPLACE INTO `nodes` (`node_id`,`mesh_uuid`,`uuid`,`ble_name`,`title_name`,`product_id`,`mac_address`,`ttl`,`excluded`,`secureNetworkBeacon`,`security`,`configured`,`unicast_address`,`device_key`,`main_loc_name`,`main_loc_value`,`two_loc_name`,`two_loc_value`,`secondary_location_list`,`device_type_list`,`often_lamp_type`,`switch_status`,`seq_number`,`cid`,`pid`,`vid`,`crpl`,`netKeys`,`appKeys`,`elements`,`ble_software_version`,`ble_hardware_version`,`update_status`,`attr_detail_info`,`switch_key_config_list`,`timer_task_list`,`delayed_task_list`,`timestamp`,`networkTransmitCount`,`networkIntervalSteps`,`relayTransmitCount`,`relayIntervalSteps`,`friend`,`lowPower`,`proxy`,`relay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
        // Indexes are 1-based and follow the column list exactly. Each object-typed field is
        // null-checked first because the bind calls cannot carry a Java null, so a null becomes
        // SQL NULL in its column.
        stmt.bindLong(1, value.getNodeId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeshUuid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getBleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBleName());
        }
        if (value.getTitleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitleName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMacAddress());
        }
        // ttl is a boxed Integer, so an unset value is stored as NULL rather than 0. This keeps
        // "not known" apart from a real TTL of 0 when the row is read back.
        if (value.getTtl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTtl());
        }
        final int _tmp;
        // The boolean is stored as an integer, with true as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        _tmp = value.isExcluded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final Integer _tmp_1;
        // This flag is a boxed Boolean with three states: null is stored as NULL, true as 1 and
        // false as 0. This lets the read path restore an unknown value as null instead of false.
        if (value.isSecureNetworkBeaconSupported() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSecureNetworkBeaconSupported() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // security, configured and unicast_address come from primitive getters and are bound
        // without a null check, so these columns always hold a number.
        stmt.bindLong(11, value.getSecurity());
        final int _tmp_2;
        _tmp_2 = value.isConfigured() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getUnicastAddress());
        // The device key is stored as raw bytes in a BLOB column, not converted to text.
        if (value.getDeviceKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.getDeviceKey());
        }
        if (value.getMainLocName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMainLocName());
        }
        if (value.getMainLocValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMainLocValue());
        }
        if (value.getTwoLocName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTwoLocName());
        }
        if (value.getTwoLocValue() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTwoLocValue());
        }
        if (value.getSecondaryLocationList() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSecondaryLocationList());
        }
        // The device type list is stored as the JSON string the converter returns; if the
        // converter returns null, the column is NULL.
        final String _tmp_3 = MeshTypeConverters.deviceTypeListToJson(value.getDeviceTypeList());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        // often_lamp_type, switch_status and seq_number, like update_status further down, are
        // bound straight from getters with no null branch, so each row always has a number in
        // them.
        stmt.bindLong(21, value.getOftenLampType());
        stmt.bindLong(22, value.getSwitchStatus());
        stmt.bindLong(23, value.getSequenceNumber());
        // The company, product and version identifiers and crpl are boxed Integers. Each is stored
        // as NULL when missing, so an absent value stays distinguishable from 0.
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCompanyIdentifier());
        }
        if (value.getProductIdentifier() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getProductIdentifier());
        }
        if (value.getVersionIdentifier() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getVersionIdentifier());
        }
        if (value.getCrpl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getCrpl());
        }
        // Network keys and application keys share the converter nodeKeysToJson and go into
        // separate columns, 28 and 29. Swapping the two getters would swap the stored key sets.
        final String _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_4);
        }
        final String _tmp_5 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
        if (_tmp_5 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_5);
        }
        // Elements are serialized here with a static method, while the readers parse them through
        // the instance held in __meshTypeConverters.
        final String _tmp_6 = MeshTypeConverters.elementsToJson(value.getElements());
        if (_tmp_6 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_6);
        }
        if (value.getBleSoftwareVersion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBleSoftwareVersion());
        }
        if (value.getBleHardwareVersion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getBleHardwareVersion());
        }
        stmt.bindLong(33, value.getUpdateStatus());
        final String _tmp_7 = MeshTypeConverters.attrDetailInfoToJson(value.getAttrDetailInfo());
        if (_tmp_7 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_7);
        }
        // switchKeyConfigList is read as a field directly rather than through a getter, so this
        // line depends on that field staying accessible from this package.
        final String _tmp_8 = MeshTypeConverters.switchKeyListToJson(value.switchKeyConfigList);
        if (_tmp_8 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_8);
        }
        // Timer and delayed task lists use the same converter, timerTaskNodesToJson; only the
        // column index, 36 or 37, tells them apart.
        final String _tmp_9 = MeshTypeConverters.timerTaskNodesToJson(value.getTimerTaskList());
        if (_tmp_9 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_9);
        }
        final String _tmp_10 = MeshTypeConverters.timerTaskNodesToJson(value.getDelayedTaskList());
        if (_tmp_10 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_10);
        }
        // mTimeStampInMillis is also read straight from the field and bound as a long with no null
        // check.
        stmt.bindLong(38, value.mTimeStampInMillis);
        // Network transmit settings are flattened into two columns. A null settings object writes
        // NULL into both, and that pair of NULLs is what the readers use to restore null. For
        // example, a count of 2 and interval steps of 3 bind 2 to index 39 and 3 to index 40.
        final NetworkTransmitSettings _tmp_11 = value.getNetworkTransmitSettings();
        if (_tmp_11 != null) {
          stmt.bindLong(39, _tmp_11.getNetworkTransmitCount());
          stmt.bindLong(40, _tmp_11.getNetworkIntervalSteps());
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
        // Relay settings use the same two-column scheme at indexes 41 and 42, with NULL in both
        // when the node has no relay settings.
        final RelaySettings _tmp_12 = value.getRelaySettings();
        if (_tmp_12 != null) {
          stmt.bindLong(41, _tmp_12.getRelayTransmitCount());
          stmt.bindLong(42, _tmp_12.getRelayIntervalSteps());
        } else {
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
        // Features are spread over four columns: friend, lowPower, proxy and relay at indexes 43
        // to 46. A null Features object writes NULL into all four, which the readers map back to
        // null.
        final Features _tmp_13 = value.getNodeFeatures();
        if (_tmp_13 != null) {
          stmt.bindLong(43, _tmp_13.getFriend());
          stmt.bindLong(44, _tmp_13.getLowPower());
          stmt.bindLong(45, _tmp_13.getProxy());
          stmt.bindLong(46, _tmp_13.getRelay());
        } else {
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
      }
    };
    // Binds exactly as the insertion adapter does, plus one extra parameter. For each node,
    // handleMultiple calls bind and then executes the statement.
    this.__updateAdapterOfProvisionedMeshNode = new EntityDeletionOrUpdateAdapter<ProvisionedMeshNode>(__db) {
      @Override
      public String createQuery() {
        // The row to change is picked by uuid, not by node_id. OR REPLACE means that if the new
        // values collide with another row under a uniqueness constraint, SQLite deletes that other
        // row instead of failing. A node whose uuid matches no row changes nothing, and neither
        // does a node with a null uuid, because `uuid = NULL` is never true in SQL.
        return "UPDATE OR REPLACE `nodes` SET `node_id` = ?,`mesh_uuid` = ?,`uuid` = ?,`ble_name` = ?,`title_name` = ?,`product_id` = ?,`mac_address` = ?,`ttl` = ?,`excluded` = ?,`secureNetworkBeacon` = ?,`security` = ?,`configured` = ?,`unicast_address` = ?,`device_key` = ?,`main_loc_name` = ?,`main_loc_value` = ?,`two_loc_name` = ?,`two_loc_value` = ?,`secondary_location_list` = ?,`device_type_list` = ?,`often_lamp_type` = ?,`switch_status` = ?,`seq_number` = ?,`cid` = ?,`pid` = ?,`vid` = ?,`crpl` = ?,`netKeys` = ?,`appKeys` = ?,`elements` = ?,`ble_software_version` = ?,`ble_hardware_version` = ?,`update_status` = ?,`attr_detail_info` = ?,`switch_key_config_list` = ?,`timer_task_list` = ?,`delayed_task_list` = ?,`timestamp` = ?,`networkTransmitCount` = ?,`networkIntervalSteps` = ?,`relayTransmitCount` = ?,`relayIntervalSteps` = ?,`friend` = ?,`lowPower` = ?,`proxy` = ?,`relay` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
        // Indexes 1 to 46 fill the SET list in the same order as the insert, so a column added to
        // one statement has to be added to the other at the same position.
        stmt.bindLong(1, value.getNodeId());
        if (value.getMeshUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMeshUuid());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUuid());
        }
        if (value.getBleName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBleName());
        }
        if (value.getTitleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitleName());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductId());
        }
        if (value.getMacAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMacAddress());
        }
        if (value.getTtl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTtl());
        }
        final int _tmp;
        _tmp = value.isExcluded() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final Integer _tmp_1;
        if (value.isSecureNetworkBeaconSupported() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSecureNetworkBeaconSupported() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        stmt.bindLong(11, value.getSecurity());
        final int _tmp_2;
        _tmp_2 = value.isConfigured() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        stmt.bindLong(13, value.getUnicastAddress());
        if (value.getDeviceKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.getDeviceKey());
        }
        if (value.getMainLocName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMainLocName());
        }
        if (value.getMainLocValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMainLocValue());
        }
        if (value.getTwoLocName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTwoLocName());
        }
        if (value.getTwoLocValue() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTwoLocValue());
        }
        if (value.getSecondaryLocationList() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSecondaryLocationList());
        }
        final String _tmp_3 = MeshTypeConverters.deviceTypeListToJson(value.getDeviceTypeList());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        stmt.bindLong(21, value.getOftenLampType());
        stmt.bindLong(22, value.getSwitchStatus());
        stmt.bindLong(23, value.getSequenceNumber());
        if (value.getCompanyIdentifier() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCompanyIdentifier());
        }
        if (value.getProductIdentifier() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getProductIdentifier());
        }
        if (value.getVersionIdentifier() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getVersionIdentifier());
        }
        if (value.getCrpl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getCrpl());
        }
        final String _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
        if (_tmp_4 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_4);
        }
        final String _tmp_5 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
        if (_tmp_5 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_5);
        }
        final String _tmp_6 = MeshTypeConverters.elementsToJson(value.getElements());
        if (_tmp_6 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_6);
        }
        if (value.getBleSoftwareVersion() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBleSoftwareVersion());
        }
        if (value.getBleHardwareVersion() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getBleHardwareVersion());
        }
        stmt.bindLong(33, value.getUpdateStatus());
        final String _tmp_7 = MeshTypeConverters.attrDetailInfoToJson(value.getAttrDetailInfo());
        if (_tmp_7 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_7);
        }
        final String _tmp_8 = MeshTypeConverters.switchKeyListToJson(value.switchKeyConfigList);
        if (_tmp_8 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, _tmp_8);
        }
        final String _tmp_9 = MeshTypeConverters.timerTaskNodesToJson(value.getTimerTaskList());
        if (_tmp_9 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_9);
        }
        final String _tmp_10 = MeshTypeConverters.timerTaskNodesToJson(value.getDelayedTaskList());
        if (_tmp_10 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_10);
        }
        stmt.bindLong(38, value.mTimeStampInMillis);
        final NetworkTransmitSettings _tmp_11 = value.getNetworkTransmitSettings();
        if (_tmp_11 != null) {
          stmt.bindLong(39, _tmp_11.getNetworkTransmitCount());
          stmt.bindLong(40, _tmp_11.getNetworkIntervalSteps());
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
        }
        final RelaySettings _tmp_12 = value.getRelaySettings();
        if (_tmp_12 != null) {
          stmt.bindLong(41, _tmp_12.getRelayTransmitCount());
          stmt.bindLong(42, _tmp_12.getRelayIntervalSteps());
        } else {
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
        final Features _tmp_13 = value.getNodeFeatures();
        if (_tmp_13 != null) {
          stmt.bindLong(43, _tmp_13.getFriend());
          stmt.bindLong(44, _tmp_13.getLowPower());
          stmt.bindLong(45, _tmp_13.getProxy());
          stmt.bindLong(46, _tmp_13.getRelay());
        } else {
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // Index 47 is the WHERE parameter. The uuid is bound twice, once for SET `uuid` and once
        // here, so the uuid column keeps its value. A node with uuid "a1" updates only the row
        // whose uuid is "a1".
        if (value.getUuid() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getUuid());
        }
      }
    };
    // Deletes every row of the table, whichever mesh it belongs to.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause and no parameters, so acquire needs no binding before execution.
        final String _query = "DELETE from nodes";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row fails, endTransaction runs without the
   * success mark, and the rows already inserted in this call are rolled back. An empty list opens
   * and commits a transaction that writes nothing.
   */
  @Override
  public void insert(final List<ProvisionedMeshNode> provisionedMeshNode) {
    // Fails fast when called from within a suspending transaction, which this blocking call cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nodes are bound and executed in list order. A later node that collides with an earlier one
      // under a uniqueness constraint replaces it, because of OR REPLACE.
      __insertionAdapterOfProvisionedMeshNode.insert(provisionedMeshNode);
      // Marking success before the finally block is what makes endTransaction commit. An exception
      // from the adapter skips this line, and the transaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each node in the list by uuid inside one transaction, so either all row updates in the
   * call are kept or none are. Nodes whose uuid matches no row are passed over silently, because
   * the count of changed rows from handleMultiple is discarded.
   */
  @Override
  public void update(final List<ProvisionedMeshNode> nodes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProvisionedMeshNode.handleMultiple(nodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the nodes table in a single transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after the
    // transaction ends. This returns the shared statement for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows deleted, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns all nodes whose mesh_uuid equals the argument, in the order SQLite returns them. The
   * list is empty, never null, when nothing matches.
   */
  @Override
  public List<ProvisionedMeshNode> loadMeshNodes(final String meshUuid) {
    // `==` is ordinary SQL equality, so a comparison with NULL is never true. Passing a null
    // meshUuid therefore returns an empty list, even if rows with a NULL mesh_uuid exist; getNodes
    // differs only by using IS, which does match those rows.
    final String _sql = "SELECT * from nodes WHERE mesh_uuid == ?";
    // Takes a query object from Room's pool with room for one argument; release() in the finally
    // block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for the cursor as it is, without copying it, and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns, so a schema without one of them fails here
      // before any row is read.
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_name");
      final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfSecureNetworkBeaconSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "secureNetworkBeacon");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "configured");
      final int _cursorIndexOfUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_address");
      final int _cursorIndexOfDeviceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_key");
      final int _cursorIndexOfMainLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_loc_name");
      final int _cursorIndexOfMainLocValue = CursorUtil.getColumnIndexOrThrow(_cursor, "main_loc_value");
      final int _cursorIndexOfTwoLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "two_loc_name");
      final int _cursorIndexOfTwoLocValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_loc_value");
      final int _cursorIndexOfSecondaryLocationList = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_location_list");
      final int _cursorIndexOfDeviceTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_list");
      final int _cursorIndexOfOftenLampType = CursorUtil.getColumnIndexOrThrow(_cursor, "often_lamp_type");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfProductIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfVersionIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfCrpl = CursorUtil.getColumnIndexOrThrow(_cursor, "crpl");
      final int _cursorIndexOfAddedNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "netKeys");
      final int _cursorIndexOfAddedAppKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "appKeys");
      final int _cursorIndexOfElements = CursorUtil.getColumnIndexOrThrow(_cursor, "elements");
      final int _cursorIndexOfBleSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_software_version");
      final int _cursorIndexOfBleHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_hardware_version");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
      final int _cursorIndexOfAttrDetailInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_detail_info");
      final int _cursorIndexOfSwitchKeyConfigList = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_key_config_list");
      final int _cursorIndexOfTimerTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "timer_task_list");
      final int _cursorIndexOfDelayedTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "delayed_task_list");
      final int _cursorIndexOfMTimeStampInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNetworkTransmitSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTransmitCount");
      final int _cursorIndexOfNetworkIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIntervalSteps");
      final int _cursorIndexOfRelayTransmitSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTransmitCount");
      final int _cursorIndexOfRelayIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "relayIntervalSteps");
      final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
      final int _cursorIndexOfLowPower = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPower");
      final int _cursorIndexOfProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "proxy");
      final int _cursorIndexOfRelay = CursorUtil.getColumnIndexOrThrow(_cursor, "relay");
      // The list is presized to the row count so that adding rows never needs to grow it.
      final List<ProvisionedMeshNode> _result = new ArrayList<ProvisionedMeshNode>(_cursor.getCount());
      // Each iteration builds one node from the current row. With zero rows the loop never runs,
      // and the empty list is returned.
      while(_cursor.moveToNext()) {
        final ProvisionedMeshNode _item;
        final NetworkTransmitSettings _tmpNetworkTransmitSettings;
        // The settings object is null only when both of its columns are NULL, which is the state
        // insert writes for a null object. If only one is NULL, the object is still built from
        // both columns.
        if ((_cursor.isNull(_cursorIndexOfNetworkTransmitSettings) && _cursor.isNull(_cursorIndexOfNetworkIntervalSteps))) {
          _tmpNetworkTransmitSettings = null;
        } else {
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfNetworkTransmitSettings);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfNetworkIntervalSteps);
          _tmpNetworkTransmitSettings = new NetworkTransmitSettings(_tmp_2,_tmp_3);
        }
        final RelaySettings _tmpRelaySettings;
        if ((_cursor.isNull(_cursorIndexOfRelayTransmitSettings) && _cursor.isNull(_cursorIndexOfRelayIntervalSteps))) {
          _tmpRelaySettings = null;
        } else {
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRelayTransmitSettings);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRelayIntervalSteps);
          _tmpRelaySettings = new RelaySettings(_tmp_4,_tmp_5);
        }
        final Features _tmpNodeFeatures;
        // Features becomes null only when all four columns are NULL. A row with friend 1 and the
        // other three NULL still yields a Features object built from all four columns.
        if ((_cursor.isNull(_cursorIndexOfFriend) && _cursor.isNull(_cursorIndexOfLowPower) && _cursor.isNull(_cursorIndexOfProxy) && _cursor.isNull(_cursorIndexOfRelay))) {
          _tmpNodeFeatures = null;
        } else {
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFriend);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfLowPower);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfProxy);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfRelay);
          _tmpNodeFeatures = new Features(_tmp_6,_tmp_7,_tmp_8,_tmp_9);
        }
        // The node starts empty and is filled through setters and two direct field writes; the
        // embedded objects built above are attached last.
        _item = new ProvisionedMeshNode();
        // node_id is read as a long with no NULL check, matching its unconditional bindLong.
        _item.setNodeId(_cursor.getLong(_cursorIndexOfNodeId));
        // Text columns are checked with isNull first, so a NULL column always yields a Java null.
        _item.setMeshUuid(_cursor.isNull(_cursorIndexOfMeshUuid) ? null : _cursor.getString(_cursorIndexOfMeshUuid));
        _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
        _item.setBleName(_cursor.isNull(_cursorIndexOfBleName) ? null : _cursor.getString(_cursorIndexOfBleName));
        _item.setTitleName(_cursor.isNull(_cursorIndexOfTitleName) ? null : _cursor.getString(_cursorIndexOfTitleName));
        _item.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
        _item.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
        final Integer _tmpTtl;
        if (_cursor.isNull(_cursorIndexOfTtl)) {
          _tmpTtl = null;
        } else {
          _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
        }
        _item.setTtl(_tmpTtl);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        // Any nonzero integer counts as true: 1 gives true, 0 gives false, and a stored 2 would
        // also give true.
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final Boolean _tmpSecureNetworkBeaconSupported;
        final Integer _tmp_11;
        // Two steps keep the three states apart. NULL becomes a null Integer and then a null
        // Boolean, while 0 and nonzero become false and true.
        if (_cursor.isNull(_cursorIndexOfSecureNetworkBeaconSupported)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfSecureNetworkBeaconSupported);
        }
        if (_tmp_11 == null) {
          _tmpSecureNetworkBeaconSupported = null;
        } else {
          _tmpSecureNetworkBeaconSupported = _tmp_11 != 0;
        }
        _item.setSecureNetworkBeaconSupported(_tmpSecureNetworkBeaconSupported);
        // security, configured and unicast_address were bound without NULL branches and are read
        // back the same way, with getInt and no isNull check.
        _item.setSecurity(_cursor.getInt(_cursorIndexOfSecurity));
        final boolean _tmpConfigured;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfConfigured);
        _tmpConfigured = _tmp_12 != 0;
        _item.setConfigured(_tmpConfigured);
        _item.setUnicastAddress(_cursor.getInt(_cursorIndexOfUnicastAddress));
        // The device key comes back as the stored byte array, or as null when the column is NULL.
        _item.setDeviceKey(_cursor.isNull(_cursorIndexOfDeviceKey) ? null : _cursor.getBlob(_cursorIndexOfDeviceKey));
        _item.setMainLocName(_cursor.isNull(_cursorIndexOfMainLocName) ? null : _cursor.getString(_cursorIndexOfMainLocName));
        _item.setMainLocValue(_cursor.isNull(_cursorIndexOfMainLocValue) ? null : _cursor.getString(_cursorIndexOfMainLocValue));
        _item.setTwoLocName(_cursor.isNull(_cursorIndexOfTwoLocName) ? null : _cursor.getString(_cursorIndexOfTwoLocName));
        _item.setTwoLocValue(_cursor.isNull(_cursorIndexOfTwoLocValue) ? null : _cursor.getString(_cursorIndexOfTwoLocValue));
        _item.setSecondaryLocationList(_cursor.isNull(_cursorIndexOfSecondaryLocationList) ? null : _cursor.getString(_cursorIndexOfSecondaryLocationList));
        final String _tmp_13;
        _tmp_13 = _cursor.isNull(_cursorIndexOfDeviceTypeList) ? null : _cursor.getString(_cursorIndexOfDeviceTypeList);
        // A NULL column is passed to the converter as null; MeshTypeConverters decides what list,
        // if any, that yields.
        _item.setDeviceTypeList(MeshTypeConverters.fromJsonToDeviceTypeList(_tmp_13));
        // often_lamp_type, switch_status and seq_number are read with getInt and no NULL check,
        // matching their unconditional bind calls.
        _item.setOftenLampType(_cursor.getInt(_cursorIndexOfOftenLampType));
        _item.setSwitchStatus(_cursor.getInt(_cursorIndexOfSwitchStatus));
        _item.setSequenceNumber(_cursor.getInt(_cursorIndexOfSequenceNumber));
        final Integer _tmpCompanyIdentifier;
        if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
          _tmpCompanyIdentifier = null;
        } else {
          _tmpCompanyIdentifier = _cursor.getInt(_cursorIndexOfCompanyIdentifier);
        }
        _item.setCompanyIdentifier(_tmpCompanyIdentifier);
        final Integer _tmpProductIdentifier;
        if (_cursor.isNull(_cursorIndexOfProductIdentifier)) {
          _tmpProductIdentifier = null;
        } else {
          _tmpProductIdentifier = _cursor.getInt(_cursorIndexOfProductIdentifier);
        }
        _item.setProductIdentifier(_tmpProductIdentifier);
        final Integer _tmpVersionIdentifier;
        if (_cursor.isNull(_cursorIndexOfVersionIdentifier)) {
          _tmpVersionIdentifier = null;
        } else {
          _tmpVersionIdentifier = _cursor.getInt(_cursorIndexOfVersionIdentifier);
        }
        _item.setVersionIdentifier(_tmpVersionIdentifier);
        final Integer _tmpCrpl;
        if (_cursor.isNull(_cursorIndexOfCrpl)) {
          _tmpCrpl = null;
        } else {
          _tmpCrpl = _cursor.getInt(_cursorIndexOfCrpl);
        }
        _item.setCrpl(_tmpCrpl);
        final String _tmp_14;
        _tmp_14 = _cursor.isNull(_cursorIndexOfAddedNetKeys) ? null : _cursor.getString(_cursorIndexOfAddedNetKeys);
        _item.setAddedNetKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_14));
        final String _tmp_15;
        _tmp_15 = _cursor.isNull(_cursorIndexOfAddedAppKeys) ? null : _cursor.getString(_cursorIndexOfAddedAppKeys);
        _item.setAddedAppKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.isNull(_cursorIndexOfElements) ? null : _cursor.getString(_cursorIndexOfElements);
        // Elements are parsed through the instance field rather than a static call, unlike every
        // other JSON column in this method.
        _item.setElements(__meshTypeConverters.fromJsonToElements(_tmp_16));
        _item.setBleSoftwareVersion(_cursor.isNull(_cursorIndexOfBleSoftwareVersion) ? null : _cursor.getString(_cursorIndexOfBleSoftwareVersion));
        _item.setBleHardwareVersion(_cursor.isNull(_cursorIndexOfBleHardwareVersion) ? null : _cursor.getString(_cursorIndexOfBleHardwareVersion));
        _item.setUpdateStatus(_cursor.getInt(_cursorIndexOfUpdateStatus));
        final String _tmp_17;
        _tmp_17 = _cursor.isNull(_cursorIndexOfAttrDetailInfo) ? null : _cursor.getString(_cursorIndexOfAttrDetailInfo);
        _item.setAttrDetailInfo(MeshTypeConverters.fromJsonToAttrDetailInfo(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.isNull(_cursorIndexOfSwitchKeyConfigList) ? null : _cursor.getString(_cursorIndexOfSwitchKeyConfigList);
        // switchKeyConfigList is assigned as a field, matching the direct field read in the bind
        // methods.
        _item.switchKeyConfigList = MeshTypeConverters.fromJsonToSwitchKeyList(_tmp_18);
        final String _tmp_19;
        _tmp_19 = _cursor.isNull(_cursorIndexOfTimerTaskList) ? null : _cursor.getString(_cursorIndexOfTimerTaskList);
        _item.setTimerTaskList(MeshTypeConverters.fromJsonToTimerTaskNodes(_tmp_19));
        final String _tmp_20;
        _tmp_20 = _cursor.isNull(_cursorIndexOfDelayedTaskList) ? null : _cursor.getString(_cursorIndexOfDelayedTaskList);
        _item.setDelayedTaskList(MeshTypeConverters.fromJsonToTimerTaskNodes(_tmp_20));
        // The timestamp is read with getLong and no NULL check, just as it was bound with bindLong
        // and no null branch.
        _item.mTimeStampInMillis = _cursor.getLong(_cursorIndexOfMTimeStampInMillis);
        // The three embedded objects built at the top of the iteration are attached here; each may
        // be null, as decided by its all-NULL check.
        _item.setNetworkTransmitSettings(_tmpNetworkTransmitSettings);
        _item.setRelaySettings(_tmpRelaySettings);
        _item.setNodeFeatures(_tmpNodeFeatures);
        _result.add(_item);
      }
      // Returning inside try still runs the finally block, so the cursor is closed and the query
      // released before the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed and then the statement released, whether mapping succeeded or threw,
      // for example from a JSON converter.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the nodes of one mesh, matching mesh_uuid with IS. The row mapping is identical to
   * loadMeshNodes, so a change to one mapping has to be repeated in the other.
   */
  @Override
  public List<ProvisionedMeshNode> getNodes(final String meshUuid) {
    // IS treats NULL as a comparable value. A non-null meshUuid behaves as with `==`, while a null
    // meshUuid returns the rows whose mesh_uuid is NULL.
    final String _sql = "SELECT * from nodes WHERE mesh_uuid IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so rows are
    // read while the cursor stays open.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id");
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_name");
      final int _cursorIndexOfTitleName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_name");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
      final int _cursorIndexOfExcluded = CursorUtil.getColumnIndexOrThrow(_cursor, "excluded");
      final int _cursorIndexOfSecureNetworkBeaconSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "secureNetworkBeacon");
      final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
      final int _cursorIndexOfConfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "configured");
      final int _cursorIndexOfUnicastAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "unicast_address");
      final int _cursorIndexOfDeviceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_key");
      final int _cursorIndexOfMainLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "main_loc_name");
      final int _cursorIndexOfMainLocValue = CursorUtil.getColumnIndexOrThrow(_cursor, "main_loc_value");
      final int _cursorIndexOfTwoLocName = CursorUtil.getColumnIndexOrThrow(_cursor, "two_loc_name");
      final int _cursorIndexOfTwoLocValue = CursorUtil.getColumnIndexOrThrow(_cursor, "two_loc_value");
      final int _cursorIndexOfSecondaryLocationList = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_location_list");
      final int _cursorIndexOfDeviceTypeList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type_list");
      final int _cursorIndexOfOftenLampType = CursorUtil.getColumnIndexOrThrow(_cursor, "often_lamp_type");
      final int _cursorIndexOfSwitchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_status");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seq_number");
      final int _cursorIndexOfCompanyIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
      final int _cursorIndexOfProductIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfVersionIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfCrpl = CursorUtil.getColumnIndexOrThrow(_cursor, "crpl");
      final int _cursorIndexOfAddedNetKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "netKeys");
      final int _cursorIndexOfAddedAppKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "appKeys");
      final int _cursorIndexOfElements = CursorUtil.getColumnIndexOrThrow(_cursor, "elements");
      final int _cursorIndexOfBleSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_software_version");
      final int _cursorIndexOfBleHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_hardware_version");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
      final int _cursorIndexOfAttrDetailInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "attr_detail_info");
      final int _cursorIndexOfSwitchKeyConfigList = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_key_config_list");
      final int _cursorIndexOfTimerTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "timer_task_list");
      final int _cursorIndexOfDelayedTaskList = CursorUtil.getColumnIndexOrThrow(_cursor, "delayed_task_list");
      final int _cursorIndexOfMTimeStampInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfNetworkTransmitSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTransmitCount");
      final int _cursorIndexOfNetworkIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "networkIntervalSteps");
      final int _cursorIndexOfRelayTransmitSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "relayTransmitCount");
      final int _cursorIndexOfRelayIntervalSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "relayIntervalSteps");
      final int _cursorIndexOfFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "friend");
      final int _cursorIndexOfLowPower = CursorUtil.getColumnIndexOrThrow(_cursor, "lowPower");
      final int _cursorIndexOfProxy = CursorUtil.getColumnIndexOrThrow(_cursor, "proxy");
      final int _cursorIndexOfRelay = CursorUtil.getColumnIndexOrThrow(_cursor, "relay");
      // Presized to the cursor's row count; zero rows give an empty list.
      final List<ProvisionedMeshNode> _result = new ArrayList<ProvisionedMeshNode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProvisionedMeshNode _item;
        final NetworkTransmitSettings _tmpNetworkTransmitSettings;
        // Null only when both transmit columns are NULL, matching what the bind methods write for
        // a null settings object.
        if ((_cursor.isNull(_cursorIndexOfNetworkTransmitSettings) && _cursor.isNull(_cursorIndexOfNetworkIntervalSteps))) {
          _tmpNetworkTransmitSettings = null;
        } else {
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfNetworkTransmitSettings);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfNetworkIntervalSteps);
          _tmpNetworkTransmitSettings = new NetworkTransmitSettings(_tmp_2,_tmp_3);
        }
        final RelaySettings _tmpRelaySettings;
        if ((_cursor.isNull(_cursorIndexOfRelayTransmitSettings) && _cursor.isNull(_cursorIndexOfRelayIntervalSteps))) {
          _tmpRelaySettings = null;
        } else {
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfRelayTransmitSettings);
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfRelayIntervalSteps);
          _tmpRelaySettings = new RelaySettings(_tmp_4,_tmp_5);
        }
        final Features _tmpNodeFeatures;
        // All four feature columns must be NULL for a null Features; a partial set still builds
        // the object from all four.
        if ((_cursor.isNull(_cursorIndexOfFriend) && _cursor.isNull(_cursorIndexOfLowPower) && _cursor.isNull(_cursorIndexOfProxy) && _cursor.isNull(_cursorIndexOfRelay))) {
          _tmpNodeFeatures = null;
        } else {
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFriend);
          final int _tmp_7;
          _tmp_7 = _cursor.getInt(_cursorIndexOfLowPower);
          final int _tmp_8;
          _tmp_8 = _cursor.getInt(_cursorIndexOfProxy);
          final int _tmp_9;
          _tmp_9 = _cursor.getInt(_cursorIndexOfRelay);
          _tmpNodeFeatures = new Features(_tmp_6,_tmp_7,_tmp_8,_tmp_9);
        }
        _item = new ProvisionedMeshNode();
        _item.setNodeId(_cursor.getLong(_cursorIndexOfNodeId));
        _item.setMeshUuid(_cursor.isNull(_cursorIndexOfMeshUuid) ? null : _cursor.getString(_cursorIndexOfMeshUuid));
        _item.setUuid(_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid));
        _item.setBleName(_cursor.isNull(_cursorIndexOfBleName) ? null : _cursor.getString(_cursorIndexOfBleName));
        _item.setTitleName(_cursor.isNull(_cursorIndexOfTitleName) ? null : _cursor.getString(_cursorIndexOfTitleName));
        _item.setProductId(_cursor.isNull(_cursorIndexOfProductId) ? null : _cursor.getString(_cursorIndexOfProductId));
        _item.setMacAddress(_cursor.isNull(_cursorIndexOfMacAddress) ? null : _cursor.getString(_cursorIndexOfMacAddress));
        final Integer _tmpTtl;
        if (_cursor.isNull(_cursorIndexOfTtl)) {
          _tmpTtl = null;
        } else {
          _tmpTtl = _cursor.getInt(_cursorIndexOfTtl);
        }
        _item.setTtl(_tmpTtl);
        final boolean _tmpExcluded;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfExcluded);
        // 0 reads as false and any other value as true.
        _tmpExcluded = _tmp_10 != 0;
        _item.setExcluded(_tmpExcluded);
        final Boolean _tmpSecureNetworkBeaconSupported;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfSecureNetworkBeaconSupported)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfSecureNetworkBeaconSupported);
        }
        // A NULL column stays null, while 0 and nonzero become false and true, restoring the three
        // states the bind methods write.
        if (_tmp_11 == null) {
          _tmpSecureNetworkBeaconSupported = null;
        } else {
          _tmpSecureNetworkBeaconSupported = _tmp_11 != 0;
        }
        _item.setSecureNetworkBeaconSupported(_tmpSecureNetworkBeaconSupported);
        _item.setSecurity(_cursor.getInt(_cursorIndexOfSecurity));
        final boolean _tmpConfigured;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfConfigured);
        _tmpConfigured = _tmp_12 != 0;
        _item.setConfigured(_tmpConfigured);
        _item.setUnicastAddress(_cursor.getInt(_cursorIndexOfUnicastAddress));
        _item.setDeviceKey(_cursor.isNull(_cursorIndexOfDeviceKey) ? null : _cursor.getBlob(_cursorIndexOfDeviceKey));
        _item.setMainLocName(_cursor.isNull(_cursorIndexOfMainLocName) ? null : _cursor.getString(_cursorIndexOfMainLocName));
        _item.setMainLocValue(_cursor.isNull(_cursorIndexOfMainLocValue) ? null : _cursor.getString(_cursorIndexOfMainLocValue));
        _item.setTwoLocName(_cursor.isNull(_cursorIndexOfTwoLocName) ? null : _cursor.getString(_cursorIndexOfTwoLocName));
        _item.setTwoLocValue(_cursor.isNull(_cursorIndexOfTwoLocValue) ? null : _cursor.getString(_cursorIndexOfTwoLocValue));
        _item.setSecondaryLocationList(_cursor.isNull(_cursorIndexOfSecondaryLocationList) ? null : _cursor.getString(_cursorIndexOfSecondaryLocationList));
        final String _tmp_13;
        _tmp_13 = _cursor.isNull(_cursorIndexOfDeviceTypeList) ? null : _cursor.getString(_cursorIndexOfDeviceTypeList);
        _item.setDeviceTypeList(MeshTypeConverters.fromJsonToDeviceTypeList(_tmp_13));
        _item.setOftenLampType(_cursor.getInt(_cursorIndexOfOftenLampType));
        _item.setSwitchStatus(_cursor.getInt(_cursorIndexOfSwitchStatus));
        _item.setSequenceNumber(_cursor.getInt(_cursorIndexOfSequenceNumber));
        final Integer _tmpCompanyIdentifier;
        if (_cursor.isNull(_cursorIndexOfCompanyIdentifier)) {
          _tmpCompanyIdentifier = null;
        } else {
          _tmpCompanyIdentifier = _cursor.getInt(_cursorIndexOfCompanyIdentifier);
        }
        _item.setCompanyIdentifier(_tmpCompanyIdentifier);
        final Integer _tmpProductIdentifier;
        if (_cursor.isNull(_cursorIndexOfProductIdentifier)) {
          _tmpProductIdentifier = null;
        } else {
          _tmpProductIdentifier = _cursor.getInt(_cursorIndexOfProductIdentifier);
        }
        _item.setProductIdentifier(_tmpProductIdentifier);
        final Integer _tmpVersionIdentifier;
        if (_cursor.isNull(_cursorIndexOfVersionIdentifier)) {
          _tmpVersionIdentifier = null;
        } else {
          _tmpVersionIdentifier = _cursor.getInt(_cursorIndexOfVersionIdentifier);
        }
        _item.setVersionIdentifier(_tmpVersionIdentifier);
        final Integer _tmpCrpl;
        if (_cursor.isNull(_cursorIndexOfCrpl)) {
          _tmpCrpl = null;
        } else {
          _tmpCrpl = _cursor.getInt(_cursorIndexOfCrpl);
        }
        _item.setCrpl(_tmpCrpl);
        final String _tmp_14;
        _tmp_14 = _cursor.isNull(_cursorIndexOfAddedNetKeys) ? null : _cursor.getString(_cursorIndexOfAddedNetKeys);
        _item.setAddedNetKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_14));
        final String _tmp_15;
        _tmp_15 = _cursor.isNull(_cursorIndexOfAddedAppKeys) ? null : _cursor.getString(_cursorIndexOfAddedAppKeys);
        _item.setAddedAppKeys(MeshTypeConverters.fromJsonToNodeKeys(_tmp_15));
        final String _tmp_16;
        _tmp_16 = _cursor.isNull(_cursorIndexOfElements) ? null : _cursor.getString(_cursorIndexOfElements);
        // The elements column is the only one parsed through the __meshTypeConverters instance.
        _item.setElements(__meshTypeConverters.fromJsonToElements(_tmp_16));
        _item.setBleSoftwareVersion(_cursor.isNull(_cursorIndexOfBleSoftwareVersion) ? null : _cursor.getString(_cursorIndexOfBleSoftwareVersion));
        _item.setBleHardwareVersion(_cursor.isNull(_cursorIndexOfBleHardwareVersion) ? null : _cursor.getString(_cursorIndexOfBleHardwareVersion));
        _item.setUpdateStatus(_cursor.getInt(_cursorIndexOfUpdateStatus));
        final String _tmp_17;
        _tmp_17 = _cursor.isNull(_cursorIndexOfAttrDetailInfo) ? null : _cursor.getString(_cursorIndexOfAttrDetailInfo);
        _item.setAttrDetailInfo(MeshTypeConverters.fromJsonToAttrDetailInfo(_tmp_17));
        final String _tmp_18;
        _tmp_18 = _cursor.isNull(_cursorIndexOfSwitchKeyConfigList) ? null : _cursor.getString(_cursorIndexOfSwitchKeyConfigList);
        // Written to the field directly, as in loadMeshNodes.
        _item.switchKeyConfigList = MeshTypeConverters.fromJsonToSwitchKeyList(_tmp_18);
        final String _tmp_19;
        _tmp_19 = _cursor.isNull(_cursorIndexOfTimerTaskList) ? null : _cursor.getString(_cursorIndexOfTimerTaskList);
        _item.setTimerTaskList(MeshTypeConverters.fromJsonToTimerTaskNodes(_tmp_19));
        final String _tmp_20;
        _tmp_20 = _cursor.isNull(_cursorIndexOfDelayedTaskList) ? null : _cursor.getString(_cursorIndexOfDelayedTaskList);
        _item.setDelayedTaskList(MeshTypeConverters.fromJsonToTimerTaskNodes(_tmp_20));
        _item.mTimeStampInMillis = _cursor.getLong(_cursorIndexOfMTimeStampInMillis);
        _item.setNetworkTransmitSettings(_tmpNetworkTransmitSettings);
        _item.setRelaySettings(_tmpRelaySettings);
        _item.setNodeFeatures(_tmpNodeFeatures);
        _result.add(_item);
      }
      // The finally block below still closes the cursor and returns the query to the pool before
      // this list reaches the caller.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists converter classes that would have to be supplied from outside this class. The list is
   * empty because every converter used here is either called statically or created by this class
   * in __meshTypeConverters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
