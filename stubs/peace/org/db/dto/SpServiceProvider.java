// Stand-in for the IR SDK's (Kookong/seldeno) row of table SpServiceProvider (TV operator).
package peace.org.db.dto;

public class SpServiceProvider {
    private int type;
    // encoded (EncryptionUtil); SpListServlet decodes it
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
