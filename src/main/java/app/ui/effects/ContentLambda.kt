package app.ui.effects

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Wraps [content] in a [Box] whose modifier handles key events with [KeyEventHandler]. */
fun ContentLambda(content: @Composable () -> Unit): @Composable () -> Unit = {
    Box(
        modifier = androidx.compose.ui.input.key.a_2.b(Modifier, KeyEventHandler)
    ) { content() }
}
