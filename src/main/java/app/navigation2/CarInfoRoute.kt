/*
 * Renders CarInfoScreen for a destination. It takes the plate, type, subscription and origin
 * arguments from the back stack entry, plus an optional value the previous screen left in its
 * SavedStateHandle.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.search.CarInfoScreen

class CarInfoRoute(val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {

        // Each of p1–p4 becomes "" when the arguments bundle is null or lacks the key, so the
        // screen never receives null for these.
        val plate = backStackEntry.arguments?.getString("p1") ?: ""
        val type = backStackEntry.arguments?.getString("p2") ?: ""
        val subscribeId = backStackEntry.arguments?.getString("p3") ?: ""
        val subscriptionPlate = backStackEntry.arguments?.getString("p4") ?: ""
        // Falls back to "plate", the same default that NavActions kind 6 declares.
        val origin = backStackEntry.arguments?.getString("origin") ?: "plate"
        val prevEntry = navController.previousBackStackEntry
        val prevSavedState = prevEntry?.savedStateHandle
        // Null when there is no previous entry or when that entry never set "transfer_vouchers".
        val prefilledPlates = prevSavedState?.get<String>(
            "transfer_vouchers"
        )

        LaunchedEffect(Unit) { prevSavedState?.get<String>("transfer_vouchers") }

        CarInfoScreen(
            navController,
            plate,
            type,
            subscribeId,
            subscriptionPlate,
            origin,
            prefilledPlates,
        );
    }
}
