// Stand-in for the IR SDK's (Kookong/seldeno) native AC encoder (JNI in libkksdk, not in the project), written in
// Java over the AC code blob that the local IR database stores as a remote's param (and that the app forwards to
// the IR node as "AC hex"):
//   [0]       protocol: 1 = pulse-distance code, bits LSB first; 2 = the same, MSB first
//   [1..10]   five 16-bit big-endian times in µs: header mark, header space, bit mark, 0-bit space, 1-bit space
//   [11]      n, the frame length in bytes; [12..12+n) the frame template (state fields zero)
//   [12+n..]  byte index and bit shift of the power bit (1 = on), the mode (3 bits), the temperature (4 bits,
//             minus the base) and the wind speed (2 bits); the temperature base; the checksum kind (0 none,
//             1 = last byte holds the low byte of the sum of the others)
// IrDevice turns the frames into time patterns with the same blob.
package com.hzy.tvmao.ir.encode;

import com.seldeno.util.KKStrUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CodeHelper {

    private static final Map<Long, byte[]> remotes = new HashMap<>();
    private static long nextHandle = 1;

    /**
     * codeTypeList[0] is the AC code blob as hex. Returns 0 and a handle in handleOut[0] when the blob is of
     * protocol prot (1 or 2), 1 otherwise.
     */
    public static synchronized int initRemote2(int prot, int stbSubId, String[] codeTypeList, long[] handleOut) {
        byte[] code = KKStrUtil.hex2Bytes(codeTypeList[0]);
        if (code.length == 0 || code[0] != prot || (prot != 1 && prot != 2)) {
            return 1;
        }
        long handle = nextHandle++;
        remotes.put(handle, code);
        handleOut[0] = handle;
        return 0;
    }

    /**
     * The frames for an AC state: mode, type (power: 0 on, 1 off), temperature, speed. A power-off frame carries
     * only the cleared power bit. key, ch, chasm, data and stateStr serve other device types and are not read.
     * null for an unknown handle.
     */
    public static synchronized byte[][] enc(int protocol, long ptr, int mode, int type, int temperature, int speed,
                                            int key, int ch, int chasm, byte[] data, String stateStr) {
        return encode(ptr, mode, type, temperature, speed, false);
    }

    /**
     * As enc, but a power-off frame keeps the mode, temperature and speed (BaseCodeHelper.enableSyncAcPoweroffState).
     */
    public static synchronized byte[][] enc2(int protocol, long ptr, int mode, int type, int temperature, int speed,
                                             int key, int ch, int chasm, byte[] data, String stateStr) {
        return encode(ptr, mode, type, temperature, speed, true);
    }

    public static synchronized void release2(int val, long ptr) {
        remotes.remove(ptr);
    }

    private static byte[][] encode(long ptr, int mode, int power, int temperature, int speed, boolean keepStateOff) {
        byte[] code = remotes.get(ptr);
        if (code == null) return null;
        int n = code[11] & 0xff;
        byte[] frame = Arrays.copyOfRange(code, 12, 12 + n);
        int layout = 12 + n;
        boolean on = power == 0;
        put(frame, code, layout, 1, on ? 1 : 0);
        if (on || keepStateOff) {
            put(frame, code, layout + 2, 3, mode);
            put(frame, code, layout + 4, 4, temperature - (code[layout + 8] & 0xff));
            put(frame, code, layout + 6, 2, speed);
        }
        if (code[layout + 9] == 1) {
            int sum = 0;
            for (int i = 0; i < n - 1; i++) sum += frame[i] & 0xff;
            frame[n - 1] = (byte) sum;
        }
        return new byte[][]{frame};
    }

    /**
     * Writes value into the width-bit field whose byte index and shift are at code[at], code[at + 1].
     */
    private static void put(byte[] frame, byte[] code, int at, int width, int value) {
        int index = code[at] & 0xff;
        int shift = code[at + 1] & 0xff;
        int mask = ((1 << width) - 1) << shift;
        frame[index] = (byte) ((frame[index] & ~mask) | ((value << shift) & mask));
    }
}
