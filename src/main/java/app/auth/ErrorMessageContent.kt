/*
 * Renders the current auth error as small error-colored text with 4dp top padding. It reads
 * authState on every recomposition, so the text follows state changes.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Typography.fontFamily as saravaFontFamily

class ErrorMessageContent(
    val authState: State<AuthState>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Any state other than AuthErrorState yields an empty string, so the Text stays composed
        // but shows nothing.
        val current = (authState.value as? AuthErrorState)?.message ?: ""
        Text(
            text = current,
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.error,
            fontFamily = saravaFontFamily,
            style = MaterialTheme.typography.bodySmall
        )
        return
    }
}
