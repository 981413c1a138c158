// Stand-in for the IR SDK's (Kookong/seldeno) row of table RcBrandRemoteMap (brand to remote, ranked).
package peace.org.db.dto;

import peace.org.tools.EncryptionUtil;

public class RcBrandRemoteMap {
    private int rank;
    // encoded (EncryptionUtil)
    private String remoteId;

    public int getRank() {
        return rank;
    }

    public int getRemoteIdInt() throws Exception {
        return EncryptionUtil.dec2Int(remoteId);
    }
}
