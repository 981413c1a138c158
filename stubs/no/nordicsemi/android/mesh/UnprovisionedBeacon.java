/*
 * Replacement for the Nordic mesh library's UnprovisionedBeacon (no.nordicsemi.android.mesh), not
 * served here: an Unprovisioned Device beacon: type 0x00, device UUID (16), OOB information (2).
 */
package no.nordicsemi.android.mesh;

import android.os.Parcel;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UnprovisionedBeacon extends MeshBeacon {

    UnprovisionedBeacon(final byte[] beaconData) {
        super(beaconData);
    }

    public UUID getUuid() {
        final ByteBuffer buffer = ByteBuffer.wrap(beaconData, 1, 16);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    public static final Creator<UnprovisionedBeacon> CREATOR = new Creator<UnprovisionedBeacon>() {
        @Override
        public UnprovisionedBeacon createFromParcel(final Parcel in) {
            return new UnprovisionedBeacon(in.createByteArray());
        }

        @Override
        public UnprovisionedBeacon[] newArray(final int size) {
            return new UnprovisionedBeacon[size];
        }
    };
}
