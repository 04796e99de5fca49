/*
 * Draws one menu tile as a centred column holding an image loaded from the TileMenu's image value,
 * a spacer and the title text. The enabled and selected flags captured at construction only change
 * the look. Disabled tiles get a half-transparent image and gray text, and selected tiles get a
 * heavier font.
 */
package app.fee.payment

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import ir.sarava.mynexpark.R
import kotlin.jvm.internal.Lambda

class TileItemContent : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val enabled: Boolean
    val context: Context
    val menu: TileMenu
    val title: String
    val selected: Boolean
    constructor(enabled: Boolean, context: Context, menu: TileMenu, title: String, selected: Boolean) : super(2) {
        this.enabled = enabled
        this.context = context
        this.menu = menu
        this.title = title
        this.selected = selected
    }
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The 0.5 alpha applies to the image only; the text shows a disabled tile through its
        // colour instead.
        val alpha = if (enabled) 1.0f else 0.5f
        // A new request is built on every invocation. Disk and memory caching are enabled, so
        // repeated loads of the same image value can be served from cache, and the image
        // crossfades in when it arrives.
        val imageRequest = ImageRequest.Builder(context)
            .data(menu.image)
            .crossfade(true)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.e,
            horizontalAlignment = Alignment.o
        ) {
            // The title also serves as the content description. The broken-image drawable is shown
            // when loading fails.
            AsyncImage(
                model = imageRequest,
                contentDescription = title,
                modifier = Modifier.size(42.dp).alpha(alpha),
                error = painterResource(R.drawable.ic_broken_image)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Selection only raises the weight from Bold to ExtraBold; the size and colour stay
            // the same.
            val fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Bold
            Text(
                text = title,
                color = if (enabled) Color.Black else Color.Gray,
                fontSize = 13.sp,
                fontWeight = fontWeight,
                lineHeight = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
