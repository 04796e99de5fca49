/*
 * Summarizes stored trigger events: a total count, a pending-work line, the most recent event if
 * there is one, and a button that hands clearing to the caller. Nothing is loaded here; every
 * value arrives as a parameter, so the caller decides which event is latest and what clearing
 * does.
 */
package app.parking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.data.model.ParkingTriggerEvent
import ir.ralbeto.app.ui.features.parkings.location.SavedEventCard

@Composable
fun TriggerEventsCard(
    totalEventCount: Int,
    hasPendingEvents: Boolean,
    latestEvent: ParkingTriggerEvent?,
    onClearClick: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "رویدادهای ذخیره\u200cشده",
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = "تعداد کل رویداد ها: $totalEventCount",
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.height(8.dp))

        // hasPendingEvents only switches between two fixed messages; the count above is shown
        // either way.
        Text(
            text = if (hasPendingEvents) {
                "در حال تکمیل رویدادهای معلق..."
            } else {
                "رویداد معلقی برای تکمیل نیست"
            },
            style = MaterialTheme.typography.bodySmall,
        )

        Spacer(Modifier.height(12.dp))

        // A null latestEvent shows a placeholder line instead of SavedEventCard even when
        // totalEventCount is nonzero, since the two values are never checked against each other.
        if (latestEvent != null) {
            SavedEventCard(latestEvent)
        } else {
            Text(
                text = "هنوز رویدادی ذخیره نشده",
                style = MaterialTheme.typography.bodySmall,
            )
        }

        Spacer(Modifier.height(12.dp))

        OutlinedButton(onClick = onClearClick) {
            OutlinedButtonLabel()
        }
    }
}
