/*
 * Fills the pay button's content slot. PayButtonContent passes its isLoading flag here, so the
 * button shows either a spinner or its label, never both.
 */
package app.wallet.credit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Typography.fontFamily as saravaFontFamily
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal class ButtonProgressContent(private val loading: Boolean) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // When loading is true, a white 24dp spinner is shown. Otherwise a bold white label in
        // saravaFontFamily is shown on the black button.
        if (loading) CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White
        ) else Text("انجام", color = Color.White, fontWeight = FontWeight.Bold, fontFamily = saravaFontFamily)
    }
}
