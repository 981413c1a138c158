// Stand-in for the IR SDK's (Kookong/seldeno) native IR frame decoder (JNI in libkksdk, not in the project), in
// Java: createRemote loads a remote's param blob (layout in CodeHelper), getTimePattern turns a frame of that
// remote into its pulse-distance time pattern in µs: header mark, header space, then per bit a mark and a 0- or
// 1-bit space, and a closing mark. Like the native side it holds one current remote (callers lock IrDevice.class).
package com.hzy.tvmao.ir.encode;

public class IrDevice {

    private static byte[] remote;

    public static synchronized void createRemote(int index, byte[] param) {
        remote = param;
    }

    public static synchronized int[] getTimePattern(byte[] frame) {
        int headerMark = time(1);
        int headerSpace = time(3);
        int bitMark = time(5);
        int zeroSpace = time(7);
        int oneSpace = time(9);
        boolean msbFirst = remote[0] == 2;

        int[] pattern = new int[3 + frame.length * 16];
        int k = 0;
        pattern[k++] = headerMark;
        pattern[k++] = headerSpace;
        for (byte b : frame) {
            for (int i = 0; i < 8; i++) {
                int bit = (b >> (msbFirst ? 7 - i : i)) & 1;
                pattern[k++] = bitMark;
                pattern[k++] = bit == 1 ? oneSpace : zeroSpace;
            }
        }
        pattern[k] = bitMark;
        return pattern;
    }

    private static int time(int offset) {
        return ((remote[offset] & 0xff) << 8) | (remote[offset + 1] & 0xff);
    }
}
