/*
 * Draws one tile-menu entry as a centred column, with a remote image above a one-line bold title,
 * from the Context and TileMenu given at construction. Coil loads the image with caching and falls
 * back to a local drawable.
 */
package app.services

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import ir.ralbeto.app.data.network.dto.TileMenu
import app.theme.Typography.fontFamily as appFontFamily
import ir.sarava.mynexpark.R

class TileMenuCardLambda(private val context: Context, private val menu: TileMenu) {
    /**
     * As a ColumnScope extension, this must be invoked inside a column. The inner Column takes the
     * full width with 8dp padding and centres its children.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            // Memory and disk caching are both enabled, so a repeated menu image can be reused
            // instead of fetched again. Crossfade smooths the swap from the placeholder.
            val imageRequest = ImageRequest.Builder(context)
                .data(menu.image)
                .crossfade(true)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build()
            // The same broken-image drawable is the placeholder while loading and the error image,
            // so a failed load still leaves a 38dp icon in place.
            AsyncImage(
                model = imageRequest,
                contentDescription = menu.title.fa,
                modifier = Modifier.size(38.dp),
                placeholder = painterResource(id = R.drawable.ic_broken_image),
                error = painterResource(id = R.drawable.ic_broken_image)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // A null fa title falls back to an empty string, and maxLines = 1 keeps a long title
            // to a single line.
            Text(
                text = menu.title.fa ?: "",
                modifier = Modifier.padding(horizontal = 4.dp),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
