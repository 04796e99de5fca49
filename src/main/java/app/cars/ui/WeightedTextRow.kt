/*
 * Lays out a full-width, top-aligned row in which every label gets an equal-weight, centered text
 * cell, so n labels split the width into n equal parts.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

class WeightedTextRow(
    private val labels: ArrayList<String>,
    private val palette: ParkColors,
) : Lambda<Unit>(2), @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each cell takes weight 1, so four labels get a quarter of the width each; an empty
            // list leaves the row with no cells.
            labels.forEach {
                // Each label is drawn bold at 10.5 sp in the app typography family, using the
                // palette's secondary text color at 72 percent alpha.
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    style = TextStyle(
                        color = palette.textSecondary.copy(alpha = 0.72f),
                        fontSize = 10.5.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}
