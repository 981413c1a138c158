/*
 * Declares the Room data access operations on the sequence_number table: inserting, updating and
 * deleting one row, clearing the table, listing every row, and looking up one row by its uuid
 * column.
 */
package no.nordicsemi.android.mesh.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SequenceNumberDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insert(SequenceNumber sequenceNumber);

    @Delete
    void delete(SequenceNumber sequenceNumber);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updater(SequenceNumber sequenceNumber);

    @Query("DELETE FROM sequence_number")
    void deleteAll();

    @Query("SELECT * FROM sequence_number")
    List<SequenceNumber> getSequenceNumberList();

    /**
     * Returns null when no row has the given uuid.
     */
    @Query("SELECT * FROM sequence_number WHERE uuid = :uuid")
    SequenceNumber getSequenceNumberUUID(String uuid);

}
