package ir.ralbeto.app.ui.features.cars.components

import app.cars.ui2.AutoFitTextLambda
import app.cars.ui2.IranFlagHeaderContent
import app.theme.Typography
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.theme.RalbeToTheme

/** One text part of the edit sheet's plate, centred in its share of the plate, as bold as the city code beside it. */
@Composable
fun showEditPlateText(plate: String, color: Color, modifier: Modifier) {
    Box(modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
        Text(
            plate,
            maxLines = 1,
            style = TextStyle(color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center),
        )
    }
}

/** The edit sheet's plate (left to right in every language): two digits, letter, three digits and the city code. */
@Composable
fun showEditVehiclePlate(title: String, subtitle: String, plate: String, region: String, size: Float, modifier: Modifier) {
    val colors = RalbeToTheme.colors
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        IranFlagHeaderContent(modifier, size, colors.border, title, colors.textPrimary, subtitle, plate, colors.border, region)
    }
}

/** A round suggestion chip like the colour chips of the add-vehicle sheet; the selected one has a yellow outline. */
@Composable
fun showSuggestionChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = RalbeToTheme.colors
    val darkMode = colors.background.luminance() < 0.5f
    val border = if (selected) colors.yellow.copy(alpha = 0.72f) else if (darkMode) Color.White.copy(alpha = 0.10f) else Color.Black.copy(alpha = 0.09f)
    Box(
        Modifier
            .height(32.dp)
            .clip(CircleShape)
            .background(if (darkMode) Color.White.copy(alpha = 0.045f) else Color.Black.copy(alpha = 0.035f))
            .border(1.dp, border, CircleShape)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 11.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            maxLines = 1,
            style = TextStyle(color = colors.textPrimary, fontSize = 10.5.sp, fontWeight = FontWeight.Bold, fontFamily = Typography.fontFamily, textAlign = TextAlign.Center, lineHeight = 13.sp),
        )
    }
}

/** The chip of the typed value after the suggestions; [enabled] marks it as the chosen one. */
@Composable
fun CarsCustomInputOptionCard(value: String, enabled: Boolean, onClick: () -> Unit) = showSuggestionChip(value, enabled, onClick)

/** A skeleton block: the shimmer brush clipped to the shape. */
@Composable
fun CarsSkeleton(brush: Brush, shape: Shape, modifier: Modifier) {
    Box(modifier.clip(shape).background(brush))
}

/** A one-line text centred in the given box, at the largest size from max down to min that fits it. */
@Composable
fun plateAdaptiveText(text: String, color: Color, maxFontSize: Float, minFontSize: Float, fontWeight: FontWeight, modifier: Modifier) {
    val content = AutoFitTextLambda(LocalDensity.current, text, maxFontSize, minFontSize, color, fontWeight, rememberTextMeasurer())
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) { content(this) }
}

/** One text part of a garage card's plate, fitted like the city code beside it. */
@Composable
fun plateMainText(text: String, color: Color, modifier: Modifier) =
    plateAdaptiveText(text, color, 15f, 11.5f, FontWeight.Bold, modifier.fillMaxHeight())
