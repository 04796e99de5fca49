/*
 * Wraps a fixed string as a composable RowScope lambda that renders it as one Text.
 */
package app.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class ButtonTextLabel(private val text: String) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) { Text(text) }
}
