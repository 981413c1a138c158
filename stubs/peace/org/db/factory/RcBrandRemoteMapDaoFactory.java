// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcBrandRemoteMap in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcBrandRemoteMap;

public class RcBrandRemoteMapDaoFactory {

    public static Dao<RcBrandRemoteMap> create() {
        return new Dao<>(RcBrandRemoteMap.class);
    }
}
