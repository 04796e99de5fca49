/*
 * Shows one line of text that localizeDigits builds from leftText and rightText. It is styled with
 * the content color of the captured ParkColors and the app font family.
 */
package app.referral.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.core2.DigitConverter.localizeDigits
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

class ReferralTextContent : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val leftText: String
    val rightText: String
    val colors: ParkColors

    constructor(colors: ParkColors, leftText: String, rightText: String) : super(2) {
        this.leftText = leftText
        this.rightText = rightText
        this.colors = colors
    }

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        val s = localizeDigits(leftText, rightText)
        val a = 11.5.sp
        val b1 = 18.sp
        val e = colors.content
        val w0 = TextStyle(
            color = e,
            fontSize = a,
            fontWeight = FontWeight.U,
            fontFamily = Typography.fontFamily,
            lineHeight = b1
        )
        // The text is limited to one line with an ellipsis, so a long result is cut rather than
        // wrapped. It uses 11.5 sp type on an 18 sp line height.
        Text(text = s, overflow = TextOverflow.Ellipsis, maxLines = 1, style = w0)
    }
}
