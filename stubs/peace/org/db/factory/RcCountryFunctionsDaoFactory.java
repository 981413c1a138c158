// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcCountryFunctions in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcCountryFunctions;

public class RcCountryFunctionsDaoFactory {

    public static Dao<RcCountryFunctions> create() {
        return new Dao<>(RcCountryFunctions.class);
    }
}
