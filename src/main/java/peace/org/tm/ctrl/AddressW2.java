/*
 * Single shared instance offering id arithmetic on address ids and a lookup of country rows by
 * language code. City and province ids come from zeroing trailing decimal digits of an area id,
 * and a few city ids are remapped to others.
 */
package peace.org.tm.ctrl;

import com.seldeno.sdk.db.DbUtils;

import peace.org.db.dto.CountryInternational;
import peace.org.db.factory.CountryInternationalDaoFactory;

public class AddressW2 {
    private static final AddressW2 inst = new AddressW2();

    private AddressW2() {
    }

    public static int getCityIdByAreaId(int areaId) {
        // Integer division drops the last two digits: 110105 / 100 = 1101, times 100 gives 110100.
        // The switch then folds 110200 into 110100 and both 500200 and 500300 into 500100.
        int cityId = areaId / 100 * 100;

        switch (cityId) {
            case 110200:
                return 110100;
            case 120200:
                return 120100;
            case 310200:
                return 310100;

            case 500200:
            case 500300:
                return 500100;

            default:
                return cityId;
        }
    }

    public static int getProvinceIdByArea(int areaId) {
        // Keeps only the digits above the last four, for example 110105 becomes 110000.
        return areaId / 10000 * 10000;
    }

    public CountryInternational[] getCountryInternationals(DbUtils db, String langCode) throws Exception {
        // The language code is bound to the single placeholder.
        return CountryInternationalDaoFactory.create().find(db, "lang_code= ? ", langCode, null, 0, 0);
    }

    public static AddressW2 i() {
        return inst;
    }

}
