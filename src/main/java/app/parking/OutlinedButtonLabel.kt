/*
 * Shows one fixed, hard-coded text label in a row, for use as an outlined button's content.
 */
package app.parking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.OutlinedButtonLabel() {
    Text("پاک کردن رویدادهای ذخیره‌شده")
}
