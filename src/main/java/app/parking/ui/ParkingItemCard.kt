/*
 * Lays out one icon-and-text row of a parking card. The locale string is turned into a
 * LayoutDirection by directionForLanguage and provided through LocalLayoutDirection, and a
 * ParkingItemRow built from the remaining fields is invoked inside that scope.
 */
package app.parking.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import ir.ralbeto.app.util.directionForLanguage
import app.theme.ParkColors

private class ParkingItemCard(val locale: String, val isCompact: Boolean, val iconRes: Int, val colors: ParkColors, val text: String) {
    @Composable
    fun ColumnScope.invoke() {
        val layoutDirection = locale.directionForLanguage()
        val colors = colors
        val text = text
        val isCompact = isCompact
        val iconRes = iconRes
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            ParkingItemRow(isCompact, iconRes, colors, text).invoke()
        }
    }
}
