/*
 * Stores and reads Scene rows in the scene table through Room. Each write path (batch insert,
 * batch update, delete of every row) runs inside its own transaction, so an exception partway
 * rolls the whole call back. loadScenes turns each row of one mesh back into a Scene: it builds
 * the object from number and mesh UUID, then fills the other columns through setters. The
 * addresses list travels as a JSON string in both directions via MeshTypeConverters, while the
 * other columns map one to one. The two adapters and the delete statement are built once in the
 * constructor and reused for every call on the same database.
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

import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.Scene;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScenesDao_Impl implements ScenesDao {
    // Database every statement runs against; each transaction begins and ends on it.
    private final RoomDatabase __db;

    // Writes whole Scene rows; with INSERT OR REPLACE, a row whose key already exists is removed
    // and replaced by the new values instead of raising a conflict.
    private final EntityInsertionAdapter<Scene> __insertionAdapterOfScene;

    // Updates rows matched on the number column, not on id, so the scene's own number selects
    // which row changes.
    private final EntityDeletionOrUpdateAdapter<Scene> __updateAdapterOfScene;

    // One compiled DELETE shared across calls; it must be acquired before use and released
    // afterwards so later calls can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ScenesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfScene = new EntityInsertionAdapter<Scene>(__db) {
            @Override
            public String createQuery() {
                // Eleven placeholders, filled by bind in this same column order, from id at slot 1
                // to version at slot 11.
                return "INSERT OR REPLACE INTO `scene` (`id`,`mesh_uuid`,`name`,`addresses`,`scene_id`,`scene_location_id`,`number`,`delayed_time`,`device_list`,`update_status`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Scene value) {
                // Primitive getters are bound directly, while each string column is checked first
                // so that a null field is stored as SQL NULL.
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
                // The address list becomes one JSON string for the addresses column; a null result
                // from the converter is stored as NULL.
                final String _tmp = MeshTypeConverters.integerToJson(value.getAddresses());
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
            }
        };
        this.__updateAdapterOfScene = new EntityDeletionOrUpdateAdapter<Scene>(__db) {
            @Override
            public String createQuery() {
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
                final String _tmp = MeshTypeConverters.integerToJson(value.getAddresses());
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
                // The twelfth slot fills the WHERE clause, so the number read here decides which
                // existing row is overwritten; a scene whose number matches no row changes
                // nothing.
                stmt.bindLong(12, value.getNumber());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM scene";
                return _query;
            }
        };
    }

    @Override
    public void insert(final List<Scene> scenes) {
        // Refuses to run as a blocking call inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Binds and runs the insert once per scene inside the single transaction; an exception
            // skips setTransactionSuccessful, so endTransaction rolls all of them back.
            __insertionAdapterOfScene.insert(scenes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(List<Scene> scenes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once per scene in turn; a scene whose number matches no row is
            // passed over without an error.
            __updateAdapterOfScene.handleMultiple(scenes);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement goes back for reuse even when the delete throws.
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
    public List<Scene> loadScenes(final String meshUuid) {
        // Matches with SQL equality, so a null meshUuid compares as unknown against every row and
        // the result is an empty list.
        final String _sql = "SELECT * from scene WHERE mesh_uuid == ?";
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
            // Column positions are looked up once by name before the loop; a missing column throws
            // here rather than reading the wrong field later.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAddresses = CursorUtil.getColumnIndexOrThrow(_cursor, "addresses");
            final int _cursorIndexOfSceneId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_id");
            final int _cursorIndexOfSceneLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "scene_location_id");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDelayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayed_time");
            final int _cursorIndexOfDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "device_list");
            final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // Capacity comes from the row count so the list does not grow while filling; no
            // matching rows gives an empty list, never null.
            final List<Scene> _result = new ArrayList<Scene>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Scene _item;
                final String _tmpMeshUuid;
                if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
                    _tmpMeshUuid = null;
                } else {
                    _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
                }
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                // Number and mesh UUID go through the constructor; every other column is applied
                // afterwards through setters.
                _item = new Scene(_tmpNumber,_tmpMeshUuid);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final List<Integer> _tmpAddresses;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfAddresses)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfAddresses);
                }
                // A NULL addresses column is still passed to the converter as null, and whatever
                // it returns is stored on the scene unchanged.
                _tmpAddresses = MeshTypeConverters.fromJsonToIntegerList(_tmp);
                _item.setAddresses(_tmpAddresses);
                final String _tmpSceneId;
                if (_cursor.isNull(_cursorIndexOfSceneId)) {
                    _tmpSceneId = null;
                } else {
                    _tmpSceneId = _cursor.getString(_cursorIndexOfSceneId);
                }
                _item.setSceneId(_tmpSceneId);
                final String _tmpSceneLocationId;
                if (_cursor.isNull(_cursorIndexOfSceneLocationId)) {
                    _tmpSceneLocationId = null;
                } else {
                    _tmpSceneLocationId = _cursor.getString(_cursorIndexOfSceneLocationId);
                }
                _item.setSceneLocationId(_tmpSceneLocationId);
                final int _tmpDelayedTime;
                _tmpDelayedTime = _cursor.getInt(_cursorIndexOfDelayedTime);
                _item.setDelayedTime(_tmpDelayedTime);
                final String _tmpDeviceList;
                if (_cursor.isNull(_cursorIndexOfDeviceList)) {
                    _tmpDeviceList = null;
                } else {
                    _tmpDeviceList = _cursor.getString(_cursorIndexOfDeviceList);
                }
                _item.setDeviceList(_tmpDeviceList);
                final int _tmpUpdateStatus;
                _tmpUpdateStatus = _cursor.getInt(_cursorIndexOfUpdateStatus);
                _item.setUpdateStatus(_tmpUpdateStatus);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _item.setVersion(_tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // No converter instances need to be supplied to the database, because MeshTypeConverters
        // is only called through static methods.
        return Collections.emptyList();
    }
}
