/*
 * Replacement for the Nordic mesh library's SecureNetworkBeacon (no.nordicsemi.android.mesh), not
 * served here: a Secure Network beacon: type 0x01, flags (1), network id (8), IV index (4,
 * big-endian), authentication value (8).
 */
package no.nordicsemi.android.mesh;

import android.os.Parcel;

public class SecureNetworkBeacon extends MeshBeacon {

    SecureNetworkBeacon(final byte[] beaconData) {
        super(beaconData);
    }

    public static final Creator<SecureNetworkBeacon> CREATOR = new Creator<SecureNetworkBeacon>() {
        @Override
        public SecureNetworkBeacon createFromParcel(final Parcel in) {
            return new SecureNetworkBeacon(in.createByteArray());
        }

        @Override
        public SecureNetworkBeacon[] newArray(final int size) {
            return new SecureNetworkBeacon[size];
        }
    };
}
