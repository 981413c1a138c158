/*
 * Implements the sequence_number data access interface on a RoomDatabase. The constructor builds
 * one reusable adapter or shared statement for each write operation. Each write method runs its
 * statement inside its own transaction and marks it successful only after the statement returns,
 * so an exception leaves endTransaction to roll it back. The two read methods bind their arguments
 * into a pooled query and map each cursor row into a SequenceNumber by column name. They close the
 * cursor and return the query to the pool in a finally block.
 */
package no.nordicsemi.android.mesh.database;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class SequenceNumberDao_Impl implements SequenceNumberDao {
    // Database that every adapter and query here runs against; the same instance also opens and
    // closes each transaction.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SequenceNumber> __insertionAdapterOfSequenceNumber;

    private final EntityDeletionOrUpdateAdapter<SequenceNumber> __deletionAdapterOfSequenceNumber;

    private final EntityDeletionOrUpdateAdapter<SequenceNumber> __updateAdapterOfSequenceNumber;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SequenceNumberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Columns are bound by position 1 to 3 in the order the INSERT text lists them, so a
        // change to either the column list or bind must keep the two aligned. OR ABORT makes a
        // constraint conflict fail the insert with an exception instead of replacing the existing
        // row.
        this.__insertionAdapterOfSequenceNumber = new EntityInsertionAdapter<SequenceNumber>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `sequence_number` (`uuid`,`sequence_number_of_received`,`sequence_number_of_send`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SequenceNumber value) {
                // A null uuid is bound as SQL NULL through bindNull instead of going to
                // bindString.
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                stmt.bindLong(2, value.sequence_number_of_received);
                stmt.bindLong(3, value.sequence_number_of_send);
            }
        };
        // Rows are matched on uuid alone. Because NULL never equals anything in SQL, an object
        // whose uuid is null deletes no row.
        this.__deletionAdapterOfSequenceNumber = new EntityDeletionOrUpdateAdapter<SequenceNumber>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `sequence_number` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SequenceNumber value) {
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
            }
        };
        // The uuid is bound twice, as the new value at position 1 and as the match key at position
        // 4, so an update rewrites the two counters of the row whose uuid equals the object's and
        // cannot move that row to another uuid. When no row matches, nothing changes and no error
        // is raised.
        this.__updateAdapterOfSequenceNumber = new EntityDeletionOrUpdateAdapter<SequenceNumber>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `sequence_number` SET `uuid` = ?,`sequence_number_of_received` = ?,`sequence_number_of_send` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SequenceNumber value) {
                if (value.uuid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uuid);
                }
                stmt.bindLong(2, value.sequence_number_of_received);
                stmt.bindLong(3, value.sequence_number_of_send);
                if (value.uuid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.uuid);
                }
            }
        };
        // One compiled DELETE statement is shared across calls; deleteAll takes it out with
        // acquire and hands it back with release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sequence_number";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SequenceNumber sequenceNumber) {
        // Every write follows the same sequence: check, begin, run, mark successful, and end in
        // finally. If setTransactionSuccessful is not reached, endTransaction rolls the change
        // back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSequenceNumber.insert(sequenceNumber);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SequenceNumber sequenceNumber) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSequenceNumber.handle(sequenceNumber);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updater(final SequenceNumber sequenceNumber) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSequenceNumber.handle(sequenceNumber);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // so it goes back even when the delete throws.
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
    public List<SequenceNumber> getSequenceNumberList() {
        final String _sql = "SELECT * FROM sequence_number";
        // The query takes no arguments. The query object comes from a shared pool and must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, and a missing column
            // throws instead of yielding -1.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSequenceNumberOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number_of_received");
            final int _cursorIndexOfSequenceNumberOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number_of_send");
            // Sized to the row count; an empty table gives an empty list, not null.
            final List<SequenceNumber> _result = new ArrayList<SequenceNumber>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SequenceNumber _item;
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                // The uuid goes in through the constructor, and the two counters are assigned to
                // the object's fields afterwards.
                _item = new SequenceNumber(_tmpUuid);
                _item.sequence_number_of_received = _cursor.getLong(_cursorIndexOfSequenceNumberOfReceived);
                _item.sequence_number_of_send = _cursor.getLong(_cursorIndexOfSequenceNumberOfSend);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SequenceNumber getSequenceNumberUUID(final String uuid) {
        final String _sql = "SELECT * FROM sequence_number WHERE uuid = ?";
        // One argument slot. A null uuid binds NULL, and since uuid = NULL is never true in SQL,
        // the lookup then returns null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSequenceNumberOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number_of_received");
            final int _cursorIndexOfSequenceNumberOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number_of_send");
            final SequenceNumber _result;
            // Only the first row is read. With no match the method returns null instead of
            // throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                _result = new SequenceNumber(_tmpUuid);
                _result.sequence_number_of_received = _cursor.getLong(_cursorIndexOfSequenceNumberOfReceived);
                _result.sequence_number_of_send = _cursor.getLong(_cursorIndexOfSequenceNumberOfSend);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Declares that no type converters are needed, since every column is read with getString or
    // getLong directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
