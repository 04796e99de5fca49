package app.ui.notifications

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import core.BackIcons

@Composable
fun BackIconComposable() {
    // Uses the theme's onPrimary color, so it follows color scheme changes.
    Icon(
        imageVector = BackIcons.backIcon(),
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
