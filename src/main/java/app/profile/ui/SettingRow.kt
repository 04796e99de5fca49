/*
 * Builds one profile option row from iconName and title. The title serves as both the visible text
 * and the leading icon's text argument, while the trailing arrow gets null there. The row has no
 * click handler, so tapping has to be handled by whatever card wraps it.
 */
package app.profile.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.screens.menu.DynamicIcon

// Card content of a profile option: icon, title and a forward arrow.
@Composable
internal fun ColumnScope.SettingRow(
    iconName: String,
    icons: Map<String, String>,
    title: String) {
    // Vertical padding is 20 dp here against 8 dp in DarkModeRow, so option rows stand taller than
    // the switch row.
    Row(modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 20.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tinted with the theme's primary colour, like the icon in the dark mode row.
        DynamicIcon(iconName,
            icons,
            title,
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(16.dp))
        Text(text = title,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp
        )
        // The weighted spacer fills the remaining width, so the arrow always sits at the row's far
        // end whatever the title length.
        Spacer(Modifier.weight(1f))
        // The arrow is gray and gets null where the leading icon gets the title, so it adds no
        // text of its own.
        DynamicIcon(
            "ArrowForward",
            icons,
            null,
            Modifier.size(24.dp),
            Color.Gray
        )
    }
}
