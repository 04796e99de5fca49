/*
 * Draws the auto-mirrored back arrow, tinted with the theme's onPrimary colour and labelled
 * "Back", whenever the object is invoked in composition.
 */
package app.ui.shared

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Composable lambda singleton that draws the Back navigation icon.
 */
object BackIconLambda {
    @Composable
    operator fun invoke() {
        // The auto-mirrored icon flips in right-to-left layouts, so no direction check is needed
        // here.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = MaterialTheme.colorScheme.onPrimary)
    }
}
