package actions

import android.content.Context
import androidx.navigation.NavController
import app.core2.navigateToDeepLink
import app.fee.payment.FeeCalculated
import ir.ralbeto.app.data.network.dto.TileMenu

/** A car-action tile on the fee screen: opens the tile's destination, routed by keyword. */
class MenuTileClick(
    private val item: TileMenu,
    private val details: FeeCalculated,
    private val navController: NavController,
    private val context: Context,
    private val site: Int
) : () -> Unit {
    override fun invoke() {
        navigateToDeepLink(navController, context, item.destination)
    }
}
