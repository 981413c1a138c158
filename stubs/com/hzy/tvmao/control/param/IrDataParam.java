// Stand-in for the IR SDK's (Kookong/seldeno) IR-data request: which remotes, of which device type, in which form.
package com.hzy.tvmao.control.param;

public class IrDataParam {

    private final String rids;
    private final int deviceType;
    // Asks the cloud to add the AC extension; the local database always returns a remote's stored exts.
    private boolean acext = true;
    // 0: key pulses as time patterns; above 0: key pulses as stored plus the remote's param blob (ext 99999).
    private int binary;

    /**
     * rids is one remote id or several separated by commas.
     */
    public IrDataParam(String rids, int deviceType) {
        this.rids = rids;
        this.deviceType = deviceType;
    }

    public IrDataParam setAcext(boolean acext) {
        this.acext = acext;
        return this;
    }

    public IrDataParam setBinary(int binary) {
        this.binary = binary;
        return this;
    }

    public String getRids() {
        return rids;
    }

    public int getBinary() {
        return binary;
    }
}
