/*
 * Composable content for the set-password button row. It shows a small spinner while loading, and
 * otherwise a full-width centred confirm label. The label is coloured primary when enabled and
 * uses the disabled text colour from the given palette when not.
 */
package app.auth.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.ui.features.auth.login.SetPasswordButtonLabel
import ir.sarava.mynexpark.R

class SetPasswordButtonContent(
    val isLoading: Boolean,
    val isEnabled: Boolean,
    val colors: ParkColors
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun `invoke`(`this`: RowScope) {
        // While loading, only the 22dp spinner is drawn; the early return skips the label.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = ColorTokens.primary, strokeWidth = 2.dp)
            return
        }
        // The label fills the row width so the centred text aligns to the whole button rather than
        // to its own text width.
        SetPasswordButtonLabel(
            stringResource(R.string.confirm_password),
            Modifier.fillMaxWidth(1.0f),
            TextStyle(
                color = if (isEnabled) ColorTokens.primary else colors.textDisabled,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily
            ),
            16.0f,
            12.0f,
            textAlign = TextAlign.Center
        )
    }
}
