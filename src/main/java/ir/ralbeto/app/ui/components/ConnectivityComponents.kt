/*
 * Provides an icon picker and a full-screen connectivity error view. CommonDynamicIcon loads a
 * remote image when the name maps to a URL and otherwise falls back to bundled drawables.
 * ConnectivityStatusOverlay fades FullScreenErrorScreen in whenever either of its inputs signals a
 * problem, and passes both inputs through. FullScreenErrorScreen then chooses between an offline
 * layout and a server-error layout. Nothing here keeps state, so callers show or hide the overlay
 * by changing visible and message.
 */
package ir.ralbeto.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.theme.Typography
import ir.sarava.mynexpark.R

@Composable
fun CommonDynamicIcon(
    name: String,
    iconMap: Map<String, String>,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified
) {
    // A name with no entry in iconMap yields null, which sends it to the local drawable branch.
    val url = iconMap[name]
    val context = LocalContext.current

    // آی‌کن‌های وضعیت شبکه همیشه لوکال هستند
    val isLocalNetworkIcon = (name == "NetOff" || name == "NetOn")

    // A remote image is used only with a URL and a non-network name, so a map entry for "NetOn"
    // still renders the bundled ic_wifi.
    if (url != null && !isLocalNetworkIcon) {
        // Disk and memory caching are both enabled so that recomposition or reuse can be served
        // without fetching the URL again; a color filter is added only when a tint was given,
        // otherwise the image keeps its own colors.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(url)
                .diskCachePolicy(CachePolicy.ENABLED)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .build(),
            contentDescription = null,
            modifier = modifier,
            colorFilter = if (tint != Color.Unspecified) ColorFilter.tint(tint) else null
        )
    } else {
        // Any name not listed here, such as one missing from iconMap, falls back to
        // ic_broken_image.
        val resId = when (name) {
            "Menu" -> R.drawable.ic_menu
            "Profile" -> R.drawable.ic_person
            "NetOn" -> R.drawable.ic_wifi
            "NetOff" -> R.drawable.ic_wifi_off
            else -> R.drawable.ic_broken_image
        }
        Icon(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = modifier,
            tint = tint
        )
    }
}
@Composable
fun ConnectivityStatusOverlay(
    visible: Boolean,
    message: String?,
    modifier: Modifier = Modifier
) {
    // Shown if either input is set; for example visible false with message "Timeout" still fades
    // in the server-error layout showing "Timeout".
    AnimatedVisibility(
        visible = visible || message != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // visible is passed as the internet flag, so when it is true the offline layout wins and
        // message is not displayed.
        FullScreenErrorScreen(visible, message)
    }
}

@Composable
fun FullScreenErrorScreen(isInternetIssue: Boolean, message: String?) {
    // The three values are declared without initializers and assigned exactly once in each branch
    // below.
    val title: AnnotatedString
    val description: String
    val iconResId: Int

    if (isInternetIssue) {
        iconResId = R.drawable.ic_wifi_off
        title = buildAnnotatedString {
            append("به اینترنت ")
            // Only the trailing phrase gets the accent color; the preceding text takes the Text's
            // black color.
            withStyle(style = SpanStyle(color = Color(0xFFEF5350))) {
                append("متصل نیستید!")
            }
        }
        description = "لطفا اتصال دستگاه خود را به اینترنت بررسی کنید."
    } else {
        iconResId = R.drawable.ic_server_off
        title = buildAnnotatedString {
            append("خطا در ارتباط با ")
            withStyle(style = SpanStyle(color = Color(0xFFEF5350))) {
                append("سرور!")
            }
        }
        // The caller's message replaces the default description only in the server-error layout.
        description = message ?: "سرور در حال حاضر در دسترس نیست. لطفاً بعداً تلاش کنید."
    }

    // The full-size white background hides whatever is composed beneath the overlay.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Surface(
                modifier = Modifier.size(100.dp),
                shape = RoundedCornerShape(24.dp),
                color = Color(0xFFF2F2F2)
            ) {
                // With an unspecified tint, Icon draws the drawable in its own colors.
                Icon(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp),
                    tint = Color.Unspecified
                )
            }

            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = title,
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The fixed 24 sp line height keeps the spacing even when a long description wraps
            // over several centered lines.
            Text(
                text = description,
                color = Color(0xFF616161),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        }
    }
}
