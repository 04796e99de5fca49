package violation

import androidx.compose.runtime.Composable
import f7.v_2
import ir.ralbeto.app.screens.violation.ViolationReportScreen

/**
 * Shows ViolationReportScreen with the given navController and viewModel.
 */
@Composable
fun ViolationReportScreenContent(
    kind: Int,
    navController: v_2,
    viewModel: ViolationReportViewModel
) {
    ViolationReportScreen(
        navController,
        viewModel
    )
}
