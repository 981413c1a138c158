/*
 * Room database class for the mesh network store. It creates ten SQLite tables, checks on each
 * open that the tables on disk match what the code expects, and hands out one DAO object per DAO
 * type. The Room base class calls createOpenHelper to get a helper whose callbacks run the
 * delegate below: createAllTables for a new file, dropAllTables when a destructive fallback
 * applies, onValidateSchema after tables are created or migrated, and onOpen on every open, which
 * turns on foreign-key enforcement and starts change tracking. Every DAO receives this database
 * instance, so they all share its connection, transactions and invalidation tracker.
 * clearAllTables empties every table in one transaction.
 */
package no.nordicsemi.android.mesh;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.nordicsemi.android.mesh.data.ApplicationKeyDao;
import no.nordicsemi.android.mesh.data.ApplicationKeyDao_Impl;
import no.nordicsemi.android.mesh.data.ApplicationKeysDao;
import no.nordicsemi.android.mesh.data.ApplicationKeysDao_Impl;
import no.nordicsemi.android.mesh.data.GroupDao;
import no.nordicsemi.android.mesh.data.GroupDao_Impl;
import no.nordicsemi.android.mesh.data.GroupsDao;
import no.nordicsemi.android.mesh.data.GroupsDao_Impl;
import no.nordicsemi.android.mesh.data.MeshNetworkDao;
import no.nordicsemi.android.mesh.data.MeshNetworkDao_Impl;
import no.nordicsemi.android.mesh.data.NetworkKeyDao;
import no.nordicsemi.android.mesh.data.NetworkKeyDao_Impl;
import no.nordicsemi.android.mesh.data.NetworkKeysDao;
import no.nordicsemi.android.mesh.data.NetworkKeysDao_Impl;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodeDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodeDao_Impl;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodesDao;
import no.nordicsemi.android.mesh.data.ProvisionedMeshNodesDao_Impl;
import no.nordicsemi.android.mesh.data.ProvisionerDao;
import no.nordicsemi.android.mesh.data.ProvisionerDao_Impl;
import no.nordicsemi.android.mesh.data.ProvisionersDao;
import no.nordicsemi.android.mesh.data.ProvisionersDao_Impl;
import no.nordicsemi.android.mesh.data.SceneDao;
import no.nordicsemi.android.mesh.data.SceneDao_Impl;
import no.nordicsemi.android.mesh.data.ScenesDao;
import no.nordicsemi.android.mesh.data.ScenesDao_Impl;
import no.nordicsemi.android.mesh.database.DbChildNodeDao;
import no.nordicsemi.android.mesh.database.DbChildNodeDao_Impl;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao;
import no.nordicsemi.android.mesh.database.DbOrderConfigDao_Impl;
import no.nordicsemi.android.mesh.database.SequenceNumberDao;
import no.nordicsemi.android.mesh.database.SequenceNumberDao_Impl;

/**
 * Concrete database whose hooks the Room base class calls: the open helper, the invalidation
 * tracker, the type-converter and auto-migration lookups, and the DAO getters. Any new table has
 * to be added consistently in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, and the schema version and identity hash must
 * change with it.
 */
@SuppressWarnings("unchecked")
public final class MeshNetworkDb_Impl extends MeshNetworkDb {
  /**
   * Cached DAO instances, one per DAO type. Each starts null and is set once by its getter inside
   * synchronized(this). Being volatile, a finished assignment is seen by threads that take the
   * unlocked fast path in the getter.
   */
  private volatile MeshNetworkDao _meshNetworkDao;

  private volatile NetworkKeyDao _networkKeyDao;

  private volatile NetworkKeysDao _networkKeysDao;

  private volatile ApplicationKeyDao _applicationKeyDao;

  private volatile ApplicationKeysDao _applicationKeysDao;

  private volatile ProvisionerDao _provisionerDao;

  private volatile ProvisionersDao _provisionersDao;

  private volatile ProvisionedMeshNodeDao _provisionedMeshNodeDao;

  private volatile ProvisionedMeshNodesDao _provisionedMeshNodesDao;

  private volatile GroupsDao _groupsDao;

  private volatile GroupDao _groupDao;

  private volatile ScenesDao _scenesDao;

  private volatile SceneDao _sceneDao;
  /**
   * Cached by sequenceNumberDao with the same lazy, lock-guarded creation as the fields above.
   */
  private volatile SequenceNumberDao _sequenceNumberDao;

  /**
   * Cached by childNodeDao; the field and getter names differ, so search by the getter when
   * tracing uses.
   */
  private volatile DbChildNodeDao _dbChildNodeInfoDao;

