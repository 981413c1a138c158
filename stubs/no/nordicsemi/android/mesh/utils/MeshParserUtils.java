/*
 * Replacement for the Nordic mesh library's MeshParserUtils (no.nordicsemi.android.mesh.utils), not
 * served here: the two hex helpers the project calls, written from its callers.
 */
package no.nordicsemi.android.mesh.utils;

import java.util.Locale;

public class MeshParserUtils {

    private MeshParserUtils() {
    }

    /**
     * Parses hex text into bytes, two digits a byte. Whitespace and a leading "0x" are ignored; an
     * odd count of digits is read as if a leading 0 were there ("A01" gives 0x0A 0x01). Returns null
     * for null, and throws IllegalArgumentException for a character that is not a hex digit.
     */
    public static byte[] toByteArray(String hex) {
        if (hex == null) {
            return null;
        }
        String text = hex.replaceAll("\\s", "");
        if (text.startsWith("0x") || text.startsWith("0X")) {
            text = text.substring(2);
        }
        if (text.length() % 2 != 0) {
            text = "0" + text;
        }
        final byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int high = Character.digit(text.charAt(2 * i), 16);
            final int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Upper-case hex of the bytes, two digits a byte, with "0x" in front when add0x is set.
     * null or no bytes give "" (or "0x" with the prefix).
     */
    public static String bytesToHex(byte[] bytes, boolean add0x) {
        final StringBuilder sb = new StringBuilder(add0x ? "0x" : "");
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
