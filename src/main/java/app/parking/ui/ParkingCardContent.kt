/*
 * Renders the parking status row under a forced layout direction. It overrides
 * LocalLayoutDirection with layoutSpec, then builds a ParkingStatusRow from the remaining fields
 * and invokes it. That row's children lay out in layoutSpec's direction, not the surrounding one.
 */
package app.parking.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors as AppColors

private class ParkingCardContent(
    private val layoutSpec: LayoutDirection,
    private val isLoading: Boolean,
    private val onClick: () -> Unit,
    private val itemStyle: AppColors,
    private val label: String,
    private val iconPadding: Float
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        CompositionLocalProvider(LocalLayoutDirection provides layoutSpec) {
            // iconPadding becomes the row's iconOffset, which shifts the rotate icon horizontally
            // at draw time.
            ParkingStatusRow(isLoading, onClick, itemStyle, label, iconPadding)()
        }
    }
}
