/*
 * Creates a dependency for WifiScanScheduler when first asked: kind 0 gives its private
 * preferences store, any other kind the Wi-Fi system service, returned as Any for the caller to
 * cast.
 */
package app.wifi

import android.content.Context
import android.net.wifi.WifiManager

class LazyServiceLookup(
    private val owner: WifiScanScheduler, private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.context.getSharedPreferences("ralbeto_wifi_provisioning", Context.MODE_PRIVATE)
            else -> owner.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        }
}
