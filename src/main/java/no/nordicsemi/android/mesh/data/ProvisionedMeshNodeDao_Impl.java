/*
 * Saves, changes and removes ProvisionedMeshNode rows in the SQLite table `nodes` through Room,
 * with one RoomDatabase shared by every statement. The constructor builds three entity adapters
 * and one shared statement. Each adapter pairs an SQL string with a bind method that fills the
 * placeholders from a node in a fixed column order. The insert, delete and update methods each
 * wrap one adapter call in a transaction. updateNodeVersion borrows the shared statement, binds
 * its two arguments and runs it in a transaction, then hands the statement back in a finally block
 * so it can be reused.
 */
package no.nordicsemi.android.mesh.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.Features;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.NetworkTransmitSettings;
import no.nordicsemi.android.mesh.utils.RelaySettings;

/**
 * Room DAO for ProvisionedMeshNode; each write method below commits only if its statement finishes
 * without throwing.
 */
public final class ProvisionedMeshNodeDao_Impl implements ProvisionedMeshNodeDao {
    /**
     * The database that every adapter and the shared statement were built on; all transactions are
     * opened on it.
     */
    private final RoomDatabase __db;

    /**
     * Builds the INSERT OR REPLACE statement for a whole node; used only by insert.
     */
    private final EntityInsertionAdapter<ProvisionedMeshNode> __insertionAdapterOfProvisionedMeshNode;

    /**
     * Deletes by the `uuid` column only, so every other field of the node passed in is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<ProvisionedMeshNode> __deletionAdapterOfProvisionedMeshNode;

    /**
     * Rewrites all 46 columns of the row whose `uuid` matches; used only by update.
     */
    private final EntityDeletionOrUpdateAdapter<ProvisionedMeshNode> __updateAdapterOfProvisionedMeshNode;

