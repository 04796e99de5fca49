package app.ui.shared

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.icons.BackIcons

/**
 * Composable lambda singleton that draws the Back navigation icon.
 */
object BackIconLambda {
    @Composable
    operator fun invoke() {
        // Tinted with onPrimary, so it stays readable on primary-colored backgrounds.
        Icon(BackIcons.backIcon(), contentDescription = "Back", tint = MaterialTheme.colorScheme.onPrimary)
    }
}
