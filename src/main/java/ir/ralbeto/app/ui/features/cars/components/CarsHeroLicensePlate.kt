/*
 * Draws a four-part licence plate whose colours follow the theme. The background's luminance picks
 * a dark or light set of text, border and fill colours, and these are passed with the four parts
 * to CarsLicensePlateContent under a forced left-to-right layout. heroPlateText renders one cell
 * of plate text: bold, centred, on a single line, in a box of fixed width.
 */
package ir.ralbeto.app.ui.features.cars.components

import app.cars.ui2.CarsLicensePlateContent
import app.theme.Typography
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme

@Composable
fun CarsHeroLicensePlate(
    part1: String,
    part2: String,
    part3: String,
    part4: String,
    modifier: Modifier = Modifier,
) {
    // A background luminance below 0.5 counts as dark. For example, a background of luminance 0.1
    // gives text in white at 42% alpha, a white border at 88% alpha and a near-black fill.
    val isDark = RalbeToTheme.colors.background.luminance() < 0.5f
    val plateTextColor = if (isDark) {
        Color.White.copy(alpha = 0.42f)
    } else {
        Color(0xFF8B9188)
    }
    val plateBorderColor = if (isDark) {
        Color.White.copy(alpha = 0.88f)
    } else {
        Color(0xFF2E332E)
    }
    val plateBackgroundColor = if (isDark) {
        Color(0xFF202020)
    } else {
        Color.White
    }
    // The plate is always laid out left to right, regardless of the app locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The arguments are positional, so their order must match the parameter order of
        // CarsLicensePlateContent exactly. The text colour comes between part1 and part2, not
        // after the parts.
        CarsLicensePlateContent(
            modifier,
            plateBackgroundColor,
            plateBorderColor,
            part1,
            plateTextColor,
            part2,
            part3,
            part4,
        )
    }
}

/**
 * Fills the parent's height and takes exactly the given width, with the text centred both ways.
 * Text wider than the cell stays on one line and is cut off at the edges rather than wrapped or
 * ellipsized.
 */
@Composable
fun heroPlateText(
    text: String,
    width: Dp,
    fontSize: Int,
    color: Color,
) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(width),
        contentAlignment = Alignment.Center,
    ) {
        // The line height is fontSize plus 2 sp, so a fontSize of 14 gives 14 sp glyphs on a 16 sp
        // line.
        Text(
            text = text,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = TextStyle(
                color = color,
                fontSize = fontSize.sp,
                lineHeight = (fontSize + 2).sp,
                fontFamily = Typography.fontFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            ),
        )
    }
}
