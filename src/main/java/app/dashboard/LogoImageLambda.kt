/*
 * Composable that renders one dashboard slide as a full-size card. When the slide has an image
 * URL, it shows the image through the given Coil request and loader, under a dark horizontal
 * gradient. Otherwise it shows a flat placeholder colour with a faint logo watermark near the
 * bottom-right corner. In both cases, a title and an optional description are laid over the left
 * side. Which branch runs depends only on item.imageUrl.
 */
package app.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.geometry.Offset
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ir.sarava.mynexpark.R
import app.theme.Typography
import app.viewmodel.DashboardSlide

/**
 * The request and loader are built elsewhere and only passed through. The request is used only
 * when the slide's imageUrl has non-blank text.
 */
internal class LogoImageLambda(
    private val item: DashboardSlide,
    private val placeholderColor: Color,
    private val imageRequest: ImageRequest,
    private val imageLoader: ImageLoader,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke() {
        // The title serves both as the image's content description and as the heading text.
        val slideTitle = item.title

        Box(modifier = Modifier.fillMaxSize()) {
            // A null, empty or whitespace-only URL sends the slide to the placeholder branch.
            if (!item.imageUrl.isNullOrBlank()) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // This black layer sits behind the image, so the card area is dark before the
                    // picture has loaded.
                    Box(modifier = Modifier
                        .matchParentSize()
                        .background(Color.Black, shape = RectangleShape)
                    )
                    // The error painter covers failed loads, and the fallback painter covers a
                    // request whose data is null. Both use ic_image. Crop fills the whole box,
                    // keeps the aspect ratio and trims what overflows.
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = slideTitle,
                        imageLoader = imageLoader,
                        modifier = Modifier.fillMaxSize(),
                        error = painterResource(id = R.drawable.ic_image),
                        fallback = painterResource(id = R.drawable.ic_image),
                        contentScale = ContentScale.Crop
                    )
                }

                // Scrim so the title stays readable over the image
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.linearGradient(
                        colors = listOf(
                            Color.Black.copy(alpha = 0.82f),
                            Color.Black.copy(alpha = 0.46f),
                            Color.Black.copy(alpha = 0.16f),
                        ),
                        start = Offset(0f, 0f),
                        end = Offset(Float.POSITIVE_INFINITY, 0f),
                        )
                    )
                )
            } else {
                // The placeholder colour comes from the caller, so the card background can follow
                // the theme.
                val watermarkShape = RectangleShape
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(placeholderColor, shape = watermarkShape)
                )
                // Bottom-end alignment plus the offset moves the 128dp logo 32dp in from the right
                // and 28dp below the bottom edge, so part of it can extend past the card. Alpha
                // 0.12 keeps it as a faint watermark.
                Image(
                    painter = painterResource(id = R.drawable.logo_ralbeto_dark),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .offset(x = (-32).dp, y = 28.dp)
                        .size(128.dp)
                        .alpha(0.12f),
                    contentScale = ContentScale.Fit
                )
            }

            // A blank title hides the whole text column, including the description when one
            // exists.
            if (slideTitle.isNotBlank()) {
                // widthIn caps the text block at 170dp, so the title wraps onto more lines instead
                // of running across the card.
                Column(modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 16.dp, vertical = 14.dp)
                    .widthIn(max = 170.dp)
                ) {
                    // The title has no maxLines limit, so a long title grows downward inside the
                    // 170dp column.
                    Text(
                        text = slideTitle,
                        style = TextStyle(
                            color = textColor,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily
                        )
                    )

                    // The description shows only when it is non-null and not blank. Because the
                    // 6dp spacer sits inside the let, no gap appears without a description.
                    item.description?.takeIf { !it.isBlank() }?.let { description ->
                        Spacer(modifier = Modifier.height(6.dp))
                        // Long descriptions stop after two lines with an ellipsis. The 0.82 alpha
                        // dims them relative to the title.
                        Text(
                            text = description,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                color = textColor.copy(alpha = 0.82f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = Typography.fontFamily
                            )
                        )
                    }
                }
            }
        }
    }
}
