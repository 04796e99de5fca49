/*
 * Renders a parking card's body under a fixed layout direction. It overrides LocalLayoutDirection
 * with the stored value, then passes the stored model and strings unchanged to
 * ParkingCardContentBody, so that body follows this direction rather than the inherited one.
 */
package app.parking.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors

private class ParkingCardContent2(val layoutDirection: LayoutDirection, val config: ParkingListItemUiModel, val title: String, val colors: ParkColors, val subtitle: String, val address: String, val secondaryText: String, val tertiaryText: String) {
    @Composable
    fun ColumnScope.invoke() {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            ParkingCardContentBody(config, title, colors, subtitle, address, secondaryText, tertiaryText)
        }
    }
}
