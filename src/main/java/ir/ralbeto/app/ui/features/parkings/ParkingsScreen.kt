/*
 * Renders the nearby-parkings screen: a map (or a placeholder when no style URL resolves),
 * floating map buttons, a count chip, a bottom sheet that switches between a parking list and one
 * parking's details, a full-screen search overlay and an image preview. ParkingsScreen collects
 * the view model's flows and builds ParkingListItemUiModel rows from parkings and their loaded
 * details. It uses the top-level helpers to format distances, hours, ratings and statuses for the
 * current language. User actions go either to remembered local state or back to the view model.
 * The sheet's position comes from three states (Peek, Expanded, Focused), each mapped to a pixel
 * offset from the sheet's top and animated by one Animatable. Several LaunchedEffects keep those
 * states in step with loading, empty results and selection.
 */
package ir.ralbeto.app.ui.features.parkings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.core2.DigitConverter
import app.geofence.ParkingOperatingTime
import app.parking.CompassSensorListener
import app.parking.LocationIssue
import app.parking.ParkingGeofenceViewModel
import app.parking.ParkingScreenState as NearbySearchStatus
import app.parking.WifiState
import app.remote.ParkingDetail
import app.ui.screens.shareParking
import app.parking.ui.ParkingGalleryImageUiModel
import app.parking.ui.ParkingListItemUiModel
import app.ui.lambdas.ActionLambda2
import app.parking.ui.SearchState as ParkingSearchState
import app.parking.ui.SheetValue as ParkingSheetState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import app.theme.Typography.fontFamily as RalbeToFontFamily
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.ralbeto.app.util.directionForLanguage
import ir.sarava.mynexpark.R
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shared by the preview image's scale and vertical-offset animations so both settle at the same
 * moment; the overlay's own fades use their own shorter durations.
 */
private const val PARKING_IMAGE_PREVIEW_ANIMATION_MS = 260

/** Whether the filter is shown, as held by [state] (null: not shown). */
fun isFilterVisible(state: androidx.compose.runtime.MutableState<Boolean?>): Boolean = state.value == true

/**
 * Requests [permission] through [launcher], or opens the app settings page when the permission
 * was asked for before and the system no longer shows the rationale (permanently denied).
 */
fun requestPermissionOrOpenSettings(
    context: Context,
    permission: String,
    launcher: ActivityResultLauncher<String>
) {
    // A non-Activity context gives null here, so the rationale check below reads false and any
    // later call after the first request goes straight to the settings page.
    val activity = context as? Activity
    // One boolean per permission is stored under "requested_" plus the permission name; it
    // defaults to false, meaning the permission has never been asked for through this helper.
    val preferences = context.getSharedPreferences("ralbeto_prefs", Context.MODE_PRIVATE)
    val requestedKey = "requested_$permission"
    val alreadyRequested = preferences.getBoolean(requestedKey, false)
    // Already granted: return without launching the request and without touching the stored flag.
    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
        return
    }
    // The rationale alone cannot tell "never asked" from "permanently denied", because both report
    // false; the stored flag settles which case applies.
    val shouldShowRationale = activity?.shouldShowRequestPermissionRationale(permission) ?: false
    // Worked cases: first call has flag false, so the flag is written and the dialog shown; after
    // one plain denial the rationale is true, so the dialog is shown again; after a permanent
    // denial the rationale is false and the flag is true, so settings open.
    if (!shouldShowRationale && alreadyRequested) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the details page at this app rather than at a chooser of apps.
        intent.data = Uri.fromParts("package", context.packageName, null)
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from such a context without it fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return
    }
    // The flag is written before the dialog launches, so the very next call can already tell the
    // two rationale-false cases apart; apply() persists it asynchronously.
    preferences.edit().putBoolean(requestedKey, true).apply()
    launcher.launch(permission)
}

/** The first entrance point of [detail]; ParkingMapper keeps a path point's latitude in id and longitude in fa. */
private fun firstEntrance(detail: ParkingDetail?): Pair<Double, Double>? {
    // A null detail, a null path list or an empty list all yield null, and callers then fall back
    // to the parking's own coordinates.
    val point = detail?.inputPathLocation?.firstOrNull() ?: return null
    // Either coordinate failing to parse as a number drops the whole pair, so a caller never gets
    // half an entrance point.
    val latitude = point.id.toDoubleOrNull() ?: return null
    val longitude = point.fa.toDoubleOrNull() ?: return null
    return latitude to longitude
}

/**
 * Returns null for a distance that cannot be shown, including Float.MAX_VALUE, which
 * distanceMeters returns when no location is known. Below 1000 the value is truncated to whole
 * meters; above, integer division truncates to whole kilometers: 999.9 gives 999 m, 1500 gives 1
 * km, 2999 gives 2 km.
 */
fun formatDistance(languageCode: String, distanceMeters: Float): String? {
    if (distanceMeters.isInfinite() || distanceMeters.isNaN() || distanceMeters == Float.MAX_VALUE) {
        return null
    }
    val meters = distanceMeters.toInt()
    if (meters < 1000) {
        return formatMeters(meters, languageCode)
    }
    return formatKilometers(meters / 1000, languageCode)
}

/**
 * Straight-line distance in meters from the user to a point, computed by Location.distanceBetween;
 * with a one-element array only the distance is written into it.
 */
fun distanceMeters(location: Location?, latitude: Double, longitude: Double): Float {
    if (location == null) {
        // Used as the "unknown" value that formatDistance turns into null, so a parking with no
        // user location shows no distance line.
        return Float.MAX_VALUE
    }
    val results = FloatArray(1)
    Location.distanceBetween(location.latitude, location.longitude, latitude, longitude, results)
    return results[0]
}

/** Wraps [text] in right-to-left marks for every language except English. */
fun withDirectionMarks(text: String, languageCode: String): String {
    // Prefix test after lowercasing, so "en", "EN" and "en-US" all count as English; every other
    // language, including ones without right-to-left script, gets the marks.
    if (languageCode.lowercase().startsWith("en")) {
        return text
    }
    return "\u200f" + text + "\u200f"
}

fun formatHour(hour: Int, languageCode: String): String? {
    // Any hour outside 0 to 23 yields null, which makes formatWorkingHours return null for the
    // whole range.
    if (hour !in 0 until 24) {
        return null
    }
    // Converts to a 12-hour clock: 0 shows as 12, 12 stays 12, 13 shows as 1, 23 shows as 11.
    val hourOfHalfDay = hour % 12
    val displayHour = if (hourOfHalfDay == 0) 12 else hourOfHalfDay
    // English uses AM and PM. Arabic and the default language divide the day into five bands (0–4,
    // 5–11, 12–15, 16–19 and 20–23), each with its own word placed after the number.
    val period = when {
        languageCode.lowercase().startsWith("en") -> if (hour in 0 until 12) "AM" else "PM"
        languageCode.lowercase().startsWith("ar") -> when (hour) {
            in 0 until 5 -> "\u0641\u062c\u0631\u0627\u064b"
            in 5 until 12 -> "\u0635\u0628\u0627\u062d\u0627\u064b"
            in 12 until 16 -> "\u0638\u0647\u0631\u0627\u064b"
            in 16 until 20 -> "\u0645\u0633\u0627\u0621\u064b"
            else -> "\u0644\u064a\u0644\u0627\u064b"
        }

        else -> when (hour) {
            in 0 until 5 -> "\u0628\u0627\u0645\u062f\u0627\u062f"
            in 5 until 12 -> "\u0635\u0628\u062d"
            in 12 until 16 -> "\u0638\u0647\u0631"
            in 16 until 20 -> "\u0639\u0635\u0631"
            else -> "\u0634\u0628"
        }
    }
    // Only the number is passed through digit localization; the period word is added after a
    // single space. Example: hour 13 in English gives "1 PM".
    return DigitConverter.localizeDigits(displayHour.toString(), languageCode) + " " + period
}

