/*
 * Picks a GridItemCard by kind: 0 uses the one from the home screen package, any other value the
 * one from the services package, and both receive the same click callback.
 */
package home

import androidx.compose.runtime.Composable
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.screens.home.GridItemCard
import ir.ralbeto.app.screens.services.GridItemCard as ServicesGridItemCard

@Composable
fun GridItemCardContent(kind: Int, menu: TileMenu, onClick: () -> Unit) {
    when (kind) {
        0 -> GridItemCard(menu = menu, onClick = onClick)
        else -> ServicesGridItemCard(menu = menu, navigateToScreen = onClick)
    }
}
