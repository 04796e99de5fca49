/*
 * Builds a car management screen in Jetpack Compose. It has a header with a refresh button, a
 * notification count and the user's identity, a scrollable row of car chips, two action tiles, and
 * bottom overlays for operations, vehicle details and deletion. `CarsScreen` owns all remembered
 * state: the cached car list, the selected car id, the overlay flags, the toggle values and the
 * pull offset. The private composables below it hold no state of their own beyond animations; they
 * only receive values and callbacks. Each user-visible string comes from `localize`, which picks
 * fa, en or ar text. Many composables choose colors by comparing the theme background luminance
 * with 0.5.
 */
package ir.ralbeto.app.ui.features.cars

import app.theme.Typography
import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarCatalogTextDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.isRoleLevelAtLeastTwo as hasVerifiedBadge
import ir.ralbeto.app.ui.components.getDisplayName as resolveUserDisplayName
import ir.ralbeto.app.ui.components.getUserLevelLabel as resolveUserRoleLabel
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import ir.ralbeto.app.util.directionForLanguage
import app.core2.DigitConverter.localizeDigits
import ir.sarava.mynexpark.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Light-theme fill and text colors for the operations tile; in dark theme the tile uses theme
 * colors instead.
 */
private val OperationsCardLight: Color = Color(0xFFECEFF2)
private val OperationsTextLight: Color = Color(0xFF252B31)
/**
 * Text color of the delete action label inside the delete confirmation sheet.
 */
private val DeleteAccentRed: Color = Color(0xFFD83A3A)

/**
 * Matches the locale case-insensitively, so "EN" and "en" both give the English text. Any other
 * value, including "fa", an empty string or an unknown code, falls through to the fa text.
 */
private fun localize(locale: String, fa: String, en: String, ar: String): String = when {
    locale.equals("en", ignoreCase = true) -> en
    locale.equals("ar", ignoreCase = true) -> ar
    else -> fa
}

/**
 * Maps a details-row key to its localized label. An unknown key is returned unchanged, so a new
 * field shows its raw key until a case is added here.
 */
private fun getFieldLabel(key: String, locale: String): String = when (key) {
    "status" -> localize(locale, "وضعیت", "Status", "الحالة")
    "verifiedByNaja" -> localize(locale, "تایید ناجا", "NAJA verified", "تم التحقق")
    "size" -> localize(locale, "اندازه", "Size", "الحجم")
    "type" -> localize(locale, "نوع", "Type", "النوع")
    "year" -> localize(locale, "سال", "Year", "السنة")
    "color" -> localize(locale, "رنگ", "Color", "اللون")
    else -> key
}

/**
 * Picks text from a catalog entry that may be null. For en it prefers `en` and falls back to `fa`;
 * for every other locale, ar included, it prefers `fa` and falls back to `en`. A null entry, or
 * text that is blank after trimming, returns "_". `CarsDetailRowIfPresent` treats "_" as "no
 * value" and hides the row.
 */
private fun CarCatalogTextDto?.catalogMixed(locale: String): String {
    val t = this
    // The null-safe chain means a null receiver or null fields end up at the `return "_"` branch
    // rather than throwing.
    val s = when {
        locale.equals("en", ignoreCase = true) -> t?.en ?: t?.fa
        else -> t?.fa ?: t?.en
    }?.trim()?.takeIf { it.isNotBlank() } ?: return "_"
    // Digits are converted only after the fallback choice, so the placeholder "_" is never passed
    // through digit conversion.
    return localizeDigits(s, locale)
}

/** Starts the closing animation once and reports the dismissal after it has run. */
private fun requestDismiss(
    onDismissRequest: () -> Unit,
    scope: CoroutineScope,
    closing: MutableState<Boolean>,
    visible: MutableState<Boolean>,
    isDeleting: Boolean,
) {
    // Does nothing if a close is already running or a delete is in flight. This keeps repeated
    // back presses or scrim taps from launching several dismiss callbacks.
    if (!closing.value && !isDeleting) {
        closing.value = true
        visible.value = false
        // Setting `visible` to false first starts the exit animation. The 220 ms delay matches the
        // 220 ms exit tweens in `CarsDeleteVehicleDialog`, so the caller removes the dialog only
        // after it has slid out.
        scope.launch {
            delay(220)
            onDismissRequest()
        }
    }
}

/** Copies the car's operation settings into the toggle states; traffic and lock need a verified car. */
private fun syncOperationToggles(
    isVerified: Boolean,
    car: CarDto?,
    trafficEnabled: MutableState<Boolean>,
    autoPaymentEnabled: MutableState<Boolean>,
    autoLockEnabled: MutableState<Boolean>,
) {
    // The app flag wins whenever it is non-null, and sms is read only when app is null. For
    // example, app=null and sms=true gives true, but app=false and sms=true gives false. An
    // unverified car always shows traffic as off.
    trafficEnabled.value = if (isVerified) {
        car?.trafficNotification?.app ?: car?.trafficNotification?.sms ?: false
    } else {
        false
    }
    // Auto payment does not depend on verification; a null car or null flag reads as off.
    autoPaymentEnabled.value = car?.autoPayment ?: false
    // Auto lock follows the same verification gate as traffic. A verified car with a null
    // `autoLock` still shows as off.
    autoLockEnabled.value = if (isVerified && car != null) car.autoLock ?: false else false
}

/**
 * Circular refresh button that spins its icon while `isLoading` is true and ignores taps during
 * that time. Its size in dp comes from `contentSize`, and the icon is half that size (40 gives a
 * 20 dp icon).
 */
