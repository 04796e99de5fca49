/*
 * Draws the inside of a card as a heading row above a body paragraph, and uses the icon key, map
 * and vector to produce the icon. The description is used twice, as the icon's label and as the
 * bold heading, while title fills the justified body text below. The ColumnScope argument is
 * accepted, but the layout starts its own Column.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralbeto.app.screens.about.DynamicIconOrVector

class InfoCardContent(val title: String, val iconKey: String, val iconMap: Map<String, String>, val iconVector: ImageVector, val description: String) {
    @Composable
    operator fun invoke(`$this$Card`: ColumnScope) {
        // The 16dp padding insets all content from the card edges.
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The color is read from the theme during composition, so the icon tint follows
                // the current color scheme.
                val primaryColor = MaterialTheme.colorScheme.primary
                DynamicIconOrVector(
                    iconKey,
                    iconMap,
                    iconVector,
                    description,
                    tint = primaryColor
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = description,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
            }

            // This spacer separates heading from body by 16dp; with a 24sp line height, a
            // three-line body takes 72sp of text height.
            Spacer(Modifier.height(16.dp))

            Text(
                text = title,
                textAlign = TextAlign.Justify,
                lineHeight = 24.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