  /**
   * Cached by orderConfigDao, set at most once under the database lock.
   */
  private volatile DbOrderConfigDao _dbOrderConfigInfoDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      @NonNull final DatabaseConfiguration configuration) {
    // 33 is the schema version. RoomOpenHelper compares it with the version stored in the file.
    // When the stored version is lower it runs the migrations from the configuration. If none
    // covers the step and destructive fallback is allowed, it calls dropAllTables and then
    // createAllTables; otherwise it throws, so raising this number needs a matching migration.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(33) {
      // Runs for a brand-new database file and again after a destructive drop. Every statement
      // uses IF NOT EXISTS, so it does not fail on tables that are already present.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
          // Parent table that the other keyed tables reference through mesh_uuid. The defaults 0,
          // 0 and '{}' must match the default strings given to TableInfo.Column in
          // onValidateSchema character for character, or the table is reported as mismatched.
          db.execSQL("CREATE TABLE IF NOT EXISTS `mesh_network` (`mesh_uuid` TEXT NOT NULL, `mesh_name` TEXT, `timestamp` INTEGER NOT NULL DEFAULT 0, `partial` INTEGER NOT NULL DEFAULT 0, `iv_index` TEXT NOT NULL, `network_exclusions` TEXT NOT NULL DEFAULT '{}', `last_selected` INTEGER NOT NULL, `orderId` INTEGER NOT NULL, `networkExclusionId` INTEGER NOT NULL, PRIMARY KEY(`mesh_uuid`))");
          db.execSQL("CREATE TABLE IF NOT EXISTS `network_key` (`phase` INTEGER NOT NULL, `security` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mesh_uuid` TEXT, `index` INTEGER NOT NULL, `name` TEXT, `key` BLOB, `old_key` BLOB, `serviceId` INTEGER NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
          // Each table that references mesh_network gets a non-unique index on mesh_uuid.
          // Validation expects exactly this name, column and ascending order.
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_network_key_mesh_uuid` ON `network_key` (`mesh_uuid`)");
          // Same key and cascade layout as network_key, with bound_key_index in place of phase,
          // security and timestamp.
          db.execSQL("CREATE TABLE IF NOT EXISTS `application_key` (`bound_key_index` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mesh_uuid` TEXT, `index` INTEGER NOT NULL, `name` TEXT, `key` BLOB, `old_key` BLOB, `serviceId` INTEGER NOT NULL, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_application_key_mesh_uuid` ON `application_key` (`mesh_uuid`)");
          // Keyed by provisioner_uuid text, not by id, which is an ordinary NOT NULL column here.
          // Unlike the other child tables, mesh_uuid is NOT NULL, so a provisioner row cannot
          // exist without a network.
          db.execSQL("CREATE TABLE IF NOT EXISTS `provisioner` (`mesh_uuid` TEXT NOT NULL, `provisioner_uuid` TEXT NOT NULL, `name` TEXT, `allocated_unicast_ranges` TEXT NOT NULL, `allocated_group_ranges` TEXT NOT NULL, `allocated_scene_ranges` TEXT NOT NULL, `provisioner_address` INTEGER, `global_ttl` INTEGER NOT NULL, `last_selected` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`provisioner_uuid`), FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_provisioner_mesh_uuid` ON `provisioner` (`mesh_uuid`)");
          // Keyed by the node uuid; node_id is a plain column, so two rows may share a node_id.
          // Many INTEGER columns such as cid, pid, vid, crpl and the transmit and feature columns
          // are nullable, so reads may see NULL there. The column list has 46 entries and must
          // stay in step with the map built in onValidateSchema.
          db.execSQL("CREATE TABLE IF NOT EXISTS `nodes` (`node_id` INTEGER NOT NULL, `mesh_uuid` TEXT, `uuid` TEXT NOT NULL, `ble_name` TEXT, `title_name` TEXT, `product_id` TEXT, `mac_address` TEXT, `ttl` INTEGER NOT NULL, `excluded` INTEGER NOT NULL, `secureNetworkBeacon` INTEGER, `security` INTEGER NOT NULL, `configured` INTEGER NOT NULL, `unicast_address` INTEGER NOT NULL, `device_key` BLOB, `main_loc_name` TEXT, `main_loc_value` TEXT, `two_loc_name` TEXT, `two_loc_value` TEXT, `secondary_location_list` TEXT, `device_type_list` TEXT, `often_lamp_type` INTEGER NOT NULL, `switch_status` INTEGER NOT NULL, `seq_number` INTEGER NOT NULL, `cid` INTEGER, `pid` INTEGER, `vid` INTEGER, `crpl` INTEGER, `netKeys` TEXT, `appKeys` TEXT, `elements` TEXT, `ble_software_version` TEXT, `ble_hardware_version` TEXT, `update_status` INTEGER NOT NULL, `attr_detail_info` TEXT, `switch_key_config_list` TEXT, `timer_task_list` TEXT, `delayed_task_list` TEXT, `timestamp` INTEGER NOT NULL, `networkTransmitCount` INTEGER, `networkIntervalSteps` INTEGER, `relayTransmitCount` INTEGER, `relayIntervalSteps` INTEGER, `friend` INTEGER, `lowPower` INTEGER, `proxy` INTEGER, `relay` INTEGER, PRIMARY KEY(`uuid`), FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_nodes_mesh_uuid` ON `nodes` (`mesh_uuid`)");
          // group_address carries no unique constraint, so the table can hold two groups with the
          // same address; uniqueness, if needed, is left to the code that writes here.
          db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `group_address` INTEGER NOT NULL, `group_address_label` TEXT, `parent_address` INTEGER NOT NULL, `parent_address_label` TEXT, `mesh_uuid` TEXT, FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_groups_mesh_uuid` ON `groups` (`mesh_uuid`)");
          // The primary key is the number column, while id is just a NOT NULL integer. Two scenes
          // with the same number therefore collide, whatever their id.
          db.execSQL("CREATE TABLE IF NOT EXISTS `scene` (`id` INTEGER NOT NULL, `mesh_uuid` TEXT, `name` TEXT, `addresses` TEXT, `scene_id` TEXT, `scene_location_id` TEXT, `number` INTEGER NOT NULL, `delayed_time` INTEGER NOT NULL, `device_list` TEXT, `update_status` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`number`), FOREIGN KEY(`mesh_uuid`) REFERENCES `mesh_network`(`mesh_uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
          db.execSQL("CREATE INDEX IF NOT EXISTS `index_scene_mesh_uuid` ON `scene` (`mesh_uuid`)");
          // Has no foreign key to mesh_network, so deleting a network leaves its sequence_number
          // rows in place; they are removed only by explicit deletes or clearAllTables.
          db.execSQL("CREATE TABLE IF NOT EXISTS `sequence_number` (`uuid` TEXT NOT NULL, `sequence_number_of_received` INTEGER NOT NULL, `sequence_number_of_send` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
          // child_id is assigned automatically. The table has neither a foreign key nor an index,
          // so parent links such as parent_unicast_address and parent_mac are not enforced by
          // SQLite.
          db.execSQL("CREATE TABLE IF NOT EXISTS `child_node_info` (`child_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parent_unicast_address` INTEGER NOT NULL, `parent_mac` TEXT NOT NULL, `child_node_address` INTEGER NOT NULL, `child_node_type` INTEGER NOT NULL, `custom_name` TEXT, `main_location_name` TEXT, `main_location_value` TEXT, `two_location_name` TEXT, `two_location_value` TEXT, `child_type_list` TEXT, `switch_status` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `air_condition_temperature` INTEGER NOT NULL, `air_condition_mode_name` TEXT, `air_condition_mode_value` TEXT, `air_condition_velocity_name` TEXT, `air_condition_velocity_value` TEXT, `air_condition_sweep_name` TEXT, `air_condition_sweep_value` TEXT, `enable_status` INTEGER NOT NULL)");
          // Holds a mesh_uuid column but declares no foreign key, so these rows are not removed
          // when their network row is deleted.
          db.execSQL("CREATE TABLE IF NOT EXISTS `order_config_info` (`app_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `mesh_uuid` TEXT, `order_no` TEXT, `test_total_switch` INTEGER NOT NULL, `remote_operate_switch` INTEGER NOT NULL, `read_ble_version_count` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
          // Room keeps the schema identity in this table under the fixed row id 42. On open,
          // RoomOpenHelper reads it and compares it with the identity string passed to its
          // constructor below.
          db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // The quoted identity value here must be the same literal as the first string after the
          // delegate, or opening the database fails the identity check.
          db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27d435983e9392422ddfac57de29bdd7')");
      }

      // Called only on a destructive fallback during an upgrade or downgrade, just before
      // createAllTables rebuilds the tables. All existing rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `mesh_network`");
        db.execSQL("DROP TABLE IF EXISTS `network_key`");
        db.execSQL("DROP TABLE IF EXISTS `application_key`");
        db.execSQL("DROP TABLE IF EXISTS `provisioner`");
        db.execSQL("DROP TABLE IF EXISTS `nodes`");
        db.execSQL("DROP TABLE IF EXISTS `groups`");
        db.execSQL("DROP TABLE IF EXISTS `scene`");
        db.execSQL("DROP TABLE IF EXISTS `sequence_number`");
        db.execSQL("DROP TABLE IF EXISTS `child_node_info`");
        db.execSQL("DROP TABLE IF EXISTS `order_config_info`");
        // mCallbacks comes from the builder and may be null when no callback was added. After the
        // drop, each callback's onDestructiveMigration sees the database in order of registration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so callbacks can seed data into empty
      // tables.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The base class keeps this reference so its own transaction and query helpers can reach
        // the open connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking that lets the invalidation tracker report which of the ten tables
        // changed, so observers can refresh.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step and removes Room's FTS sync triggers from the database
      // through DBUtil.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs to run after migrations.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file, in the same order as createAllTables. It returns at the first mismatch with a
      // message naming the table, its entity class and both shapes, and RoomOpenHelper then
      // refuses to open the database. A later table is only checked once every earlier one
      // matched.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The TableInfo.Column arguments are: name, type affinity, NOT NULL flag, position in the
        // primary key and default expression, followed by the origin marker. For example,
        // mesh_uuid is TEXT, not null, and at position 1, the only primary-key column, while every
        // other column is at position 0.
        final HashMap<String, TableInfo.Column> _columnsMeshNetwork = new HashMap<String, TableInfo.Column>(9);
        _columnsMeshNetwork.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("mesh_name", new TableInfo.Column("mesh_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as text, so "0" must match DEFAULT 0 in the CREATE statement.
        // For network_exclusions the expected string keeps its quotes, '{}', as written in the
        // SQL.
        _columnsMeshNetwork.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("partial", new TableInfo.Column("partial", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("iv_index", new TableInfo.Column("iv_index", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("network_exclusions", new TableInfo.Column("network_exclusions", "TEXT", true, 0, "'{}'", TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("last_selected", new TableInfo.Column("last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeshNetwork.put("networkExclusionId", new TableInfo.Column("networkExclusionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mesh_network is the parent, so it has no foreign keys and no indices of its own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeshNetwork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeshNetwork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeshNetwork = new TableInfo("mesh_network", _columnsMeshNetwork, _foreignKeysMeshNetwork, _indicesMeshNetwork);
        final TableInfo _existingMeshNetwork = TableInfo.read(db, "mesh_network");
        // TableInfo.equals compares the column map, the foreign keys and the indices. If the table
        // is missing from the file, read returns no columns and the comparison fails.
        if (! _infoMeshNetwork.equals(_existingMeshNetwork)) {
          return new RoomOpenHelper.ValidationResult(false, "mesh_network(no.nordicsemi.android.mesh.MeshNetwork).\n"
                  + " Expected:\n" + _infoMeshNetwork + "\n"
                  + " Found:\n" + _existingMeshNetwork);
        }
        final HashMap<String, TableInfo.Column> _columnsNetworkKey = new HashMap<String, TableInfo.Column>(10);
        _columnsNetworkKey.put("phase", new TableInfo.Column("phase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("security", new TableInfo.Column("security", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("key", new TableInfo.Column("key", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("old_key", new TableInfo.Column("old_key", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNetworkKey.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkKey = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are: parent table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns. Both actions are CASCADE, matching the CREATE statement.
        _foreignKeysNetworkKey.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "CASCADE", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
        final HashSet<TableInfo.Index> _indicesNetworkKey = new HashSet<TableInfo.Index>(1);
        // The Index arguments are: name, unique flag, columns and sort orders; this index is
        // non-unique and ascending on mesh_uuid.
        _indicesNetworkKey.add(new TableInfo.Index("index_network_key_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoNetworkKey = new TableInfo("network_key", _columnsNetworkKey, _foreignKeysNetworkKey, _indicesNetworkKey);
        final TableInfo _existingNetworkKey = TableInfo.read(db, "network_key");
        if (! _infoNetworkKey.equals(_existingNetworkKey)) {
          return new RoomOpenHelper.ValidationResult(false, "network_key(no.nordicsemi.android.mesh.NetworkKey).\n"
                  + " Expected:\n" + _infoNetworkKey + "\n"
                  + " Found:\n" + _existingNetworkKey);
        }
        // Eight columns, keyed by id, with the same cascade and index as network_key.
        final HashMap<String, TableInfo.Column> _columnsApplicationKey = new HashMap<String, TableInfo.Column>(8);
        _columnsApplicationKey.put("bound_key_index", new TableInfo.Column("bound_key_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("key", new TableInfo.Column("key", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("old_key", new TableInfo.Column("old_key", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationKey.put("serviceId", new TableInfo.Column("serviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApplicationKey = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysApplicationKey.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "CASCADE", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
        final HashSet<TableInfo.Index> _indicesApplicationKey = new HashSet<TableInfo.Index>(1);
        _indicesApplicationKey.add(new TableInfo.Index("index_application_key_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoApplicationKey = new TableInfo("application_key", _columnsApplicationKey, _foreignKeysApplicationKey, _indicesApplicationKey);
        final TableInfo _existingApplicationKey = TableInfo.read(db, "application_key");
        if (! _infoApplicationKey.equals(_existingApplicationKey)) {
          return new RoomOpenHelper.ValidationResult(false, "application_key(no.nordicsemi.android.mesh.ApplicationKey).\n"
                  + " Expected:\n" + _infoApplicationKey + "\n"
                  + " Found:\n" + _existingApplicationKey);
        }
        // mesh_uuid is expected NOT NULL here, matching the provisioner CREATE statement.
        // provisioner_uuid is the primary key and id sits at position 0.
        final HashMap<String, TableInfo.Column> _columnsProvisioner = new HashMap<String, TableInfo.Column>(10);
        _columnsProvisioner.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("provisioner_uuid", new TableInfo.Column("provisioner_uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("allocated_unicast_ranges", new TableInfo.Column("allocated_unicast_ranges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("allocated_group_ranges", new TableInfo.Column("allocated_group_ranges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("allocated_scene_ranges", new TableInfo.Column("allocated_scene_ranges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("provisioner_address", new TableInfo.Column("provisioner_address", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("global_ttl", new TableInfo.Column("global_ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("last_selected", new TableInfo.Column("last_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProvisioner.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvisioner = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysProvisioner.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "CASCADE", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
        final HashSet<TableInfo.Index> _indicesProvisioner = new HashSet<TableInfo.Index>(1);
        _indicesProvisioner.add(new TableInfo.Index("index_provisioner_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoProvisioner = new TableInfo("provisioner", _columnsProvisioner, _foreignKeysProvisioner, _indicesProvisioner);
        final TableInfo _existingProvisioner = TableInfo.read(db, "provisioner");
        if (! _infoProvisioner.equals(_existingProvisioner)) {
          return new RoomOpenHelper.ValidationResult(false, "provisioner(no.nordicsemi.android.mesh.Provisioner).\n"
                  + " Expected:\n" + _infoProvisioner + "\n"
                  + " Found:\n" + _existingProvisioner);
        }
        // 46 columns, matching the nodes CREATE statement. Adding or renaming a column in the
        // table without updating this map makes every open fail validation.
        final HashMap<String, TableInfo.Column> _columnsNodes = new HashMap<String, TableInfo.Column>(46);
        _columnsNodes.put("node_id", new TableInfo.Column("node_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uuid is the only primary-key column, so primary-key position 1 lands here and not on
        // node_id.
        _columnsNodes.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("ble_name", new TableInfo.Column("ble_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("title_name", new TableInfo.Column("title_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("mac_address", new TableInfo.Column("mac_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("excluded", new TableInfo.Column("excluded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("secureNetworkBeacon", new TableInfo.Column("secureNetworkBeacon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("security", new TableInfo.Column("security", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("configured", new TableInfo.Column("configured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("unicast_address", new TableInfo.Column("unicast_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("device_key", new TableInfo.Column("device_key", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("main_loc_name", new TableInfo.Column("main_loc_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("main_loc_value", new TableInfo.Column("main_loc_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("two_loc_name", new TableInfo.Column("two_loc_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("two_loc_value", new TableInfo.Column("two_loc_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("secondary_location_list", new TableInfo.Column("secondary_location_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("device_type_list", new TableInfo.Column("device_type_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("often_lamp_type", new TableInfo.Column("often_lamp_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("switch_status", new TableInfo.Column("switch_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("seq_number", new TableInfo.Column("seq_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("cid", new TableInfo.Column("cid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("pid", new TableInfo.Column("pid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("vid", new TableInfo.Column("vid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("crpl", new TableInfo.Column("crpl", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("netKeys", new TableInfo.Column("netKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("appKeys", new TableInfo.Column("appKeys", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("elements", new TableInfo.Column("elements", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("ble_software_version", new TableInfo.Column("ble_software_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("ble_hardware_version", new TableInfo.Column("ble_hardware_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("update_status", new TableInfo.Column("update_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("attr_detail_info", new TableInfo.Column("attr_detail_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("switch_key_config_list", new TableInfo.Column("switch_key_config_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("timer_task_list", new TableInfo.Column("timer_task_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("delayed_task_list", new TableInfo.Column("delayed_task_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("networkTransmitCount", new TableInfo.Column("networkTransmitCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("networkIntervalSteps", new TableInfo.Column("networkIntervalSteps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("relayTransmitCount", new TableInfo.Column("relayTransmitCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("relayIntervalSteps", new TableInfo.Column("relayIntervalSteps", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("friend", new TableInfo.Column("friend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("lowPower", new TableInfo.Column("lowPower", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("proxy", new TableInfo.Column("proxy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNodes.put("relay", new TableInfo.Column("relay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNodes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNodes.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "CASCADE", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
        final HashSet<TableInfo.Index> _indicesNodes = new HashSet<TableInfo.Index>(1);
        _indicesNodes.add(new TableInfo.Index("index_nodes_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoNodes = new TableInfo("nodes", _columnsNodes, _foreignKeysNodes, _indicesNodes);
        final TableInfo _existingNodes = TableInfo.read(db, "nodes");
        if (! _infoNodes.equals(_existingNodes)) {
          return new RoomOpenHelper.ValidationResult(false, "nodes(no.nordicsemi.android.mesh.transport.ProvisionedMeshNode).\n"
                  + " Expected:\n" + _infoNodes + "\n"
                  + " Found:\n" + _existingNodes);
        }
        // groups: id is the key and mesh_uuid is a nullable cascading foreign key.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(7);
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("group_address", new TableInfo.Column("group_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("group_address_label", new TableInfo.Column("group_address_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("parent_address", new TableInfo.Column("parent_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("parent_address_label", new TableInfo.Column("parent_address_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGroups.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "CASCADE", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(1);
        _indicesGroups.add(new TableInfo.Index("index_groups_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(db, "groups");
        if (! _infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "groups(no.nordicsemi.android.mesh.Group).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // scene: number at position 1 is the key, and id is NOT NULL without key status.
        final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(11);
        _columnsScene.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("addresses", new TableInfo.Column("addresses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("scene_id", new TableInfo.Column("scene_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("scene_location_id", new TableInfo.Column("scene_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is what makes number, not id, the scene key during validation.
        _columnsScene.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("delayed_time", new TableInfo.Column("delayed_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("device_list", new TableInfo.Column("device_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("update_status", new TableInfo.Column("update_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScene.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScene = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysScene.add(new TableInfo.ForeignKey("mesh_network", "CASCADE", "CASCADE", Arrays.asList("mesh_uuid"), Arrays.asList("mesh_uuid")));
        final HashSet<TableInfo.Index> _indicesScene = new HashSet<TableInfo.Index>(1);
        _indicesScene.add(new TableInfo.Index("index_scene_mesh_uuid", false, Arrays.asList("mesh_uuid"), Arrays.asList("ASC")));
        final TableInfo _infoScene = new TableInfo("scene", _columnsScene, _foreignKeysScene, _indicesScene);
        final TableInfo _existingScene = TableInfo.read(db, "scene");
        if (! _infoScene.equals(_existingScene)) {
          return new RoomOpenHelper.ValidationResult(false, "scene(no.nordicsemi.android.mesh.Scene).\n"
                  + " Expected:\n" + _infoScene + "\n"
                  + " Found:\n" + _existingScene);
        }
        // sequence_number: the three columns are all NOT NULL, and the empty foreign-key and index
        // sets match a table without references.
        final HashMap<String, TableInfo.Column> _columnsSequenceNumber = new HashMap<String, TableInfo.Column>(3);
        _columnsSequenceNumber.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSequenceNumber.put("sequence_number_of_received", new TableInfo.Column("sequence_number_of_received", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSequenceNumber.put("sequence_number_of_send", new TableInfo.Column("sequence_number_of_send", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSequenceNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSequenceNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSequenceNumber = new TableInfo("sequence_number", _columnsSequenceNumber, _foreignKeysSequenceNumber, _indicesSequenceNumber);
        final TableInfo _existingSequenceNumber = TableInfo.read(db, "sequence_number");
        if (! _infoSequenceNumber.equals(_existingSequenceNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "sequence_number(no.nordicsemi.android.mesh.database.SequenceNumber).\n"
                  + " Expected:\n" + _infoSequenceNumber + "\n"
                  + " Found:\n" + _existingSequenceNumber);
        }
        // child_node_info: 22 columns, keyed by child_id, with no foreign keys or indices
        // expected.
        final HashMap<String, TableInfo.Column> _columnsChildNodeInfo = new HashMap<String, TableInfo.Column>(22);
        _columnsChildNodeInfo.put("child_id", new TableInfo.Column("child_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("parent_unicast_address", new TableInfo.Column("parent_unicast_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("parent_mac", new TableInfo.Column("parent_mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("child_node_address", new TableInfo.Column("child_node_address", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("child_node_type", new TableInfo.Column("child_node_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("main_location_name", new TableInfo.Column("main_location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("main_location_value", new TableInfo.Column("main_location_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("two_location_name", new TableInfo.Column("two_location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("two_location_value", new TableInfo.Column("two_location_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("child_type_list", new TableInfo.Column("child_type_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("switch_status", new TableInfo.Column("switch_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_temperature", new TableInfo.Column("air_condition_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_mode_name", new TableInfo.Column("air_condition_mode_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_mode_value", new TableInfo.Column("air_condition_mode_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_velocity_name", new TableInfo.Column("air_condition_velocity_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_velocity_value", new TableInfo.Column("air_condition_velocity_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_sweep_name", new TableInfo.Column("air_condition_sweep_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("air_condition_sweep_value", new TableInfo.Column("air_condition_sweep_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChildNodeInfo.put("enable_status", new TableInfo.Column("enable_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChildNodeInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChildNodeInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChildNodeInfo = new TableInfo("child_node_info", _columnsChildNodeInfo, _foreignKeysChildNodeInfo, _indicesChildNodeInfo);
        final TableInfo _existingChildNodeInfo = TableInfo.read(db, "child_node_info");
        if (! _infoChildNodeInfo.equals(_existingChildNodeInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "child_node_info(no.nordicsemi.android.mesh.database.DbChildNodeInfo).\n"
                  + " Expected:\n" + _infoChildNodeInfo + "\n"
                  + " Found:\n" + _existingChildNodeInfo);
        }

        // ====模块（订单配置）
        final HashMap<String, TableInfo.Column> _columnsOrderConfigInfo = new HashMap<String, TableInfo.Column>(8);
        // app_id is the only primary-key column. The empty foreign-key set below means mesh_uuid
        // in this table is expected without a reference to mesh_network.
        _columnsOrderConfigInfo.put("app_id", new TableInfo.Column("app_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("mesh_uuid", new TableInfo.Column("mesh_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("order_no", new TableInfo.Column("order_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("test_total_switch", new TableInfo.Column("test_total_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("remote_operate_switch", new TableInfo.Column("remote_operate_switch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("read_ble_version_count", new TableInfo.Column("read_ble_version_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderConfigInfo.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderConfigInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderConfigInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderConfigInfo = new TableInfo("order_config_info", _columnsOrderConfigInfo, _foreignKeysOrderConfigInfo, _indicesOrderConfigInfo);
        final TableInfo _existingOrderConfigInfo = TableInfo.read(db, "order_config_info");
        if (! _infoOrderConfigInfo.equals(_existingOrderConfigInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "order_config_info(no.nordicsemi.android.mesh.database.DbOrderConfigInfo).\n"
                  + " Expected:\n" + _infoOrderConfigInfo + "\n"
                  + " Found:\n" + _existingOrderConfigInfo);
        }
        // Reached only when all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "27d435983e9392422ddfac57de29bdd7", "510cdbf37f6e56302383af68aa2bb4f3");
    // The database file name comes from the builder configuration. RoomOpenHelper is installed as
    // the callback, so create, upgrade, downgrade and open events from SQLite all go through the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // Uses the helper factory held in the configuration; the base class then gets its connections
    // from the returned helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the database defines no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tables observers can be notified about. A table that is missing from this list still
    // works for queries, but changes to it will not refresh observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mesh_network","network_key","application_key","provisioner","nodes","groups","scene","sequence_number","child_node_info","order_config_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting the parent rows first cascades into network_key, application_key, provisioner,
      // nodes, groups and scene, so their own DELETEs find little or nothing left.
      // sequence_number, child_node_info and order_config_info have no foreign key and are only
      // emptied by their explicit DELETEs.
      _db.execSQL("DELETE FROM `mesh_network`");
      _db.execSQL("DELETE FROM `network_key`");
      _db.execSQL("DELETE FROM `application_key`");
      _db.execSQL("DELETE FROM `provisioner`");
      _db.execSQL("DELETE FROM `nodes`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `scene`");
      _db.execSQL("DELETE FROM `sequence_number`");
        _db.execSQL("DELETE FROM `child_node_info`");
        _db.execSQL("DELETE FROM `order_config_info`");
      // Only when this line is reached does endTransaction commit. If an earlier delete throws,
      // every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in all cases, committing after setTransactionSuccessful or rolling
      // back otherwise.
      super.endTransaction();
      // A full WAL checkpoint writes the write-ahead log back into the main file. It runs even
      // when the deletes failed, because it sits in the finally block.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. The check skips it when this call was nested
      // inside a caller's still-open transaction, and the file is then not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @NonNull
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. The base class
    // uses this map to match those needs against converter instances passed to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MeshNetworkDao.class, MeshNetworkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkKeyDao.class, NetworkKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NetworkKeysDao.class, NetworkKeysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApplicationKeyDao.class, ApplicationKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ApplicationKeysDao.class, ApplicationKeysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProvisionerDao.class, ProvisionerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProvisionersDao.class, ProvisionersDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProvisionedMeshNodeDao.class, ProvisionedMeshNodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProvisionedMeshNodesDao.class, ProvisionedMeshNodesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupsDao.class, GroupsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScenesDao.class, ScenesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SceneDao.class, SceneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SequenceNumberDao.class, SequenceNumberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbChildNodeDao.class, DbChildNodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DbOrderConfigDao.class, DbOrderConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @NonNull
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations exist. Every version step up to 33 must come from migrations added to the
    // builder, or from a destructive fallback.
    return Arrays.asList();
  }

  /**
   * Lazily creates the DAO with double-checked locking. The first null check avoids the lock once
   * the DAO exists. The second check inside the lock stops two threads that both saw null from
   * building two instances. Every caller therefore gets the same object bound to this database.
   */
  @Override
  MeshNetworkDao meshNetworkDao() {
    if (_meshNetworkDao != null) {
      return _meshNetworkDao;
    } else {
      synchronized(this) {
        if(_meshNetworkDao == null) {
          _meshNetworkDao = new MeshNetworkDao_Impl(this);
        }
        return _meshNetworkDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded creation. The instance is built with this database and reused for
   * later calls.
   */
  @Override
  NetworkKeyDao networkKeyDao() {
    if (_networkKeyDao != null) {
      return _networkKeyDao;
    } else {
      synchronized(this) {
        if(_networkKeyDao == null) {
          _networkKeyDao = new NetworkKeyDao_Impl(this);
        }
        return _networkKeyDao;
      }
    }
  }

  /**
   * Built on first use under the database lock and then returned without locking.
   */
  @Override
  NetworkKeysDao networkKeysDao() {
    if (_networkKeysDao != null) {
      return _networkKeysDao;
    } else {
      synchronized(this) {
        if(_networkKeysDao == null) {
          _networkKeysDao = new NetworkKeysDao_Impl(this);
        }
        return _networkKeysDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern, so concurrent first calls still produce a single
   * instance.
   */
  @Override
  ApplicationKeyDao applicationKeyDao() {
    if (_applicationKeyDao != null) {
      return _applicationKeyDao;
    } else {
      synchronized(this) {
        if(_applicationKeyDao == null) {
          _applicationKeyDao = new ApplicationKeyDao_Impl(this);
        }
        return _applicationKeyDao;
      }
    }
  }

  /**
   * Created once per database instance; later calls read the volatile field directly.
   */
  @Override
  ApplicationKeysDao applicationKeysDao() {
    if (_applicationKeysDao != null) {
      return _applicationKeysDao;
    } else {
      synchronized(this) {
        if(_applicationKeysDao == null) {
          _applicationKeysDao = new ApplicationKeysDao_Impl(this);
        }
        return _applicationKeysDao;
      }
    }
  }

  /**
   * Lazy single instance; synchronized(this) shares one lock with all other DAO getters.
   */
  @Override
  ProvisionerDao provisionerDao() {
    if (_provisionerDao != null) {
      return _provisionerDao;
    } else {
      synchronized(this) {
        if(_provisionerDao == null) {
          _provisionerDao = new ProvisionerDao_Impl(this);
        }
        return _provisionerDao;
      }
    }
  }

  /**
   * Same pattern; the lock is held only while the field is still null.
   */
  @Override
  ProvisionersDao provisionersDao() {
    if (_provisionersDao != null) {
      return _provisionersDao;
    } else {
      synchronized(this) {
        if(_provisionersDao == null) {
          _provisionersDao = new ProvisionersDao_Impl(this);
        }
        return _provisionersDao;
      }
    }
  }

  /**
   * Built on first call with this database, then returned directly on every later call.
   */
  @Override
  ProvisionedMeshNodeDao provisionedMeshNodeDao() {
    if (_provisionedMeshNodeDao != null) {
      return _provisionedMeshNodeDao;
    } else {
      synchronized(this) {
        if(_provisionedMeshNodeDao == null) {
          _provisionedMeshNodeDao = new ProvisionedMeshNodeDao_Impl(this);
        }
        return _provisionedMeshNodeDao;
      }
    }
  }

  /**
   * Lazy, lock-guarded creation; the cached instance lives as long as this database object.
   */
  @Override
  ProvisionedMeshNodesDao provisionedMeshNodesDao() {
    if (_provisionedMeshNodesDao != null) {
      return _provisionedMeshNodesDao;
    } else {
      synchronized(this) {
        if(_provisionedMeshNodesDao == null) {
          _provisionedMeshNodesDao = new ProvisionedMeshNodesDao_Impl(this);
        }
        return _provisionedMeshNodesDao;
      }
    }
  }

  /**
   * The second null check inside the lock keeps this to one instance even under contention.
   */
  @Override
  GroupsDao groupsDao() {
    if (_groupsDao != null) {
      return _groupsDao;
    } else {
      synchronized(this) {
        if(_groupsDao == null) {
          _groupsDao = new GroupsDao_Impl(this);
        }
        return _groupsDao;
      }
    }
  }

  /**
   * Same double-checked creation as the other getters, returning the shared instance.
   */
  @Override
  GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  /**
   * Created once under the database lock; the fast path needs no lock because the field is
   * volatile.
   */
  @Override
  ScenesDao scenesDao() {
    if (_scenesDao != null) {
      return _scenesDao;
    } else {
      synchronized(this) {
        if(_scenesDao == null) {
          _scenesDao = new ScenesDao_Impl(this);
        }
        return _scenesDao;
      }
    }
  }

  /**
   * Lazy single instance bound to this database.
   */
  @Override
  SceneDao sceneDao() {
    if (_sceneDao != null) {
      return _sceneDao;
    } else {
      synchronized(this) {
        if(_sceneDao == null) {
          _sceneDao = new SceneDao_Impl(this);
        }
        return _sceneDao;
      }
    }
  }

  /**
   * Same pattern, caching its instance in _sequenceNumberDao.
   */
  @Override
  SequenceNumberDao sequenceNumberDao() {
    if (_sequenceNumberDao != null) {
      return _sequenceNumberDao;
    } else {
      synchronized(this) {
        if(_sequenceNumberDao == null) {
          _sequenceNumberDao = new SequenceNumberDao_Impl(this);
        }
        return _sequenceNumberDao;
      }
    }
  }

  /**
   * Caches its instance in _dbChildNodeInfoDao and uses the same double-checked locking as the
   * other getters.
   */
  @Override
  DbChildNodeDao childNodeDao() {
    if (_dbChildNodeInfoDao != null) {
      return _dbChildNodeInfoDao;
    } else {
      synchronized(this) {
        if(_dbChildNodeInfoDao == null) {
          _dbChildNodeInfoDao = new DbChildNodeDao_Impl(this);
        }
        return _dbChildNodeInfoDao;
      }
    }
  }

  /**
   * Caches its instance in _dbOrderConfigInfoDao, and all callers receive that one object.
   */
  @Override
  DbOrderConfigDao orderConfigDao() {
    if (_dbOrderConfigInfoDao != null) {
      return _dbOrderConfigInfoDao;
    } else {
      synchronized(this) {
        if(_dbOrderConfigInfoDao == null) {
          _dbOrderConfigInfoDao = new DbOrderConfigDao_Impl(this);
        }
        return _dbOrderConfigInfoDao;
      }
    }
  }
}
