// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcRemoteKeyExt (one tagged ext value).
package peace.org.db.dto;

public class RcRemoteKeyExt {
    private int tag;
    private String value;

    public int getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
