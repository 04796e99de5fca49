/*
 * Shows a fixed, non-null message in the error colour and small body style, called through invoke
 * from an AnimatedVisibility content lambda. Unlike AnimatedMessageText, the string is shown
 * exactly as given, with 12dp top padding instead of 8dp.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Typography.fontFamily as saravaFontFamily

/**
 * Message shown inside an AnimatedVisibility block, 12dp below the content above it.
 */
class MessageText(private val message: String) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Text(
            text = message,
            modifier = Modifier.padding(top = 12.dp),
            color = MaterialTheme.colorScheme.error,
            fontFamily = saravaFontFamily,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
