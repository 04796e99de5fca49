/*
 * Decoration box for a text field that shows a caller-supplied placeholder in the theme's hint
 * color while the value is blank. It then draws the inner text field over it, at full width with
 * no minimum height.
 */
package app.ui.groups

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography as ParkFonts
import kotlin.jvm.internal.Lambda

internal class MembershipTextDisplayContent(
    private val colors: ParkColors,
    private val value: String,
    private val placeholder: String
) : Lambda<Unit>(3), Function3<@Composable() (() -> Unit), Composer, Int, Unit> {

    override fun invoke(
        innerTextField: @Composable() (() -> Unit),
        composer: Composer,
        flags: Int
    ) {
        var changedFlags = flags
        // Fills in the innerTextField change bits when the caller left them unset: 4 if it
        // changed, 2 if not. The skip test below relies on these bits.
        if ((changedFlags and 14) == 0) {
            changedFlags = changedFlags or if (composer.changed(innerTextField)) 4 else 2
        }
        if ((changedFlags and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = Modifier.fillMaxWidth()
        Box(modifier) {
            // Placeholder shown while the field is blank
            if (value.isBlank()) {
                val fillMaxWidth = Modifier.fillMaxWidth()
                val style = TextStyle(
                    color = colors.hint,
                    fontSize = 13.sp,
                    fontFamily = ParkFonts.fontFamily,
                    textAlign = TextAlign.Start
                )
                Text(
                    placeholder,
                    fillMaxWidth,
                    style = style
                )
            }
            // Called in both cases, since a decoration box must place the inner field for the text
            // field to take input.
            innerTextField()
        }
    }
}