@Composable
private fun CarsRefreshButton(
    locale: String,
    directionLocale: String,
    isLoading: Boolean,
    contentSize: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    // A luminance below 0.5 is treated as a dark theme; this picks the fixed background and border
    // colors below.
    val isDarkBackground = colors.background.luminance() < 0.5f
    val layoutDirection = directionLocale.directionForLanguage()
    // Rotation survives recomposition so the spin continues smoothly between frames instead of
    // restarting.
    val rotation = remember { Animatable(0f) }
    // Keyed on `isLoading`, so each change cancels the running coroutine. That is what ends the
    // otherwise endless loop below.
    LaunchedEffect(isLoading) {
        if (isLoading) {
            // Each pass adds 360 degrees to the current angle over 900 ms with linear easing,
            // giving a constant speed with no pause between turns.
            while (true) {
                rotation.animateTo(rotation.value + 360f, tween(900, easing = LinearEasing))
            }
        } else {
            // When loading ends the icon jumps back to upright instead of easing back.
            rotation.snapTo(0f)
        }
    }

    // The direction comes from `directionLocale`, not from `locale`, so a caller can set the
    // layout direction apart from the language.
    CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
        val backgroundColor = if (isDarkBackground) Color(0xFF15161A) else Color(0xFFF8F8F8)
        val borderColor = if (isDarkBackground) Color(0xFF252731) else Color(0xFFE6E7EB)
        Box(
            modifier = modifier
                .size(contentSize.dp)
                .clip(CircleShape)
                .background(backgroundColor)
                .border(1.dp, borderColor, CircleShape)
                .clickable(enabled = !isLoading, onClick = onClick),
            contentAlignment = Alignment.Center,
        ) {
            // No content description is given, so the icon is not announced by accessibility
            // services.
            Icon(
                imageVector = Icons.Rounded.Refresh,
                contentDescription = null,
                modifier = Modifier
                    .size((contentSize * 0.5f).dp)
                    .rotate(rotation.value),
                tint = colors.textPrimary,
            )
        }
    }
}

/**
 * Tile that opens the selected car's details. `signal` drives how strongly its title shows and
 * whether the "coming soon" badge appears.
 */
@Composable
private fun CarsTrafficAction(
    locale: String,
    signal: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isDark = RalbeToTheme.colors.background.luminance() < 0.5f
    // Values outside 0..1 are clamped before use. The alpha fades linearly to zero over the first
    // 0.12 of signal: 0 gives alpha 1, 0.06 gives 0.5, and 0.12 or more gives 0.
    val clampedText = signal.coerceIn(0f, 1f)
    val alpha = ((0.12f - clampedText) / 0.12f).coerceIn(0f, 1f)
    val showDetails = alpha > 0f
    // The badge is only shown while the actions are fully expanded.
    val showBadge = clampedText <= 0.001f
    val title = localize(locale, "تردد خودرو", "Vehicle traffic", "حركة المركبة")
    val labelLoading = localize(locale, "بزودی", "Coming soon", "قريبا")
    val containerColor = if (isDark) Color(0xFF252629) else Color(0xFFE4E6E9)
    val titleColor = if (isDark) Color.White.copy(alpha = 0.42f) else Color(0xFF737980)
    val collapsedColor = if (isDark) Color.White.copy(alpha = 0.35f) else Color(0xFF858A90)

    Box(modifier = modifier) {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) { onClick() },
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = containerColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = title,
                    style = TextStyle(
                        color = if (showDetails) titleColor.copy(alpha = alpha) else collapsedColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                    ),
                    maxLines = 1,
                )
            }
        }
        // The badge is drawn after the card inside the same `Box`, so it sits on top. It is
        // shifted up by 7 dp so it overhangs the card's top edge.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 8.dp, y = (-7).dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(if (isDark) Color(0xFF4A4C50) else Color(0xFF73787E))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = labelLoading,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 8.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Typography.fontFamily,
                        textAlign = TextAlign.Center,
                        lineHeight = 11.sp,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Sized box holding a drawable icon. In dark theme the tint is the theme icon color; otherwise it
 * is a fixed dark color.
 */
@Composable
private fun CarsActionIconPlaceholder(isDark: Boolean, size: Dp, res: Int, iconSize: Dp) {
    val colors = RalbeToTheme.colors
    val tint = if (isDark) colors.iconPrimary else Color(0xFF252B31)
    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = res),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = tint,
        )
    }
}

/**
 * Row of the two main tiles: traffic, which opens the details sheet, and operations, which opens
 * the operations sheet. Both have weight 1 and split the width evenly.
 */
@Composable
private fun CarsMainActions(
    locale: String,
    actionSize: Float,
    onCardClick: () -> Unit,
    onSummaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Forcing LTR keeps the traffic tile on the left and operations on the right in every locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CarsTrafficAction(locale, actionSize, onSummaryClick, Modifier.weight(1f))
            CarsOperationsAction(locale, actionSize, onCardClick, Modifier.weight(1f))
        }
    }
}

/**
 * Clickable operations tile with no ripple, since the indication is null. It passes on its
 * modifier, including the weight and height set by the caller; `progress` is taken but not read
 * here.
 */
@Composable
private fun CarsOperationsAction(
    locale: String,
    progress: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    val title = localize(locale, "عملیات", "Operations", "العمليات")
    // Dark theme uses the theme container and text colors; light theme uses this file's fixed
    // operations palette.
    val containerColor = if (isDark) colors.iconContainer else OperationsCardLight
    val contentColor = if (isDark) colors.textPrimary else OperationsTextLight

    Card(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) { onClick() },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = title,
                style = TextStyle(
                    color = contentColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.Center,
                ),
                maxLines = 1,
            )
        }
    }
}

/**
 * One label and value line followed by a thin divider. Every row, including the last, ends with a
 * divider.
 */
@Composable
private fun CarsDetailRow(label: String, value: String) {
    val colors = RalbeToTheme.colors
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label gets 42% of the width and the value 58%. Both are single-line and cut off with
        // an ellipsis, so long catalog text never wraps.
        Text(
            text = label,
            modifier = Modifier.weight(0.42f),
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                lineHeight = 18.sp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = value,
            modifier = Modifier.weight(0.58f),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.End,
                lineHeight = 18.sp,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
    // The divider uses the theme border color at 55% alpha, drawn after the row inside the
    // caller's column.
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(colors.border.copy(alpha = 0.55f)),
    )
}

/**
 * Filters out values that carry no information before drawing a row.
 */
@Composable
private fun CarsDetailRowIfPresent(label: String, value: String) {
    val trimmed = value.trim()
    // Blank text and the "_" placeholder from `catalogMixed` and the details sheet both hide the
    // row completely, divider included.
    if (trimmed.isBlank() || trimmed == "_") return
    CarsDetailRow(label, trimmed)
}

/**
 * Tappable operation line with an icon, a title and an optional badge. The icon and badge change
 * sides by hand for right-to-left locales.
 */
