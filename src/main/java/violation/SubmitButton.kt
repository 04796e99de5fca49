/*
 * Shows the accent-colored submit button; tapping it runs the submit action on the given view
 * model.
 */
package violation

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import app.theme.BrandColors

@Composable
fun SubmitButton(viewModel: ViolationReportViewModel) {
    // Kind 1 selects the branch that hides the confirm dialog and launches the report submission.
    val onSubmitHandler = ViolationActionHandler(viewModel, 1)
    Button(
        onClick = onSubmitHandler,
        colors = ButtonDefaults.buttonColors(
            containerColor = BrandColors.accentColor
        ),
        content = { with(YesButtonContent) { invoke() } }
    )
}
