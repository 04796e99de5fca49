/*
 * Draws the decoration of a text field: a one-line label and, over it, a box holding the inner
 * field, both filling the parent. The label's color, font size and vertical offset are read from
 * State objects on each composition, so the caller can animate them.
 */
package app.ui.composables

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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.sarava.mynexpark.R

/** Decoration box of the national code field: its label with the inner text field. */
class NationalCodeFieldContent(
    val modifier: Modifier,
    val colors: ParkColors,
    val textColorState: State<Color>,
    val alphaState: State<Float>,
    val paddingState: State<Dp>,
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The label is aligned to the center end and shifted by paddingState's value. The
            // caller's modifier applies after the alignment and before the offset, the surface
            // background and the 6 dp horizontal padding. alphaState's value is used as the font
            // size in sp, so 12f gives 12.sp.
            Text(
                text       = stringResource(R.string.national_code),
                modifier   = Modifier.align(Alignment.CenterEnd).then(modifier)
                    .offset(y = paddingState.value)
                    .background(colors.surface, RectangleShape)
                    .padding(horizontal = 6.dp),
                color      = textColorState.value,
                fontSize   = alphaState.value.sp,
                fontFamily = Typography.fontFamily,
                maxLines   = 1,
            )
            // The inner field is inset 12 dp at start and end and centered vertically.
            Box(
                modifier = Modifier.fillMaxSize().padding(start = 12.dp, end = 12.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                innerTextField()
            }
        }
    }
}
