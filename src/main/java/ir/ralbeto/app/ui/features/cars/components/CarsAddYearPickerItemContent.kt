/*
 * Draws one row of a year wheel in a lazy list, showing each year twice side by side: once as
 * given and once with 621 added. The row's offset from centerIndex sets its alpha, scale and font
 * weight, while selectedYear alone sets the highlight colour, so the centred row and the chosen
 * row can differ. A tap on a real year starts a scroll of listState to that year's position in
 * yearOptions and reports the year through onYearSelected. Null slots are transparent and take no
 * taps.
 */
package ir.ralbeto.app.ui.features.cars.components

import app.theme.Typography
import app.theme.ParkColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.core2.DigitConverter
import kotlin.math.abs

/** Year wheel rows; [centerIndex] drives alpha and scale by distance from the centre row. */
internal class CarsAddYearPickerItemContent(
    private val years: List<Int?>,
    private val selectedYear: Int?,
    private val language: String,
    private val isRtl: Boolean,
    private val colors: ParkColors,
    private val centerIndex: State<Int>,
    private val yearOptions: List<Int>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onYearSelected: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        mainIndex: Int,
    ) {
        val yearAtSlot = years[mainIndex]
        // The list holds two leading padding slots, so item 2 lines up with centre value 0; for
        // example, item 5 with centerIndex 2 gives 3 - 2 = 1, hence alpha 0.5 and scale 0.91.
        val localFromCenter = mainIndex - 2
        // A null slot is forced to distance 3, so it falls through to alpha 0 and scale 0.84.
        val d = if (yearAtSlot == null) 3 else abs(localFromCenter - centerIndex.value)
        val alpha =
            when (d) {
                0 -> 1f
                1 -> 0.5f
                2 -> 0.18f
                else -> 0f
            }
        val scale =
            when (d) {
                0 -> 1f
                1 -> 0.91f
                else -> 0.84f
            }
        // Selection comes from selectedYear, not from position, so a row keeps its highlight while
        // it is scrolled away from the centre.
        val isSelected =
            yearAtSlot != null && selectedYear == yearAtSlot
        val sol = yearAtSlot?.let { y -> DigitConverter.localizeDigits(y.toString(), language) } ?: ""
        // In right-to-left mode the value with 621 added keeps its digits in the "en" form, while
        // the plain year uses language; for example, 1400 gives 2021 here.
        val greg = yearAtSlot?.let { y -> DigitConverter.localizeDigits((y + 621).toString(), if (isRtl) "en" else language) } ?: ""
        // Right-to-left shows the plain year first; otherwise the value with 621 added comes
        // first.
        val (firstShown, secondShown) = if (isRtl) sol to greg else greg to sol
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(0.92f)
                    .height(28.dp)
                    .graphicsLayer {
                        this.alpha = alpha
                        scaleX = scale
                        scaleY = scale
                    }.then(
                        if (yearAtSlot != null) {
                            // The remembered interaction source with a null indication lets the
                            // row take taps without a ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            Modifier.clickable(
                                interactionSource = interactionSource,
                                indication = null,
                            ) {
                                // The scroll is launched in scope and not awaited, so
                                // onYearSelected runs before the animation ends.
                                scope.launch { listState.animateScrollToItem(yearOptions.indexOf(yearAtSlot)) }
                                onYearSelected(yearAtSlot)
                            }
                        } else {
                            Modifier
                        },
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both columns have weight 1f, so each takes half the row, and they share one style:
            // bold when selected, semibold when centred, medium otherwise.
            Text(
                text = firstShown,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style =
                    TextStyle(
                        color = if (isSelected) colors.yellow else colors.textPrimary,
                        fontSize = 12.5.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else if (d == 0) FontWeight.SemiBold else FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    ),
            )
            Text(
                text = secondShown,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style =
                    TextStyle(
                        color = if (isSelected) colors.yellow else colors.textPrimary,
                        fontSize = 12.5.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else if (d == 0) FontWeight.SemiBold else FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 16.sp,
                    ),
            )
        }
    }
}
