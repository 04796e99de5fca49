/*
 * Draws a text-field decoration with a one-line label pinned to the end edge and the field's inner
 * text area centered vertically toward the start edge. The label's color, font size and vertical
 * offset are read from State inside invoke. A change to them therefore recomposes the decoration
 * without a new instance.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

internal class InputFieldContent(
    private val colors: ParkColors,
    private val label: String,
    private val labelColor: State<Color>,
    private val labelSpacing: State<Float>,
    private val labelOffset: State<Dp>
) {
    @Composable
    operator fun invoke(innerField: @Composable () -> Unit) {
        Box(Modifier.fillMaxSize()) {
            // Modifier order sets the label box. The 12dp end padding and the offset place it
            // first, then the background fills only the text plus its 6dp sides. That fill covers
            // whatever the label is shifted over.
            Text(
                label,
                Modifier.align(Alignment.CenterEnd)
                    .padding(end = 12.dp)
                    .offset(y = labelOffset.value)
                    .background(colors.background)
                    .padding(horizontal = 6.dp),
                color = labelColor.value,
                fontSize = labelSpacing.value.sp,
                fontFamily = Typography.fontFamily,
                maxLines = 1
            )
            // The inner field gets 12dp on both sides, independent of the label, so the label can
            // overlap long input.
            Box(Modifier.fillMaxSize().padding(horizontal = 12.dp), contentAlignment = Alignment.CenterStart) {
                innerField()
            }
        }
    }
}
