/*
 * Room access to the t_childnode table, where child nodes are grouped by their parent's MAC:
 * single and batch REPLACE inserts, update and delete by primary key, lookups by parent or by
 * parent plus child address, and clears for one parent or the whole table.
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
public interface DbChildNodeDao {

    /**
     * With REPLACE, an insert whose id already exists drops that row and writes this one; the
     * returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DbChildNodeInfo dbChileNode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<DbChildNodeInfo> dbChileNode);

    @Update
    int update(DbChildNodeInfo dbChileNode);

    @Delete
    void delete(DbChildNodeInfo dbChileNode);

    /**
     * Returns null when no child under that parent has the given address.
     */
    @Query("SELECT * from t_childnode WHERE parent_mac == :parentMac and child_node_address == :childNodeAddress")
    DbChildNodeInfo getChildNodeInfo(String parentMac, int childNodeAddress);

    @Query("SELECT * from t_childnode WHERE parent_mac == :parentMac")
    public List<DbChildNodeInfo> getChildNodeList(String parentMac);

    @Query("SELECT * from t_childnode ")
    public List<DbChildNodeInfo> getAllChildNodeList();

    /**
     * Returns how many rows were removed; children of other parents stay.
     */
    @Query("delete from t_childnode WHERE parent_mac == :parentMac")
    int deleteAll(String parentMac);

    @Query("delete from t_childnode")
    int deleteAll();
}
