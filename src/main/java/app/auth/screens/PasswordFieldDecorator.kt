/*
 * Lays out the decoration around a password text field: a label pinned to the end edge, a
 * show/hide icon in a fixed 48 dp slot at the start, and the editable text between them. The
 * label's colour, font size and vertical offset are read from State objects, so changing those
 * states recomposes this content with the new values. Tapping the icon only calls the supplied
 * callback; the visibility flag arrives as a plain Boolean, so the caller must update it before
 * the icon swaps.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.sarava.mynexpark.R
import app.theme.ParkColors
import app.theme.Typography
import kotlin.jvm.internal.Lambda

/**
 * Decoration-box content for a text field; it receives the inner text field as a composable to
 * place.
 */
internal class PasswordFieldDecorator(
    val modifier: Modifier,
    val colors: ParkColors,
    val text: String,
    val textColorState: State<Color>,
    val fontSizeState: State<Float>,
    val offsetState: State<Dp>,
    val isPasswordVisible: Boolean,
    val interactionSource: MutableInteractionSource,
    val onToggleVisibility: Function0<Unit>
) : Lambda<Unit>(3),
    Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {

    @Composable
    override fun invoke(
        innerTextField: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int
    ) {
        // Children are drawn in order, so the text field, drawn last, sits above the label and
        // icon where they overlap.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Floating label drawn over the field border
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .then(modifier)
                    .offset(y = offsetState.value)
                    .background(colors.card)
                    .padding(horizontal = 6.dp),
                color = textColorState.value,
                fontSize = fontSizeState.value.sp,
                fontFamily = Typography.fontFamily,
                maxLines = 1
            )
            // The 48 dp width here must match the 48 dp start padding of the text box below, or
            // the text would run under the icon.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .width(48.dp)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Icon and description are chosen from the same flag: when the password is visible
                // it offers hiding, otherwise showing. With indication null, a tap gives no
                // ripple.
                Icon(
                    painter = painterResource(
                        if (isPasswordVisible) R.drawable.ic_visibility_off else R.drawable.ic_visibility
                    ),
                    contentDescription = stringResource(
                        if (isPasswordVisible) R.string.cd_hide_password else R.string.cd_show_password
                    ),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onToggleVisibility() }
                        ),
                    tint = colors.iconPrimary.copy(alpha = 0.7f)
                )
            }
            // The start padding clears the icon slot; the 12 dp end padding keeps text off the end
            // edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 48.dp, end = 12.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // BasicTextField expects its decoration box to call innerTextField once, or the
                // editable text would not appear.
                innerTextField(composer, 0)
            }
        }
    }
}
