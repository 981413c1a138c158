// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcCountryFunctions (a key's name in one language).
package peace.org.db.dto;

public class RcCountryFunctions {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