fun formatWorkingHours(workingHours: ParkingOperatingTime?, languageCode: String): String? {
    // Both ends must be present; a missing start or stop gives null, so the caller shows no
    // working-hours line.
    val startHour = workingHours?.start ?: return null
    val endHour = workingHours.stop ?: return null
    // Start 0 and stop 0 are read as open around the clock and get a fixed label instead of a "12
    // to 12" range.
    if (startHour == 0 && endHour == 0) {
        return withDirectionMarks(
            when {
                languageCode.lowercase().startsWith("en") -> "24 hours"
                languageCode.lowercase().startsWith("ar") -> "\u0662\u0664 \u0633\u0627\u0639\u0629"
                else -> "\u06f2\u06f4 \u0633\u0627\u0639\u062a\u0647"
            },
            languageCode
        )
    }
    // If either hour is out of range the whole text is dropped rather than showing half a range.
    val from = formatHour(startHour, languageCode) ?: return null
    val to = formatHour(endHour, languageCode) ?: return null
    // Example in English with start 8 and stop 22: "8 AM to 10 PM". For any other language the
    // joined text is wrapped in direction marks.
    return withDirectionMarks(
        when {
            languageCode.lowercase().startsWith("en") -> "$from to $to"
            languageCode.lowercase().startsWith("ar") -> from + " \u062d\u062a\u0649 " + to
            else -> from + " \u0644\u063a\u0627\u06cc\u062a " + to
        },
        languageCode
    )
}

fun formatRating(rating: Double?, languageCode: String): String? {
    if (rating == null) {
        return null
    }
    // The rating is clamped to 0 to 5 before formatting: 7.0 shows as 5, and -1.0 shows as 0.
    val value = rating.coerceIn(0.0, 5.0)
    // Whole values drop the decimal (4.0 shows as "4"); others keep one decimal (4.26 shows as
    // "4.3"). Locale.US fixes the decimal separator as a dot before the digits are localized.
    return DigitConverter.localizeDigits(
        if (value % 1.0 == 0.0) value.toInt().toString() else String.format(Locale.US, "%.1f", value),
        languageCode
    )
}

fun formatKilometers(
    kilometers: Int,
    languageCode: String
): String {
    val normalizedLanguage = languageCode.lowercase()
    // Only the number goes through digit localization; the unit suffix is chosen by the same
    // language prefix rule as the other formatters.
    val value = DigitConverter.localizeDigits(kilometers.toString(), languageCode)
    return when {
        normalizedLanguage.startsWith("en") -> "$value km"
        normalizedLanguage.startsWith("ar") -> "$value كم"
        else -> "$value کیلومتر"
    }
}

fun formatMeters(
    meters: Int,
    languageCode: String
): String {
    val normalizedLanguage = languageCode.lowercase()
    // Same pattern as formatKilometers; the Arabic and default branches currently return the same
    // suffix.
    val value = DigitConverter.localizeDigits(meters.toString(), languageCode)
    return when {
        normalizedLanguage.startsWith("en") -> "$value m"
        normalizedLanguage.startsWith("ar") -> "$value متر"
        else -> "$value متر"
    }
}

/** The free spaces of a parking, as the sheet's availability chip words them. */
fun formatAvailableSpaces(availableSpaces: Int, languageCode: String): String {
    val normalizedLanguage = languageCode.lowercase()
    // Same prefix rule: English, Arabic, and a default used for every other language.
    val value = DigitConverter.localizeDigits(availableSpaces.toString(), languageCode)
    return when {
        normalizedLanguage.startsWith("en") -> "$value available"
        normalizedLanguage.startsWith("ar") -> "$value \u0645\u062a\u0627\u062d"
        else -> "$value \u062f\u0631 \u062f\u0633\u062a\u0631\u0633"
    }
}

fun noNavigationAppMessage(languageCode: String): String =
    when {
        languageCode.lowercase().startsWith("en") -> "No navigation app found"
        languageCode.lowercase().startsWith("ar") -> "لم يتم العثور على تطبيق ملاحة"
        else -> "برنامه\u200cای برای مسیریابی پیدا نشد"
    }

fun localizeParkingStatus(status: String?, languageCode: String): String? =
    when (status?.lowercase()) {
        "active" -> when {
            languageCode.lowercase().startsWith("en") -> "Open"
            languageCode.lowercase().startsWith("ar") -> "\u0645\u062a\u0627\u062d \u062d\u0627\u0644\u064a\u0627\u064b"
            else -> "\u062f\u0631 \u062d\u0627\u0644 \u062e\u062f\u0645\u062a \u0631\u0633\u0627\u0646\u06cc"
        }

        "closed", "inactive", "disabled" -> when {
            languageCode.lowercase().startsWith("en") -> "Closed"
            languageCode.lowercase().startsWith("ar") -> "\u0627\u0646\u062a\u0647\u062a \u0633\u0627\u0639\u0627\u062a \u0627\u0644\u0639\u0645\u0644"
            else -> "\u0627\u062a\u0645\u0627\u0645 \u0633\u0627\u0639\u062a \u06a9\u0627\u0631\u06cc"
        }

        else -> status
    }

/** Picks the dark map style when requested and available, else the light (or default) style. */
fun resolveMapStyleUrl(config: ConfigResponse?, isDark: Boolean): String? {
    // The light style falls back to the generic maps entry when the light entry is missing or
    // blank.
    val lightStyle = config?.mapsLight?.mapLibreConfig?.takeIf { !it.isBlank() }
        ?: config?.maps?.mapLibreConfig?.takeIf { !it.isBlank() }
    val darkStyle = config?.mapsDark?.mapLibreConfig?.takeIf { !it.isBlank() }
    // Dark is used only when requested and present; otherwise the light style is returned, which
    // may be null, and the screen then shows the "style unavailable" placeholder. Example: isDark
    // true with a blank dark entry returns the light style.
    if (isDark && darkStyle != null) {
        return darkStyle
    }
    return lightStyle
}

fun formatDistanceMeters(distanceMeters: Double, languageCode: String): String {
    // Same rules as formatDistance but for a Double, with no check for a missing distance; 1999.7
    // gives 1 km.
    val meters = distanceMeters.toInt()
    if (meters < 1000) {
        return formatMeters(meters, languageCode)
    }
    return formatKilometers(meters / 1000, languageCode)
}

@Composable
private fun MapOverlayButton(
    modifier: Modifier = Modifier,
    iconRes: Int,
    isActive: Boolean = false,
    onClick: () -> Unit
) {
    // A 44dp circular card; isActive only switches the icon tint between the primary and secondary
    // text colors.
    val colors = RalbeToTheme.colors
    Card(
        modifier = modifier.size(44.dp),
        shape = CircleShape,
        colors = CardDefaults.cardColors(containerColor = colors.surface.copy(alpha = 0.96f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = if (isActive) colors.textPrimary else colors.textSecondary,
                modifier = Modifier.size(22.dp)
            )
        }
    }
}

@Composable
private fun ParkingCountChip(
    modifier: Modifier = Modifier,
    loadedCount: Int,
    areaCount: Int,
    totalCount: Int,
    isLoading: Boolean,
    isRefreshing: Boolean,
    isRefreshAnimating: Boolean,
    isFetching: Boolean,
    isSearching: Boolean,
    languageCode: String,
    onRefresh: () -> Unit,
    onClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val layoutDirection = languageCode.directionForLanguage()
    // The infinite transition keeps running for as long as the chip is shown; its angle only takes
    // effect while isRefreshAnimating is true.
    val animatedRotation by rememberInfiniteTransition(label = "refresh_loading").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "refresh_rotation"
    )
    val refreshRotation = if (isRefreshAnimating) animatedRotation else 0f
    // The area total wins over the loaded count: area 30 with 12 loaded shows 30, and area 0 with
    // 12 loaded shows 12.
    val count = when {
        areaCount > 0 -> areaCount
        loadedCount > 0 -> loadedCount
        else -> 0
    }
    // Order matters: isSearching wins over any count; the "no parkings" text appears only when
    // nothing is refreshing, loading or fetching. Example: a count of 0 while refreshing still
    // shows the searching text.
    val text = when {
        isSearching -> stringResource(R.string.searching_parkings_in_area)
        count > 0 -> stringResource(
            R.string.parkings_count_in_area,
            DigitConverter.localizeDigits(count.toString(), languageCode)
        )

        !isRefreshing && !isLoading && !isFetching -> stringResource(R.string.no_parkings_in_area)
        else -> stringResource(R.string.searching_parkings_in_area)
    }
    val label = withDirectionMarks(text, languageCode)
    // A dedicated interaction source with a null indication lets the whole chip take taps without
    // drawing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface.copy(alpha = 0.99f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        // Inside the card the language's own direction applies, so for right-to-left languages the
        // refresh icon ends up on the left of the text.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                    fontFamily = RalbeToFontFamily
                )
                Spacer(Modifier.width(8.dp))
                // The icon has its own clickable, which ignores taps while isRefreshing is true.
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = null,
                    tint = colors.textSecondary,
                    modifier = Modifier
                        .size(18.dp)
                        .rotate(refreshRotation)
                        .clickable(enabled = !isRefreshing, onClick = onRefresh)
                )
            }
        }
    }
}

