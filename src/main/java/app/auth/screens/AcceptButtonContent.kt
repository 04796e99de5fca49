/*
 * Renders the accept-and-continue label inside a row, black when enabled and in the theme's
 * disabled text colour otherwise.
 */
package app.auth.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.auth.login.RulesAdaptiveSingleLineText
import ir.sarava.mynexpark.R

@Composable
fun RowScope.AcceptRulesButton(enabled: Boolean, colors: ParkColors) {
    // The style's 16 sp matches maxFontSize; RulesAdaptiveSingleLineText is given 12 as the lower
    // bound, and the label fills the row width with centred text.
    RulesAdaptiveSingleLineText(stringResource(R.string.accept_and_continue), Modifier.fillMaxWidth(), TextStyle(color = if (enabled) Color.Black else colors.textDisabled, fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily), maxFontSize = 16f, minFontSize = 12f, textAlign = TextAlign.Center)
}
