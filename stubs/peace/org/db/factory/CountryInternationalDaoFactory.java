// Stand-in for the IR SDK's (Kookong/seldeno) DAO factory of table CountryInternational in the local IR database.
package peace.org.db.factory;

import peace.org.db.dto.CountryInternational;

public class CountryInternationalDaoFactory {

    public static Dao<CountryInternational> create() {
        return new Dao<>(CountryInternational.class);
    }
}
