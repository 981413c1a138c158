// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table SpRemoteMap in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.SpRemoteMap;

public class SpRemoteMapDaoFactory {

    public static Dao<SpRemoteMap> create() {
        return new Dao<>(SpRemoteMap.class);
    }
}
