// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table RcFunctions in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.RcFunctions;

public class RcFunctionsDaoFactory {

    public static Dao<RcFunctions> create() {
        return new Dao<>(RcFunctions.class, "function_id");
    }
}
