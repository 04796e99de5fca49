/*
 * Draws the inner content of the one-time-password send button. It shows a small white spinner
 * while the loading state is true, and otherwise the bold label in the app's font.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as saravaFontFamily

class OtpResendButtonContent(
    private val isLoading: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading isLoading.value during composition makes the content switch as soon as the flag
        // changes.
        if (isLoading.value) {
            // The spinner is fixed at 20 dp, close to the 16 sp label's height, so the button size
            // stays about the same when the content switches.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White
            )
        } else {
            Text(
                text = "ارسال رمز یکبار مصرف",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = saravaFontFamily
            )
        }
    }
}
