/*
 * Builds the scrollable message screen. It reads a size from the BoxWithConstraints scope, wraps
 * it with the colors, message and optional action into MessageListItems, and gives that to a
 * full-size LazyColumn as its content.
 */
package app.ui.groups

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import kotlin.jvm.internal.Lambda
import lists.MessageListItems

class MessageListBoxContent(
    val colors: ParkColors,
    val message: String,
    val actionText: String?,
    val onAction: Function0<Unit>?
) : Lambda<Unit>(3),
    Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxWithConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        // The cast needs the scope to be this concrete implementation; any other
        // BoxWithConstraintsScope makes it throw ClassCastException.
        val containerSize = (scope as androidx.compose.foundation.layout.c_2).a()
        // The list content is rebuilt only when one of its inputs changes.
        val content = remember(containerSize, colors, message, actionText, onAction) {
            MessageListItems(containerSize, colors, message, actionText, onAction)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = content
        )
    }
}
