package com.tj.smarthome.repository;

import java.util.Locale;

/**
 * Hex and checksum helpers for the GATT frames of the electronic key and the advertising data of
 * scanned devices. Hex text is upper case with no separators.
 */
public class BluetoothDataRepository {

    /**
     * Last sequence number handed out by this instance; the next one is one higher, wrapping
     * after 0xFF.
     */
    private int sequenceNumber;

    /**
     * Decodes hex text two characters per byte: "80A2" gives {0x80, 0xA2}.
     */
    public byte[] toByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * The sum of the bytes taken as unsigned, kept to its low byte (0..255).
     */
    public int sumCheck(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return sum & 0xFF;
    }

    /**
     * Hex text of the bytes, with a leading "0x" when addPrefix is true.
     */
    public String bytesToHex(byte[] bytes, boolean addPrefix) {
        String hex = bytesToHexString(bytes);
        return addPrefix ? "0x" + hex : hex;
    }

    public String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(String.format(Locale.US, "%02X", b & 0xFF));
            }
        }
        return builder.toString();
    }

    /**
     * The next frame sequence number as two hex digits.
     */
    public synchronized String getSequenceNumber() {
        sequenceNumber = (sequenceNumber + 1) & 0xFF;
        return String.format(Locale.US, "%02X", sequenceNumber);
    }

    /**
     * Appends a frame header: a fresh sequence number, then the type left-padded with zeros to
     * typeBytes bytes, e.g. (1, "1") appends the sequence and "01".
     */
    public void splicingAiMeshParameterComposition(StringBuilder builder, int typeBytes, String type) {
        builder.append(getSequenceNumber());
        for (int i = type.length(); i < typeBytes * 2; i++) {
            builder.append('0');
        }
        builder.append(type);
    }

    /**
     * Walks the advertising record's length-type-data structures and returns the payload of the
     * manufacturer specific data (type 0xFF) as hex, company id first; "" when there is none.
     */
    public String parseBleADData(byte[] scanRecord) {
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == 0xFF) {
                byte[] data = new byte[length - 1];
                System.arraycopy(scanRecord, index + 2, data, 0, data.length);
                return bytesToHexString(data);
            }
            index += length + 1;
        }
        return "";
    }
}
