/*
 * Draws a bordered, rounded horizontal strip with one tappable option per (code, label) pair, and
 * sends the tapped option's code to onSelect. An option is highlighted when the lowercased query
 * begins with its code. The highlight therefore follows whatever value the caller passes back as
 * query, and the row keeps no selection state of its own.
 */
package app.flow2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LanguageSwitcherRow(colors: app.theme.ParkColors, items: List<Pair<String, String>>, query: String, onSelect: (String) -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    // Clipping comes before the border and background so that the card fill, and each option's
    // yellow fill, stay inside the 10 dp rounded corners.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().clip(shape).border(1.dp, colors.border, shape).background(colors.card, RectangleShape)) {
        // Only the query is lowercased and the comparison is case-sensitive, so a code containing
        // uppercase letters never matches. For query "fa-IR" and code "fa", "fa-ir" starts with
        // "fa" and the option is selected. An empty code matches any query, and two options can
        // both be selected when one code is a prefix of the other.
        items.forEachIndexed { index, option ->
            val selected = query.lowercase(java.util.Locale.ROOT).startsWith(option.first, ignoreCase = false)
            // The whole padded box is clickable, and tapping an option that is already selected
            // still calls onSelect.
            androidx.compose.foundation.layout.Box(modifier = Modifier.background(if (selected) colors.yellow else Color.Transparent, RectangleShape).clickable { onSelect(option.first) }.padding(horizontal = 16.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
                androidx.compose.material3.Text(text = option.second, style = TextStyle(color = if (selected) Color.Black else colors.textSecondary, fontSize = 13.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium, fontFamily = app.theme.Typography.fontFamily))
            }
            // Separator between options, not after the last one
            if (index < items.lastIndex) {
                // The 1 dp by 20 dp divider is centred vertically by the row's alignment.
                androidx.compose.foundation.layout.Box(modifier = Modifier.width(1.dp).height(20.dp).background(colors.divider, RectangleShape))
            }
        }
    }
}
