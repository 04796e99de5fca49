/*
 * Renders the voucher inquiry screen as a navigation destination, using only the held controller
 * and ignoring the scope and back-stack entry.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.services.VoucherInquiryScreen

class VoucherInquiryDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        VoucherInquiryScreen(navController)
    }
}
