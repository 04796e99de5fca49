/*
 * Picks one of three composables for a small metric by kind, passing text, value and enabled
 * through in the same order.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.DocumentsSmallMetric
import ir.ralbeto.app.ui.features.groups.showFieldRow
import ir.ralbeto.app.ui.features.home.HomeScreen

@Composable
fun SmallMetricContent(
    kind: Int,
    text: String,
    value: String,
    enabled: Boolean,
) {
    // Only 0 and 1 are matched, so every other kind, negative ones included, goes to HomeScreen.
    when (kind) {
        0 -> {
            DocumentsSmallMetric(
                text,
                value,
                enabled
            )
        }

        1 -> {
            showFieldRow(
                text,
                value,
                enabled
            )
        }

        else -> {
            HomeScreen(
                text,
                value,
                enabled
            )
        }
    }
}
