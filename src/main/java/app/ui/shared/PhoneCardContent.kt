/*
 * Draws a card row with a two-line contact prompt and number on the left and a call icon on the
 * right. The text column takes all the width the icon leaves, which pushes the icon to the row's
 * end. Colors come from the theme during composition.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.screens.about.DynamicIconOrVector

class PhoneCardContent(val iconMap: Map<String, String>) {
    @Composable
    operator fun invoke(`$this$Card`: ColumnScope) {
        // Putting fillMaxWidth before padding keeps the 16dp inside the card's width instead of
        // adding to it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
            
        ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight comes from the Row's scope; on a 360dp-wide card the inner width is 328dp, so
            // with a 32dp icon the column gets 296dp.
            Column(
                modifier = Modifier.weight(1f)
            
            ) {
                Text(
                    "سوالی دارید؟ با ما تماس بگیرید", 
                    color = MaterialTheme.colorScheme.onSurfaceVariant, 
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    "12345678 - 000",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The Call key, the map and Icons.Filled.Call are passed together, and the icon is
            // sized at 32dp and tinted primary.
            DynamicIconOrVector(
                "Call",
                iconMap,
                Icons.Filled.Call,
                "تماس با ما",
                Modifier.size(32.dp),
                MaterialTheme.colorScheme.primary
            )
        }
    }
}
