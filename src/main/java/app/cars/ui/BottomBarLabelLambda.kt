/*
 * A composable function object that draws one line of fixed text in the secondary text color taken
 * from the given ParkColors, at 9sp medium weight with an 11sp line height in the app typography's
 * font family.
 */
package app.cars.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

internal class BottomBarLabelLambda(private val state: ParkColors) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // maxLines = 1 keeps the label to one line.
        Text(
            text = "B14",
            maxLines = 1,
            style = TextStyle(
                color = state.textSecondary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                lineHeight = 11.sp,
            ),
        )
    }
}
