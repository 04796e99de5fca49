/*
 * Draws one row of a wheel-style picker inside a lazy list, where each row position maps to the
 * option one place before it. Rows with a null item or no matching option become blank spacers of
 * the same height. The selected index comes from a shared State, so reading it here makes rows
 * recompose when the selection moves. The label comes from items[position], while a tap passes
 * options[index] to onItemClick.
 */
package ir.ralbeto.app.ui.features.auth.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import kotlin.math.abs

class WheelPickerItemContent(
    private val items: List<Any?>,
    private val options: List<Any?>,
    private val itemHeight: Float,
    private val selectedIndex: State<Int>,
    private val onItemClick: (Any?) -> Unit,
    private val labelOf: (Any?) -> String,
    private val colors: ParkColors
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, position: Int) {
        // The lookup throws if position is outside items, so callers must size items to cover
        // every position they compose.
        val item = items[position]
        // Rows are shifted by one against the options; rows without an option are blank spacers
        val index = position - 1
        if (item != null && index >= 0 && index < options.size) {
            // For example, with selectedIndex 2, position 3 gives index 2 and distance 0, so the
            // row is opaque at 16sp. Position 5 gives index 4 and distance 2, so the row is faded
            // to 0.34 alpha at 12sp.
            val distance = abs(index - selectedIndex.value)
            val isSelected = index == selectedIndex.value
            // Only distance 0 gets full opacity; every other distance shares the same fade.
            val alpha = if (distance == 0) 1f else 0.34f
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight.dp)
                    .alpha(alpha)
                    .clickable { onItemClick(options[index]) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = labelOf(item),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = if (distance == 0) 16.sp else 12.sp,
                        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center
                    )
                )
            }
        } else {
            // The spacer keeps each row itemHeight tall, whether or not it shows an option.
            Spacer(Modifier.fillMaxWidth().height(itemHeight.dp))
        }
    }
}
