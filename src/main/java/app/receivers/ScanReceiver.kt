package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import app.wifi.WifiScanManager

/**
 * Receives the Wi-Fi scan-results broadcast (used below API 30) and hands it to [owner] with the
 * source "broadcast".
 */
class ScanReceiver(
    private val kind: Int,
    private val owner: WifiScanManager,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        owner.deliverScanResults("broadcast", intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false))
    }
}
