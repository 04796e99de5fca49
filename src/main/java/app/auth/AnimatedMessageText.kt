/*
 * Shows a message in the error colour and small body style, called through invoke from an
 * AnimatedVisibility content lambda. The text is fixed when the object is built.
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
 * Optional message shown inside an AnimatedVisibility block; a null message is shown as empty text.
 */
class AnimatedMessageText(private val message: String?) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The 8dp top padding still applies when the message is null and the text is empty.
        Text(
            text = message ?: "",
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.error,
            fontFamily = saravaFontFamily,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
