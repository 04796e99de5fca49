/*
 * Shows a fixed currency-unit label in small gray text in the app's font family. The 12 dp end
 * padding keeps the label away from the trailing edge of its container.
 */
package violation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import androidx.compose.ui.graphics.Color

@Composable
private fun TomanLabel() {
    val tomanLabelTextStyle = TextStyle(
        color = Color.Gray,
        fontSize = 12.sp,
        fontFamily = Typography.fontFamily
    )

    Text(
        text = "تومان",
        modifier = Modifier.padding(end = 12.dp),
        style = tomanLabelTextStyle
    )
}
