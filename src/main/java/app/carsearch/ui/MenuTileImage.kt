/*
 * Draws one menu tile as a 42.dp image above a centered label. The image comes from menu.image
 * through the given Coil ImageLoader, with crossfade and with disk and memory caching enabled.
 * When enabled is false, both the image and the label are drawn at half opacity. selected changes
 * only the label's color and weight. The imageUrl parameter is used as the image's content
 * description and as the label text, not as the image source.
 */
package app.carsearch.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.sarava.mynexpark.R

class MenuTileImage(val enabled: Boolean, val context: Context, val menu: TileMenu, val imageUrl: String,
    val imageLoader: ImageLoader, val selected: Boolean) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // mutate is the shared alpha factor: 1f for an enabled tile and 0.5f for a disabled
            // one, so the image and the label always fade together.
            var mutate: Float = 1f
            if (!enabled) {
                mutate *= 0.5f
            }
            // The request loads menu.image; the imageUrl field plays no part in what is fetched.
            var builder: ImageRequest.Builder = ImageRequest.Builder(context).data(menu.image).crossfade(true)
            var policy = CachePolicy.ENABLED
            builder = builder.diskCachePolicy(policy).memoryCachePolicy(policy)
            var modifier: Modifier = Modifier.size(42.dp)
            modifier = modifier.alpha(mutate)

            // If the request fails, the ic_broken_image drawable is shown at the same size and
            // alpha.
            AsyncImage(
                model = builder.build(), contentDescription = imageUrl,
                imageLoader = imageLoader, modifier = modifier,
                error = painterResource(id = R.drawable.ic_broken_image)
            )
            Spacer(Modifier.height(10.dp))

            // A selected label is black with FontWeight.ExtraBold; an unselected one is dark gray with
            // FontWeight.Bold.
            Text(
                text = imageUrl, modifier = Modifier.alpha(mutate),
                color = if (selected) Color.Black else Color.DarkGray,
                fontSize = 13.sp, fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Bold,
                textAlign = TextAlign.Center, lineHeight = 16.sp
            )
        }
    }
}
