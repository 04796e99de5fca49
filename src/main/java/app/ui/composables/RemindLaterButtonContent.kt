/*
 * Shows the remind-later label as ButtonText filling the full width of the button row, in medium
 * weight and the theme's secondary text color.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.auth.screens.ButtonText
import ir.sarava.mynexpark.R

/** Content of the "remind later" button. */
class RemindLaterButtonContent(
    val colors: ParkColors,
) {

    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // The values 13 and 10 are passed to ButtonText by position, so their order must follow
        // ButtonText's parameters.
        ButtonText(
            stringResource(R.string.remind_later),
            Modifier.fillMaxWidth(1.0f),
            13.0f,
            10.0f,
            FontWeight.Medium,
            colors.textSecondary,
        )
    }
}