    /**
     * Reusable prepared statement that changes only `ble_software_version`; it must be acquired
     * and released around each use.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateNodeVersion;

    /**
     * All four statement holders are tied to the same database passed in here, so their
     * transactions and connections are shared.
     */
    public ProvisionedMeshNodeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With OR REPLACE, an insert that breaks a unique or primary-key constraint deletes the
        // conflicting row and inserts the new one instead of failing, so insert also works as an
        // overwrite.
        this.__insertionAdapterOfProvisionedMeshNode = new EntityInsertionAdapter<ProvisionedMeshNode>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 46 placeholders are matched by position: placeholder n
                // receives the value bound at index n in bind below, so adding a column means
                // changing both places in the same order.
                return "INSERT OR REPLACE INTO `nodes` (`node_id`,`mesh_uuid`,`uuid`,`ble_name`,`title_name`,`product_id`,`mac_address`,`ttl`,`excluded`,`secureNetworkBeacon`,`security`,`configured`,`unicast_address`,`device_key`,`main_loc_name`,`main_loc_value`,`two_loc_name`,`two_loc_value`,`secondary_location_list`,`device_type_list`,`often_lamp_type`,`switch_status`,`seq_number`,`cid`,`pid`,`vid`,`crpl`,`netKeys`,`appKeys`,`elements`,`ble_software_version`,`ble_hardware_version`,`update_status`,`attr_detail_info`,`switch_key_config_list`,`timer_task_list`,`delayed_task_list`,`timestamp`,`networkTransmitCount`,`networkIntervalSteps`,`relayTransmitCount`,`relayIntervalSteps`,`friend`,`lowPower`,`proxy`,`relay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
                // getNodeId is bound straight as a long with no null check, unlike the nullable
                // string columns that follow.
                stmt.bindLong(1, value.getNodeId());
                // Each nullable String is bound as SQL NULL when absent, because bindString cannot
                // take null.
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
                // TTL is a nullable integer, so a missing value stays NULL instead of becoming 0.
                if (value.getTtl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getTtl());
                }
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                final int _tmp;
                _tmp = value.isExcluded() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                // The secure-beacon flag has three states: null is stored as NULL, true as 1 and
                // false as 0, so an unknown value can be told apart from false.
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
                // Security and the flag below are primitive values and are always bound, never
                // NULL.
                stmt.bindLong(11, value.getSecurity());
                final int _tmp_2;
                _tmp_2 = value.isConfigured() ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
                stmt.bindLong(13, value.getUnicastAddress());
                // The device key is stored as raw bytes in a BLOB column, not as text.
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
                final String _tmp_3;
                // The device type list is turned into JSON text by a static converter; if the
                // converter returns null, the column is set to NULL.
                _tmp_3 = MeshTypeConverters.deviceTypeListToJson(value.getDeviceTypeList());
                if (_tmp_3 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_3);
                }
                stmt.bindLong(21, value.getOftenLampType());
                stmt.bindLong(22, value.getSwitchStatus());
                // The sequence number is written on every insert, so re-inserting a node
                // overwrites any stored value.
                stmt.bindLong(23, value.getSequenceNumber());
                // Company, product and version identifiers and CRPL are nullable integers; each is
                // NULL when the node has no value.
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
                final String _tmp_4;
                // Net keys and app keys use the same converter and go into two different columns,
                // 28 and 29.
                _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
                if (_tmp_4 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
                if (_tmp_5 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_5);
                }
                final String _tmp_6;
                // The element list is stored as one JSON string in column 30.
                _tmp_6 = MeshTypeConverters.elementsToJson(value.getElements());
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
                // The update status is always bound; it has no null branch.
                stmt.bindLong(33, value.getUpdateStatus());
                final String _tmp_assr;

                // Attribute details are stored as JSON text, or NULL when the converter returns
                // null.
                _tmp_assr = MeshTypeConverters.attrDetailInfoToJson(value.getAttrDetailInfo());
                if (_tmp_assr == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmp_assr);
                }

                final String _tmp_zzz;
                // The switch key list is read directly from the public field, not through a
                // getter.
                _tmp_zzz = MeshTypeConverters.switchKeyListToJson(value.switchKeyConfigList);
                if (_tmp_zzz == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_zzz);
                }

                final String _tmp_zzzz;
                // Timer tasks and delayed tasks go through the same converter and are stored in
                // separate columns, 36 and 37.
                _tmp_zzzz = MeshTypeConverters.timerTaskNodesToJson(value.getTimerTaskList());
                if (_tmp_zzzz == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, _tmp_zzzz);
                }

                final String _tmp_zzzzz;
                _tmp_zzzzz = MeshTypeConverters.timerTaskNodesToJson(value.getDelayedTaskList());
                if (_tmp_zzzzz == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, _tmp_zzzzz);
                }

                // The timestamp is read from the public field and always stored, as milliseconds
                // if the field name is accurate.
                stmt.bindLong(38, value.mTimeStampInMillis);

                // Transmit count and interval steps come from one settings object, so the pair is
                // either both set or both NULL; a half-filled pair cannot be stored.
                final NetworkTransmitSettings networkTransmitSettings = value.getNetworkTransmitSettings();
                if (networkTransmitSettings != null) {
                    stmt.bindLong(39, networkTransmitSettings.getNetworkTransmitCount());
                    stmt.bindLong(40, networkTransmitSettings.getNetworkIntervalSteps());
                } else {
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }

                // Relay count and steps follow the same all-or-nothing rule in columns 41 and 42.
                final RelaySettings relaySettings = value.getRelaySettings();
                if (relaySettings != null) {
                    stmt.bindLong(41, relaySettings.getRelayTransmitCount());
                    stmt.bindLong(42, relaySettings.getRelayIntervalSteps());
                } else {
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                }

                // The four feature values come from one Features object; when it is null, all four
                // columns are NULL together.
                final Features nodeFeatures = value.getNodeFeatures();
                if (nodeFeatures != null) {
                    stmt.bindLong(43, nodeFeatures.getFriend());
                    stmt.bindLong(44, nodeFeatures.getLowPower());
                    stmt.bindLong(45, nodeFeatures.getProxy());
                    stmt.bindLong(46, nodeFeatures.getRelay());
                } else {
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                }

            }
        };
        // Deletes rows whose `uuid` equals the node's uuid; nothing else is compared.
        this.__deletionAdapterOfProvisionedMeshNode = new EntityDeletionOrUpdateAdapter<ProvisionedMeshNode>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `nodes` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
                // A null uuid binds NULL, and `uuid = NULL` is never true in SQL, so deleting a
                // node without a uuid removes no rows.
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
            }
        };
        // With UPDATE OR REPLACE, if the new values clash with a unique constraint on another row,
        // SQLite deletes that other row so the update can go ahead.
        this.__updateAdapterOfProvisionedMeshNode = new EntityDeletionOrUpdateAdapter<ProvisionedMeshNode>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 46 are the SET values in the same order as the insert column
                // list; placeholder 47 is the WHERE key.
                return "UPDATE OR REPLACE `nodes` SET `node_id` = ?,`mesh_uuid` = ?,`uuid` = ?,`ble_name` = ?,`title_name` = ?,`product_id` = ?,`mac_address` = ?,`ttl` = ?,`excluded` = ?,`secureNetworkBeacon` = ?,`security` = ?,`configured` = ?,`unicast_address` = ?,`device_key` = ?,`main_loc_name` = ?,`main_loc_value` = ?,`two_loc_name` = ?,`two_loc_value` = ?,`secondary_location_list` = ?,`device_type_list` = ?,`often_lamp_type` = ?,`switch_status` = ?,`seq_number` = ?,`cid` = ?,`pid` = ?,`vid` = ?,`crpl` = ?,`netKeys` = ?,`appKeys` = ?,`elements` = ?,`ble_software_version` = ?,`ble_hardware_version` = ?,`update_status` = ?,`attr_detail_info` = ?,`switch_key_config_list` = ?,`timer_task_list` = ?,`delayed_task_list` = ?,`timestamp` = ?,`networkTransmitCount` = ?,`networkIntervalSteps` = ?,`relayTransmitCount` = ?,`relayIntervalSteps` = ?,`friend` = ?,`lowPower` = ?,`proxy` = ?,`relay` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ProvisionedMeshNode value) {
                // Bindings 1 to 46 repeat the insertion adapter's bind line for line, so any
                // change to a column's conversion must be made in both adapters.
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
                final String _tmp_3;
                // The same static JSON converters as on insert are used, so data read back decodes
                // the same way whether the row was inserted or updated.
                _tmp_3 = MeshTypeConverters.deviceTypeListToJson(value.getDeviceTypeList());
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
                final String _tmp_4;
                _tmp_4 = MeshTypeConverters.nodeKeysToJson(value.getAddedNetKeys());
                if (_tmp_4 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_4);
                }
                final String _tmp_5;
                _tmp_5 = MeshTypeConverters.nodeKeysToJson(value.getAddedAppKeys());
                if (_tmp_5 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_5);
                }
                final String _tmp_6;
                _tmp_6 = MeshTypeConverters.elementsToJson(value.getElements());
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
                final String _tmp_assr;

                _tmp_assr = MeshTypeConverters.attrDetailInfoToJson(value.getAttrDetailInfo());
                if (_tmp_assr == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmp_assr);
                }

                final String _tmp_zzz;
                _tmp_zzz = MeshTypeConverters.switchKeyListToJson(value.switchKeyConfigList);
                if (_tmp_zzz == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_zzz);
                }

                final String _tmp_zzzz;
                _tmp_zzzz = MeshTypeConverters.timerTaskNodesToJson(value.getTimerTaskList());
                if (_tmp_zzzz == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, _tmp_zzzz);
                }

                final String _tmp_zzzzz;
                _tmp_zzzzz = MeshTypeConverters.timerTaskNodesToJson(value.getDelayedTaskList());
                if (_tmp_zzzzz == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, _tmp_zzzzz);
                }

                // The stored timestamp is replaced by the node's current field value on every
                // update.
                stmt.bindLong(38, value.mTimeStampInMillis);

                final NetworkTransmitSettings networkTransmitSettings = value.getNetworkTransmitSettings();
                if (networkTransmitSettings != null) {
                    stmt.bindLong(39, networkTransmitSettings.getNetworkTransmitCount());
                    stmt.bindLong(40, networkTransmitSettings.getNetworkIntervalSteps());
                } else {
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                }

                final RelaySettings relaySettings = value.getRelaySettings();
                if (relaySettings != null) {
                    stmt.bindLong(41, relaySettings.getRelayTransmitCount());
                    stmt.bindLong(42, relaySettings.getRelayIntervalSteps());
                } else {
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                }

                // Feature columns are replaced as a group; a node with no Features object clears
                // all four on update.
                final Features nodeFeatures = value.getNodeFeatures();
                if (nodeFeatures != null) {
                    stmt.bindLong(43, nodeFeatures.getFriend());
                    stmt.bindLong(44, nodeFeatures.getLowPower());
                    stmt.bindLong(45, nodeFeatures.getProxy());
                    stmt.bindLong(46, nodeFeatures.getRelay());
                } else {
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                }

                // Index 47 selects the row by the node's current uuid; column 3 is set to the same
                // uuid, so the key does not change. A null uuid matches no row, and update then
                // returns 0.
                if (value.getUuid() == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindString(47, value.getUuid());
                }
            }
        };
        // One prepared statement is reused across calls; acquire returns a statement that must not
        // be used by two callers at once, hence the release in the finally block below.
        this.__preparedStmtOfUpdateNodeVersion = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The version is the first placeholder and the uuid the second, which is the
                // reverse of the method's parameter order.
                final String _query = "UPDATE nodes SET ble_software_version = ? WHERE uuid = ? ";
                return _query;
            }
        };
    }

    /**
     * Returns the SQLite row id for the written row.
     */
    @Override
    public long insert(final ProvisionedMeshNode provisionedMeshNode) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // throws before any write is tried.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId binds the node, runs the INSERT OR REPLACE statement and returns
            // the new row id; on a replace, this is the id of the row that was written, not the
            // one that was removed.
            final long _result = __insertionAdapterOfProvisionedMeshNode.insertAndReturnId(provisionedMeshNode);
            // The transaction is marked successful only after the insert returns; if it throws,
            // endTransaction in the finally block rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ProvisionedMeshNode meshNode) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The number of rows deleted is discarded, so callers cannot tell whether a row with
            // that uuid existed.
            __deletionAdapterOfProvisionedMeshNode.handle(meshNode);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final ProvisionedMeshNode meshNode) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The total starts at 0 and adds the count from the single handle call, so the result
            // is either 0 or the number of rows matched by uuid.
            int _total = 0;
            _total += __updateAdapterOfProvisionedMeshNode.handle(meshNode);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateNodeVersion(final String node_uuid, final String version) {
        __db.assertNotSuspendingTransaction();
        // The statement is borrowed here and bound before the transaction starts; it is returned
        // only in the finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNodeVersion.acquire();
        int _argIndex = 1;
        // A null version stores NULL in the column and does not leave the old value in place.
        if (version == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, version);
        }
        _argIndex = 2;
        // A null uuid binds NULL, so the WHERE clause matches nothing and the method returns 0.
        if (node_uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, node_uuid);
        }
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the count of rows changed; for example, 1 after updating
            // a known node and 0 for an unknown uuid.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits if the transaction was marked successful, otherwise it rolls
            // back; the statement is released after that, whether or not an exception was thrown.
            __db.endTransaction();
            __preparedStmtOfUpdateNodeVersion.release(_stmt);
        }
    }

    /**
     * Returns an empty list, so Room registers no converter classes for this DAO; the JSON
     * conversions above are direct static calls made inside the bind methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
