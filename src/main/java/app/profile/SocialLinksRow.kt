/*
 * Draws a centered horizontal row with one remote icon per SocialItem. Each icon is loaded with
 * Coil's AsyncImage from item.icon and labelled with item.name for accessibility. Every icon is
 * tinted with the same iconTint, and tapping one calls onItemClick with that item.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.ralbeto.app.data.remote.dto.SocialItem
import kotlin.jvm.internal.Lambda

class SocialLinksRow(
    private val modifier: Modifier,
    private val socialItems: List<SocialItem>,
    private val iconTint: Color,
    private val onItemClick: (SocialItem) -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icons appear in list order. An empty list produces an empty Row with no spacers.
            socialItems.forEachIndexed { index, item ->
                AsyncImage(
                    model = item.icon,
                    contentDescription = item.name,
                    modifier = Modifier
                        .size(19.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onItemClick(item) },
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(iconTint)
                )

                // Spacers go only between icons, never after the last one. For three items, the
                // row measures 3 × 19dp + 2 × 9dp = 75dp wide.
                if (index != socialItems.lastIndex) {
                    Spacer(modifier = Modifier.width(9.dp))
                }
            }
        }
    }
}
