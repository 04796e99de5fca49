/*
 * Supplies a fixed Persian text label as RowScope content for a button slot.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ButtonLabelContent {
    val Instance: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(text = "تلاش مجدد")
    }
}
