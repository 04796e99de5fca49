/*
 * Forwards every argument, unchanged and in the same order, to showSelectField, so callers in this
 * package can place that selectable field under this name.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.ui.features.cars.components.showSelectField

@Composable
fun VehicleSheetItemWrapper(
    title: String,
    subtitle: String,
    number: String,
    item: FieldIcon,
    enabled: Boolean,
    modifier: Modifier,
    checked: Boolean,
    color: Color,
    spacing: Float,
    onClick: () -> Unit
) {
    showSelectField(title, subtitle, number, item, enabled, modifier, checked, color, spacing, onClick)
}
