/*
 * Renders a padded card section with a header row and a row of links. The header row holds a group
 * icon and a bold title. The link row holds three social icons spread evenly across the full
 * width. The same icon map goes to every icon composable, which take the keys "Group" or their
 * link labels.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.about.DynamicIconOrVector
import ir.ralbeto.app.screens.about.SocialIcon
import ir.sarava.mynexpark.R

class SocialMediaCardLambda(
    private val icons: Map<String, String>
) {

    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.padding((16).dp)
        ) {
            Row(verticalAlignment = (Alignment.CenterVertically)) {
                // Passes the key "Group", the icon map and the bundled ic_group vector, with
                // primary tint. Modifier is left at its default.
                DynamicIconOrVector(
                    "Group",
                    icons,
                    ImageVector.vectorResource(R.drawable.ic_group),
                    "Social Media",
                    tint = MaterialTheme.colorScheme.primary
                )
                // An 8 dp gap separates the icon from the title.
                Spacer(Modifier.width((8).dp))
                Text(
                    "شبکه\u200cهای اجتماعی",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = (FontWeight.Bold)
                )
            }
            // A 16 dp gap separates the header from the link row, the same as the outer padding.
            Spacer(Modifier.height((16).dp))
            // fillMaxWidth gives SpaceEvenly the whole card width, so the gaps before, between and
            // after the three icons are equal.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = (Arrangement.SpaceEvenly),
                verticalAlignment = (Alignment.CenterVertically)
            ) {
                // Arguments are positional: a drawable, the link, two label strings and the shared
                // map. Changing SocialIcon's parameter order would silently misroute them.
                SocialIcon(
                    R.drawable.ic_telegram,
                    "https://t.me/sampleapp",
                    "Telegram",
                    "Telegram",
                    icons
                )
                SocialIcon(
                    R.drawable.ic_instagram,
                    "https://instagram.com/sampleapp",
                    "Instagram",
                    "Instagram",
                    icons
                )
                SocialIcon(
                    R.drawable.ic_linkedin,
                    "https://www.linkedin.com/showcase/sampleapp/about/",
                    "LinkedIn",
                    "LinkedIn",
                    icons
                )
            }
        }
    }
}