@Composable
private fun CarsOperationActionRow(
    title: String,
    locale: String,
    isDark: Boolean,
    iconRes: Int,
    isDestructive: Boolean = false,
    enabled: Boolean = true,
    badge: String? = null,
    onClick: () -> Unit = {},
) {
    val isRtl = locale.directionForLanguage() == LayoutDirection.Rtl
    // The starting color is the destructive red. The checks below then override it: disabled rows
    // turn grey whether or not they are destructive, and enabled non-destructive rows use the
    // normal text color.
    var textColor = if (isDark) Color(0xFFFF5353) else Color(0xFFD32F2F)
    if (!enabled && isDark) {
        textColor = RalbeToTheme.colors.textPrimary.copy(alpha = 0.38f)
    } else if (!enabled) {
        textColor = Color(0xFF8A9096)
    } else if (!isDestructive) {
        textColor = RalbeToTheme.colors.textPrimary
    }

    // Rows are laid out left to right and mirrored by hand for RTL locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = onClick)
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val titleStyle = TextStyle(
                color = textColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
            )
            // Under the forced LTR layout, the RTL order puts the badge on the far left and the
            // icon on the far right, mirroring the LTR order.
            if (isRtl) {
                if (badge != null) CarsOperationBadge(badge, isDark)
                Text(title, Modifier.weight(1f), style = titleStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                CarsOperationIconPlaceholder(isDark, iconRes, isDestructive, enabled)
            } else {
                CarsOperationIconPlaceholder(isDark, iconRes, isDestructive, enabled)
                Text(title, Modifier.weight(1f), style = titleStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (badge != null) CarsOperationBadge(badge, isDark)
            }
        }
    }
}

/**
 * Small rounded grey chip for short text, such as the "coming soon" label or the notification
 * count. Overflow is clipped, not ellipsized.
 */
@Composable
private fun CarsOperationBadge(text: String, isDark: Boolean) {
    val background = if (isDark) Color(0xFF4A4C50) else Color(0xFF73787E)
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .padding(horizontal = 7.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = Color.White,
                fontSize = 8.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 11.sp,
            ),
            overflow = TextOverflow.Clip,
            maxLines = 1,
        )
    }
}

/**
 * One-pixel-high separator between operation rows. It uses the theme divider color in dark mode
 * and a faint black in light mode.
 */
@Composable
private fun CarsOperationDivider(isDark: Boolean) {
    val colors = RalbeToTheme.colors
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(if (isDark) colors.divider else Color.Black.copy(alpha = 0.075f)),
    )
}

/**
 * 34 dp rounded square holding a 22 dp icon. Its background and tint are picked from the disabled,
 * destructive and dark flags.
 */
@Composable
private fun CarsOperationIconPlaceholder(
    isDark: Boolean,
    iconRes: Int,
    isDestructive: Boolean = false,
    enabled: Boolean = true,
) {
    val colors = RalbeToTheme.colors
    // The order of the branches decides priority: disabled is checked first, then destructive,
    // then theme. A disabled destructive icon is therefore grey, not red.
    val background = when {
        !enabled && isDark -> colors.iconContainer.copy(alpha = 0.55f)
        !enabled -> Color(0xFFE8EAED)
        isDestructive && isDark -> Color(0xFFFF5353).copy(alpha = 0.1f)
        isDestructive -> Color(0xFFFBE7E9)
        isDark -> colors.iconContainer
        else -> Color(0xFFF0F2F5)
    }
    // The tint follows the same priority order as the background, so the icon and its square
    // always fall into the same case.
    val tint = when {
        !enabled && isDark -> colors.iconPrimary.copy(alpha = 0.35f)
        !enabled -> Color(0xFF92979D)
        isDestructive && isDark -> Color(0xFFFF5353)
        isDestructive -> Color(0xFFD32F2F)
        isDark -> colors.iconPrimary
        else -> Color(0xFF4A5159)
    }
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(background),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = tint,
        )
    }
}

/**
 * Custom switch whose 18 dp thumb slides between x = 2.5 dp (off) and 17 dp (on) inside a 40 by 23
 * dp track over 180 ms. A tap reports the flipped value; the visible state changes only when the
 * caller passes back a new `checked`.
 */
@Composable
private fun CarsOperationToggle(checked: Boolean, isDark: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val colors = RalbeToTheme.colors
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 17.dp else 2.5.dp,
        animationSpec = tween(180, easing = FastOutSlowInEasing),
        label = "cars_operation_toggle",
    )
    val checkedTrack = if (isDark) colors.yellow else Color(0xFF111111)
    val uncheckedTrack = if (isDark) colors.iconContainer else Color(0xFFD8DCE2)
    Box(
        modifier = Modifier
            .width(40.dp)
            .height(23.dp)
            .clip(CircleShape)
            .background(if (!checked) uncheckedTrack else checkedTrack)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { onCheckedChange(!checked) },
    ) {
        // The vertical offset of 2.5 dp centers the 18 dp thumb in the 23 dp track, with 2.5 dp
        // above and below.
        Box(
            Modifier
                .offset(x = thumbOffset, y = 2.5.dp)
                .size(18.dp)
                .clip(CircleShape)
                .background(if (checked && isDark) Color.Black else Color.White),
        )
    }
}

/**
 * Operation line with an icon, a title and a `CarsOperationToggle`. The whole row is not
 * clickable; only the switch reacts to taps.
 */
@Composable
private fun CarsOperationToggleRow(
    title: String,
    locale: String,
    checked: Boolean,
    isDark: Boolean,
    iconRes: Int,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isRtl = locale.directionForLanguage() == LayoutDirection.Rtl
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val titleStyle = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
            )
            // RTL puts the switch on the left and the icon on the right, mirroring the LTR order
            // under the forced LTR layout.
            if (isRtl) {
                CarsOperationToggle(checked, isDark, onCheckedChange)
                Text(title, Modifier.weight(1f), style = titleStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                CarsOperationIconPlaceholder(isDark, iconRes)
            } else {
                CarsOperationIconPlaceholder(isDark, iconRes)
                Text(title, Modifier.weight(1f), style = titleStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
                CarsOperationToggle(checked, isDark, onCheckedChange)
            }
        }
    }
}

/**
 * Section heading inside the operations sheet. It is aligned to the end for RTL locales and to the
 * start otherwise, under a forced LTR layout.
 */
@Composable
private fun CarsOperationsSectionTitle(title: String, locale: String, color: Color) {
    val isRtl = locale.directionForLanguage() == LayoutDirection.Rtl
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 6.dp),
            style = TextStyle(
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
            ),
        )
    }
}

/**
 * Stateless content of the operations sheet. Rows for verified cars (traffic notifications, auto
 * lock, violations) appear only when `isVerified` is true; the delete row appears only when it is
 * false. `isBusy` blocks edit, violations, delete and close taps while a settings update or delete
 * is running.
 */
