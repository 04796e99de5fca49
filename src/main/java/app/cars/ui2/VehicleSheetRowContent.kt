/*
 * Draws one selectable vehicle-sheet row: a field icon, then a column of title and subtitle
 * aligned to the end. Selection thickens the border and tints the icon. enabled switches clicks on
 * or off and dims the row's content to half alpha. The border color is read from textColorState on
 * each recomposition. A blank subtitle is replaced by fallbackSubtitle in a lighter, non-bold
 * style.
 */
package app.cars.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.components.colorOptions
import ir.ralbeto.app.ui.features.cars.components.showFieldIcon

@Composable
fun VehicleSheetRowContent(
    modifier: Modifier,
    width: Float,
    backgroundColor: Color,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    spacing: Float,
    textColorState: State<Color>,
    item: FieldIcon,
    colors: ParkColors,
    titleColor: Color,
    title: String,
    subtitle: String,
    fallbackSubtitle: String
) {
    // A selected row gets a 1.5.dp outline and an unselected row gets 1.dp, so selection is
    // visible without a color change.
    val borderWidth = if (isSelected) 1.5f else 1f
    val list = colorOptions
    // The interaction source is remembered so it survives recomposition. With indication = null,
    // taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The wrapper lambda is rebuilt only when onClick changes, so clickable receives a stable
    // handler between recompositions.
    val clickHandler = remember(onClick) { { onClick() } }
    // The layer block is keyed on enabled. A disabled row draws its content at alpha 0.5 (enabled
    // = false gives 0.5, true gives 1).
    val layerBlock = remember<GraphicsLayerScope.() -> Unit>(enabled) {
        { alpha = if (enabled) 1f else 0.5f }
    }

    // clip comes before background so the fill takes the 12.dp rounded corners. clickable comes
    // before padding, so the whole row, padding included, is tappable. graphicsLayer follows
    // background and border, so the half-alpha dim applies to the icon and texts, not to the fill
    // or outline.
    Row(
        modifier = modifier
            .height(width.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor, RectangleShape)
            .border(borderWidth.dp, textColorState.value, RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = clickHandler
            )
            .graphicsLayer(layerBlock)
            .padding(horizontal = 10.dp, vertical = spacing.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selected row tints the icon with colors.yellow. Otherwise the icon uses textPrimary at
        // 86% alpha.
        val leftColor = if (isSelected) colors.yellow else colors.textPrimary.copy(alpha = 0.86f)

        showFieldIcon(item, leftColor, titleColor)
        Spacer(Modifier.width(9.dp))
        // weight(1f) gives the text column all the width left after the icon and the 9.dp spacer.
        // Both lines end-align and ellipsize within it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 9.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End,
                    lineHeight = 12.sp
                )
            )
            // Rows 54 or shorter get a 1.dp gap between the lines, taller ones 2.dp. For example,
            // width 54f gives 1.dp and 56f gives 2.dp.
            Spacer(Modifier.height(if (width <= 54f) 1.dp else 2.dp))
            // ifBlank treats whitespace-only text as blank too, so a subtitle of "  " shows
            // fallbackSubtitle.
            val showSubtext = subtitle.ifBlank { fallbackSubtitle }
            // Weight and color use the same isBlank test as the text choice. Fallback text is
            // normal weight in textPrimary at 74% alpha, while a real subtitle is bold
            // textSecondary.
            val subtitleWeight = if (subtitle.isBlank()) FontWeight.Normal else FontWeight.Bold
            val subtitleColor = if (subtitle.isBlank()) colors.textPrimary.copy(alpha = 0.74f) else colors.textSecondary

            Text(
                text = showSubtext,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = subtitleColor,
                    fontSize = 11.5.sp,
                    fontWeight = subtitleWeight,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End,
                    lineHeight = 15.sp
                )
            )
        }
    }
}
