/*
 * Lays out the dark mode toggle as one padded row without holding the switch state itself. The
 * switch shows whatever checked says, and each toggle is reported through onCheckedChange, so the
 * caller must store the new value and pass it back.
 */
package app.profile.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.screens.menu.DynamicIcon

// Card content of the dark mode setting: icon, label and a switch.
@Composable
internal fun ColumnScope.DarkModeRow(
    icons: Map<String, String>,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit) {
    // Centring vertically keeps the 24 dp icon, the 16 sp text and the taller switch on one line
    // within the 16 dp by 8 dp padding.
    Row(modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is tinted with the theme's primary colour, the same colour the switch track
        // takes when checked.
        DynamicIcon("DarkMode",
            icons,
            "Dark Mode",
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        Text(text = "حالت شب",
            fontWeight = FontWeight.Medium, fontSize = 16.sp
        )
        // This weighted spacer takes all width left over in the row, which pushes the switch to
        // the row's far end whatever the label's length.
        Spacer(Modifier.weight(1f))
        // The thumb is white in both states, so only the track shows the state: primary when on,
        // onSurface at 30% alpha when off.
        Switch(checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = MaterialTheme.colorScheme.primary,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
            )
        )
    }
}
