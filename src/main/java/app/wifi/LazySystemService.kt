/*
 * Factory handed to lazy() by WifiScanManager: kind 0 yields the connectivity service, 1 the
 * context's main executor, any other kind the Wi-Fi service, returned as Any and cast back at each
 * use.
 */
package app.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

class LazySystemService(
    private val owner: WifiScanManager, private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            1 -> owner.context.mainExecutor
            else -> owner.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
}
