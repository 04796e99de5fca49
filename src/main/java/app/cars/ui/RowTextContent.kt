/*
 * Lays out one row of small labels in the theme's secondary text colour: two fixed texts with a
 * bar between them, then a label composable that is forced to left-to-right layout.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ParkColors
import app.theme.Typography

@Composable
fun BottomMetaRow(carInfo: ParkColors) {
    // The row puts 3 dp between each pair of neighbouring children and centres them vertically.
    Row(horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
        // All three Texts repeat the same style, so a size or weight change must be made in every
        // one of them to keep the row even; only the two word labels are limited to one line.
        Text("طبقه منفی ۲", maxLines = 1, style = TextStyle(color = carInfo.textSecondary, fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily, lineHeight = 11.sp))
        Text("|", style = TextStyle(color = carInfo.textSecondary, fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily, lineHeight = 11.sp))
        Text("جایگاه", maxLines = 1, style = TextStyle(color = carInfo.textSecondary, fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily, lineHeight = 11.sp))
        // The Ltr override applies only inside this block, so the surrounding row keeps its
        // inherited direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The call returns a function, which is invoked at once inside the provider.
            BottomBarLabelLambda(carInfo)()
        }
    }
}
