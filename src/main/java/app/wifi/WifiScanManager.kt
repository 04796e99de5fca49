/*
 * Runs Wi-Fi scans and publishes each result set as a WifiScanSnapshot in scanResults.
 * startScanning registers a listener, the platform callback from API 30 and the scan-results
 * broadcast receiver before it, then requests a scan. deliverScanResults reads the WifiManager
 * results only when location is ready, normalises and sorts them, stamps their ages and freshness,
 * and logs the delivery. The scanning flag pairs start with stop so each listener is registered
 * and removed once, and the system services are created lazily on first use.
 */
package app.wifi

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import app.core2.LocationUtils
import app.receivers.ScanReceiver
import ir.ralbeto.app.data.model.WifiAccessPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.Executor

class WifiScanManager(
    val context: Context,
) {
    /**
     * Kind 2 falls into the else branch of LazySystemService, so this yields the WifiManager.
     */
    private val wifiManager: Lazy<Any> = lazy(LazySystemService(this, 2))
    private val connectivityManager: Lazy<Any> = lazy(LazySystemService(this, 0))
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val scanResults = MutableStateFlow<WifiScanSnapshot?>(null)
    private val scanning = MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = scanning.asStateFlow()

    /**
     * Null until the first delivery; only used to log the gap between deliveries.
     */
    private var lastScanTimeMs: Long? = null
    private var scanCount: Long = 0

    private val receiver = ScanReceiver(1, this)

    private val scanResultsCallback: ScanResultsListener? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ScanResultsListener(this) else null

    private val mainExecutor: Lazy<Any> = lazy(LazySystemService(this, 1))

    fun deliverScanResults(source: String, resultsUpdated: Boolean) {
        val deliveredAtMs = SystemClock.elapsedRealtime()
        val previousDeliveryMs = lastScanTimeMs
        // -1 marks the first delivery; deliveries at 10000 and 12500 ms give 2500.
        val sinceLastDeliveryMs = if (previousDeliveryMs != null) deliveredAtMs - previousDeliveryMs else -1L
        lastScanTimeMs = deliveredAtMs
        scanCount += 1L

        var results: List<WifiAccessPoint> = emptyList()
        // When location isn't ready, a snapshot is still published, with an empty list.
        if (!LocationUtils.isLocationReady(context)) {
            Log.e("WifiScanManager", "readAvailableScanResults blocked: requirements not satisfied")
        } else {
            // Rows with a blank BSSID are dropped. A blank or "<unknown ssid>" SSID becomes null,
            // and surrounding quotes are removed, so "\"Home\"" becomes Home. The placeholder
            // BSSID 02:00:00:00:00:00 becomes null, other BSSIDs are lowercased, and the list is
            // ordered by signal level, highest first.
            results = ((wifiManager.value as WifiManager).scanResults ?: emptyList())
                .filter { !it.BSSID.isNullOrBlank() }
                .map { result ->
                    WifiAccessPoint(
                        ssid = (result.SSID?.trim() ?: "").takeIf { it.isNotBlank() && !it.equals("<unknown ssid>", ignoreCase = true) }?.removeSurrounding("\"")?.takeIf { it.isNotBlank() },
                        bssid = (result.BSSID?.trim() ?: "").takeIf { it.isNotBlank() && it != "02:00:00:00:00:00" }?.lowercase(),
                        level = result.level,
                        frequency = result.frequency,
                        timestamp = result.timestamp,
                    )
                }
                .sortedByDescending { it.level }
        }

        // Both ages are -1 for an empty list, which keeps the freshness flag false.
        val (freshestAgeMs, stalestAgeMs) = summarizeScanAges(results)
        // With resultsUpdated set, a freshest age of 900 ms marks the snapshot fresh, while 2000
        // ms does not.
        scanResults.value = WifiScanSnapshot(
            results, source, resultsUpdated,
            freshestAgeMs, stalestAgeMs,
            deliveredAtMs,
            // Fresh only for an updated scan whose newest entry is at most 1.5 s old.
            resultsUpdated && freshestAgeMs in 0L..1500L,
        )
        Log.d(
            "WifiScanManager",
            "scan_delivery #$scanCount source=$source resultsUpdated=$resultsUpdated count=${results.size} sinceLastDeliveryMs=$sinceLastDeliveryMs",
        )

        val tag = "delivery_$source"
        // Recomputed against a later clock reading, so these ages can be slightly larger than
        // those in the snapshot.
        val (freshestMs, stalestMs) = summarizeScanAges(results)
        Log.d("WifiScanManager", "$tag snapshot count=${results.size} freshestMs=$freshestMs stalestMs=$stalestMs")
        // Only the first eight entries, the strongest after sorting, are logged.
        results.take(8).forEachIndexed { index, point ->
            var ageUs = SystemClock.elapsedRealtimeNanos() / 1000L - point.timestamp
            if (ageUs < 0L) {
                ageUs = 0L
            }
            val ageMs = ageUs / 1000L
            Log.d(
                "WifiScanManager",
                "$tag ap[$index] ssid=${point.ssid} bssid=${point.bssid} level=${point.level} freq=${point.frequency} ageMs=$ageMs",
            )
        }
    }

    /**
     * Listens for scan results (the platform callback from API 30, the broadcast before) and asks
     * the system for a scan.
     */
    fun startScanning() {
        // Repeated calls while scanning are no-ops, so no listener is registered twice.
        if (scanning.value) return
        scanning.value = true
        val manager = wifiManager.value as WifiManager
        val callback = scanResultsCallback
        if (callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The callback is invoked on the main thread's executor.
            manager.registerScanResultsCallback(mainExecutor.value as Executor, callback)
        } else {
            ContextCompat.registerReceiver(
                context, receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        // The boolean result of the request is ignored; results come through the listener
        // registered above.
        @Suppress("DEPRECATION")
        manager.startScan()
    }

    fun stopScanning() {
        // Stopping without a prior start does nothing, which avoids unregistering a receiver that
        // was never registered, as that call would throw.
        if (!scanning.value) return
        scanning.value = false
        val callback = scanResultsCallback
        // Same test as in startScanning, so the listener that was registered is the one removed.
        if (callback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            (wifiManager.value as WifiManager).unregisterScanResultsCallback(callback)
        } else {
            context.unregisterReceiver(receiver)
        }
    }

    companion object {
        /**
         * Returns the smallest and largest age in milliseconds, read as freshest and stalest; -1
         * for both when the list is empty.
         */
        private fun summarizeScanAges(results: List<WifiAccessPoint>): FreshnessInfo {
            val nowUs = SystemClock.elapsedRealtimeNanos() / 1000L
            val ages =
                results.map { ap ->
                    val ageUs = nowUs - ap.timestamp
                    // Example: now 5,000,000 µs and a timestamp of 4,200,000 µs give 800 ms;
                    // future timestamps clamp to 0.
                    if (ageUs < 0L) 0L else ageUs / 1000L
                }
            return FreshnessInfo(
                ages.minOrNull() ?: -1L,
                ages.maxOrNull() ?: -1L,
            )
        }
    }
}
