/*
 * Forwards each WifiManager scan-results callback to the owning WifiScanManager, tagged with
 * source "callback" and a true flag.
 */
package app.wifi;

import android.net.wifi.WifiManager;

public final class ScanResultsListener extends WifiManager.ScanResultsCallback {
    public final WifiScanManager owner;

    public ScanResultsListener(WifiScanManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onScanResultsAvailable() {
        this.owner.deliverScanResults("callback", true);
    }
}
