/*
 * Draws the rounded background and border box behind an outlined text field.
 * OutlinedInputDecoration calls it from its container slot and passes the field's enabled flag,
 * error flag and shared interactionSource. The colours are built first and then handed to
 * ContainerBox, which uses the interaction source's focus state to choose between the focused and
 * unfocused settings.
 */
package app.wallet.credit

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import app.theme.BrandColors

/**
 * The focused argument receives the field's error flag. It sets isError and selects the focused
 * border colour: Color.Red on error, the accent colour otherwise.
 */
internal class TextFieldContainerContent(
    private val enabled: Boolean,
    private val focused: Boolean,
    private val interactionSource: MutableInteractionSource,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Both container colours are the same light grey, so the background does not change when
        // focus changes. The unfocused border is transparent, and below it is set to 0dp thick, so
        // a border shows only while the field is focused.
        val colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color(0xFFF9F9F9),
            unfocusedContainerColor = Color(0xFFF9F9F9),
            focusedBorderColor = if (focused) Color.Red else BrandColors.accentColor,
            unfocusedBorderColor = Color.Transparent,
        )
        // Shape and border thickness are set here, not in colors. Example: a focused field without
        // an error gets a 2dp rounded border. When it loses focus, the border drops to 0dp and
        // only the grey box stays.
        OutlinedTextFieldDefaults.ContainerBox(
            enabled = enabled,
            isError = focused,
            interactionSource = interactionSource,
            colors = colors,
            shape = RoundedCornerShape(12.dp),
            focusedBorderThickness = 2.dp,
            unfocusedBorderThickness = 0.dp,
        )
    }
}
