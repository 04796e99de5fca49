/*
 * Supplies a button's row content: one fixed gray text label, callable only inside a RowScope.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object EditInfoButtonContent {
    @Composable
    fun RowScope.Content() {
        Text("ویرایش اطلاعات", color = Color.Gray)
    }
}
