/*
 * Draws one option of a traffic wheel as a fixed-height, tappable text row. An option counts as
 * selected when its value equals selectedValue, and a tap sends that value to onSelect without any
 * press ripple. The selected option is drawn larger, bolder and in the primary text color, while
 * the others use a faded secondary color.
 */
package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import app.cars.ui.TrafficWheelOption

class TrafficWheelOptionItem(
    private val items: List<TrafficWheelOption>,
    private val selectedValue: Int,
    private val onSelect: (Int) -> Unit,
    private val colors: ParkColors
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val option = items[index]
        // For example, with selectedValue 3, only an option whose value is 3 gets the 14sp bold
        // primary style; every other option gets 12sp medium.
        val selected = option.value == selectedValue
        // The interaction source is remembered per composed row, and with a null indication below,
        // taps show no visual feedback.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onSelect(option.value) }
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = option.title,
                maxLines = 1,
                style = TextStyle(
                    color = if (selected) colors.textPrimary else colors.textSecondary.copy(alpha = 0.56f),
                    fontSize = if (selected) 14.sp else 12.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
