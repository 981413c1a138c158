/*
 * Replacement for the Nordic mesh library's Features (no.nordicsemi.android.mesh), not served here:
 * a node's friend, low-power, proxy and relay feature states (0 disabled, 1 enabled, 2 unsupported),
 * stored in the nodes columns friend, lowPower, proxy and relay.
 */
package no.nordicsemi.android.mesh;

public class Features {
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    public static final int UNSUPPORTED = 2;

    private final int friend;
    private final int lowPower;
    private final int proxy;
    private final int relay;

    public Features(final int friend, final int lowPower, final int proxy, final int relay) {
        this.friend = friend;
        this.lowPower = lowPower;
        this.proxy = proxy;
        this.relay = relay;
    }

    public int getFriend() {
        return friend;
    }

    public int getLowPower() {
        return lowPower;
    }

    public int getProxy() {
        return proxy;
    }

    public int getRelay() {
        return relay;
    }
}
