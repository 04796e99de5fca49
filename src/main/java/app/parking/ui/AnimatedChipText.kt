/*
 * Draws one chip label in the style's primary text color with the app font, centered through
 * TextAlign.localized. ParkingStatusRow calls it inside AnimatedContent, so the outgoing and
 * incoming labels are separate Text nodes that fade independently.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.theme.ParkColors as AppColors
import app.theme.Typography.fontFamily as appFontFamily
import util.localized
import util.scaledSp

internal class AnimatedChipText(
    private val itemStyle: AppColors,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, targetState: String) {
        // Size and line height go through scaledSp, so the values 13 and 14 pass through that
        // helper rather than being used as raw sp.
        Text(
            text = targetState,
            color = itemStyle.primaryText,
            fontSize = 13.scaledSp,
            fontFamily = appFontFamily,
            textAlign = TextAlign.localized(TextAlign.Center),
            lineHeight = 14.scaledSp
        )
    }
}
