/*
 * Builds the content of an animated-visibility block that shows the current auth error message in
 * the theme's error color, under a small top padding.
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
import app.theme.Typography.fontFamily as appFontFamily

/**
 * The state is read inside the returned lambda, so the text follows each change; any state other
 * than AuthErrorState gives an empty string, not a hidden Text.
 */
fun AnimatedMessageText2(authState: State<AuthState>): @Composable AnimatedVisibilityScope.() -> Unit = {
    val message = (authState.value as? AuthErrorState)?.message ?: ""
    Text(
        text = message,
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.error,
        fontFamily = appFontFamily,
        style = MaterialTheme.typography.bodySmall,
    )
}
