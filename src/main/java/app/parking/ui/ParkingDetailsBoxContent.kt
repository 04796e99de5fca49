/*
 * Lays out the duration, vehicle and rating items in one row, shrinking their shared font size
 * until the row fits. The box's maxWidth selects the paddings and spacings. Candidate sizes from
 * maxFontSize down to minFontSize are then tested with measureItemWidth for each text. The first
 * size whose three widths plus twice the horizontal padding fit is kept. Each item is measured
 * again at that size, and the widths become fixed widths in a SpaceBetween row. All widths come
 * from measureItemWidth, so the fit test and the final widths agree.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.ui.features.parkings.ParkingDetailItem
import ir.sarava.mynexpark.R
import app.theme.Typography.fontFamily as appFontFamily

/**
 * textMeasurer and density are used only to measure widths, while iconSize and lineHeight feed
 * both measurement and the drawn items.
 */
internal class ParkingDetailsBoxContent(
    private val isExpanded: Boolean,
    private val maxFontSize: TextUnit,
    private val minFontSize: TextUnit,
    private val durationText: String,
    private val vehicleText: String,
    private val ratingText: String,
    private val iconSize: Dp,
    private val lineHeight: TextUnit,
    private val textMeasurer: TextMeasurer,
    private val density: Density,
) {
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // All breakpoints compare against this width. For example, a 340.dp box lands in the
        // 320–360 band and gets 8.dp padding, 5.dp between spacing, 2.dp divider padding and, when
        // expanded, 10.dp icon-to-text spacing.
        val availableWidth = boxScope.maxWidth
        // Counted twice in the fit test, once for each side of the row.
        val horizontalPadding = when {
            availableWidth < 320.dp -> 6.dp
            availableWidth < 360.dp -> 8.dp
            else -> 12.dp
        }
        val betweenSpacing = when {
            availableWidth < 320.dp -> 3.dp
            else -> 5.dp
        }
        val dividerPadding = when {
            availableWidth < 320.dp -> 1.dp
            availableWidth < 360.dp -> 2.dp
            else -> 3.dp
        }
        // When collapsed, the icon-to-text gap is a fixed 3.dp at any width.
        val iconToTextSpacing = if (isExpanded) {
            when {
                availableWidth < 320.dp -> 9.dp
                availableWidth < 360.dp -> 10.dp
                else -> 11.dp
            }
        } else {
            3.dp
        }

        // Candidate font sizes, from the largest down towards the minimum
        val fontSizes = remember(maxFontSize, minFontSize) {
            // Each step lowers the size by 1 sp and stops when the next value would drop below
            // minFontSize, so max 14.sp and min 11.sp give 14, 13, 12, 11. If max is below min,
            // the list holds only max. A non-positive max leaves the list empty, and the fit test
            // falls back to minFontSize. The list is rebuilt only when either bound changes.
            generateSequence(maxFontSize) { size ->
                (size.value - 1f).sp.takeIf { it.value >= minFontSize.value }
            }.takeWhile { it.value > 0f }.toList()
        }

        // Largest candidate at which all three items plus the outer padding fit the available width
        val fontSize = fontSizes.firstOrNull { size ->
            measureItemWidth(
                iconSize = iconSize,
                betweenSpacing = betweenSpacing,
                dividerPadding = dividerPadding,
                iconToTextSpacing = iconToTextSpacing,
                lineHeight = lineHeight,
                textMeasurer = textMeasurer,
                density = density,
                item = durationText,
                fontSize = size
            ) + measureItemWidth(
                iconSize = iconSize,
                betweenSpacing = betweenSpacing,
                dividerPadding = dividerPadding,
                iconToTextSpacing = iconToTextSpacing,
                lineHeight = lineHeight,
                textMeasurer = textMeasurer,
                density = density,
                item = vehicleText,
                fontSize = size
            ) + measureItemWidth(
                iconSize = iconSize,
                betweenSpacing = betweenSpacing,
                dividerPadding = dividerPadding,
                iconToTextSpacing = iconToTextSpacing,
                lineHeight = lineHeight,
                textMeasurer = textMeasurer,
                density = density,
                item = ratingText,
                fontSize = size
            ) + horizontalPadding + horizontalPadding <= availableWidth
        } ?: minFontSize

        // Widths are measured again at the chosen size. When no candidate fitted, that size is
        // minFontSize, and the three widths plus padding can exceed availableWidth.
        val durationWidth = measureItemWidth(
            iconSize = iconSize,
            betweenSpacing = betweenSpacing,
            dividerPadding = dividerPadding,
            iconToTextSpacing = iconToTextSpacing,
            lineHeight = lineHeight,
            textMeasurer = textMeasurer,
            density = density,
            item = durationText,
            fontSize = fontSize
        )
        val vehicleWidth = measureItemWidth(
            iconSize = iconSize,
            betweenSpacing = betweenSpacing,
            dividerPadding = dividerPadding,
            iconToTextSpacing = iconToTextSpacing,
            lineHeight = lineHeight,
            textMeasurer = textMeasurer,
            density = density,
            item = vehicleText,
            fontSize = fontSize
        )
        val ratingWidth = measureItemWidth(
            iconSize = iconSize,
            betweenSpacing = betweenSpacing,
            dividerPadding = dividerPadding,
            iconToTextSpacing = iconToTextSpacing,
            lineHeight = lineHeight,
            textMeasurer = textMeasurer,
            density = density,
            item = ratingText,
            fontSize = fontSize
        )

        // Each child is given exactly its measured width, so SpaceBetween pins the first and last
        // items to the row edges and splits the leftover width, at least the two horizontal
        // paddings, into the two gaps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // All three items get the same font size, spacing and expanded flag; only the width
            // modifier, text and drawable differ.
            ParkingDetailItem(
                Modifier.width(durationWidth),
                durationText,
                R.drawable.ic_parking_clock_outline,
                fontSize,
                lineHeight,
                iconSize,
                betweenSpacing,
                dividerPadding,
                isExpanded
            )

            ParkingDetailItem(
                Modifier.width(vehicleWidth),
                vehicleText,
                R.drawable.ic_parking_car_outline,
                fontSize,
                lineHeight,
                iconSize,
                betweenSpacing,
                dividerPadding,
                isExpanded
            )

            ParkingDetailItem(
                Modifier.width(ratingWidth),
                ratingText,
                R.drawable.ic_parking_star_filled,
                fontSize,
                lineHeight,
                iconSize,
                betweenSpacing,
                dividerPadding,
                isExpanded
            )
        }
    }

    companion object {
        /**
         * Returns one item's width: its text on a single line, plus the icon, between spacing,
         * divider padding on both sides and the icon-to-text gap. For example, 40.dp of text with
         * a 16.dp icon, 5.dp between, 2.dp dividers and a 10.dp gap gives 40+16+5+2+2+10 = 75.dp.
         */
        private fun measureItemWidth(
            iconSize: Dp,
            betweenSpacing: Dp,
            dividerPadding: Dp,
            iconToTextSpacing: Dp,
            lineHeight: TextUnit,
            textMeasurer: TextMeasurer,
            density: Density,
            item: String,
            fontSize: TextUnit,
        ): Dp {
            // softWrap false with maxLines 1 makes this the whole string's width on one line; the
            // pixel width is converted to Dp with the density passed in.
            val textWidth = with(density) {
                textMeasurer.measure(
                    text = item,
                    style = TextStyle(
                        fontSize = fontSize,
                        fontWeight = FontWeight.Normal,
                        fontFamily = appFontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = lineHeight
                    ),
                    softWrap = false,
                    maxLines = 1
                ).size.width.toDp()
            }
            return textWidth +
                iconSize +
                betweenSpacing +
                dividerPadding +
                dividerPadding +
                iconToTextSpacing
        }
    }
}
