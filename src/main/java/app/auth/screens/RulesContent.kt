/*
 * Shows a small centred hint about scrolling the rules, followed by a 6 dp gap. It is an extension
 * on AnimatedVisibilityScope, so it can only be called inside an animated-visibility block, though
 * the body itself uses nothing from that scope.
 */
package app.auth.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.auth.login.RulesAdaptiveSingleLineText
import ir.sarava.mynexpark.R

@Composable
fun AnimatedVisibilityScope.RulesScrollHint(colors: ParkColors) {
    Column {
        // Starts at 12 sp in the secondary text colour, and RulesAdaptiveSingleLineText is given
        // 8.5 as the lower font bound.
        RulesAdaptiveSingleLineText(stringResource(R.string.rules_scroll_hint), Modifier.fillMaxWidth(), TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontFamily = Typography.fontFamily), maxFontSize = 12f, minFontSize = 8.5f, textAlign = TextAlign.Center)
        // The gap sits inside the column, so it appears and disappears together with the hint.
        Spacer(Modifier.height(6.dp))
    }
}
