// Stand-in for the IR SDK's (Kookong/seldeno) IR data of one remote: carrier, exts and keys.
package com.seldeno.app.data;

import java.util.HashMap;
import java.util.List;

public class IrData {
    public int rid;
    // carrier frequency (Hz)
    public int fre;
    public int type;
    // remote ext values by tag; 99999 holds the remote's param blob as upper-case hex
    public HashMap<Integer, String> exts;
    public List<IrKey> keys;

    public static class IrKey {
        public int fid;
        public String fkey;
        public String fname;
        public int format;
        public String scode;
        public String dcode;
        // time pattern "t1,t2,..." in µs, frames separated by '&'
        public String pulse;
        public HashMap<Integer, String> exts;
    }
}
