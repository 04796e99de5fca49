/*
 * Supplies a button's row content: one fixed bold black label at 16sp, callable only inside a
 * RowScope such as a Material Button's content lambda.
 */
package app.carsearch.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object PlateSearchButtonContent {
    @Composable
    fun RowScope.Content() {
        Text(
            text = "تأیید و دریافت پلاک",
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
