// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcRemoteController in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcRemoteController;

public class RcRemoteControllerDaoFactory {

    public static Dao<RcRemoteController> create() {
        return new Dao<>(RcRemoteController.class, "remote_id");
    }
}
