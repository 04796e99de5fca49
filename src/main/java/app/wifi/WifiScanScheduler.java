/*
 * Holds a Context and two lazily built values from LazyServiceLookup, told apart by the index
 * passed, 1 or 0. getWifiManager resolves the value built with index 1 on its first call. Later
 * calls return that same cached object.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WifiScanScheduler {

    public final Context context;

    private final Lazy wifiManager$delegate;
    private final Lazy provisioningPrefs$delegate;

    public WifiScanScheduler(Context context) {
        this.context = context;
        this.wifiManager$delegate = LazyKt.lazy(new LazyServiceLookup(this, 1));
        this.provisioningPrefs$delegate = LazyKt.lazy(new LazyServiceLookup(this, 0));
    }

    public final WifiManager getWifiManager() {
        return (WifiManager) this.wifiManager$delegate.getValue();
    }
}
