/*
 * Room access to t_order_config, where a row is found or removed by the pair of order id and MAC;
 * it also offers a REPLACE insert, update and delete by primary key, and a full listing.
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
public interface DbOrderConfigDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insert(DbOrderConfigInfo orderConfigInfo);

  @Update
  int update(DbOrderConfigInfo orderConfigInfo);

  @Delete
  void delete(DbOrderConfigInfo orderConfigInfo);

  /**
   * Returns null when no row has both this order id and this MAC.
   */
  @Query("SELECT * from t_order_config WHERE order_id == :orderFileId and mac == :mac")
  DbOrderConfigInfo getOrderConfigInfo(long orderFileId, String mac);

  @Query("SELECT * from t_order_config ")
  public List<DbOrderConfigInfo> getAllOrderConfigList();

  /**
   * Returns the number of rows removed, 0 when none matched the pair.
   */
  @Query("delete from t_order_config WHERE order_id == :orderFileId and mac == :mac")
  int deleteOrderConfigInfo(long orderFileId, String mac);
}
