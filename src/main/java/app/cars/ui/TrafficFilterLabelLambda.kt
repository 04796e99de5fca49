/*
 * Lazy list item that shows the car state's empty-filter message as a centred, bold caption.
 */
package app.cars.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.cars.CarDetailsState

/**
 * Reads state on each invoke, so the label follows emptyFilterMessage, and the item scope is not
 * used.
 */
internal class TrafficFilterLabelLambda(
        private val state: CarDetailsState,
        private val theme: ParkColors,
    ) : @Composable (LazyItemScope) -> Unit {
        @Composable
        override fun invoke(p1: LazyItemScope) {
            // Full width plus centre alignment centres the text across the row. The secondary text
            // colour is dimmed to 66 percent alpha, set at 12.5 sp bold in the theme's font
            // family, with 28 dp of padding above and below.
            Text(
                text = state.emptyFilterMessage,
                modifier = Modifier.fillMaxWidth().padding(vertical = 28.dp),
                style = TextStyle(
                    color = theme.textSecondary.copy(alpha = 0.66f),
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }

    }
