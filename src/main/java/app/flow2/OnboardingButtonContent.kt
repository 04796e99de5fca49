package app.flow2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.session2.AppPreferences
import app.theme.ParkColors

/**
 * A tap stores that the onboarding was seen, so the splash skips it next time, then goes on to
 * onClick; the button keeps no state of its own.
 */
@Composable
fun OnboardingButtonContent(
    colors: ParkColors,
    viewModel: AppPreferences,
    onClick: () -> Unit
) {
    // Spans the full width less 24dp on each side, at a fixed 54dp height, with black content on
    // the yellow container.
    Button(
        onClick = {
            viewModel.setOnboardingSeen(true)
            onClick()
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .height(54.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.yellow,
            contentColor = Color.Black
        ),
        content = EnterRalbetoTitleContent.Instance
    )
}
