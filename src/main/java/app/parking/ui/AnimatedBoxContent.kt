/*
 * Shows the caller's content only when showContent is true; otherwise an empty box stands in,
 * filling all available space.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AnimatedContentScope.AnimatedBoxContent(showContent: Boolean, content: @Composable () -> Unit) {
    if (showContent) {
        content()
    } else {
        Box(modifier = Modifier.fillMaxSize())
    }
}
