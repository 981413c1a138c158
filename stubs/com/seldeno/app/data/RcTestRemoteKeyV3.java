// Stand-in for the IR SDK's (Kookong/seldeno) key to test in one-key matching (V3), ordered by candidate rank.
package com.seldeno.app.data;

public class RcTestRemoteKeyV3 implements Comparable<RcTestRemoteKeyV3> {
    public int functionId;
    public String functionName;
    public String displayName;
    public String pulseData;
    public String remoteIds;
    public int frequency;
    public int rank;

    @Override
    public int compareTo(RcTestRemoteKeyV3 o) {
        return rank - o.rank;
    }
}
