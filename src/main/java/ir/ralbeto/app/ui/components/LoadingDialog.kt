package ir.ralbeto.app.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.lambdas.LoadingWithButton
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R

/**
 * Covers the screen while data loads. Omitted arguments mean no retry button, the localized retry
 * label and no callback.
 */
@Composable
fun LoadingDialog(
    showRetry: Boolean = false,
    retryText: String = stringResource(R.string.retry),
    onRetry: (() -> Unit)? = null
) {
    val colors = RalbeToTheme.colors
    // The background is drawn at 0.88 alpha, so it is slightly translucent.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = colors.background.copy(alpha = 0.88f)
    ) {
        LoadingWithButton(colors, showRetry, onRetry, retryText)
    }
}
