// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcDeviceTypeBrandMap in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcDeviceTypeBrandMap;

public class RcDeviceTypeBrandMapDaoFactory {

    public static Dao<RcDeviceTypeBrandMap> create() {
        return new Dao<>(RcDeviceTypeBrandMap.class);
    }
}
