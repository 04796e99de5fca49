/*
 * Supplies row-scoped label content that shows the stored text as a single Text.
 */
package app.parking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class OutlinedButtonLabel2(
    private val text: String
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = text)
    }
}
