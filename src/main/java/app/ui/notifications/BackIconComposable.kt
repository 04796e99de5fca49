/*
 * Draws the filled back arrow tinted onPrimary, so it reads on primary-coloured bars, with Back as
 * its spoken label.
 */
package app.ui.notifications

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

@Composable
fun BackIconComposable() {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
