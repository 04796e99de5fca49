package ir.ralbeto.app.ui.features.cars

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography
import ir.ralbeto.app.ui.theme.RalbeToTheme

/** One parking row of the traffic parking filter: the name, then its count; the selected row is bold. */
@Composable
internal fun showParkingRow(name: String, count: String, isSelected: Boolean, onClick: () -> Unit) {
    val colors = RalbeToTheme.colors
    val style = TextStyle(
        color = if (isSelected) colors.textPrimary else colors.textSecondary,
        fontSize = 12.5.sp,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        fontFamily = Typography.fontFamily,
    )
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp)) {
        Text(text = name, modifier = Modifier.weight(1f), style = style)
        Text(text = count, style = style)
    }
}
