// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcRemoteControllerExt in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcRemoteControllerExt;

public class RcRemoteControllerExtDaoFactory {

    public static Dao<RcRemoteControllerExt> create() {
        return new Dao<>(RcRemoteControllerExt.class);
    }
}
