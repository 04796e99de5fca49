/*
 * Renders one row of a date wheel in a lazy list: the list passes each item index to invoke, which
 * maps it to a date string and to a label slot one lower. Rows whose date is null, or whose
 * shifted slot falls outside dateLabels, become blank spacers of itemHeight, so padding rows keep
 * the wheel aligned. Real rows read selectedIndex on each composition, dim and shrink their text
 * when not selected, and report their slot through onItemClick.
 */
package ir.ralbeto.app.ui.features.cars

import app.theme.Typography
import app.theme.ParkColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

internal class DateWheelPickerItemContent(
    private val dates: List<String?>,
    private val dateLabels: List<String>,
    private val itemHeight: Dp,
    private val selectedIndex: State<Int>,
    private val onItemClick: (Int) -> Unit,
    private val labelFormatter: (String) -> String,
    private val colors: ParkColors,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, itemIndex: Int) {
        val date = dates[itemIndex]
        // Item 0 is padding, so list item n stands for label n - 1; for example, item 3 is label 2
        // and counts as selected when selectedIndex is 2.
        val labelIndex = itemIndex - 1
        if (date == null || labelIndex !in dateLabels.indices) {
            Spacer(modifier = Modifier.fillMaxWidth().height(itemHeight))
        } else {
            // Reading the State here subscribes this row, so a new selection recomposes it with
            // fresh alpha and text style.
            val selectedIndex = selectedIndex.value
            val distance = abs(labelIndex - selectedIndex)
            // The selected row is fully opaque, and every other row, one step away or further, is
            // drawn at 0.34.
            val alpha =
                when (distance) {
                    0 -> 1f
                    1 -> 0.34f
                    else -> 0.34f
                }
            val isSelected = labelIndex == selectedIndex
            val interactionSource = androidx.compose.runtime.remember { MutableInteractionSource() }
            // Clicks pass the label slot rather than the list item index, so the caller gets the
            // same index space as selectedIndex; the null indication means no ripple is drawn.
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(itemHeight)
                    .alpha(alpha)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) { onItemClick(labelIndex) },
                contentAlignment = Alignment.Center,
            ) {
                // labelFormatter receives the raw date string, and only its result is shown, on
                // one line with an ellipsis.
                val label = labelFormatter(date)
                Text(
                    text = label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style =
                    TextStyle(
                        color = colors.textPrimary,
                        fontSize = if (isSelected) 16.sp else 12.sp,
                        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}
