// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table SpServiceProvider in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.SpServiceProvider;

public class SpServiceProviderDaoFactory {

    public static Dao<SpServiceProvider> create() {
        return new Dao<>(SpServiceProvider.class, "sp_id");
    }
}
