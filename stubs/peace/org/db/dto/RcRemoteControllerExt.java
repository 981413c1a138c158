// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcRemoteControllerExt (one tagged ext value).
package peace.org.db.dto;

public class RcRemoteControllerExt {
    private int tag;
    private String value;

    public int getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
