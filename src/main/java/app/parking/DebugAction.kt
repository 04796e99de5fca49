/*
 * Wraps one fixed operation on a ParkingGeofenceViewModel as a no-argument function object, so it
 * can be passed wherever a () -> Unit handler is expected; invoke rereads the stored id on every
 * call.
 */
package app.parking

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

// Clears saved events or opens a system settings screen, chosen by actionId.
class DebugAction(viewModel: ParkingGeofenceViewModel, actionId: Int) : () -> Unit {
    private val actionId: Int
    private val viewModel: ParkingGeofenceViewModel
    init {
        this.actionId = actionId
        this.viewModel = viewModel
    }
    override fun invoke() {
        // Ids 0 to 2 have their own branches; any other value, such as the 3 that PermissionsCard
        // passes, takes the Wi-Fi branch.
        when (this.actionId) {
            0 -> {
                val tag = "ParkingGeofenceVM"
                val editor = this.viewModel.preferenceManager.prefs.edit()
                editor.remove("parking_trigger_events")
                editor.apply()
                // apply updates the in-memory preferences at once, so anything this refresh reads
                // from prefs already lacks the key.
                this.viewModel.refreshTriggerEvents()
                Log.d(tag, "Saved parking trigger events cleared")
            }
            1 -> {
                val context0 = this.viewModel.context
                val intent0 = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                intent0.addFlags(268435456)
                context0.startActivity(intent0)
            }
            2 -> {
                val context1 = this.viewModel.context
                val intent1 = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context1.getPackageName(), null))
                intent1.addFlags(268435456)
                context1.startActivity(intent1)
            }
            else -> {
                val context2 = this.viewModel.context
                // API 29 and above try the Wi-Fi panel first; older versions go straight to the
                // full Wi-Fi settings screen.
                val intent2 = if (Build.VERSION.SDK_INT >= 29) {
                    Intent("android.settings.panel.action.WIFI")
                } else {
                    Intent("android.settings.WIFI_SETTINGS")
                }
                intent2.addFlags(268435456)
                try {
                    context2.startActivity(intent2)
                } catch (e: Exception) {
                    val intent3 = Intent("android.settings.WIFI_SETTINGS")
                    intent3.addFlags(268435456)
                    context2.startActivity(intent3)
                }
            }
        }
    }
}
