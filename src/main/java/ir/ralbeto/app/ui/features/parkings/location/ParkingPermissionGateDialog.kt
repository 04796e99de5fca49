/*
 * Shows a parking permission gate as a full-screen dialog whose text and animation depend on a
 * PermissionGateReason. ParkingPermissionGateDialog derives a dark flag from the theme background
 * and turns the reason into a ParkingGateDialogModel of localized strings. It passes both to
 * ParkingGateContent inside a Dialog that ignores back presses and outside taps.
 * ParkingGateAnimation sorts the reasons into groups and draws either a looping Lottie composition
 * or a Coil-loaded drawable, choosing dark resources, scale and overlay per group.
 */
package ir.ralbeto.app.ui.features.parkings.location

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.ImageDecoderDecoder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R
import app.parking.ParkingGateContent
import app.parking.ParkingGateDialogModel
import app.ui.cards.PermissionGateReason

/**
 * Each child fills the caller-sized box and is then scaled about its center. For example,
 * APP_SETTINGS in dark mode matches none of the three flags, so it gets a white rounded box, the
 * update GIF at 1.6x and a 10% black overlay.
 */
@Composable
internal fun ParkingGateAnimation(
    reason: PermissionGateReason,
    dark: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // The three flags split the six reasons into groups; APP_SETTINGS sets none of them and falls
    // through to the GIF branch.
    val isWifi = reason == PermissionGateReason.NEARBY_WIFI || reason == PermissionGateReason.WIFI_OFF
    val isLocation = reason == PermissionGateReason.FINE_LOCATION ||
        reason == PermissionGateReason.LOCATION_SERVICE_OFF
    val isNotification = reason == PermissionGateReason.NOTIFICATION
    // In dark mode the plain GIF animation gets a light backdrop; Lottie and location animations have dark variants
    val useDarkBox = dark && !isLocation && !isWifi && !isNotification
    val boxBg = if (useDarkBox) Color.White else Color.Transparent
    // RoundedCornerShape(24) is a percentage of the box's smaller side. Clipping before the
    // background rounds the backdrop, and the clip also trims children scaled past the box edges.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(24))
            .background(boxBg, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (isWifi) {
            val compRes = if (dark) R.raw.animation_wifi_02_dark else R.raw.animation_wifi_02
            // The composition is null until the raw resource loads, then plays in an endless loop.
            // Passing progress as a lambda defers reading it to LottieAnimation's drawing.
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(compRes))
            val progress by animateLottieCompositionAsState(
                composition,
                isPlaying = true,
                iterations = LottieConstants.IterateForever,
            )
            // At 1.2x the Wi-Fi artwork overflows its slot and is cut by the parent clip.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(scaleX = 1.2f, scaleY = 1.2f),
            )
        } else if (isNotification) {
            val compRes = if (dark) R.raw.animation_notification_18_dark else R.raw.animation_notification_18
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(compRes))
            val progress by animateLottieCompositionAsState(
                composition,
                isPlaying = true,
                iterations = LottieConstants.IterateForever,
            )
            // The notification artwork is shrunk to 0.56x, leaving a margin inside the box.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(scaleX = 0.56f, scaleY = 0.56f),
            )
        } else {
            val context: Context = LocalContext.current
            // Keyed on context, the loader is built once instead of on each recomposition; the
            // ImageDecoderDecoder factory lets Coil decode animated drawables so they play instead
            // of showing one frame.
            val imageLoader = remember(context) {
                ImageLoader.Builder(context)
                    .components {
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build()
            }
            // The dark location case must be checked first, or dark mode would never pick the dark
            // pin.
            val drawableRes = when {
                isLocation && dark -> R.drawable.anim_location_pin_dark
                isLocation -> R.drawable.anim_location_pin
                else -> R.drawable.anim_update_gif
            }
            // Despite the name, this scale also applies to the GIF: 0.62x for location pins, 1.6x
            // otherwise.
            val locationScale = if (isLocation) 0.62f else 1.6f
            AsyncImage(
                model = drawableRes,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(scaleX = locationScale, scaleY = locationScale)
                    .drawWithContent {
                        // The rect is drawn after the content so it tints the image; in dark mode
                        // the GIF sits on the white backdrop and the 10% black layer tones both
                        // down slightly.
                        drawContent()
                        if (dark && !isLocation) {
                            drawRect(Color.Black, alpha = 0.1f)
                        }
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
fun ParkingPermissionGateDialog(
    reason: PermissionGateReason,
    title: String = "fa",
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Luminance below 0.5 counts as dark: a near-black background at about 0.0 gives true, white
    // at 1.0 gives false.
    val dark = colors.background.luminance() < 0.5f
    // Must run during composition because the mapping reads string resources.
    val model = reason.toDialogModel()
    // With a no-op dismiss request and both dismiss flags off, the dialog leaves the screen only
    // when the caller stops composing it, for example in response to onDismiss or onConfirm.
    // Turning off usePlatformDefaultWidth lets the content set its own width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        ParkingGateContent(
            title = title,
            details = colors,
            model = model,
            state = reason,
            isLoading = dark,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
        )
    }
}

/**
 * This is composable because it reads string resources. The when is exhaustive, so a new
 * PermissionGateReason does not compile until it gets a model here. Only APP_SETTINGS supplies a
 * hint.
 */
@Composable
private fun PermissionGateReason.toDialogModel(): ParkingGateDialogModel = when (this) {

    // Both runtime-permission reasons, FINE_LOCATION and NEARBY_WIFI, share the grant_permission
    // button text.
    PermissionGateReason.FINE_LOCATION ->
        ParkingGateDialogModel(
            title = stringResource(R.string.parking_gate_fine_location_title),
            message = stringResource(R.string.parking_gate_fine_location_message),
            confirmText = stringResource(R.string.grant_permission),
            hint = null,
        )

    PermissionGateReason.NEARBY_WIFI ->
        ParkingGateDialogModel(
            title = stringResource(R.string.parking_gate_nearby_wifi_title),
            message = stringResource(R.string.parking_gate_nearby_wifi_message),
            confirmText = stringResource(R.string.grant_permission),
            hint = null,
        )

    PermissionGateReason.NOTIFICATION ->
        ParkingGateDialogModel(
            title = stringResource(R.string.parking_gate_notification_title),
            message = stringResource(R.string.parking_gate_notification_message),
            confirmText = stringResource(R.string.enable),
            hint = null,
        )

    // The two service-off reasons label the button with the matching system settings screen
    // instead of a permission request.
    PermissionGateReason.LOCATION_SERVICE_OFF ->
        ParkingGateDialogModel(
            title = stringResource(R.string.parking_gate_location_service_off_title),
            message = stringResource(R.string.parking_gate_location_service_off_message),
            confirmText = stringResource(R.string.location_settings),
            hint = null,
        )

    PermissionGateReason.WIFI_OFF ->
        ParkingGateDialogModel(
            title = stringResource(R.string.parking_gate_wifi_off_title),
            message = stringResource(R.string.parking_gate_wifi_off_message),
            confirmText = stringResource(R.string.wifi_settings),
            hint = null,
        )

    PermissionGateReason.APP_SETTINGS ->
        ParkingGateDialogModel(
            title = stringResource(R.string.parking_gate_app_settings_title),
            message = stringResource(R.string.parking_gate_app_settings_message),
            confirmText = stringResource(R.string.app_settings),
            hint = stringResource(R.string.parking_gate_app_settings_hint),
        )
}