@Composable
private fun ParkingGapRefreshHeader(
    isRefreshing: Boolean,
    pullProgress: Float,
    indicatorProgress: Float,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    // Shown while a refresh runs or as soon as the pull fraction is above zero; it hides again
    // when both are false.
    val visible = isRefreshing || pullProgress > 0f
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(180)) +
            scaleIn(
                animationSpec = spring(dampingRatio = 0.75f, stiffness = 400f),
                initialScale = 0.94f
            ) +
            slideInVertically(animationSpec = tween(220)) { fullHeight -> -fullHeight / 2 },
        exit = fadeOut(animationSpec = tween(220, delayMillis = 120)) +
            scaleOut(animationSpec = tween(220), targetScale = 0.96f) +
            slideOutVertically(animationSpec = tween(220)) { fullHeight -> -fullHeight / 2 }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // While refreshing, the spinner is indeterminate; during a pull it is determinate and
            // tracks the pull fraction clamped to 0 to 1 by the caller.
            if (isRefreshing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = colors.textPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                CircularProgressIndicator(
                    progress = { indicatorProgress },
                    modifier = Modifier.size(22.dp),
                    color = colors.textPrimary,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

@Composable
private fun ParkingImagePreviewOverlay(
    selectedImageUrl: String,
    visible: Boolean,
    onDismiss: () -> Unit,
    onHidden: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts as not visible, so the first true value of visible plays the enter animation instead
    // of appearing at once.
    val visibleState = remember { MutableTransitionState(false) }

    // Only the target is set here; AnimatedVisibility advances currentState as the animation runs.
    LaunchedEffect(visible) {
        visibleState.targetState = visible
    }

    // Keyed on isIdle and currentState so the effect runs again when the exit settles; the caller
    // clears the image URL there, which keeps the image on screen while it fades out.
    LaunchedEffect(visibleState.isIdle, visibleState.currentState, visible) {
        // Report once the exit animation has fully finished.
        if (!visible && visibleState.isIdle && !visibleState.currentState) {
            onHidden()
        }
    }

    // Keyed on targetState rather than currentState, so scale and offset start moving as soon as
    // visibility flips and run alongside the fade.
    val imageScale by animateFloatAsState(
        targetValue = if (visibleState.targetState) 1f else 0.90f,
        animationSpec = tween(PARKING_IMAGE_PREVIEW_ANIMATION_MS, easing = FastOutSlowInEasing),
        label = "parking_preview_image_scale"
    )

    val imageOffsetY by animateDpAsState(
        targetValue = if (visibleState.targetState) 0.dp else 28.dp,
        animationSpec = tween(PARKING_IMAGE_PREVIEW_ANIMATION_MS, easing = FastOutSlowInEasing),
        label = "parking_preview_image_offset_y"
    )

    AnimatedVisibility(
        visibleState = visibleState,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(220)),
        exit = fadeOut(animationSpec = tween(180))
    ) {
        val colors = RalbeToTheme.colors
        // Tapping the dimmed backdrop dismisses the preview; the null indication suppresses the
        // ripple over the full-screen area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colors.textPrimary.copy(alpha = 0.88f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss
                )
                .padding(18.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .scale(imageScale)
                    .offset(y = imageOffsetY)
            ) {

                SubcomposeAsyncImage(
                    model = selectedImageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .fillMaxHeight(0.86f)
                        .clip(RoundedCornerShape(0.dp))
                ) {
                    // Success shows the image; Error shows a 220dp box with a message; any other
                    // state, such as loading, shows a spinner in the same 220dp box so the layout
                    // does not jump.
                    when (painter.state) {
                        is AsyncImagePainter.State.Success -> SubcomposeAsyncImageContent()
                        is AsyncImagePainter.State.Error -> {
                            Box(
                                modifier = Modifier.fillMaxWidth().height(220.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(stringResource(R.string.image_load_failed), color = colors.textSecondary)
                            }
                        }

                        else -> {
                            Box(
                                modifier = Modifier.fillMaxWidth().height(220.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(28.dp),
                                    color = colors.surface,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ParkingMapOverlayControls(
    modifier: Modifier = Modifier,
    languageCode: String,
    parkingCount: Int,
    visibleCount: Int,
    totalCount: Int,
    isLoading: Boolean,
    sheetHeight: Dp,
    topPadding: Dp,
    bottomPadding: Dp,
    isSearchOpen: Boolean,
    selectedParkingId: String?,
    isFollowingLocation: Boolean,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onShareClick: () -> Unit,
    onMenuClick: () -> Unit,
    onNavigateClick: () -> Unit,
    onMyLocationClick: () -> Unit
) {
    // The navigate button needs a selected parking and a closed search overlay.
    val showNavigateButton = selectedParkingId != null && !isSearchOpen
    // The bottom controls sit above the larger of the bottom padding and the sheet's current
    // visible height, plus 10dp. Example: sheet 300dp and padding 64dp give 310dp.
    val controlsBottomPadding = max(bottomPadding, sheetHeight) + 10.dp
    val isLtr = languageCode.directionForLanguage() == LayoutDirection.Ltr
    // Controls are laid out in LTR and mirrored manually according to the language.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Box(modifier = modifier) {
            // Back and search or share buttons go top-left for left-to-right languages and
            // top-right otherwise.
            Column(
                modifier = Modifier
                    .align(if (isLtr) Alignment.TopStart else Alignment.TopEnd)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                MapOverlayButton(iconRes = R.drawable.ic_back, onClick = onBackClick)
                // With a parking selected the same button shares it; otherwise it opens the search.
                if (!isSearchOpen) {
                    val showShare = selectedParkingId != null
                    MapOverlayButton(
                        iconRes = if (showShare) R.drawable.ic_map_share else R.drawable.ic_search,
                        onClick = if (showShare) onShareClick else onSearchClick
                    )
                }
            }
            // The map buttons take the opposite bottom corner: bottom-right for left-to-right
            // languages, bottom-left otherwise.
            Column(
                modifier = Modifier
                    .align(if (isLtr) Alignment.BottomEnd else Alignment.BottomStart)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = controlsBottomPadding),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                if (showNavigateButton) {
                    MapOverlayButton(iconRes = R.drawable.ic_navigation, onClick = onNavigateClick)
                }
                MapOverlayButton(
                    iconRes = R.drawable.ic_my_location,
                    isActive = isFollowingLocation,
                    onClick = onMyLocationClick
                )
                MapOverlayButton(iconRes = R.drawable.ic_layers, onClick = onMenuClick)
            }
        }
    }
}

@Composable
private fun ParkingMapStyleUnavailablePlaceholder(
    languageCode: String,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    val message = when {
        languageCode.lowercase().startsWith("en") -> "Map style is not available"
        languageCode.lowercase().startsWith("ar") ->
            "\u0646\u0645\u0637 \u0627\u0644\u062e\u0631\u064a\u0637\u0629 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d"

        else -> "\u0627\u0633\u062a\u0627\u06cc\u0644 \u0646\u0642\u0634\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a"
    }
    Box(
        modifier = modifier.background(colors.card),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = message,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = colors.textSecondary,
            fontSize = 14.sp,
            fontFamily = RalbeToFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ParkingSearchBar(
    modifier: Modifier = Modifier,
    query: String,
    hint: String,
    languageCode: String,
    onQueryChange: (String) -> Unit,
    enabled: Boolean = true,
    onBackClick: (() -> Unit)? = null
) {
    val colors = RalbeToTheme.colors
    // Focus is requested once, on first composition, so the field is focused as soon as the bar
    // appears.
    val focusRequester = remember { FocusRequester() }
    val layoutDirection = languageCode.directionForLanguage()
    // Alignment follows the language's direction so that both hint and typed text sit on the
    // reading-start side.
    val textAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Left else TextAlign.Right
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Card(
        modifier = modifier.height(46.dp),
        shape = RoundedCornerShape(23.dp),
        colors = CardDefaults.cardColors(containerColor = colors.surface.copy(alpha = 0.96f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back icon and its spacer are added only when a callback is given.
                if (onBackClick != null) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                        tint = colors.textPrimary,
                        modifier = Modifier
                            .size(22.dp)
                            .clickable(onClick = onBackClick)
                    )
                    Spacer(Modifier.width(8.dp))
                }
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The hint is drawn under the text field in the same Box and only while the
                    // query is empty, so the two overlap instead of sitting side by side.
                    if (query.isEmpty()) {
                        Text(
                            text = hint,
                            color = colors.textSecondary,
                            fontSize = 14.sp,
                            fontFamily = RalbeToFontFamily,
                            textAlign = textAlign,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        enabled = enabled,
                        singleLine = true,
                        textStyle = TextStyle(
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontFamily = RalbeToFontFamily,
                            textAlign = textAlign
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                    )
                }
            }
        }
    }
}

@Composable
private fun ParkingSearchOverlay(
    visible: Boolean,
    query: String,
    isSearching: Boolean,
    results: List<ParkingListItemUiModel>,
    bottomPadding: Dp,
    emptyText: String,
    hint: String,
    languageCode: String,
    onClose: () -> Unit,
    onQueryChange: (String) -> Unit,
    onSelect: (ParkingListItemUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // Two transition states drive the AnimatedVisibility layers, and the two booleans drive the
    // separate alpha, scale and offset animations; all four change together in the effect below.
    val overlayVisibleState = remember { MutableTransitionState(false) }
    val contentVisibleState = remember { MutableTransitionState(false) }
    val listState = rememberLazyListState()
    val colors = RalbeToTheme.colors
    var backgroundVisible by remember { mutableStateOf(false) }
    var contentVisible by remember { mutableStateOf(false) }
    // A blank query is Idle whatever the results; Loading outranks Empty. Example: query "ab", not
    // searching, no results gives Empty.
    val searchState = when {
        query.isBlank() -> ParkingSearchState.Idle
        isSearching -> ParkingSearchState.Loading
        results.isEmpty() -> ParkingSearchState.Empty
        else -> ParkingSearchState.Results
    }
    // Opening sets the overlay, then the background, then the content; closing runs in reverse,
    // content first. All of these are set in the same frame.
    LaunchedEffect(visible) {
        if (visible) {
            overlayVisibleState.targetState = true
            backgroundVisible = true
            contentVisibleState.targetState = true
            contentVisible = true
        } else {
            contentVisible = false
            contentVisibleState.targetState = false
            backgroundVisible = false
            overlayVisibleState.targetState = false
        }
    }
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (backgroundVisible) 1f else 0f,
        animationSpec = tween(220),
        label = "search_overlay_background_alpha"
    )
    // The background also shrinks slightly in height (to 0.965) when hidden, anchored at the top
    // edge by the transform origin below.
    val backgroundScaleY by animateFloatAsState(
        targetValue = if (backgroundVisible) 1f else 0.965f,
        animationSpec = tween(240),
        label = "search_overlay_background_scale_y"
    )
    val contentAlpha by animateFloatAsState(
        targetValue = if (contentVisible) 1f else 0f,
        animationSpec = tween(170),
        label = "search_overlay_content_alpha"
    )
    // The content slides 12dp down as it fades out and back up as it fades in.
    val contentOffsetY by animateDpAsState(
        targetValue = if (contentVisible) 0.dp else 12.dp,
        animationSpec = tween(190),
        label = "search_overlay_content_offset_y"
    )
    val isLtr = languageCode.directionForLanguage() == LayoutDirection.Ltr
    // The enter fade lasts 1ms, so the container appears at once and the visible entrance comes
    // from the graphicsLayer animations; the exit fades out over 120ms.
    AnimatedVisibility(
        visibleState = overlayVisibleState,
        modifier = modifier.fillMaxSize(),
        enter = fadeIn(tween(1)),
        exit = fadeOut(tween(120))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    alpha = backgroundAlpha
                    scaleY = backgroundScaleY
                    // A top-center origin makes the vertical scale shrink toward the top edge
                    // rather than the middle.
                    transformOrigin = TransformOrigin(0.5f, 0f)
                }
                .background(colors.background)
        ) {
            AnimatedVisibility(
                visibleState = contentVisibleState,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer { alpha = contentAlpha }
                        .offset(y = contentOffsetY)
                        .padding(bottom = bottomPadding)
                ) {
                    ParkingSearchBar(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        query = query,
                        hint = hint,
                        languageCode = languageCode,
                        onQueryChange = onQueryChange,
                        onBackClick = onClose
                    )
                    when (searchState) {
                        ParkingSearchState.Idle -> Unit
                        ParkingSearchState.Loading -> Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = colors.textPrimary,
                                strokeWidth = 2.dp
                            )
                        }

                        ParkingSearchState.Empty -> Text(
                            text = emptyText,
                            color = colors.textSecondary,
                            fontFamily = RalbeToFontFamily,
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(24.dp)
                        )

                        ParkingSearchState.Results -> LazyColumn(
                            state = listState,
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // Rows are keyed by parking id; LazyColumn rejects duplicate keys, so
                            // ids must be unique within results.
                            items(results, key = { it.id }) { item ->
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onSelect(item) }
                                        .padding(horizontal = 16.dp, vertical = 12.dp)
                                ) {
                                    Text(
                                        text = item.title,
                                        color = colors.textPrimary,
                                        fontFamily = RalbeToFontFamily,
                                        textAlign = if (isLtr) TextAlign.Left else TextAlign.Right,
                                        modifier = Modifier.fillMaxWidth()
                                    )
                                    // The distance line is added only when the result carries a
                                    // distance.
                                    item.distanceText?.let { distance ->
                                        Text(
                                            text = distance,
                                            color = colors.textSecondary,
                                            fontSize = 12.sp,
                                            fontFamily = RalbeToFontFamily,
                                            textAlign = if (isLtr) TextAlign.Left else TextAlign.Right,
                                            modifier = Modifier.fillMaxWidth()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ParkingSheetListAnimatedContent(
    showDetails: Boolean,
    content: @Composable () -> Unit
) {
    // Opening details slides the new page in from a full-width positive offset while the list
    // moves a quarter width the other way; closing reverses both. Slides and fades use different
    // durations.
    AnimatedContent(
        targetState = showDetails,
        modifier = Modifier.fillMaxSize(),
        transitionSpec = {
            if (targetState) {
                (slideInHorizontally(tween(220)) { fullWidth -> fullWidth } + fadeIn(tween(140)))
                    .togetherWith(slideOutHorizontally(tween(180)) { fullWidth -> -fullWidth / 4 } + fadeOut(tween(120)))
            } else {
                (slideInHorizontally(tween(220)) { fullWidth -> -fullWidth / 4 } + fadeIn(tween(140)))
                    .togetherWith(slideOutHorizontally(tween(180)) { fullWidth -> fullWidth } + fadeOut(tween(120)))
            }
        },
        label = "parking_sheet_list_animated_content"
    ) {
        content()
    }
}

@Composable
private fun ParkingWifiProvisioningSection(
    parkingName: String,
    wifiStatusText: String?,
    wifiState: WifiState,
    isConnectAllowed: Boolean,
    onConnectRequested: () -> Unit,
    onConfigureRequested: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    Column(modifier = Modifier.fillMaxWidth(1f)) {
        Text(stringResource(R.string.parking_wifi), color = colors.textPrimary, fontFamily = RalbeToFontFamily, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))

        // With no status text, a formatted message naming the parking is shown instead.
        val statusToShow = wifiStatusText ?: stringResource(R.string.parking_wifi_no_status, parkingName)
        Text(statusToShow, color = colors.textSecondary, fontFamily = RalbeToFontFamily, textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyMedium)

        Spacer(Modifier.height(14.dp))

        // Disabled offers a button to open settings. Connecting, Connected and Other offer a
        // connect button only when isConnectAllowed is true. Any other state shows no button.
        when (wifiState) {
            WifiState.Disabled -> {
                OutlinedButton(onClick = onConfigureRequested) {
                    Text(stringResource(R.string.parking_wifi_go_to_settings))
                }
            }

            WifiState.Connecting, WifiState.Connected, is WifiState.Other -> {
                if (isConnectAllowed) {
                    Button(onClick = onConnectRequested) {
                        Text(stringResource(R.string.parking_wifi_connect))
                    }
                }
            }

            else -> Unit
        }
    }
}

/**
 * Hosts the whole parkings screen. It collects view-model flows into rows for the list, the search
 * and the selected parking. It keeps the sheet, search, preview and refresh state locally and
 * turns clicks into view-model calls or state changes. Lifecycle events start and stop the
 * compass, and the host is told about location issues and overlay visibility through the two
 * callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ParkingsScreen(
    config: ConfigResponse? = null,
    languageCode: String = "fa",
    onBack: () -> Unit = {},
    onOpenMenu: () -> Unit = {},
    onOpenProfile: () -> Unit = {},
    onOpenParking: (String) -> Unit = {},
    onReserveParking: (String) -> Unit = {},
    viewModel: ParkingGeofenceViewModel = hiltViewModel(),
    bottomBarHeight: Dp = 0.dp,
    onLocationIssueChange: (LocationIssue?) -> Unit = {},
    onOverlayVisibilityChange: (Boolean) -> Unit = {}
) {
    var locationIssue by remember { mutableStateOf<LocationIssue?>(null) }
    var sheetState by remember { mutableStateOf(ParkingSheetState.Expanded) }
    var isSearchOpen by remember { mutableStateOf(false) }
    var isDetailsExpanded by remember { mutableStateOf(false) }
    var searchInput by remember { mutableStateOf<String?>(null) }
    var previewImageUrl by remember { mutableStateOf<String?>(null) }
    var isImagePreviewVisible by remember { mutableStateOf(false) }
    var navigationTarget by remember { mutableStateOf<Pair<Double, Double>?>(null) }
    // These four flags latch so the automatic sheet effect changes sheetState once per loading,
    // empty or result phase, and a sheet position the user chose is not overwritten on every
    // recomposition.
    var sheetExpandedForResults by remember { mutableStateOf(false) }
    var sheetCollapsedForLoading by remember { mutableStateOf(false) }
    var sheetCollapsedForEmpty by remember { mutableStateOf(false) }
    var sheetRestoredAfterSelection by remember { mutableStateOf(false) }
    val colors = RalbeToTheme.colors
    var lastSearchQuery by remember { mutableStateOf<String?>(null) }
    val parkingTitle = stringResource(R.string.parking)
    val loadingText = stringResource(R.string.loading_information)
    val noResultsText = stringResource(R.string.parking_search_no_results)
    val searchHint = stringResource(R.string.parking_search_hint)
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The compass listener is recreated only when the context changes; the lifecycle observer
    // below starts and stops it.
    val headingSensor = remember(context) { CompassSensorListener(context) }
    val parkings by viewModel.parkingList.collectAsState()
    // The State object is kept, as well as its value, because it is passed to ActionLambda2 when
    // the navigate button is tapped.
    val selectedParkingIdState = viewModel.selectedParkingIdFlow.collectAsState()
    val selectedParkingId by selectedParkingIdState
    val location by viewModel.lastLocation.collectAsState()
    val heading by headingSensor.heading.collectAsState()
    val favoriteParkingIds by viewModel.favoriteParkingIds.collectAsState()
    // The query from userSession is compared with the typed searchInput to tell whether a search
    // is still pending.
    val searchQuery by viewModel.userSession.collectAsState()
    val searchResults by viewModel.cachedParkings.collectAsState()
    val wifiState by viewModel.wifiState.collectAsState()
    val selectedParkingDetail by viewModel.selectedParkingDetailFlow.collectAsState()
    // The value from gated only affects the selected item's title while its detail is missing.
    val isDetailLoading by viewModel.gated.collectAsState()
    // Two detail maps keyed by parking id: one for search results and one for nearby parkings,
    // each used to enrich the matching rows.
    val searchResultDetails by viewModel.cachedMap.collectAsState()
    val parkingDetails by viewModel.nearbyMap.collectAsState()

    LaunchedEffect(languageCode) {
        // Pushes the language to the view model on first composition and again whenever it
        // changes.
        viewModel.setLanguage(languageCode)
    }

    // Back closes the innermost open layer first and only then leaves the screen.
    fun handleBack() {
        if (isImagePreviewVisible) {
            isImagePreviewVisible = false
            return
        }
        if (isSearchOpen) {
            isSearchOpen = false
            viewModel.clearSearch()
            return
        }
        if (isDetailsExpanded) {
            isDetailsExpanded = false
            return
        }
        if (selectedParkingId != null) {
            // Clearing both flows makes selectedItem null, so the sheet animates back to the list,
            // and the sheet is set to Expanded.
            viewModel.selectedParkingIdFlow.value = null
            viewModel.selectedParkingDetailFlow.value = null
            sheetState = ParkingSheetState.Expanded
            return
        }
        if (sheetState == ParkingSheetState.Focused) {
            sheetState = ParkingSheetState.Expanded
            return
        }
        onBack()
    }

    // Enabled exactly when handleBack would close something. When none of these holds, system back
    // goes to the host, so the onBack call at the end of handleBack is reached only from the
    // overlay back button.
    BackHandler(
        enabled = isImagePreviewVisible || isSearchOpen || isDetailsExpanded || selectedParkingId != null ||
            sheetState == ParkingSheetState.Focused
    ) {
        handleBack()
    }

    LaunchedEffect(selectedParkingId) {
        // Deselecting also resets the details flag, so the next selection does not open with
        // details already expanded.
        if (selectedParkingId == null) {
            isDetailsExpanded = false
        }
    }

    LaunchedEffect(navigationTarget) {
        // Once a navigation target is set for a selected parking, details close and the sheet
        // drops to Peek, uncovering the map around the target.
        if (navigationTarget != null && selectedParkingId != null) {
            isDetailsExpanded = false
            sheetState = ParkingSheetState.Peek
        }
    }

    val areaParkingCount by viewModel.totalCount.collectAsState()
    val nearbyRequestId by viewModel.screenState.collectAsState()
    val isRefreshing by viewModel.loading.collectAsState()
    val nearbySearchStatus by viewModel.screenState.collectAsState()
    // Nearby searching covers both resolving the location and the search request itself.
    val isNearbySearching = nearbySearchStatus == NearbySearchStatus.ResolvingLocation ||
        nearbySearchStatus == NearbySearchStatus.Searching
    var isPullRefreshing by remember { mutableStateOf(false) }
    var isRefreshRequested by remember { mutableStateOf(false) }
    var isRefreshCompleted by remember { mutableStateOf(false) }
    var isManualRefreshing by remember { mutableStateOf(false) }
    var isAwaitingParkings by remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullToRefreshState()
    // A pull fraction of 0.02 or less is ignored, so a tiny movement (such as 0.01) does not
    // reveal the header unless a pull refresh is already running.
    val isPulling = isPullRefreshing || pullToRefreshState.distanceFraction > 0.02f
    // Any of these marks the screen as busy; this drives the chip's spinning icon and the
    // automatic sheet effect.
    val isBusy = isNearbySearching || isRefreshing || isPullRefreshing || isManualRefreshing || isAwaitingParkings

    LaunchedEffect(isPullRefreshing) {
        if (!isPullRefreshing) {
            // When a pull refresh ends, the pull indicator is animated back out of view.
            pullToRefreshState.animateToHidden()
        }
    }

    LaunchedEffect(parkings) {
        // Any new emission of the parking list ends the wait for parkings, even if the list is
        // unchanged in size.
        isAwaitingParkings = false
    }

    LaunchedEffect(isRefreshing) {
        // When loading finishes, all three refresh flags are cleared, alongside the reset done by
        // the coroutine in refreshNearbyParkings.
        if (!isRefreshing) {
            isPullRefreshing = false
            isManualRefreshing = false
            isAwaitingParkings = false
        }
    }

    LaunchedEffect(isBusy, nearbyRequestId, parkings.size, selectedParkingId, isSearchOpen) {
        // While a parking is selected or search is open, the sheet is left alone and the restored
        // latch is cleared, so after deselection the list re-expands once.
        if (selectedParkingId != null || isSearchOpen) {
            sheetRestoredAfterSelection = false
            return@LaunchedEffect
        }
        when {
            // While busy, the sheet position is not changed; only the latches are reset, so the
            // next results expand the sheet again.
            isBusy -> if (!sheetCollapsedForLoading) {
                sheetCollapsedForLoading = true
                sheetExpandedForResults = false
            }

            // An empty list drops the sheet to Peek, once per empty phase.
            parkings.isEmpty() -> if (!sheetCollapsedForEmpty) {
                sheetCollapsedForEmpty = true
                sheetState = ParkingSheetState.Peek
            }

            else -> if (!sheetExpandedForResults || !sheetRestoredAfterSelection) {
                sheetExpandedForResults = true
                sheetRestoredAfterSelection = true
                sheetCollapsedForLoading = false
                sheetCollapsedForEmpty = false
                sheetState = ParkingSheetState.Expanded
            }
        }
    }

    LaunchedEffect(isRefreshRequested, isRefreshing, isNearbySearching, nearbyRequestId) {
        // A requested refresh counts as complete only when loading and nearby searching have both
        // finished.
        if (isRefreshRequested && !isRefreshing && !isNearbySearching) {
            isRefreshRequested = false
            isRefreshCompleted = true
        }
    }

    val density = LocalDensity.current
    val coroutineScope = rememberCoroutineScope()

    fun refreshNearbyParkings() {
        // The location issue is re-evaluated before any load; with an issue present, no request is
        // made and the pull and manual flags are cleared at once.
        viewModel.refreshLocationIssue()
        locationIssue = viewModel.currentLocationIssue()
        val issue = viewModel.currentLocationIssue()
        locationIssue = issue
        if (issue == null) {
            // A forced refresh is started, and a coroutine then waits for loading to report false
            // before clearing the pull and manual flags.
            viewModel.forceRefreshNearbyParkings()
            coroutineScope.launch {
                // snapshotFlow emits the current value and then each change; first suspends until
                // it sees false.
                snapshotFlow { isRefreshing }.first { !it }
                isPullRefreshing = false
                isManualRefreshing = false
            }
            return
        }
        isPullRefreshing = false
        isManualRefreshing = false
    }

    fun refreshLocationAndLoad() {
        // Unlike refreshNearbyParkings, this calls the non-forced load and does not touch the
        // refresh flags; it is used on start, resume and permission results.
        viewModel.refreshLocationIssue()
        locationIssue = viewModel.currentLocationIssue()
        if (locationIssue == null) {
            viewModel.refreshNearbyParkings()
        }
    }

    // The map counts as dark when the theme background's luminance is below 0.5; the style URL is
    // resolved again only when the config or this darkness changes.
    val isDarkMap = colors.background.luminance() < 0.5f
    val mapStyleUrl = remember(config, isDarkMap) { resolveMapStyleUrl(config, isDarkMap) }
    val navigationBarHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    // Sheet geometry: heights in Dp, offsets in px measured from the top of the sheet.
    val sheetHeight = ParkingSheetHeight
    val sheetTopGap = 14.dp
    val sheetTopSpacing = bottomBarHeight + 8.dp
    val sheetHeightPx = with(density) { sheetHeight.toPx() }
    // Peek height is the bottom spacing minus the 14dp gap, never negative. Example: a 56dp bottom
    // bar gives 64dp spacing and 50dp peek.
    val peekHeight = (sheetTopSpacing - sheetTopGap).coerceAtLeast(0.dp)
    val listHeaderHeight = 28.dp
    val itemHeight = 96.dp
    val itemSpacing = 12.dp
    val listFooterHeight = 18.dp
    var listHeight = 0.dp
    // The list height is n rows of 96dp plus n−1 gaps of 12dp. Example: 3 parkings give 288 + 24 =
    // 312dp.
    if (parkings.isNotEmpty()) {
        val itemsHeight = itemHeight * parkings.size
        val gaps = (parkings.size - 1).coerceAtLeast(0)
        listHeight = itemSpacing * gaps + itemsHeight
    }
    // The expanded height is header 28 plus list plus footer 18 plus peek, clamped between the
    // peek height and the minimum content height plus peek; an empty list gives just the peek
    // height. Example: 3 parkings with a 50dp peek give 408dp before the cap.
    val maxExpandedHeight = ParkingSheetMinContentHeight + peekHeight
    val expandedHeightPx = with(density) {
        (if (parkings.isEmpty()) {
            peekHeight
        } else {
            (listHeaderHeight + listHeight + listFooterHeight + peekHeight)
                .coerceAtMost(maxExpandedHeight)
                .coerceAtLeast(peekHeight)
        }).toPx()
    }
    val peekHeightPx = with(density) { peekHeight.toPx() }
    // Offsets measure how far the sheet box is pushed down from its full height; an offset of 0
    // (Focused) shows the whole sheet.
    val expandedOffset = (sheetHeightPx - expandedHeightPx).coerceAtLeast(0f)
    val peekOffset = (sheetHeightPx - peekHeightPx).coerceAtLeast(0f)
    val targetOffset = when (sheetState) {
        ParkingSheetState.Peek -> peekOffset
        ParkingSheetState.Expanded -> expandedOffset
        ParkingSheetState.Focused -> 0f
    }
    // remember keeps only the first target as the starting value; later targets arrive through the
    // animateTo effect below.
    val sheetOffset = remember { Animatable(targetOffset) }

    LaunchedEffect(peekOffset, expandedOffset) {
        // Bounds keep the offset between fully shown and the peek position, so the sheet never
        // slides below its peek height.
        sheetOffset.updateBounds(lowerBound = 0f, upperBound = peekOffset)
    }

    // Also keyed on the offsets, so a growing or shrinking list re-animates the Expanded height
    // while the state stays the same.
    LaunchedEffect(sheetState, peekOffset, expandedOffset) {
        sheetOffset.animateTo(
            when (sheetState) {
                ParkingSheetState.Peek -> peekOffset
                ParkingSheetState.Expanded -> expandedOffset
                ParkingSheetState.Focused -> 0f
            }
        )
    }

    val hasSelection = selectedParkingId != null
    // The visible height is read from the Animatable on each frame, so the controls and the chip
    // move with the sheet during its animation.
    val visibleSheetHeightPx = (sheetHeightPx - sheetOffset.value).coerceAtLeast(0f)

    // Rebuilt whenever parkings, location, favorites, details or language change; detail fields
    // are preferred over the list entry's own fields, and the distance is measured from the
    // current location.
    val nearbyItems = remember(parkings, location, favoriteParkingIds, parkingDetails, languageCode) {
        parkings.map { parking ->
            val detail = parkingDetails[parking.id]
            val entrance = firstEntrance(detail)
            val distance = distanceMeters(location, parking.latitude, parking.longitude)
            ParkingListItemUiModel(
                id = parking.id,
                title = parking.displayName,
                subtitle = null,
                statusText = localizeParkingStatus(detail?.status ?: parking.status, languageCode),
                isOpen = (detail?.status ?: parking.status).equals("active", ignoreCase = true),
                distanceText = formatDistance(languageCode, distance),
                logoUrl = detail?.logo ?: parking.logoUrl,
                address = detail?.address,
                ratingText = formatRating(detail?.score, languageCode),
                reviewCountText = null,
                totalCapacity = detail?.totalSpace,
                availableCapacity = detail?.availableSpace,
                workingHoursText = formatWorkingHours(detail?.operatingTime ?: parking.operatingTime, languageCode),
                allowReserve = detail?.allowReserve ?: false,
                useContoso = false,
                isFavorite = parking.id in favoriteParkingIds,
                galleryImages = (detail?.images ?: emptyList()).mapIndexed { index, url ->
                    ParkingGalleryImageUiModel("${parking.id}-$index", url)
                },
                latitude = parking.latitude,
                longitude = parking.longitude,
                inputLatitude = entrance?.first,
                inputLongitude = entrance?.second
            )
        }
    }

    val searchItems = remember(
        parkings,
        searchResults,
        searchQuery,
        favoriteParkingIds,
        searchResultDetails,
        languageCode
    ) {
        // A blank query gives no rows. Otherwise each result is enriched with the nearby parking
        // of the same id and its cached detail; the distance comes from the result rather than
        // from the user's location.
        if (searchQuery.isBlank()) {
            emptyList()
        } else {
            searchResults.map { result ->
                val parking = parkings.firstOrNull { it.id == result.id }
                val detail = searchResultDetails[result.id]
                val entrance = firstEntrance(detail)
                ParkingListItemUiModel(
                    id = result.id,
                    title = result.name,
                    subtitle = null,
                    statusText = null,
                    isOpen = null,
                    distanceText = result.distance?.let { formatDistanceMeters(it, languageCode) },
                    logoUrl = detail?.logo ?: parking?.logoUrl,
                    address = detail?.address,
                    ratingText = formatRating(detail?.score, languageCode),
                    reviewCountText = null,
                    totalCapacity = null,
                    availableCapacity = null,
                    workingHoursText = formatWorkingHours(
                        detail?.operatingTime ?: result.operatingTime ?: parking?.operatingTime,
                        languageCode
                    ),
                    allowReserve = detail?.allowReserve ?: false,
                    useContoso = false,
                    isFavorite = result.id in favoriteParkingIds,
                    galleryImages = emptyList(),
                    latitude = detail?.latitude ?: parking?.latitude,
                    longitude = detail?.longitude ?: parking?.longitude,
                    inputLatitude = entrance?.first,
                    inputLongitude = entrance?.second
                )
            }
        }
    }

    // The nearby list is checked first, so a parking present in both lists uses its nearby row.
    val selectedListItem = remember(nearbyItems, searchItems, selectedParkingId) {
        nearbyItems.firstOrNull { it.id == selectedParkingId }
            ?: searchItems.firstOrNull { it.id == selectedParkingId }
    }

    // Merges the loaded detail with what the list already knows about the selected parking.
    val selectedItem = remember(
        selectedParkingId,
        selectedParkingDetail,
        selectedListItem,
        isDetailLoading,
        favoriteParkingIds,
        languageCode,
        parkingTitle,
        loadingText
    ) {
        // Each field comes from the loaded detail first, then the list row, then a fallback.
        // Example: no detail and no row while loading gives the loading text as the title; once
        // loading stops without data, the generic parking title is shown.
        if (selectedParkingId == null) {
            null
        } else {
            val detail = selectedParkingDetail
            val entrance = firstEntrance(detail)
            val parkingId = detail?.id ?: selectedListItem?.id ?: selectedParkingId ?: ""
            ParkingListItemUiModel(
                id = parkingId,
                title = detail?.name ?: selectedListItem?.title ?: if (isDetailLoading) loadingText else parkingTitle,
                subtitle = selectedListItem?.subtitle ?: parkingTitle,
                statusText = localizeParkingStatus(detail?.status, languageCode) ?: selectedListItem?.statusText,
                isOpen = detail?.status?.equals("active", ignoreCase = true) ?: selectedListItem?.isOpen ?: false,
                distanceText = selectedListItem?.distanceText,
                logoUrl = detail?.logo ?: selectedListItem?.logoUrl,
                address = detail?.address ?: selectedListItem?.address,
                ratingText = formatRating(detail?.score, languageCode) ?: selectedListItem?.ratingText,
                reviewCountText = selectedListItem?.reviewCountText,
                totalCapacity = detail?.totalSpace ?: selectedListItem?.totalCapacity,
                availableCapacity = detail?.availableSpace ?: selectedListItem?.availableCapacity,
                workingHoursText = formatWorkingHours(detail?.operatingTime, languageCode)
                    ?: selectedListItem?.workingHoursText,
                allowReserve = detail?.allowReserve ?: selectedListItem?.allowReserve ?: false,
                useContoso = false,
                isFavorite = (detail?.id ?: selectedListItem?.id ?: selectedParkingId ?: "") in favoriteParkingIds,
                galleryImages = if (detail != null) {
                    // When a detail exists its images replace the row's gallery, even if the
                    // detail has no images.
                    detail.images.mapIndexed { index, url -> ParkingGalleryImageUiModel("${detail.id}-$index", url) }
                } else {
                    selectedListItem?.galleryImages ?: emptyList()
                },
                latitude = detail?.latitude ?: selectedListItem?.latitude,
                longitude = detail?.longitude ?: selectedListItem?.longitude,
                inputLatitude = if (entrance != null) entrance.first else selectedListItem?.inputLatitude,
                inputLongitude = if (entrance != null) entrance.second else selectedListItem?.inputLongitude
            )
        }
    }

    // pullToRefresh only sets isPullRefreshing; this effect then marks the request, closes search
    // and details, and starts the forced refresh.
    LaunchedEffect(isPullRefreshing) {
        if (!isPullRefreshing) {
            return@LaunchedEffect
        }
        isRefreshRequested = true
        isRefreshCompleted = false
        isAwaitingParkings = true
        if (isSearchOpen) {
            isSearchOpen = false
        }
        if (isDetailsExpanded) {
            isDetailsExpanded = false
        }
        refreshNearbyParkings()
    }

    // The fine-location result reloads whether granted or not, since refreshLocationAndLoad
    // re-checks the location issue itself.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        refreshLocationAndLoad()
    }
    // The coarse-location result reloads only when the permission was granted.
    val coarseLocationPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            refreshLocationAndLoad()
        }
    }
    // After the Wi-Fi connect permission request, only the location issue is re-evaluated; the
    // Wi-Fi state is not changed here.
    val wifiPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        viewModel.refreshLocationIssue()
        locationIssue = viewModel.currentLocationIssue()
    }

    LaunchedEffect(Unit) {
        // First composition: check the location issue and load nearby parkings when there is none.
        refreshLocationAndLoad()
    }

    LaunchedEffect(isSearchOpen, searchInput) {
        // Closing search clears the typed text and the last forwarded query, so reopening starts
        // fresh and the same text can be forwarded again.
        if (!isSearchOpen) {
            searchInput = null
            lastSearchQuery = null
            return@LaunchedEffect
        }
        val query = searchInput ?: return@LaunchedEffect
        // A query is forwarded only when it differs from the last one sent, so recompositions do
        // not repeat the same search; a null input (nothing typed yet) sends nothing.
        if (query != lastSearchQuery) {
            lastSearchQuery = query
            viewModel.onSearchQueryChange(query)
        }
    }

    LaunchedEffect(
        selectedParkingDetail?.id,
        selectedParkingDetail?.latitude,
        selectedParkingDetail?.longitude
    ) {
    }

    LaunchedEffect(locationIssue, isSearchOpen) {
        // While search is open, the host is told there is no location issue, so its issue UI does
        // not show over the overlay.
        onLocationIssueChange(if (isSearchOpen) null else locationIssue)
    }

    LaunchedEffect(isImagePreviewVisible) {
        onOverlayVisibilityChange(isImagePreviewVisible)
    }

    DisposableEffect(lifecycleOwner, headingSensor) {
        // Each resume restarts the compass and reloads; each pause stops the compass.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    headingSensor.start()
                    refreshLocationAndLoad()
                }

                Lifecycle.Event.ON_PAUSE -> headingSensor.stop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Disposal also resets both host callbacks, so the host is not left with a stale location
        // issue or overlay flag after the screen leaves.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            headingSensor.stop()
            onLocationIssueChange(null)
            onOverlayVisibilityChange(false)
        }
    }

    DirectionalContent(languageCode) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
        ) {
            // Copied into a local so the null check can smart-cast a delegated state value.
            val styleUrl = mapStyleUrl
            if (styleUrl == null) {
                ParkingMapStyleUnavailablePlaceholder(
                    languageCode = languageCode,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // The camera target prefers a navigation target over the selected parking; the map
                // follows the user only while nothing is selected.
                ParkingMap(
                    styleUrl = styleUrl,
                    parkings = parkings,
                    address = null,
                    cameraRequestKey = 0L,
                    latitude = navigationTarget?.first ?: selectedItem?.latitude,
                    longitude = navigationTarget?.second ?: selectedItem?.longitude,
                    selectedParkingId = selectedParkingId,
                    userLocation = location,
                    selectedIndex = null,
                    followUser = selectedParkingId == null,
                    bearing = heading,
                    onParkingClick = { parkingId ->
                        viewModel.selectedParkingIdFlow.value = parkingId
                        sheetState = ParkingSheetState.Expanded
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }

            ParkingMapOverlayControls(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = navigationBarHeight),
                languageCode = languageCode,
                parkingCount = parkings.size,
                visibleCount = nearbyItems.size,
                totalCount = areaParkingCount,
                isLoading = isBusy,
                sheetHeight = with(density) { visibleSheetHeightPx.toDp() },
                topPadding = sheetTopGap,
                bottomPadding = sheetTopSpacing,
                isSearchOpen = isSearchOpen,
                selectedParkingId = selectedParkingId,
                isFollowingLocation = location != null,
                onBackClick = { handleBack() },
                onSearchClick = { isSearchOpen = true },
                onShareClick = { shareParking(context, selectedItem, languageCode) },
                onMenuClick = onOpenMenu,
                onNavigateClick = {
                    val item = selectedItem
                    val latitude = item?.inputLatitude ?: item?.latitude
                    val longitude = item?.inputLongitude ?: item?.longitude
                    if (latitude != null && longitude != null) {
                        navigationTarget = latitude to longitude
                    }
                    ActionLambda2(item, context, languageCode, selectedParkingIdState, 22).invoke()
                },
                onMyLocationClick = {
                    if (locationIssue != null) {
                        requestPermissionOrOpenSettings(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            locationPermissionLauncher
                        )
                    } else {
                        refreshLocationAndLoad()
                    }
                }
            )

            // The chip is hidden while a parking is selected or search is open.
            if (!hasSelection && !isSearchOpen) {
                ParkingCountChip(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = with(density) { visibleSheetHeightPx.toDp() } + 12.dp),
                    loadedCount = parkings.size,
                    areaCount = areaParkingCount,
                    totalCount = nearbyItems.size,
                    isLoading = isNearbySearching,
                    isRefreshing = isRefreshing,
                    isRefreshAnimating = isBusy,
                    isFetching = isAwaitingParkings,
                    isSearching = isNearbySearching && parkings.isEmpty(),
                    languageCode = languageCode,
                    onRefresh = {
                        if (locationIssue != null) {
                            requestPermissionOrOpenSettings(
                                context,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                coarseLocationPermissionLauncher
                            )
                        } else {
                            isManualRefreshing = true
                            refreshNearbyParkings()
                        }
                    },
                    onClick = { sheetState = ParkingSheetState.Expanded }
                )
            }

            // The sheet is a box of fixed height at the bottom, pushed down by the animated
            // offset; the rounded top corners show at every position.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(sheetHeight)
                    .offset { IntOffset(0, sheetOffset.value.roundToInt()) }
                    .background(colors.surface, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullToRefresh(isRefreshing = isPullRefreshing, state = pullToRefreshState, onRefresh = { isPullRefreshing = true })
                ) {
                    ParkingGapRefreshHeader(
                        isRefreshing = isRefreshing,
                        pullProgress = if (isPulling) pullToRefreshState.distanceFraction else 0f,
                        indicatorProgress = pullToRefreshState.distanceFraction.coerceIn(0f, 1f),
                        modifier = Modifier.fillMaxWidth()
                    )
                    ParkingSheetListAnimatedContent(showDetails = selectedItem != null) {
                        val item = selectedItem
                        if (item != null) {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                                    .padding(horizontal = 16.dp, vertical = 12.dp)
                            ) {
                                Text(
                                    text = item.title,
                                    color = colors.textPrimary,
                                    fontFamily = RalbeToFontFamily,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // Missing values are dropped, and the remaining lines keep this
                                // order: subtitle, status, availability, distance, rating, hours,
                                // address.
                                listOfNotNull(
                                    item.subtitle,
                                    item.statusText,
                                    item.availableCapacity?.let { formatAvailableSpaces(it, languageCode) },
                                    item.distanceText,
                                    item.ratingText,
                                    item.workingHoursText,
                                    item.address
                                ).forEach { line ->
                                    Text(
                                        text = line,
                                        color = colors.textSecondary,
                                        fontFamily = RalbeToFontFamily,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                }
                                if (item.galleryImages.isNotEmpty()) {
                                    Spacer(Modifier.height(12.dp))
                                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                        items(item.galleryImages, key = { it.id }) { image ->
                                            AsyncImage(
                                                model = image.imageUrl,
                                                contentDescription = null,
                                                contentScale = ContentScale.Crop,
                                                modifier = Modifier
                                                    .size(96.dp)
                                                    .clip(RoundedCornerShape(8.dp))
                                                    .clickable {
                                                        // The URL is set before the preview is shown, so the
                                                        // overlay has an image from its first frame.
                                                        previewImageUrl = image.imageUrl
                                                        isImagePreviewVisible = true
                                                    }
                                            )
                                        }
                                    }
                                }
                                // Shown only for a nearby parking with Wi-Fi ids.
                                if (parkings.any { it.id == item.id && (it.wifiSsids.isNotEmpty() || it.wifiBssids.isNotEmpty()) }) {
                                    Spacer(Modifier.height(16.dp))
                                    ParkingWifiProvisioningSection(
                                        parkingName = item.title,
                                        wifiStatusText = null,
                                        wifiState = wifiState,
                                        isConnectAllowed = item.isOpen == true,
                                        onConnectRequested = {
                                            requestPermissionOrOpenSettings(
                                                context,
                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                wifiPermissionLauncher
                                            )
                                        },
                                        onConfigureRequested = {
                                            context.startActivity(
                                                Intent(Settings.ACTION_WIFI_SETTINGS)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            )
                                        }
                                    )
                                }
                            }
                        } else {
                            // Row height and spacing reuse itemHeight and itemSpacing from the
                            // sheet geometry above; the expanded height matches the real list only
                            // while these stay the same values.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.spacedBy(itemSpacing)
                            ) {
                                items(nearbyItems, key = { it.id }) { parking ->
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(itemHeight)
                                            .clickable {
                                                // Selecting a row also expands the sheet, and the
                                                // detail content then replaces the list.
                                                viewModel.selectedParkingIdFlow.value = parking.id
                                                sheetState = ParkingSheetState.Expanded
                                            }
                                            .padding(horizontal = 16.dp, vertical = 8.dp)
                                    ) {
                                        Text(
                                            text = parking.title,
                                            color = colors.textPrimary,
                                            fontFamily = RalbeToFontFamily
                                        )
                                        listOfNotNull(parking.statusText, parking.distanceText).forEach { line ->
                                            Text(
                                                text = line,
                                                color = colors.textSecondary,
                                                fontSize = 12.sp,
                                                fontFamily = RalbeToFontFamily
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            ParkingSearchOverlay(
                visible = isSearchOpen,
                query = searchInput ?: searchQuery,
                isSearching = searchInput != null && searchInput != searchQuery,
                results = searchItems,
                bottomPadding = navigationBarHeight,
                emptyText = noResultsText,
                hint = searchHint,
                languageCode = languageCode,
                onClose = {
                    isSearchOpen = false
                    viewModel.clearSearch()
                },
                onQueryChange = { searchInput = it },
                onSelect = { item ->
                    isSearchOpen = false
                    viewModel.selectedParkingIdFlow.value = item.id
                    sheetState = ParkingSheetState.Expanded
                }
            )

            ParkingImagePreviewOverlay(
                selectedImageUrl = previewImageUrl.orEmpty(),
                visible = isImagePreviewVisible,
                onDismiss = { isImagePreviewVisible = false },
                onHidden = { previewImageUrl = null }
            )
        }
    }
}
