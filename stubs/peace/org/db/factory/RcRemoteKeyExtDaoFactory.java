// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcRemoteKeyExt in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcRemoteKeyExt;

public class RcRemoteKeyExtDaoFactory {

    public static Dao<RcRemoteKeyExt> create() {
        return new Dao<>(RcRemoteKeyExt.class);
    }
}
