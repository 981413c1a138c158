// Stand-in for the IR SDK's (Kookong/seldeno) key to test in one-key matching (v1), ordered by candidate rank.
package com.seldeno.app.data;

import java.util.List;

/**
 * Holds one candidate key as plain fields with accessors; compareTo subtracts ranks, so a rank-2
 * key against a rank-5 key gives -3 and sorting puts the lower rank first.
 */
public class RcTestRemoteKey implements Comparable<RcTestRemoteKey> {
    private String dataCode;
    private int formatId;
    private int functionId;
    private String remoteIds;
    private String systemCode;
    private int remoteKeyId;
    private short type;
    private int frequency;
    private int rank;
    private String pulseData;
    private String functionName;
    private String displayName;
    private List<RcRemoteKeyExt> remoteKeyExtList;

    @Override
    public int compareTo(RcTestRemoteKey o) {
        return rank - o.rank;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getRemoteIds() {
        return remoteIds;
    }

    public void setRemoteIds(String remoteIds) {
        this.remoteIds = remoteIds;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public int getRemoteKeyId() {
        return remoteKeyId;
    }

    public void setRemoteKeyId(int remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
    }

    public void setType(short type) {
        this.type = type;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPulseData(String pulseData) {
        this.pulseData = pulseData;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRemoteKeyExtList(List<RcRemoteKeyExt> remoteKeyExtList) {
        this.remoteKeyExtList = remoteKeyExtList;
    }
}
