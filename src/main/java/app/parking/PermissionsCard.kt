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
import ir.ralbeto.app.ui.features.parkings.location.showReadinessRow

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

        // These checks run during composition and are not observed, so they refresh only when the
        // card recomposes, for example after returning from settings.
        val context = viewModel.context
        val fineGranted =
            PermissionChecker.checkSelfPermission(
                context,
                permission.ACCESS_FINE_LOCATION,
            ) == PermissionChecker.PERMISSION_GRANTED

        showReadinessRow(
            title = "لوکیشن دقیق",
            status = "دادن مجوز",
            isReady = fineGranted,
            onClick = { onRequestPermission() },
        )
        showReadinessRow(
            title = "سرویس مکان",
            status = "باز کردن تنظیمات",
            isReady = viewModel.isLocationServiceEnabled(),
            onClick = DebugAction(viewModel, 1),
        )
        showReadinessRow(
            title = "شرایط لازم برای اسکن وای \u200cفای",
            status = "تنظیمات برنامه",
            isReady = LocationUtils.isLocationReady(context),
            onClick = DebugAction(viewModel, 2),
        )

        showReadinessRow(
            title = "روشن بودن وای \u200cفای",
            status = "تنظیمات وای\u200c فای",
            isReady = viewModel.wifiHelper.wifiManager.isWifiEnabled,
            onClick = DebugAction(viewModel, 3),
        )
        val notificationsAllowed = NotificationPermission.canShowNotifications(context)

        // From API 33 (TIRAMISU) the label offers a permission grant, and below that it offers
        // settings. onAlertsAction is the same in both cases, so the caller must handle each path.
        showReadinessRow(
            title = "اعلان\u200cها",
            status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                "دادن مجوز"
            } else {
                "باز کردن تنظیمات"
            },
            isReady = notificationsAllowed,
            onClick = onAlertsAction,
        )
    }
}
