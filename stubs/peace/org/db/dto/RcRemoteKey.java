// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcRemoteKey (one key of a remote and its code).
package peace.org.db.dto;

import peace.org.tools.EncryptionUtil;

public class RcRemoteKey {
    private int remoteKeyId;
    private int functionId;
    // encoded (EncryptionUtil)
    private byte[] pulseData;

    public int getRemoteKeyId() {
        return remoteKeyId;
    }

    public int getFunctionId() {
        return functionId;
    }

    /**
     * The decoded pulse text: hex frames separated by '&', or a time pattern.
     */
    public String getPulseData() throws Exception {
        return EncryptionUtil.dec2Str(pulseData);
    }
}
