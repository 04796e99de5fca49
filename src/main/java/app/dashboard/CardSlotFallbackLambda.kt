/*
 * Composable holder that, when called with a ColumnScope, draws the stored content without reading
 * the scope.
 */
package app.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal class CardSlotFallbackLambda(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        content()
    }
}
