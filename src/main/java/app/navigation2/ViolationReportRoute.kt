/*
 * Bridges ViolationReportScreen to the (scope, back stack entry) destination body signature and
 * gives the screen only the NavHostController to navigate with.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.violation.ViolationReportScreen

class ViolationReportRoute(val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ViolationReportScreen(
            navController
        )
    }
}
