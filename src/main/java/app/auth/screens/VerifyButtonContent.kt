/*
 * Fills a button row with either a 20dp white progress spinner while loading is true, or a
 * semibold label. The label is picked by pickLocalizedText from identityState.value and three
 * translations of the text. Because identityState.value is read during composition, the label
 * recomposes whenever that state changes.
 */
package app.auth.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography as AppTypography
import ir.ralbeto.app.ui.features.auth.login.pickLocalizedText

@Composable
fun RowScope.VerifyButtonContent(loading: Boolean,
                                 identityState: androidx.compose.runtime.State<String>) {

    if (loading) {
        // The label is not composed while loading, so the spinner replaces the text instead of
        // sitting beside it.
        CircularProgressIndicator(
            color = Color.White,
            strokeWidth = 2.dp,
            modifier = androidx.compose.ui.Modifier.size(20.dp)
        )
    } else {
        Text(
            text = pickLocalizedText(identityState.value, "احراز هویت", "Verify identity",
                "تحقق من الهوية"),
            fontFamily = AppTypography.fontFamily,
            fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
            fontSize = 15.sp
        )
    }

}
