/*
 * Draws one letter slot of a plate wheel in a lazy list, where null entries in letters are padding
 * and item n stands for letter n - 1. The centre comes from selectedIndex, or from defaultIndex
 * while selectedIndex is negative, so the wheel shows a centre before any choice exists. Only the
 * centred letter and its direct neighbours are visible, and the centred one is drawn full size and
 * bold in selectedColor.
 */
package ir.ralbeto.app.ui.features.cars.components

import app.theme.Typography
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

internal class CarsPlateLetterWheelSegmentItemContent(
    private val letters: List<String?>,
    private val defaultIndex: Int,
    private val itemHeight: Dp,
    private val selectedIndex: State<Int>,
    private val selectedColor: Color,
    private val unselectedColor: Color,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, itemIndex: Int) {
        val letter = letters[itemIndex]
        val labelIndex = itemIndex - 1
        // For example, selectedIndex -1 with defaultIndex 4 centres label 4, which is list item 5.
        val activeIndex = selectedIndex.value.takeIf { it >= 0 } ?: defaultIndex
        // Null slots use distance 2, so they take scale 0.78; their alpha is 0 and no text is
        // drawn for them.
        val distance = if (letter == null) 2 else abs(labelIndex - activeIndex)
        val alpha =
            when {
                letter == null -> 0f
                distance == 0 -> 1f
                distance == 1 -> 0.34f
                else -> 0f
            }
        val scale = if (distance == 0) 1f else 0.78f
        Box(
            modifier = Modifier.fillMaxWidth().height(itemHeight),
            contentAlignment = Alignment.Center,
        ) {
            if (letter != null) {
                // Font size shrinks with text length: more than three characters gives 10.5sp,
                // exactly three gives 12sp, and one or two give 16.5sp.
                Text(
                    text = letter,
                    modifier =
                    Modifier.graphicsLayer {
                        this.alpha = alpha
                        scaleX = scale
                        scaleY = scale
                    },
                    overflow = TextOverflow.Clip,
                    maxLines = 1,
                    style =
                    TextStyle(
                        color = if (distance == 0) selectedColor else unselectedColor,
                        fontSize = if (letter.length > 3) 10.5.sp else if (letter.length > 2) 12.sp else 16.5.sp,
                        fontWeight = if (distance == 0) FontWeight.Bold else FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp,
                    ),
                )
            }
        }
    }
}
