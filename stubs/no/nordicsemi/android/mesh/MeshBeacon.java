/*
 * Replacement for the Nordic mesh library's MeshBeacon (no.nordicsemi.android.mesh), not served here:
 * a mesh beacon seen in an advertisement (AD type 0x2B, Bluetooth Mesh Profile 3.9). The first byte
 * is the beacon type. Parcelable, since it travels inside ExtendedBluetoothDevice.
 */
package no.nordicsemi.android.mesh;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MeshBeacon implements Parcelable {
    public static final int UNPROVISIONED_DEVICE_BEACON = 0x00;
    public static final int SECURE_NETWORK_BEACON = 0x01;

    /** The beacon as advertised: type byte, then the beacon's fields. */
    protected final byte[] beaconData;

    MeshBeacon(final byte[] beaconData) {
        this.beaconData = beaconData;
    }

    public int getBeaconType() {
        return beaconData[0] & 0xFF;
    }

    public byte[] getBeaconData() {
        return beaconData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByteArray(beaconData);
    }
}
