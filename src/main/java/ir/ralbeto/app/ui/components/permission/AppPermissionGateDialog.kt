/*
 * Shows a full-width permission-gate dialog that cannot be dismissed by back press or outside
 * taps, and supplies the animation for each gate reason. The dialog maps the reason to a model of
 * localized strings, derives a dark flag from the theme background's luminance, and hands both to
 * DirectionalScreen together with the confirm and dismiss callbacks. The animation sorts the six
 * reasons into wifi, notification, location and the remainder. The first two get a looping Lottie
 * animation, and the others get a GIF decoded through a Coil loader, each with its own scale and a
 * dark-theme resource variant.
 */
package ir.ralbeto.app.ui.components.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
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
import app.ui.cards.ContentDrawer
import app.ui.cards.DirectionalScreen
import app.ui.cards.PermissionGateDialogModel
import app.ui.cards.PermissionGateReason
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.sarava.mynexpark.R

/**
 * title is not shown as text here; it is passed on as DirectionalScreen's direction, and "fa"
 * serves both as its default and as the fallback for an explicit null.
 */
@Composable
fun AppPermissionGateDialog(
    reason: PermissionGateReason,
    title: String? = "fa",
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Darkness is judged from the theme background, not the system setting: a luminance below 0.5,
    // such as a near-black background at about 0.02, counts as dark.
    val isDarkTheme = colors.background.luminance() < 0.5f
    // Must run inside composition because each branch reads string resources.
    val dialogModel = reason.toDialogModel()
    // onDismissRequest is empty and back and outside dismissal are off, so the dialog leaves only
    // when the caller stops composing it. usePlatformDefaultWidth = false lets the content size
    // itself instead of taking the platform dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        DirectionalScreen(
            direction = title ?: "fa",
            model = dialogModel,
            colors = colors,
            isActive = isDarkTheme,
            reason=reason,
            onDismiss=onDismiss,
            onConfirm=onConfirm,
        )
    }
}

