// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcRemoteController (a remote: code type, carrier,
// param blob).
package peace.org.db.dto;

public class RcRemoteController {
    private int type;
    private int frequency;
    private byte[] param;

    public int getType() {
        return type;
    }

    public int getFrequency() {
        return frequency;
    }

    public byte[] getParam() {
        return param;
    }
}
