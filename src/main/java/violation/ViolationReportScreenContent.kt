/*
 * Renders ViolationReportScreen and passes the navigation controller and view model through
 * positionally.
 */
package violation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ir.ralbeto.app.screens.violation.ViolationReportScreen

@Composable
fun ViolationReportScreenContent(
    kind: Int,
    navController: NavController,
    viewModel: ViolationReportViewModel
) {
    ViolationReportScreen(
        navController,
        viewModel
    )
}
