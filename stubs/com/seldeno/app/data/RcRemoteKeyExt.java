// Stand-in for the IR SDK's (Kookong/seldeno) key ext sent with a test key (RcW2.boxTestKey).
package com.seldeno.app.data;

public class RcRemoteKeyExt {
    private int tag;
    private String value;

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
