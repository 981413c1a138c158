/*
 * Singleton that looks up one service provider row by its string primary key, creating a DAO from
 * the factory on every call.
 */
package peace.org.tm.ctrl;

import com.seldeno.sdk.db.DbUtils;

import peace.org.db.dto.SpServiceProvider;
import peace.org.db.factory.SpServiceProviderDaoFactory;

public class LineupW2 {
    private static final LineupW2 inst = new LineupW2();

    private LineupW2() {
    }


    public SpServiceProvider getServiceProvider(DbUtils db, String id) throws Exception {
        return SpServiceProviderDaoFactory.create().findByPrimaryKey(db, id);
    }

    public static LineupW2 i() {
        return inst;
    }
}
