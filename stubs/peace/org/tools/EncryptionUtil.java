// Stand-in for the IR SDK's (Kookong/seldeno) encoding of the local IR database's columns (ids, brand names,
// pulse blobs). The original algorithm is not in the project; this one is the format of the database shipped in
// assets: the UTF-8 bytes XOR-ed with a repeating key, stored as Base64 text (or as the raw bytes in BLOB columns).
// It is deterministic, so encoded ids can be compared and joined in SQL.
package peace.org.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptionUtil {

    private static final byte[] KEY = "kksdk.rc".getBytes(StandardCharsets.US_ASCII);

    public static String enc2Str(String s) throws Exception {
        return Base64.encodeToString(xor(s.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String enc2Str(int i) throws Exception {
        return enc2Str(String.valueOf(i));
    }

    /**
     * null stays null (an empty column).
     */
    public static String dec2Str(String s) throws Exception {
        return s == null ? null : dec2Str(Base64.decode(s, Base64.NO_WRAP));
    }

    public static String dec2Str(byte[] blob) throws Exception {
        return blob == null ? null : new String(xor(blob), StandardCharsets.UTF_8);
    }

    public static int dec2Int(String s) throws Exception {
        return Integer.parseInt(dec2Str(s));
    }

    private static byte[] xor(byte[] in) {
        byte[] out = new byte[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = (byte) (in[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
