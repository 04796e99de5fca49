/*
 * Decoration box for a text field that can also serve as a password field. It stacks a label, an
 * optional hint, an optional visibility toggle and the inner field in one full-size Box. Label
 * styling comes from State and the caller supplies the alignments. passwordVisible is a
 * MutableState shared with whoever passed it in, and the toggle flips it.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.sarava.mynexpark.R

internal class PhoneFieldDecoration(
    val labelAlignment: Alignment,
    val labelModifier: Modifier,
    private val colors: ParkColors,
    private val label: String,
    private val error: String,
    private val hint: String,
    val hintAlignment: Alignment,
    val isPassword: Boolean,
    val contentAlignment: Alignment,
    val labelColor: State<Color>,
    private val labelSpacing: State<Float>,
    private val labelOffset: State<Dp>,
    val interactionSource: MutableInteractionSource,
    val passwordVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(innerField: @Composable () -> Unit) {
        // The 48 matches the 48dp icon column at CenterStart, so in password mode the inner
        // field's start padding clears the toggle. Otherwise the start gets the same 12dp as the
        // end.
        val trailingOffset = if (isPassword) 48 else 12
        Box(Modifier.fillMaxSize()) {
            // labelModifier sits between align and offset, so caller padding or sizing applies
            // before the vertical shift and before the background is drawn.
            Text(
                label,
                Modifier.align(labelAlignment)
                    .then(labelModifier)
                    .offset(y = labelOffset.value)
                    .background(colors.background)
                    .padding(horizontal = 4.dp),
                color = labelColor.value,
                fontSize = labelSpacing.value.sp,
                fontFamily = Typography.fontFamily,
                maxLines = 1
            )
            // The hint is only shown while the field is empty
            if (error.length == 0 && hint.length > 0) {
                // The hint is drawn at hintAlignment with 12dp sides, in textSecondary at 55%
                // alpha and 15sp. It does not use the trailingOffset padding of the inner field
                // box.
                Text(
                    hint,
                    Modifier.align(hintAlignment).padding(horizontal = 12.dp),
                    color = colors.textSecondary.copy(alpha = 0.55f),
                    fontSize = 15.sp,
                    fontFamily = Typography.fontFamily,
                    maxLines = 1
                )
            }
            if (isPassword) {
                Box(
                    Modifier.align(Alignment.CenterStart).width(48.dp).fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // A visible password shows the visibility-off icon, and a hidden one shows the
                    // visibility icon.
                    val iconRes = if (passwordVisible.value) R.drawable.ic_visibility_off else R.drawable.ic_visibility
                    val painter = painterResource(iconRes)
                    // The click lambda is remembered without keys, so it keeps flipping the
                    // passwordVisible object seen at first composition. Presses report to
                    // interactionSource, and indication is null, so no ripple is drawn.
                    Icon(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = remember { { passwordVisible.value = !passwordVisible.value } }
                        ),
                        tint = colors.iconTint.copy(alpha = 0.7f)
                    )
                }
            }
            Box(
                Modifier.fillMaxSize().padding(start = trailingOffset.dp, end = 12.dp),
                contentAlignment = contentAlignment
            ) { innerField() }
        }
    }
}
