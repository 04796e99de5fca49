/*
 * Reads payment values from the route arguments and passes them, with the shared payment view
 * model, to the add-credit screen.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.wallet.PaymentSharedViewModel
import ir.ralbeto.app.screens.wallet.AddCreditScreen

class AddCreditDestination(
    private val navController: NavHostController,
    private val creditState: PaymentSharedViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The ?: defaults apply only when the arguments bundle itself is null, because
        // Bundle.getLong, getInt and getBoolean return 0, 0 and false for a missing key. For
        // example, a bundle without "method" gives 0, not -1.
        val amount = backStackEntry.arguments?.getLong("amount") ?: 0L
        val method = backStackEntry.arguments?.getInt("method") ?: -1
        val carPlate = backStackEntry.arguments?.getString("carPlate")
        val shouldShowMobile =
            backStackEntry.arguments?.getBoolean("shouldShowMobile") ?: true
        val ownerId = backStackEntry.arguments?.getString("ownerId")

        // Each argument lands in a parameter with a different name: amount to amountCents, method
        // to feeType, carPlate to message, shouldShowMobile to clearOnSuccess and ownerId to
        // initialAmount.
        AddCreditScreen(
            navController = navController,
            amountCents = amount,
            feeType = method,
            message = carPlate,
            clearOnSuccess = shouldShowMobile,
            initialAmount = ownerId,
            paymentSharedViewModel = creditState,
        )
    }
}