@Composable
private fun CarsOperationsSheet(
    locale: String,
    isVerified: Boolean,
    trafficEnabled: Boolean,
    autoPaymentEnabled: Boolean,
    autoLockEnabled: Boolean,
    isBusy: Boolean,
    onTrafficChange: (Boolean) -> Unit,
    onAutoPaymentChange: (Boolean) -> Unit,
    onAutoLockChange: (Boolean) -> Unit,
    onEditClick: () -> Unit,
    onViolationsClick: () -> Unit,
    onReportClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    val titleColor = colors.textPrimary
    val sectionColor = colors.textSecondary

    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 28.dp),
    ) {
        Text(
            text = localize(locale, "عملیات", "Operations", "العمليات"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 16.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = titleColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily,
            ),
        )
        CarsOperationsSectionTitle(
            localize(locale, "مدیریت خودرو", "Vehicle management", "إدارة المركبة"),
            locale,
            sectionColor,
        )
        // The edit tap is swallowed while busy, not disabled, so the row still looks active.
        CarsOperationActionRow(
            title = localize(locale, "ویرایش اطلاعات خودرو", "Edit vehicle information", "تعديل معلومات المركبة"),
            locale = locale,
            isDark = isDark,
            iconRes = R.drawable.ic_car_edit,
            onClick = { if (!isBusy) onEditClick() },
        )
        CarsOperationDivider(isDark)
        // Traffic notifications are offered only for verified cars, matching
        // `syncOperationToggles`, which forces this toggle off otherwise.
        if (isVerified) {
            CarsOperationToggleRow(
                localize(locale, "اعلان تردد", "Traffic notifications", "إشعارات حركة المركبة"),
                locale,
                trafficEnabled,
                isDark,
                R.drawable.ic_car_traffic,
            ) { onTrafficChange(it) }
            CarsOperationDivider(isDark)
        }
        CarsOperationToggleRow(
            localize(locale, "پرداخت خودکار از کیف پول", "Automatic wallet payment", "الدفع التلقائي من المحفظة"),
            locale,
            autoPaymentEnabled,
            isDark,
            R.drawable.ic_car_wallet,
        ) { onAutoPaymentChange(it) }
        CarsOperationDivider(isDark)
        // Auto lock is gated the same way as traffic notifications.
        if (isVerified) {
            CarsOperationToggleRow(
                localize(locale, "قفل شدن خودکار خودرو", "Automatic vehicle lock", "قفل المركبة تلقائيا"),
                locale,
                autoLockEnabled,
                isDark,
                R.drawable.ic_car_keys,
            ) { onAutoLockChange(it) }
            CarsOperationDivider(isDark)
        }
        // The report row is always disabled and shows the "coming soon" badge.
        val comingSoon = localize(locale, "بزودی", "Coming soon", "قريبا")
        CarsOperationActionRow(
            title = localize(locale, "گزارش مشکل", "Report a problem", "الإبلاغ عن مشكلة"),
            locale = locale,
            isDark = isDark,
            iconRes = R.drawable.ic_car_warning,
            enabled = false,
            badge = comingSoon,
        )
        Spacer(Modifier.height(14.dp))
        CarsOperationsSectionTitle(
            localize(locale, "اسناد و تخلفات", "Documents and violations", "المستندات والمخالفات"),
            locale,
            sectionColor,
        )
        if (isVerified) {
            CarsOperationActionRow(
                title = localize(locale, "تخلفات و جرائم", "Violations and fines", "المخالفات والغرامات"),
                locale = locale,
                isDark = isDark,
                iconRes = R.drawable.ic_car_warning,
                onClick = { if (!isBusy) onViolationsClick() },
            )
            CarsOperationDivider(isDark)
        }
        CarsOperationActionRow(
            title = localize(locale, "صورت حساب ها و پرداخت ها", "Bills and payments", "الفواتير والمدفوعات"),
            locale = locale,
            isDark = isDark,
            iconRes = R.drawable.ic_car_receipt,
            enabled = false,
            badge = localize(locale, "بزودی", "Coming soon", "قريبا"),
        )
        // Deletion is offered only for cars that are not verified, under its own access section.
        if (!isVerified) {
            Spacer(Modifier.height(14.dp))
            CarsOperationsSectionTitle(localize(locale, "دسترسی", "Access", "الوصول"), locale, sectionColor)
            CarsOperationActionRow(
                title = localize(locale, "حذف خودرو", "Delete vehicle", "حذف المركبة"),
                locale = locale,
                isDark = isDark,
                iconRes = R.drawable.ic_car_delete,
                isDestructive = true,
                onClick = { if (!isBusy) onDeleteClick() },
            )
        }
        Spacer(Modifier.height(10.dp))
        // The 44 dp height is set before the top padding, so the tappable area covers the full 44
        // dp while the text sits 12 dp lower.
        Text(
            text = localize(locale, "بستن", "Close", "إغلاق"),
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !isBusy,
                ) { onCloseClick() }
                .padding(top = 12.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color(0xFFFF5D5D),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily,
            ),
        )
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * Shows the user's name with a 38 dp logo tile. The second line shows `carCode` for non-fa locales
 * and a short colored bar for fa.
 */
