package com.tj.smarthome.shadows;

import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The phone's local-only hotspot (Robolectric's WifiManager has none): started at once on the
 * caller's handler, with a name and passphrase as the system gives them.
 */
@Implements(WifiManager.class)
public class ShadowLocalOnlyHotspot extends ShadowWifiManager {
    @RealObject
    private WifiManager realManager;

    @Implementation
    protected void startLocalOnlyHotspot(WifiManager.LocalOnlyHotspotCallback callback, Handler handler) {
        SoftApConfiguration config = new SoftApConfiguration.Builder()
                .setSsid("AndroidShare_4821")
                .setPassphrase("k3v9q2m7x1", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK)
                .build();
        WifiManager.LocalOnlyHotspotReservation reservation = realManager.new LocalOnlyHotspotReservation(config);
        handler.post(() -> callback.onStarted(reservation));
    }
}