@Composable
internal fun AppPermissionGateAnimation(
    reason: PermissionGateReason,
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier
) {
    // WIFI_OFF shares the nearby-wifi animation, just as LOCATION_SERVICE_OFF shares the location
    // one below.
    val isNearbyWifiReason = reason == PermissionGateReason.NEARBY_WIFI
            || reason == PermissionGateReason.WIFI_OFF
    val isLocationReason = reason == PermissionGateReason.FINE_LOCATION
            || reason == PermissionGateReason.LOCATION_SERVICE_OFF
    val isNotificationReason = reason == PermissionGateReason.NOTIFICATION
    // In a dark theme, only APP_SETTINGS falls outside the three groups, so it is the only reason
    // that gets a white box; every other case is transparent.
    val boxBackground = when {
        isDarkTheme && (isLocationReason || isNearbyWifiReason || isNotificationReason) ->
            Color.Transparent
        isDarkTheme -> Color.White
        else -> Color.Transparent
    }
    // RoundedCornerShape(24) means 24 percent of the shorter side. Clipping before the background
    // makes the fill follow the rounded corners and trims children scaled past the bounds.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(24))
            .background(boxBackground),
        contentAlignment = Alignment.Center
    ) {
        if (isNearbyWifiReason) {
            val wifiRes = if (isDarkTheme) R.raw.animation_wifi_02_dark else R.raw.animation_wifi_02
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(wifiRes))
            // Loops forever. The progress value is read inside a lambda, so frame updates reach
            // only the drawing rather than recomposing this function.
            val progress by animateLottieCompositionAsState(
                composition = composition,
                isPlaying = true,
                iterations = LottieConstants.IterateForever
            )
            // A scale of 1.2 draws the animation past the box, and the Box clip trims the
            // overflow.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(scaleX = 1.2f, scaleY = 1.2f)
            )
        } else if (isNotificationReason) {
            val notificationRes = if (isDarkTheme) {
                R.raw.animation_notification_18_dark
            } else {
                R.raw.animation_notification_18
            }
            val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(notificationRes))
            val progress by animateLottieCompositionAsState(
                composition = composition,
                isPlaying = true,
                iterations = LottieConstants.IterateForever
            )
            // A scale of 0.56 draws the notification animation at roughly half the box size.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer(scaleX = 0.56f, scaleY = 0.56f)
            )
        } else {
            val context = LocalContext.current
            // Remembered per context so the loader is built once. ImageDecoderDecoder lets Coil
            // decode animated GIFs through Android's ImageDecoder.
            val imageLoader = remember(context) {
                ImageLoader.Builder(context).components {
                    add(ImageDecoderDecoder.Factory())
                }.build()
              }
            // Apart from the location reasons, APP_SETTINGS is the only reason that reaches this
            // branch, so it always gets the update GIF.
            val gifRes = when {
                isLocationReason && isDarkTheme -> R.drawable.anim_location_pin_dark
                isLocationReason -> R.drawable.anim_location_pin
                else -> R.drawable.anim_update_gif
            }
            val gifScale = if (isLocationReason) 0.62f else 1.6f
            // Remembered on both flags, so a new ContentDrawer is built only when the theme or the
            // reason group changes; it serves as the drawWithContent block below.
            val colorDrawer = remember(isDarkTheme,isLocationReason) { ContentDrawer(0,isLocationReason,isDarkTheme) }
            // Offscreen compositing renders the scaled image into its own layer before colorDrawer
            // draws, so any blending the drawer does applies to the image alone and not to the box
            // behind it.
            val graph=Modifier.fillMaxSize().graphicsLayer(scaleX = gifScale,scaleY =gifScale,compositingStrategy = CompositingStrategy.Offscreen).drawWithContent(colorDrawer)
            AsyncImage(
                model = gifRes,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = graph,
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * The when has no else branch, so it must name every reason, and only APP_SETTINGS carries a hint.
 * The two positional constructions rely on the order title, message, confirmText, hint, so
 * reordering the model's parameters would silently swap their strings.
 */
@Composable
private fun PermissionGateReason.toDialogModel(): PermissionGateDialogModel {
    return when (this) {
        PermissionGateReason.FINE_LOCATION -> PermissionGateDialogModel(
            title = stringResource(R.string.permission_gate_fine_location_title),
            message = stringResource(R.string.permission_gate_fine_location_message),
            confirmText = stringResource(R.string.grant_permission),
            hint = null
        )

        PermissionGateReason.NEARBY_WIFI -> PermissionGateDialogModel(
            title = stringResource(R.string.permission_gate_nearby_wifi_title),
            message = stringResource(R.string.permission_gate_nearby_wifi_message),
            confirmText = stringResource(R.string.grant_permission),
            hint = null
        )

        PermissionGateReason.NOTIFICATION -> PermissionGateDialogModel(
            title = stringResource(R.string.permission_gate_notification_title),
            message = stringResource(R.string.permission_gate_notification_message),
            confirmText = stringResource(R.string.enable),
            hint = null
        )

        PermissionGateReason.LOCATION_SERVICE_OFF -> PermissionGateDialogModel(
            stringResource(R.string.permission_gate_location_service_off_title),
            stringResource(R.string.permission_gate_location_service_off_message),
            stringResource(R.string.location_settings),null
        )

        PermissionGateReason.WIFI_OFF -> PermissionGateDialogModel(
            stringResource(R.string.permission_gate_wifi_off_title),
            stringResource(R.string.permission_gate_wifi_off_message),
            stringResource(R.string.wifi_settings),null
        )

        PermissionGateReason.APP_SETTINGS -> PermissionGateDialogModel(
            title = stringResource(R.string.permission_gate_app_settings_title),
            message = stringResource(R.string.permission_gate_app_settings_message),
            confirmText = stringResource(R.string.app_settings),
            hint = stringResource(R.string.permission_gate_app_settings_hint)
        )
    }
}