@Composable
private fun CarsParkingIdentity(
    name: String,
    carCode: String,
    locale: String,
) {
    val colors = RalbeToTheme.colors
    val isRtl = locale.directionForLanguage() == LayoutDirection.Rtl
    Row(
        horizontalArrangement = Arrangement.spacedBy(9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = name,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Typography.fontFamily,
                    textAlign = TextAlign.End,
                    lineHeight = 16.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.height(2.dp))
            // The fa check is an exact case-insensitive match, so other right-to-left locales such
            // as ar still show the `carCode` text.
            if (locale.equals("fa", ignoreCase = true)) {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    Box(
                        Modifier
                            .width(28.dp)
                            .height(3.dp)
                            .clip(CircleShape)
                            .background(colors.iconPrimary),
                    )
                }
            } else {
                Text(
                    text = carCode,
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = Typography.fontFamily,
                        textAlign = if (isRtl) TextAlign.End else TextAlign.Start,
                        lineHeight = 11.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // Logo tile drawn after the name column, so in an LTR row it sits to the right of the
        // text.
        Box(
            Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(colors.iconContainer),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_khalijfars),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(5.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * A centered number with a small unit caption below it; digits in the number are localized before
 * display.
 */
@Composable
private fun CarsParkingDuration(
    durationLabel: String,
    unitLabel: String,
    locale: String,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the number goes through `localizeDigits`; the unit label is shown as given.
        Text(
            text = localizeDigits(durationLabel, locale),
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp,
            ),
            maxLines = 1,
        )
        Spacer(Modifier.height(1.dp))
        Text(
            text = unitLabel,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 9.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = Typography.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 11.sp,
            ),
            maxLines = 1,
        )
    }
}

/**
 * Circular indicator for pull to refresh. It drops in from above when it appears and fades out
 * when it goes. While refreshing it spins without end; before that it fills by `progress` and
 * turns by `rotation` as the user pulls.
 */
@Composable
private fun CarsPullRefreshIndicator(
    visible: Boolean,
    refreshing: Boolean,
    progress: Float,
    rotation: Float,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(tween(140, easing = FastOutSlowInEasing)) +
            slideInVertically(tween(180, easing = FastOutSlowInEasing)) { -it },
        exit = fadeOut(tween(140)),
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(colors.iconContainer),
            contentAlignment = Alignment.Center,
        ) {
            // The indeterminate spinner ignores `progress` and `rotation`, so the pull-driven
            // values stop mattering once a refresh has started.
            if (refreshing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = colors.iconPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                // `progress` is 0..1 from the pull fraction; `rotation` reaches 180 degrees at the
                // refresh threshold.
                CircularProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .size(18.dp)
                        .rotate(rotation),
                    color = colors.iconPrimary,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}

/**
 * Lists the details of one car: status, color, year, type, size and verification. Any field that
 * resolves to blank or "_" is skipped by `CarsDetailRowIfPresent`.
 */
@Composable
private fun CarsVehicleDetailsSheet(
    car: CarDto,
    catalog: CarCatalogDto?,
    locale: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(top = 10.dp, bottom = 24.dp),
    ) {
        val statusKey = "status"
        val statusText = car.status?.trim().orEmpty()
        // The status is lowercased only for matching. A value with no translation is shown as its
        // trimmed original, so "Active" maps but an unknown "archived" shows unchanged.
        DetailRowStatus@ run {
            val s = statusText.lowercase()
            CarsDetailRowIfPresent(
                getFieldLabel(statusKey, locale),
                when {
                    // fa and ar have explicit tables; every other locale uses the English table.
                    locale.equals("fa", ignoreCase = true) -> when (s) {
                        "active" -> "فعال"
                        "pending" -> "در انتظار"
                        "blocked" -> "مسدود"
                        "inactive" -> "غیرفعال"
                        "permissible" -> "مجاز"
                        else -> statusText
                    }
                    locale.equals("ar", ignoreCase = true) -> when (s) {
                        "active" -> "نشط"
                        "pending" -> "قيد الانتظار"
                        "blocked" -> "محظور"
                        "inactive" -> "غير نشط"
                        "permissible" -> "مسموح"
                        else -> statusText
                    }
                    else -> when (s) {
                        "active" -> "Active"
                        "pending" -> "Pending"
                        "blocked" -> "Blocked"
                        "inactive" -> "Inactive"
                        "permissible" -> "Permissible"
                        else -> statusText
                    }
                },
            )
        }
        val carColorName = car.color?.trim().orEmpty()
        // The car's color name is a key into the catalog color map. A blank name, a missing
        // catalog or an unknown key all end as "_" and hide the row.
        val colorHex = if (carColorName.isBlank()) {
            "_"
        } else {
            // `get` on the map may return null; `catalogMixed` accepts a null receiver and turns
            // it into "_".
            catalog?.color?.get(carColorName).catalogMixed(locale)
        }
        CarsDetailRowIfPresent(getFieldLabel("color", locale), colorHex)
        val yearText = car.year?.trim().orEmpty()
        CarsDetailRowIfPresent(
            getFieldLabel("year", locale),
            if (yearText.isBlank()) "_" else localizeDigits(yearText, locale),
        )
        CarsDetailRowIfPresent(getFieldLabel("type", locale), car.carSpecs?.type.catalogMixed(locale))
        CarsDetailRowIfPresent(getFieldLabel("size", locale), car.carSpecs?.size.catalogMixed(locale))
        // A null verification flag becomes "_" so the row is hidden rather than shown as "No".
        val naja = car.verifiedByNaja
        val najaText = when (naja) {
            true -> localize(locale, "بله", "Yes", "نعم")
            false -> localize(locale, "خیر", "No", "لا")
            null -> "_"
        }
        CarsDetailRowIfPresent(getFieldLabel("verifiedByNaja", locale), najaText)
    }
}

/**
 * Bottom confirmation sheet for deleting a car, with its own enter and exit animations. It closes
 * through `requestDismiss`, so the caller's `onDismissRequest` runs only after the exit animation.
 * Confirming calls `onConfirmDelete` and leaves the sheet open with a spinner until the caller
 * removes it.
 */
@Composable
private fun CarsDeleteVehicleDialog(
    locale: String,
    isDeleting: Boolean,
    onDismissRequest: () -> Unit,
    onConfirmDelete: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDarkBackground = colors.background.luminance() < 0.5f
    val scope = rememberCoroutineScope()
    // Starts hidden so the first composition has something to animate from; the effect below flips
    // it to visible.
    val dialogVisible = remember { mutableStateOf(false) }
    val closing = remember { mutableStateOf(false) }
    // Running once after the first composition makes `AnimatedVisibility` play the enter
    // transition instead of appearing at once.
    LaunchedEffect(Unit) {
        dialogVisible.value = true
    }
    // Back is handled only while the sheet is shown, not closing and not deleting. At other times
    // the back press passes to other handlers.
    BackHandler(
        enabled = dialogVisible.value && !closing.value && !isDeleting,
        onBack = { requestDismiss(onDismissRequest, scope, closing, dialogVisible, isDeleting) },
    )
    val sheetColor = if (isDarkBackground) Color(0xFF1C1C1E) else Color.White
    val handleColor = if (isDarkBackground) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.08f)
    val progressColor = if (isDarkBackground) Color(0xFF0A84FF) else Color(0xFF007AFF)
    val confirmText = localize(
        locale,
        "آیا از حذف این خودرو مطمئن هستید؟",
        "Are you sure you want to delete this vehicle?",
        "هل أنت متأكد من حذف هذه المركبة؟",
    )
    val deletingLabel = if (isDeleting) {
        localize(locale, "در حال حذف...", "Deleting...", "جار الحذف...")
    } else {
        localize(
            locale,
            "حذف خودرو",
            "Delete vehicle",
            "حذف المركبة",
        )
    }

    // The very high z-index keeps the scrim and sheet above everything else in the parent `Box`.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1000f),
    ) {
        AnimatedVisibility(
            visible = dialogVisible.value,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(tween(220)),
            exit = fadeOut(tween(220)),
        ) {
            // Tapping the dimmed background closes the sheet the same way as back.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { requestDismiss(onDismissRequest, scope, closing, dialogVisible, isDeleting) },
            )
        }
        AnimatedVisibility(
            visible = dialogVisible.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(tween(220, easing = FastOutSlowInEasing)) { it } + fadeIn(tween(160)),
            exit = slideOutVertically(tween(220, easing = FastOutSlowInEasing)) { it } + fadeOut(tween(160)),
        ) {
            CompositionLocalProvider(LocalLayoutDirection provides locale.directionForLanguage()) {
                // The empty `clickable` on the sheet consumes taps so they do not reach the scrim
                // behind it and close the dialog.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                        .background(sheetColor)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {}
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        Modifier
                            .width(36.dp)
                            .height(4.dp)
                            .clip(CircleShape)
                            .background(handleColor),
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = confirmText,
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Typography.fontFamily,
                            textAlign = TextAlign.Center,
                        ),
                    )
                    Spacer(Modifier.height(20.dp))
                    // The whole 44 dp row is the confirm target. It is disabled while deleting or
                    // closing so a second tap cannot start another delete.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .clickable(enabled = !isDeleting && !closing.value) { onConfirmDelete() },
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (isDeleting) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                color = progressColor,
                                strokeWidth = 2.dp,
                            )
                        }
                        Text(
                            text = deletingLabel,
                            style = TextStyle(
                                color = DeleteAccentRed,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = Typography.fontFamily,
                                textAlign = TextAlign.Center,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Main entry point. It takes loading states and callbacks from the caller and keeps UI state
 * locally. The car list falls back to a per-user cache while reloading. The selected car drives
 * the operation toggles. Overlay visibility is reported outward through
 * `onOverlayVisibilityChange`.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun CarsScreen(
    response: UserResponse?,
    config: ConfigResponse? = null,
    carsState: UiState<List<CarDto>> = SuccessState(emptyList()),
    saveCarState: UiState<*>? = null,
    settingsUpdateState: UiState<*>? = null,
    deleteCarState: UiState<*>? = null,
    isCatalogLoading: Boolean = false,
    isRefreshing: Boolean = false,
    catalog: CarCatalogDto? = null,
    carSpecs: List<CarSpecItemDto> = emptyList(),
    locale: String = "fa",
    bottomPadding: Dp = 0.dp,
    onRefresh: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    notificationCount: Int = 0,
    onNotificationsClick: () -> Unit = {},
    onCarSelected: (CarDto) -> Unit = {},
    onAddCarClick: () -> Unit = {},
    onAutoPaymentChange: (CarDto, Boolean) -> Unit = { _, _ -> },
    onAutoLockChange: (CarDto, Boolean) -> Unit = { _, _ -> },
    onTrafficHistoryClick: () -> Unit = {},
    onVerifyIdentityClick: () -> Unit = {},
    onSaveCarClick: () -> Unit = {},
    onCatalogRequest: () -> Unit = {},
    onAddCarClosed: () -> Unit = {},
    onViolationsClick: (CarDto) -> Unit = {},
    onEditCar: (CarDto, CarCatalogDto?) -> Unit = { _, _ -> },
    onTrafficNotificationChange: (CarDto, Boolean, Boolean) -> Unit = { _, _, _ -> },
    onDeleteCar: (CarDto) -> Unit = {},
    onOverlayVisibilityChange: (Boolean) -> Unit = {},
    openCarId: String? = null,
    onOpenCarShown: () -> Unit = {},
) {
    val colors = RalbeToTheme.colors
    val user = response?.user
    // A user counts as present only with a non-blank id; without one, the identity area in the
    // header ignores taps.
    val hasUser = !user?.id.isNullOrBlank()
    val density = LocalDensity.current
    val pullOffset = remember { mutableFloatStateOf(0f) }
    // Pull distances are in pixels. At density 2.0 the threshold is 144 px and the cap is 240 px.
    val refreshThresholdPx = with(density) { 72.dp.toPx() }
    val maxPullPx = with(density) { 120.dp.toPx() }
    // A pull of 72 px at density 2.0 gives a fraction of 0.5; pulls past the threshold stay at 1.
    val pullFraction = (pullOffset.floatValue / refreshThresholdPx).coerceIn(0f, 1f)
    // The indicator turns up to 180 degrees as the pull reaches the threshold: 0.5 gives a target
    // of 90 degrees, eased over 120 ms.
    val refreshRotation by animateFloatAsState(
        targetValue = 180f * pullFraction,
        animationSpec = tween(120, easing = FastOutSlowInEasing),
        label = "cars_refresh_rotation",
    )
    // While refreshing, the offset holds at the threshold so the indicator stays visible. When
    // refreshing ends, it animates back to zero and the indicator hides once the offset reaches 0.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) {
            pullOffset.floatValue = refreshThresholdPx
        } else {
            animate(pullOffset.floatValue, 0f) { value, _ -> pullOffset.floatValue = value }
        }
    }

    // Flags and selections for every overlay and sheet. Each one set or non-null counts toward
    // `isOverlayOpen`.
    val showAddCar = remember { mutableStateOf(false) }
    val showDetails = remember { mutableStateOf(false) }
    val showCarPicker = remember { mutableStateOf(false) }
    val showSpecs = remember { mutableStateOf(false) }
    val showAutoPaymentInfo = remember { mutableStateOf(false) }
    val showAutoLockInfo = remember { mutableStateOf(false) }
    val showOperations = remember { mutableStateOf(false) }
    val carForDetails = remember { mutableStateOf<CarDto?>(null) }
    val carToDelete = remember { mutableStateOf<CarDto?>(null) }
    val trafficEnabled = remember { mutableStateOf(false) }
    val autoPaymentEnabled = remember { mutableStateOf(false) }
    val autoLockEnabled = remember { mutableStateOf(false) }
    val carToEdit = remember { mutableStateOf<CarDto?>(null) }
    val collapseOffset = remember { mutableFloatStateOf(0f) }

    // True if any overlay flag is set or any car-holding state is non-null. The caller is told
    // whenever this changes.
    val isOverlayOpen = showAddCar.value || showDetails.value || showCarPicker.value ||
        showSpecs.value || showAutoPaymentInfo.value || showAutoLockInfo.value ||
        showOperations.value || carToEdit.value != null || carForDetails.value != null ||
        carToDelete.value != null
    LaunchedEffect(isOverlayOpen) {
        onOverlayVisibilityChange(isOverlayOpen)
    }
    // On leaving composition the caller is told that no overlay is open, so it is not left in the
    // open state.
    DisposableEffect(Unit) {
        onDispose { onOverlayVisibilityChange(false) }
    }

    val defaultName = localize(locale, "کاربر پارکلی", "Parkly user", "مستخدم باركلي")
    // These values are recomputed only when the listed user fields or the locale change, not on
    // every recomposition.
    val displayName = remember(user?.firstName, user?.lastName, user?.mobile, locale) {
        resolveUserDisplayName(response, locale, defaultName)
    }
    val roleLabel = remember(user?.role?.name, locale) {
        resolveUserRoleLabel(response, locale)
    }
    // The badge check is rerun when the role or either verification flag changes.
    val showVerifiedBadge = remember(user?.role?.name, user?.personalInfoVerified, user?.nationalInfoVerified) {
        hasVerifiedBadge(response)
    }
    // Both personal and national verification must be exactly true; null counts as not verified.
    val isFullyVerified = remember(user?.personalInfoVerified, user?.nationalInfoVerified) {
        user?.personalInfoVerified == true && user?.nationalInfoVerified == true
    }

    // The list is read only from a success state and cast without checking. Any other state gives
    // null, which makes the screen fall back to the cache.
    @Suppress("UNCHECKED_CAST")
    val loadedCars = (carsState as? SuccessState<*>)?.data as List<CarDto>?
    // Keeps the last loaded list visible while a reload is in progress.
    val cachedCars = remember(user?.id) { mutableStateOf<List<CarDto>>(emptyList()) }
    // Each fresh successful list replaces the cache; null results leave the last list in place.
    LaunchedEffect(loadedCars) {
        if (loadedCars != null) cachedCars.value = loadedCars
    }
    // Fresh data when present, otherwise the last cached list.
    val cars = loadedCars ?: cachedCars.value
    // The full-screen spinner shows only for a load with nothing cached. Later reloads keep the
    // chips visible.
    val isInitialLoading = carsState is LoadingState<*> && cachedCars.value.isEmpty()
    val selectedCarId = remember(user?.id) { mutableStateOf<String?>(null) }
    // If the selected id is missing from the list, which includes the first load when it is null,
    // the first car is selected. An empty list sets it to null.
    LaunchedEffect(cars) {
        if (cars.none { it.id == selectedCarId.value }) {
            selectedCarId.value = cars.firstOrNull()?.id
        }
    }
    // A car named by a link is selected and its details sheet opened, as the traffic tile opens it,
    // once the list holds it.
    LaunchedEffect(openCarId, cars) {
        // Returns without effect until `openCarId` is set and the list contains that id. Because
        // `cars` is a key, the effect runs again when a later load brings the car in.
        val car = openCarId?.let { id -> cars.firstOrNull { it.id == id } } ?: return@LaunchedEffect
        selectedCarId.value = car.id
        carForDetails.value = car
        onOpenCarShown()
    }
    // An id not found gives -1, which is raised to 0, so the first car is shown as selected;
    // `getOrNull` then returns null for an empty list.
    val selectedIndex = cars.indexOfFirst { it.id == selectedCarId.value }.coerceAtLeast(0)
    val selectedCar = cars.getOrNull(selectedIndex)
    val isCarVerified = selectedCar?.verifiedByNaja == true
    // The start value is 0 for a verified car and 1 otherwise, read once per user id. Nothing in
    // the shown code changes it afterwards.
    val trafficActionProgress = remember(user?.id) { mutableFloatStateOf(if (isCarVerified) 0f else 1f) }

    // Builds one string from every field that affects the toggles. For example, id c1, verified
    // true, sms null, app true, autoPayment false and autoLock null give
    // "c1-true-null-true-false-null". Any change in these fields restarts the sync effect.
    val settingsKey = remember(
        selectedCar?.id,
        selectedCar?.verifiedByNaja,
        selectedCar?.trafficNotification?.sms,
        selectedCar?.trafficNotification?.app,
        selectedCar?.autoPayment,
        selectedCar?.autoLock,
    ) {
        listOf(
            selectedCar?.id,
            selectedCar?.verifiedByNaja,
            selectedCar?.trafficNotification?.sms,
            selectedCar?.trafficNotification?.app,
            selectedCar?.autoPayment,
            selectedCar?.autoLock,
        ).joinToString("-")
    }
    // Copies the selected car's settings into the toggles whenever the car or its settings change.
    LaunchedEffect(settingsKey) {
        syncOperationToggles(isCarVerified, selectedCar, trafficEnabled, autoPaymentEnabled, autoLockEnabled)
    }
    // Null, the first value, also passes the check, so the toggles are synced on first composition
    // too.
    LaunchedEffect(settingsUpdateState) {
        // A finished request that did not succeed restores the toggles from the car.
        if (settingsUpdateState !is LoadingState<*> && settingsUpdateState !is SuccessState<*>) {
            syncOperationToggles(isCarVerified, selectedCar, trafficEnabled, autoPaymentEnabled, autoLockEnabled)
        }
    }
    // The busy flags come straight from loading states; they disable the add button and the sheet
    // actions.
    val isSavingCar = saveCarState is LoadingState<*>
    val isDeletingCar = deleteCarState is LoadingState<*>
    // A successful delete closes both the confirmation dialog and the operations sheet.
    LaunchedEffect(deleteCarState) {
        if (deleteCarState is SuccessState<*>) {
            carToDelete.value = null
            showOperations.value = false
        }
    }

    // When the keyboard is taller than the navigation bar, the sheet's bottom padding is 42% of
    // the keyboard height, limited to 96..168 dp. A 300 dp keyboard gives 126 dp, a 200 dp
    // keyboard gives 84 raised to 96, and with no keyboard a 48 dp bar gives 48.
    val navigationBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    val imeBottom = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    val sheetBottomPadding = if (imeBottom > navigationBottom) {
        (imeBottom * 0.42f).coerceIn(96.dp, 168.dp)
    } else {
        navigationBottom
    }

    // Everything below is laid out in the locale's direction, except the places that force LTR and
    // mirror by hand.
    DirectionalContent(locale) {
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .background(colors.background),
        ) {
            Column(
                Modifier
                    .fillMaxSize()
                    .pointerInput(isRefreshing) {
                        // Keyed on `isRefreshing` so the gesture handler restarts and reads the
                        // current value instead of the one captured at first composition.
                        detectVerticalDragGestures(
                            onDragEnd = {
                                if (pullOffset.floatValue >= refreshThresholdPx && !isRefreshing) {
                                    // A release past the threshold starts a refresh. The offset
                                    // stays where it is until the `isRefreshing` effect pins it to
                                    // the threshold.
                                    onRefresh()
                                } else if (!isRefreshing) {
                                    // A release short of the threshold snaps back to zero at once,
                                    // with no animation.
                                    pullOffset.floatValue = 0f
                                }
                            },
                            onVerticalDrag = { _, dragAmount ->
                                if (!isRefreshing) {
                                    // Downward drags add to the offset and upward drags subtract;
                                    // the result is held between 0 and `maxPullPx`.
                                    pullOffset.floatValue =
                                        (pullOffset.floatValue + dragAmount).coerceIn(0f, maxPullPx)
                                }
                            },
                        )
                    }
                    .padding(horizontal = 16.dp)
                    .padding(bottom = bottomPadding + navigationBottom),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The same locale is passed for text and direction, and the button spins while
                    // a refresh runs.
                    CarsRefreshButton(locale, locale, isRefreshing, 40f, onRefresh)
                    Box(
                        Modifier
                            .clickable(onClick = onNotificationsClick)
                            .padding(4.dp),
                    ) {
                        // The count badge appears only above zero and uses localized digits.
                        if (notificationCount > 0) {
                            CarsOperationBadge(
                                localizeDigits(notificationCount.toString(), locale),
                                colors.background.luminance() < 0.5f,
                            )
                        }
                    }
                    Spacer(Modifier.weight(1f))
                    // Fully verified users, or users with the badge, go to the profile; others are
                    // sent to identity verification.
                    Box(
                        Modifier.clickable(enabled = hasUser) {
                            if (isFullyVerified || showVerifiedBadge) onProfileClick() else onVerifyIdentityClick()
                        },
                    ) {
                        CarsParkingIdentity(displayName, roleLabel, locale)
                    }
                }

                // The first load replaces the chips and the filler spacer with a spinner that
                // takes the spare height.
                if (isInitialLoading) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = colors.iconPrimary)
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        cars.forEachIndexed { index, car ->
                            val isSelected = index == selectedIndex
                            // Tapping a chip updates the local selection and also tells the
                            // caller; the toggle sync follows through `settingsKey`.
                            Box(
                                Modifier
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(if (isSelected) colors.yellow else colors.iconContainer)
                                    .clickable {
                                        selectedCarId.value = car.id
                                        onCarSelected(car)
                                    }
                                    .padding(horizontal = 14.dp, vertical = 8.dp),
                            ) {
                                // The chip label is the car's catalog type, so a car without type
                                // text shows "_".
                                Text(
                                    text = car.carSpecs?.type.catalogMixed(locale),
                                    style = TextStyle(
                                        color = colors.textPrimary,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = Typography.fontFamily,
                                    ),
                                    maxLines = 1,
                                )
                            }
                        }
                        // Adding a car is blocked while a save is running or the catalog is
                        // loading.
                        Box(
                            Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(colors.iconContainer)
                                .clickable(enabled = !isSavingCar && !isCatalogLoading, onClick = onAddCarClick),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(Icons.Rounded.Add, contentDescription = null, tint = colors.iconPrimary)
                        }
                    }
                    // Pushes the action tiles to the bottom of the column.
                    Spacer(Modifier.weight(1f))
                }

                // Opening operations needs a selected car. The details tile passes the selected
                // car, and a null car opens nothing. The tile height is 72 dp minus
                // `collapseOffset`.
                CarsMainActions(
                    locale = locale,
                    actionSize = trafficActionProgress.floatValue,
                    onCardClick = { if (selectedCar != null) showOperations.value = true },
                    onSummaryClick = { carForDetails.value = selectedCar },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp - collapseOffset.floatValue.dp),
                )
            }

            // Visible while refreshing or while any pull distance remains, so it also shows during
            // the snap-back animation.
            CarsPullRefreshIndicator(
                visible = isRefreshing || pullOffset.floatValue > 0f,
                refreshing = isRefreshing,
                progress = pullFraction,
                rotation = refreshRotation,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 56.dp),
            )

            // The sheet is shown only while a car is selected; if the list empties, the sheet
            // disappears even with the flag still set.
            if (showOperations.value && selectedCar != null) {
                // The callbacks below capture this car, so each reported change targets the car
                // the sheet was opened for.
                val car = selectedCar
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { showOperations.value = false },
                ) {
                    Box(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                            .background(colors.background)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {}
                            .padding(top = 16.dp, bottom = sheetBottomPadding),
                    ) {
                        // Each toggle updates its local state first so the switch moves at once,
                        // then reports to the caller. A failed update is undone by the
                        // `settingsUpdateState` effect. Traffic passes the same value for both of
                        // its flags.
                        CarsOperationsSheet(
                            locale = locale,
                            isVerified = isCarVerified,
                            trafficEnabled = trafficEnabled.value,
                            autoPaymentEnabled = autoPaymentEnabled.value,
                            autoLockEnabled = autoLockEnabled.value,
                            isBusy = settingsUpdateState is LoadingState<*> || isDeletingCar,
                            onTrafficChange = { enabled ->
                                trafficEnabled.value = enabled
                                onTrafficNotificationChange(car, enabled, enabled)
                            },
                            onAutoPaymentChange = { enabled ->
                                autoPaymentEnabled.value = enabled
                                onAutoPaymentChange(car, enabled)
                            },
                            onAutoLockChange = { enabled ->
                                autoLockEnabled.value = enabled
                                onAutoLockChange(car, enabled)
                            },
                            onEditClick = {
                                showOperations.value = false
                                onEditCar(car, catalog)
                            },
                            onViolationsClick = { onViolationsClick(car) },
                            onReportClick = {},
                            onDeleteClick = { carToDelete.value = car },
                            onCloseClick = { showOperations.value = false },
                        )
                    }
                }
            }

            // Tapping the scrim clears the car and closes the sheet; the empty `clickable` on the
            // sheet body keeps taps inside it from reaching the scrim.
            carForDetails.value?.let { car ->
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { carForDetails.value = null },
                ) {
                    Box(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                            .background(colors.background)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {}
                            .padding(bottom = navigationBottom),
                    ) {
                        CarsVehicleDetailsSheet(car, catalog, locale)
                    }
                }
            }

            // The dialog stays while a car is pending deletion. Dismissing clears it, and a
            // successful delete clears it through the `deleteCarState` effect.
            carToDelete.value?.let { car ->
                CarsDeleteVehicleDialog(
                    locale = locale,
                    isDeleting = isDeletingCar,
                    onDismissRequest = { carToDelete.value = null },
                    onConfirmDelete = { onDeleteCar(car) },
                )
            }
        }
    }
}
