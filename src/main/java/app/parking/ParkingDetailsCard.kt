/*
 * Renders the fields of one stored ParkingTriggerEvent as a padded column of labelled text lines
 * under a title. Nothing is computed here; each line puts one event property after a fixed label.
 */
package app.parking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.data.model.ParkingTriggerEvent

class ParkingDetailsCard(
    private val event: ParkingTriggerEvent
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // The 12dp padding sits inside the caller's ColumnScope, with an 8dp gap below the title.
        Column(modifier = Modifier.Companion.padding(12.dp)) {
            Text("آخرین رویداد ذخیره‌ شده", style = MaterialTheme.typography.titleSmall)
            Spacer(Modifier.Companion.height(8.dp))
            Text("شناسه رویداد: ${event.eventId}")
            Text("شناسه پارکینگ: ${event.parkingId}")
            Text("نوع رخداد: ${event.transitionType}")
            Text("وضعیت: ${event.status}")
            // The nullable fields (failure reason, Wi-Fi enable result and scan read time) show a
            // dash when absent, and the other fields print their string form.
            Text("علت خطا: ${event.failureReason ?: "-"}")
            Text("وای‌فای هنگام تریگر روشن بود: ${event.wifiEnabledAtTrigger}")
            Text("تلاش برای روشن‌ کردن وای‌فای: ${event.wifiEnableAttempted}")
            Text("نتیجه روشن ‌کردن وای‌فای: ${event.wifiEnableResult ?: "-"}")
            Text("سرویس مکان روشن بود: ${event.locationServicesEnabled}")
            Text("درخواست اسکن زده شد: ${event.scanRequested}")
            Text("زمان خواندن اسکن: ${event.scanReadAt ?: "-"}")
            Text("تعداد وای‌ فای: ${event.wifiCount}")
            Text("زمان رخداد: ${event.triggeredAt}")
        }
    }
}
