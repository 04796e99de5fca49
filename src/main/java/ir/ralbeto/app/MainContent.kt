package ir.ralbeto.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * [MainActivity]'s content: theme, locale and the navigation host, as [RootContentLambda] builds
 * them.
 */
@Composable
fun MainContent(activity: MainActivity) {
    val content = remember(activity) { RootContentLambda(activity) }
    content()
}
