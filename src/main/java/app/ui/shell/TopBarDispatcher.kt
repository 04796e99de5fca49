/*
 * Renders one top bar per composition, chosen by an integer code; each bar gets the same nav
 * controller and config map, so navigation and icons come from one shared source.
 */
package app.ui.shell

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.history.HistoryTopBar
import ir.ralbeto.app.screens.services.ServicesTopBar
import ir.ralbeto.app.screens.services.VoucherInquiryTopBar
import ir.ralbeto.app.screens.violation.ViolationTopBar

 @Composable fun TopBarDispatcher(
    topBarType: Int,
    navController: NavController,
    config: Map<String, String>,
) {
    // 0 = history, 1 = services, 2 = voucher inquiry, anything else = violation report
    when (topBarType) {
        0 -> HistoryTopBar(navController, config)
        1 -> ServicesTopBar(navController, config)
        2 -> VoucherInquiryTopBar(navController, config)
        else -> ViolationTopBar(navController, config)
    }
}
