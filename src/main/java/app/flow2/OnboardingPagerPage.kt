/*
 * Renders one onboarding pager page: a slide image above a bold title and body text, all centred
 * on the theme background. The page index picks a slide from the list. An out-of-range index gives
 * a null slide, so the page shows a request with no image data and blank texts instead of
 * throwing.
 */
package app.flow2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

@Composable
fun PagerScope.OnboardingPagerPage(slides: List<ir.ralbeto.app.data.remote.dto.OnboardingSlide>, colors: app.theme.ParkColors, context: android.content.Context, page: Int) {
    // getOrNull returns null for a negative index or one past the end, for example page 3 with
    // three slides.
    val slide = slides.getOrNull(page)
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxSize().background(colors.background, RectangleShape).padding(horizontal = 24.dp)) {
        // Keying on the image value rebuilds the request only when the slide's image changes, not
        // on every recomposition. Crossfade is off, so the loaded image appears without a fade.
        val request = remember(slide?.image) {
            coil.request.ImageRequest.Builder(context).data(slide?.image).crossfade(false).build()
        }
        // The image takes 85% of the width with a width-to-height ratio of 1.2, so a 300 dp wide
        // column gives an image of 255 by 212.5 dp.
        AsyncImage(model = request, contentDescription = null, contentScale = ContentScale.Fit, modifier = Modifier.fillMaxWidth(0.85f).aspectRatio(1.2f))
        Spacer(modifier = Modifier.height(40.dp))
        Text(text = slide?.title ?: "", style = TextStyle(color = colors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = app.theme.Typography.fontFamily), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
        Spacer(modifier = Modifier.height(12.dp))
        Text(text = slide?.text ?: "", style = TextStyle(color = colors.textSecondary, fontSize = 14.sp, fontFamily = app.theme.Typography.fontFamily, lineHeight = 22.sp), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
    }
}
