/*
 * Draws five code boxes in a centred row and fills each from the matching character of otp, with
 * digits converted for display by digitLocale. The box at index otp.length is the cursor box: it
 * gets activeColor as its border and, while the status is Normal, a thin blinking bar. An Error
 * status paints every border with the error colour instead.
 */
package app.auth.screens

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import app.theme.Typography
import app.core2.DigitConverter
import otp.OtpStatus

@Composable
fun OtpBoxesLambda(
    spacing: Dp,
    otp: String,
    state: OtpStatus,
    colors: ParkColors,
    activeColor: Color,
    boxSize: Dp,
    digitLocale: String,
    fontSize: TextUnit,
    cursorHeight: Dp
) {
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box count is fixed at five, so for otp "1234567" only "12345" is shown and no box
        // gets the cursor.
        for (i in 0 until 5) {
            val ch = otp.getOrNull(i)
            // Boxes past the entered digits get an empty string and so render blank.
            val s = ch?.toString() ?: ""
            // The box right after the last entered digit holds the cursor
            val isCursor = otp.length == i
            val borderColor = when {
                state == OtpStatus.Error -> colors.error
                isCursor -> activeColor
                else -> colors.border
            }
            Box(
                Modifier.size(boxSize)
                    .border(1.5.dp, borderColor, RoundedCornerShape(10.dp))
                    .background(colors.card, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Only the displayed text is converted; otp itself stays unchanged for the length
                // and cursor checks.
                Text(
                    text = DigitConverter.localizeDigits(s, digitLocale),
                    color = colors.textPrimary,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily
                )
                // The bar is skipped in Error state and whenever otp has five or more characters,
                // because then no index matches otp.length.
                if (isCursor && state == OtpStatus.Normal) {
                    // The transition exists only inside the current cursor box, so its state is
                    // created anew when that box enters composition.
                    val transition = rememberInfiniteTransition(label = "otp_cursor")
                    val alpha by transition.animateFloat(
                        initialValue = 1f,
                        targetValue = 0f,
                        animationSpec = infiniteRepeatable(
                            keyframes {
                                // Alpha holds at 1 from 0 to 500 ms, then falls to 0 at 1000 ms,
                                // and the cycle restarts, so the bar is solid for the first half
                                // of each second.
                                durationMillis = 1000
                                1f at 500
                            }
                        ),
                        label = "otp_cursor_alpha"
                    )
                    Box(
                        Modifier.width(2.dp).height(cursorHeight)
                            .alpha(alpha)
                            .background(activeColor)
                    )
                }
            }
        }
    }
}
