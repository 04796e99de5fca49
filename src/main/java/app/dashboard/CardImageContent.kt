/*
 * Draws a dashboard card's icon area, centred in a full-size box. When the item has a non-blank
 * URL it shows a 30 dp remote image. Otherwise it shows a 28 dp question-mark icon with the given
 * tint. The caller supplies the request, the loader and the colour filter. Only the item's URL
 * decides which branch runs.
 */
package app.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.sarava.mynexpark.R
import app.viewmodel.DashboardItem

internal class CardImageContent(
    private val imageSource: DashboardItem,
    private val request: ImageRequest,
    private val loader: ImageLoader,
    private val colorFilter: ColorFilter,
    private val tint: Color
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // A null URL, or one such as "" or "  ", falls through to the question-mark icon. The
            // URL only picks the branch, because the image itself is loaded from the prebuilt
            // request.
            if (imageSource.imageUrl != null && imageSource.imageUrl!!.isNotBlank()) {
                // One broken-image drawable serves as the placeholder while loading, as the error
                // image and as the fallback for a null model. The item title is the content
                // description.
                AsyncImage(
                    model = request,
                    contentDescription = imageSource.title,
                    imageLoader = loader,
                    modifier = Modifier.size(30.dp),
                    placeholder = painterResource(R.drawable.ic_broken_image),
                    error = painterResource(R.drawable.ic_broken_image),
                    fallback = painterResource(R.drawable.ic_broken_image),
                    colorFilter = colorFilter
                )
            } else {
                // Marked decorative with no content description. It is coloured by the tint rather
                // than by the colour filter used for remote images.
                Icon(
                    painter = painterResource(
                        id = R.drawable.ic_question
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = tint
                )
            }
        }
    }
}
