/*
 * Draws the top bar of the auth screens: a full-width box on the theme background, padded below
 * the status bar, with three children placed by alignment inside it. A help button sits at the end
 * edge, the wordmark in the centre and a back button at the start edge. Both buttons hand taps to
 * the caller's lambdas and show no press feedback.
 */
package app.auth.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.Color
import app.theme.ParkColors
import ir.ralbeto.app.ui.components.brand.RalbeToWordmark
import ir.sarava.mynexpark.R

@Composable
fun AuthHeader(colors: ParkColors, title: String, useAccentTint: Boolean, onBackClick: () -> Unit, onHelpClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The row holds only the help button and is pinned to the end edge, which is the left side
        // in right-to-left layouts.
        Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
            // The 40 dp box gives a larger tap area around the 20 dp icon; indication = null turns
            // off the ripple, and remember keeps one interaction source across recompositions.
            Box(Modifier.size(40.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onHelpClick), contentAlignment = Alignment.Center) {
                // Color.Unspecified leaves the drawable's own colours untinted.
                Icon(painterResource(R.drawable.ic_question), stringResource(R.string.cd_help), Modifier.size(20.dp), tint = Color.Unspecified)
            }
        }
        // Aligned to the box centre on its own, so the wordmark stays in the middle of the bar
        // regardless of the side buttons; only with useAccentTint does it get the primary text
        // colour.
        RalbeToWordmark(title, Modifier.width(130.dp).height(24.dp).align(Alignment.Center), if (useAccentTint) colors.textPrimary else null)
        // Drawn last, so this back button sits above the other children where they overlap; the
        // auto-mirrored arrow flips in right-to-left layouts, where CenterStart also moves to the
        // right.
        Box(Modifier.align(Alignment.CenterStart).size(40.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onBackClick), contentAlignment = Alignment.Center) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.cd_back), Modifier.size(20.dp), tint = colors.iconPrimary)
        }
    }
}
