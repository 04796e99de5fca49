/*
 * Renders a read-only status summary from four plain values the caller passes in; it holds no
 * state, so it changes only when the caller recomposes it with new arguments.
 */
package app.parking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SyncStatusCard(
    autoUpdateEnabled: Boolean,
    statusText: String,
    seenNetworkCount: Int,
    lastUpdateTime: Long?,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            text = "موقعیت فعلی",
            style = MaterialTheme.typography.titleMedium,
        )

        Spacer(Modifier.height(8.dp))

        // The flag only selects between two fixed sentences saying whether automatic updates are
        // on or stopped.
        Text(
            text = if (autoUpdateEnabled) {
                "بروزرسانی خودکار فعال است"
            } else {
                "بروزرسانی خودکار متوقف است"
            },
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = statusText,
            style = MaterialTheme.typography.bodySmall,
        )

        Spacer(Modifier.height(12.dp))

        Text(
            text = "موقعیت قطعی هنوز دریافت نشده",
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(Modifier.height(12.dp))

        Text(
            text = "تعداد شبکه \u200cهای دیده\u200cشده: $seenNetworkCount",
            style = MaterialTheme.typography.bodySmall,
        )

        Text(
            text = "آخرین بروزرسانی: ${lastUpdateTime ?: "-"}",
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
