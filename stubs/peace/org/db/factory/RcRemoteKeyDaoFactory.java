// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcRemoteKey in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcRemoteKey;

public class RcRemoteKeyDaoFactory {

    public static Dao<RcRemoteKey> create() {
        return new Dao<>(RcRemoteKey.class);
    }
}
