/*
 * Shows a readiness checklist of five rows, each pairing a check with an action meant to fix it.
 * Every check is evaluated during composition and none is held in state here, so a row reflects a
 * change only when the card recomposes. Three rows hand the fix to DebugAction with a fixed id,
 * while the location-permission and notification rows defer to callbacks from the caller.
 */
package app.parking

import android.Manifest.permission
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.PermissionChecker
import app.core2.LocationUtils
import app.core2.NotificationPermission
import ir.ralbeto.app.ui.features.parkings.location.ReadinessRow

@Composable
fun PermissionsCard(
    viewModel: ParkingGeofenceViewModel,
    onRequestPermission: () -> Unit,
    onAlertsAction: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "آمادگی و دسترسی\u200c ها",
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(8.dp))

        val context = viewModel.context
        // Only fine location is checked, so a coarse-only grant shows this row as not ready.
        val fineGranted =
            PermissionChecker.checkSelfPermission(
                context,
                permission.ACCESS_FINE_LOCATION,
            ) == PermissionChecker.PERMISSION_GRANTED

        ReadinessRow(
            title = "لوکیشن دقیق",
            actionLabel = "دادن مجوز",
            ready = fineGranted,
            onAction = { onRequestPermission() },
        )
        ReadinessRow(
            title = "سرویس مکان",
            actionLabel = "باز کردن تنظیمات",
            ready = viewModel.isLocationServiceEnabled(),
            onAction = DebugAction(viewModel, 1),
        )
        ReadinessRow(
            title = "شرایط لازم برای اسکن وای \u200cفای",
            actionLabel = "تنظیمات برنامه",
            ready = LocationUtils.isLocationReady(context),
            onAction = DebugAction(viewModel, 2),
        )

        ReadinessRow(
            title = "روشن بودن وای \u200cفای",
            actionLabel = "تنظیمات وای\u200c فای",
            ready = viewModel.wifiHelper.wifiManager.isWifiEnabled,
            onAction = DebugAction(viewModel, 3),
        )
        val notificationsAllowed = NotificationPermission.canShowNotifications(context)

        ReadinessRow(
            title = "اعلان\u200cها",
            actionLabel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                "دادن مجوز"
            } else {
                "باز کردن تنظیمات"
            },
            ready = notificationsAllowed,
            onAction = onAlertsAction,
        )
    }
}
