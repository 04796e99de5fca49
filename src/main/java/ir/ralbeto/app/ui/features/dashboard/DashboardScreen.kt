/*
 * Builds the dashboard in Compose: a top bar with the user's name, level and verified badge, a
 * pull-down handle that opens a QR scanner overlay, a banner slider and a grid of service tiles,
 * with a help sheet layered on top. DashboardScreen reads slides and items from DashboardUiState
 * and hands every tap back to its caller through callbacks. It owns only the two sheet-visibility
 * flags and reports their combined state through onOverlayVisibilityChanged. Banners and tiles
 * share private helpers that turn server-sent strings into colors and looping animations;
 * "default", blank or unparseable values fall back to theme colors or to no animation.
 */
package ir.ralbeto.app.ui.features.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.components.getDisplayName
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.components.qr.RalbeToQrScannerOverlay
import ir.ralbeto.app.ui.components.getUserLevelLabel
import ir.ralbeto.app.ui.components.isRoleLevelAtLeastTwo
import app.theme.Typography.fontFamily as RalbeToFontFamily
import app.viewmodel.DashboardItem
import app.viewmodel.DashboardSlide
import app.viewmodel.DashboardUiState
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import java.util.Locale
import kotlinx.coroutines.launch

// ── Dashboard-only colors ───────────────────────────────────────────────────
private val DashboardWhite = Color(0xFFFFFFFF)
/**
 * Tile background in light themes when the item sends no usable background color; dark themes use
 * colors.card instead.
 */
private val LightGreyColor = Color(0xFFF4F4F4)
/**
 * Tint of the verified icon in the top bar, the same in every theme.
 */
private val VerifiedBadgeColor = Color(0xFF2F80ED)


/**
 * Single-line text that shrinks from maxSize down to minSize to fit the container width.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun AutoSizeSingleLineTitle(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    maxSizeSp: Float = 10f,
    minSizeSp: Float = 7.5f,
    stepSp: Float = 0.25f,
) {
    // The font size is found by measuring the text at maxSizeSp and stepping down by stepSp while
    // it is wider than the box and one more step would not go below minSizeSp. With the defaults
    // 10, 7.5 and 0.25 that is at most ten steps, ending at 7.5 sp; text still too wide there is
    // cut with an ellipsis.
    BoxWithConstraints(modifier = modifier) {
        val textMeasurer = rememberTextMeasurer()
        val maxWidthPx = constraints.maxWidth
        // The search is remembered per text, style, width and limits, so it reruns only when one
        // of them changes. A stepSp of zero or less leaves the size at maxSizeSp.
        val fontSizeSp = remember(text, style, maxWidthPx, maxSizeSp, minSizeSp, stepSp) {
            var size = maxSizeSp
            while (stepSp > 0f && size - stepSp >= minSizeSp &&
                textMeasurer.measure(text, style.copy(fontSize = size.sp), maxLines = 1).size.width > maxWidthPx
            ) {
                size -= stepSp
            }
            size
        }
        Text(
            text = text,
            style = style.copy(
                fontSize = fontSizeSp.sp,
            ),
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Single-line text with an alignment that shrinks from maxSize down to minSize to fit the container width.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun DashboardAdaptiveSingleLineText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    maxSizeSp: Float,
    minSizeSp: Float,
    stepSp: Float = 0.25f,
    textAlign: TextAlign = TextAlign.Center,
) {
    // Same shrinking search as AutoSizeSingleLineTitle, but the Text fills the width, so textAlign
    // decides where a short string sits.
    BoxWithConstraints(modifier = modifier) {
        val textMeasurer = rememberTextMeasurer()
        val maxWidthPx = constraints.maxWidth
        val fontSizeSp = remember(text, style, maxWidthPx, maxSizeSp, minSizeSp, stepSp) {
            var size = maxSizeSp
            // Example: maxSizeSp 15, minSizeSp 11 and step 0.25 allow up to 16 steps; if the text
            // first fits at 13.5 sp, the loop stops after six steps.
            while (stepSp > 0f && size - stepSp >= minSizeSp &&
                textMeasurer.measure(text, style.copy(fontSize = size.sp), maxLines = 1).size.width > maxWidthPx
            ) {
                size -= stepSp
            }
            size
        }
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = style.copy(fontSize = fontSizeSp.sp),
            textAlign = textAlign,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Draws one slide as a rounded card whose image is cropped to fill it over the slide's background
 * color. Missing or "default" colors fall back to the theme surface for the background and
 * transparent for the border, and a border is drawn only when its parsed color is not fully
 * transparent. A disabled slide is shown at 52% opacity and its server animation is turned off.
 */
@Composable
private fun DashboardBannerCard(
    item: DashboardSlide,
    loader: ImageLoader,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val colors = RalbeToTheme.colors
    val hasForeground = item.foregroundColor.isValidValue()
    val parsedForeground = item.foregroundColor.parseColorOr(Color.White)
    val bgColor = item.backgroundColor.parseColorOr(colors.surface)
    val borderColor = item.borderColor.parseColorOr(Color.Transparent)
    val hasBorder = item.borderColor.isValidValue() && borderColor.alpha > 0f
    val fgColor = if (hasForeground) parsedForeground else Color.White
    val contentAlpha = if (item.disabled) 0.52f else 1f
    // The request is rebuilt only when the URL changes; crossfade is off, so the image is drawn as
    // soon as it is available, without a fade.
    val imageRequest = remember(item.imageUrl) {
        ImageRequest.Builder(context)
            .data(item.imageUrl)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .crossfade(false)
            .build()
    }
    // The caller's modifier comes first, so the slider's translationX layer moves the card
    // together with its server animation.
    val baseModifier = modifier
        .fillMaxWidth()
        .height(118.dp)
        .dashboardServerAnimation(item.animation, !item.disabled)
        .alpha(contentAlpha)

    val content: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContentColor provides fgColor) {
            Box(modifier = Modifier.fillMaxSize().background(bgColor)) {
                AsyncImage(
                    model = imageRequest,
                    imageLoader = loader,
                    contentDescription = item.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    // Material3 makes a Card clickable only through its onClick overload, so a null onClick
    // selects the plain Card. The slider uses this for the neighbouring banner, which is drawn
    // without a click handler.
    if (onClick != null) {
        Card(
            onClick = onClick,
            modifier = baseModifier,
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = bgColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = if (hasBorder) BorderStroke(1.dp, borderColor) else null,
        ) { content() }
    } else {
        Card(
            modifier = baseModifier,
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = bgColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            border = if (hasBorder) BorderStroke(1.dp, borderColor) else null,
        ) { content() }
    }
}

/* ── Home-style top bar ───────────────────────────────────────────────── */

@Composable
private fun DashboardHomeLikeTopBar(
    name: String,
    userType: String,
    isVerified: Boolean,
    profileImage: String?,
    onNotificationClick: () -> Unit,
    onHelpClick: () -> Unit,
) {
    // The left group takes all free width through weight(1f), so long names shrink or ellipsize
    // instead of pushing the bell and help icons aside.
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.background)
            .statusBarsPadding()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null or blank picture URL shows the stock account icon instead of a network image.
            if (profileImage != null && !profileImage.isBlank()) {
                DashboardUserProfileImage(url = profileImage, modifier = Modifier.size(40.dp).clip(CircleShape))
            } else {
                Icon(imageVector = Icons.Filled.AccountCircle, contentDescription = stringResource(R.string.cd_profile), modifier = Modifier.size(40.dp),
                    tint = colors.iconPrimary,
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // The name shrinks from 15 sp to no less than 11 sp, and the level label below it
                // from 12 sp to 9.5 sp, before either is cut with an ellipsis.
                DashboardAdaptiveSingleLineText(text = name, modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = RalbeToFontFamily),
                    maxSizeSp = 15f, minSizeSp = 11f, textAlign = TextAlign.Start,
                )
                Spacer(modifier = Modifier.height(1.dp))
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // When the user is not verified, both the badge and its 4 dp gap are left out,
                    // so the level label lines up with the name.
                    if (isVerified) {
                        Icon(painter = painterResource(R.drawable.ic_verified), contentDescription = stringResource(R.string.verified), modifier = Modifier.size(15.dp), tint = VerifiedBadgeColor,
                        )
                        Spacer(Modifier.width(4.dp))
                    }
                    DashboardAdaptiveSingleLineText(text = userType, modifier = Modifier.weight(1f),
                        style = TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = RalbeToFontFamily),
                        maxSizeSp = 12f, minSizeSp = 9.5f, textAlign = TextAlign.Start,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Both icons respond to clicks without a ripple, since indication is null; each
            // remembers its own interaction source.
            Icon(painter = painterResource(R.drawable.ic_bell), contentDescription = stringResource(R.string.cd_notifications),
                modifier = Modifier.size(22.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onNotificationClick() },
                ),
                tint = colors.iconPrimary,
            )
            // Color.Unspecified keeps the drawable's own colors instead of tinting it the way the
            // bell is tinted.
            Icon(painter = painterResource(R.drawable.ic_question), contentDescription = stringResource(R.string.cd_help),
                modifier = Modifier.size(22.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = { onHelpClick() },
                ),
                tint = Color.Unspecified,
            )
        }
    }
}

/* ── QR pull handle ───────────────────────────────────────────────────── */

@Composable
private fun DashboardQrPullHandle(language: String, onOpenScanner: () -> Unit) {
    // Turns a downward drag into a pull. The scanner icon and progress ring follow the finger, the
    // icon shrinks and its lower fade clears as the pull grows, and releasing past the trigger
    // distance opens the scanner. The drag writes a raw pull offset; all drawing reads an animated
    // copy of it.
    val colors = RalbeToTheme.colors
    val density = LocalDensity.current
    // Pull distance that opens the scanner and the maximum pull distance
    val triggerDistancePx = with(density) { 58.dp.toPx() }
    val maxPullPx = with(density) { 88.dp.toPx() }
    var isDragging by remember { mutableStateOf(false) }
    var isTriggered by remember { mutableStateOf(false) }
    // Raw offset in pixels, written directly by the drag callbacks. It is clamped between 0 and
    // maxPullPx, so only downward pulls move the handle.
    val pullOffset = remember { mutableFloatStateOf(0f) }
    // The spec is picked on each recomposition. A 45 ms tween keeps the handle close behind the
    // finger while dragging, a 170 ms tween applies while isTriggered is true, and otherwise a
    // spring carries the handle back to zero after a short release.
    val animatedOffset by animateFloatAsState(
        targetValue = pullOffset.floatValue,
        animationSpec = if (isDragging) {
            tween(durationMillis = 45, easing = FastOutSlowInEasing)
        } else if (isTriggered) {
            tween(durationMillis = 170, easing = FastOutSlowInEasing)
        } else {
            spring(dampingRatio = 0.76f, stiffness = 200f)
        },
        label = "dashboard_qr_pull_offset",
    )
    // Two progress values: pullProgress over the full 88 dp drives the shrink and the fade, and
    // triggerProgress over 58 dp drives the ring. Example: at a 58 dp pull the ring is a full
    // circle while pullProgress is only about 0.66, so the icon is still partly covered.
    val pullProgress = (animatedOffset / maxPullPx).coerceIn(0f, 1f)
    val easedProgress = FastOutSlowInEasing.transform(pullProgress)
    // At a full pull easedProgress is 1, so the fades vanish and the icon box below scales to 0.9.
    val fadeAlpha = (1f - easedProgress).coerceIn(0f, 1f)
    val triggerProgress = FastOutSlowInEasing.transform((animatedOffset / triggerDistancePx).coerceIn(0f, 1f))

    // Runs when isTriggered flips. Opening the scanner, zeroing the pull and clearing the flag
    // happen here, after the drag has ended, rather than in the gesture callback. The flag change
    // also restarts the pointerInput block, which is keyed on it.
    LaunchedEffect(isTriggered) {
        if (isTriggered) {
            onOpenScanner()
            pullOffset.floatValue = 0f
            isTriggered = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .clipToBounds()
            .pointerInput(triggerDistancePx, maxPullPx, isTriggered) {
                // Drags are ignored while isTriggered is true. On release, a pull at or beyond 58
                // dp sets the flag; anything shorter snaps back to zero, as does a cancelled drag.
                detectVerticalDragGestures(
                    onDragStart = { isDragging = true },
                    onDragEnd = {
                        isDragging = false
                        if (pullOffset.floatValue >= triggerDistancePx) {
                            isTriggered = true
                        } else {
                            pullOffset.floatValue = 0f
                        }
                    },
                    onDragCancel = {
                        isDragging = false
                        pullOffset.floatValue = 0f
                    },
                    onVerticalDrag = { change, dragAmount ->
                        if (!isTriggered) {
                            change.consume()
                            // Example: at a density where 88 dp is 264 px, a 120 px drag from an
                            // offset of 200 would reach 320, so the clamp holds it at 264.
                            pullOffset.floatValue = (pullOffset.floatValue + dragAmount).coerceIn(0f, maxPullPx)
                        }
                    },
                )
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon box moves down with the animated offset and shrinks by up to 10%, as scale = 1
        // - 0.1 × easedProgress.
        Box(
            modifier = Modifier
                .size(98.dp)
                .graphicsLayer {
                    translationY = animatedOffset
                    val scale = 1f - 0.1f * easedProgress
                    scaleX = scale
                    scaleY = scale
                },
            contentAlignment = Alignment.Center,
        ) {
            // The description is chosen by language prefix after trimming and lowercasing. Codes
            // starting with en get the English string, codes starting with ar get one fixed
            // string, and every other code, including DashboardScreen's default fa, gets the
            // third.
            val normalizedLanguage = language.trim().lowercase(Locale.ROOT)
            val description = if (normalizedLanguage.startsWith("en")) {
                "Open QR code scanner"
            } else if (normalizedLanguage.startsWith("ar")) {
                "\u0641\u062a\u062d \u0645\u0627\u0633\u062d \u0631\u0645\u0632 QR"
            } else {
                "\u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0627\u0633\u06a9\u0646\u0631 \u06a9\u062f QR"
            }
            // Read once, so both gradient boxes below use the same page color.
            val background = colors.background
            Image(
                painter = painterResource(R.drawable.ic_qr_scanner),
                contentDescription = description,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colors.iconPrimary),
            )
            // Background-colored fades that hide the lower part of the scanner icon until it is pulled
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(94.dp)
                    .alpha(fadeAlpha)
                    .background(
                        Brush.verticalGradient(
                            0f to background.copy(alpha = 0f),
                            0.1f to background.copy(alpha = 0.03f),
                            0.18f to background.copy(alpha = 0.1f),
                            0.26f to background.copy(alpha = 0.24f),
                            0.34f to background.copy(alpha = 0.43f),
                            0.42f to background.copy(alpha = 0.64f),
                            0.5f to background.copy(alpha = 0.8f),
                            0.58f to background.copy(alpha = 0.91f),
                            0.66f to background.copy(alpha = 0.97f),
                            0.74f to background.copy(alpha = 0.995f),
                            0.82f to background,
                            1f to background,
                        ),
                    ),
            )
            // A second, shorter gradient over the bottom 62 dp sits on top of the 94 dp one,
            // deepening the cover near the lower edge; it fades out with the same fadeAlpha.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(62.dp)
                    .alpha(fadeAlpha)
                    .background(
                        Brush.verticalGradient(
                            0f to background.copy(alpha = 0f),
                            0.2f to background.copy(alpha = 0.18f),
                            0.4f to background.copy(alpha = 0.52f),
                            0.58f to background.copy(alpha = 0.82f),
                            0.72f to background.copy(alpha = 0.96f),
                            1f to background,
                        ),
                    ),
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // The progress ring is drawn clockwise from the top with a sweep of 360° ×
        // triggerProgress, so it closes exactly at the trigger distance. It moves down with the
        // icon.
        Canvas(
            modifier = Modifier
                .size(38.dp)
                .graphicsLayer { translationY = animatedOffset },
        ) {
            drawArc(
                color = colors.iconPrimary,
                startAngle = -90f,
                sweepAngle = 360f * triggerProgress,
                useCenter = false,
                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round),
            )
        }
    }
}

/* ── Main Content ─────────────────────────────────────────────────────── */

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun DashboardScreen(
    user: UserResponse,
    config: ConfigResponse?,
    uiState: DashboardUiState,
    language: String = "fa",
    onNotificationClick: () -> Unit = {},
    bottomPadding: Int = 0,
    onServiceClick: (DashboardItem) -> Unit = {},
    onSlideClick: (DashboardSlide) -> Unit = {},
    onOpenLink: (String) -> Unit = {},
    onScan: () -> Unit = {},
    onOverlayVisibilityChanged: (Boolean) -> Unit = {},
) {
    // Only the help-sheet and scanner flags are owned here; everything else comes in through
    // parameters, and all taps go out through the callbacks.
    var isHelpSheetVisible by remember { mutableStateOf(false) }
    var isScannerSheetVisible by remember { mutableStateOf(false) }
    val colors = RalbeToTheme.colors
    val sliderItems = uiState.slides
    val items = uiState.items
    // Tiles are laid out four per row, remembered per items list. Example: 10 items give rows of
    // 4, 4 and 2.
    val serviceRows = remember(items) { items.chunked(4) }
    // Used with uiState.isLoading below: the error text shows only when there are neither slides
    // nor items and loading has finished.
    val isEmpty = items.isEmpty() && sliderItems.isEmpty()

    // User info
    val fallbackName = stringResource(R.string.ralbeto_user)
    val firstName = user.user.firstName
    val lastName = user.user.lastName
    val mobile = user.user.mobile
    // The remember keys are the first name, last name, mobile, language and fallback text. A
    // change to any other user field does not recompute the name, even though getDisplayName
    // receives the whole user.
    val userName = remember(firstName, lastName, mobile, language, fallbackName) {
        getDisplayName(user, language, fallbackName)
    }
    val roleName = user.user.role?.name
    // Recomputed only when the role name or the language changes.
    val userType = remember(roleName, language) { getUserLevelLabel(user, language) }
    val verificationRoleName = user.user.role?.name
    val personalInfoVerified = user.user.personalInfoVerified
    val nationalInfoVerified = user.user.nationalInfoVerified
    // Recomputed only when the role name or either verification flag changes. The badge shows when
    // isRoleLevelAtLeastTwo returns true.
    val isVerified = remember(verificationRoleName, personalInfoVerified, nationalInfoVerified) {
        isRoleLevelAtLeastTwo(user)
    }

    stringResource(R.string.loading_information)
    val errorText = stringResource(R.string.dashboard_load_error)

    // Reports whether one of the dashboard sheets covers the screen
    val isOverlayVisible = isHelpSheetVisible || isScannerSheetVisible
    // Also runs on first composition, reporting false at start, and then each time either sheet
    // opens or closes.
    LaunchedEffect(isOverlayVisible) { onOverlayVisibilityChanged(isOverlayVisible) }
    // When the screen leaves composition, false is reported, so the caller is not left with a
    // visible-overlay state.
    DisposableEffect(Unit) {
        onDispose { onOverlayVisibilityChanged(false) }
    }

    DirectionalContent(language) {
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            Column(modifier = Modifier.fillMaxSize()) {
                DashboardHomeLikeTopBar(
                    name = userName,
                    userType = userType,
                    isVerified = isVerified,
                    profileImage = user.user.picture,
                    onNotificationClick = onNotificationClick,
                    onHelpClick = { isHelpSheetVisible = true },
                )
                // A pull past the trigger only flips the local flag; the scanner overlay below
                // reads it.
                DashboardQrPullHandle(language = language, onOpenScanner = { isScannerSheetVisible = true })

                // Only this part scrolls. The top bar and pull handle stay fixed above it, and
                // weight(1f) gives it the remaining height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                ) {
                    if (isEmpty && !uiState.isLoading) {
                        Text(text = errorText, color = colors.textSecondary, modifier = Modifier.padding(16.dp))
                    }

                    DashboardSliderSection(
                        sliderItems = sliderItems,
                        onItemClick = onSlideClick,
                    )

                    serviceRows.forEach { row ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            row.forEach { item ->
                                DashboardServiceCard(
                                    item = item,
                                    modifier = Modifier.weight(1f),
                                    onClick = { onServiceClick(item) },
                                )
                            }
                            // Short rows are padded with weighted spacers, so every tile keeps a
                            // quarter of the width. Example: a row of 2 tiles gets 2 spacers.
                            repeat(4 - row.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                    // Adds bottomPadding dp of empty space after the last row; the default is 0.
                    Spacer(modifier = Modifier.height(bottomPadding.dp))
                }
            }

            // The help sheet and the scanner overlay come after the content, so they draw above it.
            HelpCenterSheetHost(
                visible = isHelpSheetVisible,
                phoneNumber = config?.supportNumber,
                currentLanguage = language,
                onDismiss = { isHelpSheetVisible = false },
            )
            // A detected code is handed on as a link; a refused camera permission goes to onScan.
            RalbeToQrScannerOverlay(
                visible = isScannerSheetVisible,
                currentLanguage = language,
                onDismiss = { isScannerSheetVisible = false },
                onQrCodeDetected = { code -> onOpenLink(code) },
                onPermissionDenied = { onScan() },
            )
        }
    }
}

/* ── Tile / Banner Card ───────────────────────────────────────────────── */

@Composable
private fun DashboardServiceCard(
    item: DashboardItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Renders one service as a square tile with an optional badge, a shrinking one-line title and
    // a description of up to two lines. Colors sent with the item override the theme defaults.
    // When a foreground color is present, it tints the icon, the title and the description.
    val context = LocalContext.current
    val colors = RalbeToTheme.colors
    // Each tile remembers its own SVG-capable loader, because rememberDashboardImageLoader keeps
    // one loader per call site.
    val loader = rememberDashboardImageLoader()
    // The background counts as dark when its luminance is below 0.5. This picks colors.card over
    // LightGreyColor for tiles and decides whether icons are tinted.
    val isDarkBackground = colors.background.luminance() < 0.5f
    val defaultServiceBackground = if (isDarkBackground) colors.card else LightGreyColor
    val hasForeground = item.foregroundColor.isValidValue()
    val bgColor = item.backgroundColor.parseColorOr(defaultServiceBackground)
    val fgColor = item.foregroundColor.parseColorOr(colors.iconPrimary)
    // Without an item foreground, the title uses textSecondary and the description textPrimary.
    // With one, the description uses the same color at 72% alpha.
    val titleColor = if (hasForeground) fgColor else colors.textSecondary
    val descriptionColor = if (hasForeground) fgColor.copy(alpha = 0.72f) else colors.textPrimary
    val borderColor = item.borderColor.parseColorOr(Color.Transparent)
    val hasBorder = item.borderColor.isValidValue() && borderColor.alpha > 0f
    // Badge text is trimmed and treated as absent when empty, so a whitespace-only title draws no
    // badge.
    val badge = item.badgeTitle?.trim()?.takeIf { it.isNotEmpty() }
    val badgeBackground = item.badgeColor.parseColorOr(colors.yellow)
    // Black text on light badges and white text on dark ones, split at luminance 0.52. Example:
    // #FFFFFF (luminance 1) gets black text and #000000 (luminance 0) gets white.
    val badgeTextColor = if (badgeBackground.luminance() > 0.52f) Color.Black else Color.White
    val contentAlpha = if (item.disabled) 0.48f else 1f
    // The icon tint is the item foreground if present, otherwise iconPrimary in dark themes,
    // otherwise none, so colored icons keep their own colors on light backgrounds.
    val iconColorFilter = if (hasForeground) {
        ColorFilter.tint(fgColor)
    } else if (isDarkBackground) {
        ColorFilter.tint(colors.iconPrimary)
    } else {
        null
    }
    val enabled = !item.disabled

    // Unlike banners, tiles crossfade their icon in. The request is rebuilt only when the URL
    // changes.
    val imageRequest = remember(item.imageUrl) {
        ImageRequest.Builder(context)
            .data(item.imageUrl)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .crossfade(true)
            .build()
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The Box lets the badge overlap the card corner, and aspectRatio(1f) keeps the tile
        // square at 78% of the column width.
        Box(
            modifier = Modifier.fillMaxWidth(0.78f).aspectRatio(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The server animation is applied to the card alone, so the badge and the title below
            // stay still.
            Card(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxSize()
                    .dashboardServerAnimation(item.animation, enabled)
                    .alpha(contentAlpha),
                // A disabled tile stays clickable, so that its click can show why it is disabled.
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = bgColor),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                border = if (hasBorder) BorderStroke(1.dp, borderColor) else null,
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CompositionLocalProvider(LocalContentColor provides fgColor) {
                        AsyncImage(
                            model = imageRequest,
                            imageLoader = loader,
                            contentDescription = item.title,
                            colorFilter = iconColorFilter,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }

            if (badge != null) {
                // The badge is moved 6 dp inward and 6 dp up, so it straddles the tile's top edge
                // at the start corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .offset(x = 6.dp, y = (-6).dp)
                        .clip(RoundedCornerShape(50.dp))
                        .background(badgeBackground)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = badge,
                        style = TextStyle(color = badgeTextColor, fontSize = 8.sp, fontWeight = FontWeight.Bold, fontFamily = RalbeToFontFamily),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(5.dp))
        // The title shrinks from 10 sp in 0.25 sp steps to no less than 7.5 sp before it is
        // ellipsized.
        AutoSizeSingleLineTitle(text = item.title,
            modifier = Modifier.fillMaxWidth().alpha(contentAlpha).padding(horizontal = 1.dp),
            style = TextStyle(color = titleColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = RalbeToFontFamily),
            maxSizeSp = 10f, minSizeSp = 7.5f, stepSp = 0.25f,
        )
        // A null, empty or whitespace-only description skips both the spacer and the text.
        val description = item.description?.trim()?.takeIf { it.isNotEmpty() }
        if (description != null) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = description,
                modifier = Modifier.fillMaxWidth().alpha(contentAlpha).padding(horizontal = 2.dp),
                style = TextStyle(
                    color = descriptionColor,
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = RalbeToFontFamily,
                    lineHeight = 11.sp,
                ),
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/* ── Slider ───────────────────────────────────────────────────────────── */

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
private fun DashboardSliderSection(
    sliderItems: List<DashboardSlide>,
    onItemClick: (DashboardSlide) -> Unit = {},
) {
    // Nothing is drawn for an empty list, and a single slide is a static banner with no swipe
    // state. The state below therefore exists only for two or more slides, which also keeps
    // wrapIndex from dividing by zero.
    if (sliderItems.isEmpty()) return

    val imageLoader = rememberDashboardImageLoader()
    if (sliderItems.size == 1) {
        DashboardBannerCard(
            item = sliderItems.first(),
            loader = imageLoader,
            modifier = Modifier.fillMaxWidth().height(118.dp),
            onClick = { onItemClick(sliderItems.first()) },
        )
        return
    }

    // Index of the slide shown; reset to 0 whenever a different list instance arrives.
    val currentIndex = remember(sliderItems) { mutableIntStateOf(0) }
    var isDragging by remember { mutableStateOf(false) }
    var isAnimating by remember { mutableStateOf(false) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    val previousIndex = remember { mutableIntStateOf(-1) }
    // targetIndex and direction are set only while settle animates and are cleared to -1 and 0
    // afterwards. During that animation, direction decides which neighbour is drawn.
    val targetIndex = remember(sliderItems) { mutableIntStateOf(-1) }
    val direction = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    // Runs from 0 to 1 during each settle; its value only drives dragOffset through the update
    // block.
    val transitionProgress = remember { Animatable(0f) }
    val context = LocalContext.current

    BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(150.dp)) {
        // Slider width in pixels; both the 20% swipe threshold and the slide-out distance come
        // from it.
        val widthPx = constraints.maxWidth.toFloat()
        // wrapIndex keeps any stored index inside the list.
        val current = currentIndex.intValue.wrapIndex(sliderItems)

        // Prefetch the neighbouring slides so swiping shows them without delay
        LaunchedEffect(current, sliderItems) {
            // Keyed on current, so each slide change prefetches the new neighbours on both sides.
            // Example: with 3 slides and current 0, slides 1 and 2 are prefetched.
            prefetchImage(imageLoader, context, sliderItems[(current + 1).wrapIndex(sliderItems)].imageUrl)
            prefetchImage(imageLoader, context, sliderItems[(current - 1).wrapIndex(sliderItems)].imageUrl)
        }

        // Slides the banner out in the given direction and makes the neighbour current
        fun settle(step: Int) {
            // A settle already in progress blocks a second one.
            if (isAnimating) return
            isAnimating = true
            direction.intValue = step
            // A step of 1 moves to the next slide and -1 to the previous one, wrapping at both
            // ends.
            targetIndex.intValue = (current + step).wrapIndex(sliderItems)
            scope.launch {
                val startOffset = dragOffset.floatValue
                transitionProgress.snapTo(0f)
                // Over 320 ms, dragOffset slides from where the finger left it to one full width
                // away. Example: with a width of 1080 px, a release at -300 px and step 1, the
                // halfway offset is lerpFloat(-300, -1080, 0.5) = -690.
                transitionProgress.animateTo(1f, tween(durationMillis = 320)) {
                    dragOffset.floatValue = lerpFloat(startOffset, -step * widthPx, value)
                }
                // The commit happens only after the animation. The index advances and the offset
                // returns to 0 in the same pass, so the new current banner appears where the
                // neighbour has just slid in.
                previousIndex.intValue = current
                currentIndex.intValue = targetIndex.intValue
                targetIndex.intValue = -1
                direction.intValue = 0
                dragOffset.floatValue = 0f
                isAnimating = false
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(118.dp)
                .pointerInput(sliderItems, widthPx, current) {
                    // Keyed on current, so the detector restarts after each slide change and
                    // settle always sees the current index. A release beyond 20% of the width
                    // settles: with 1080 px, -216 px or less goes forward and 216 px or more goes
                    // back. Smaller drags snap back to 0.
                    detectHorizontalDragGestures(
                        onDragStart = { isDragging = true },
                        onDragEnd = {
                            isDragging = false
                            val offset = dragOffset.floatValue
                            when {
                                offset <= -widthPx * 0.2f -> settle(1)
                                offset >= widthPx * 0.2f -> settle(-1)
                                else -> dragOffset.floatValue = 0f
                            }
                        },
                        onDragCancel = {
                            isDragging = false
                            dragOffset.floatValue = 0f
                        },
                        onHorizontalDrag = { change, dragAmount ->
                            if (!isAnimating) {
                                // Drag input is dropped while a settle runs, so the finger cannot
                                // pull against the animation.
                                change.consume()
                                dragOffset.floatValue += dragAmount
                            }
                        },
                    )
                },
        ) {
            val offset = dragOffset.floatValue
            // During a settle, the neighbour's side comes from direction. During a drag it comes
            // from the offset's sign: a left drag shows the next slide and a right drag the
            // previous one.
            val neighbourStep = if (direction.intValue != 0) direction.intValue else if (offset < 0f) 1 else -1
            // At rest the offset is 0, so no neighbour is composed.
            if (offset != 0f) {
                // The neighbour is placed one width beyond the current banner. Example: an offset
                // of -300 and a width of 1080 put it at 780 px, right where the current banner's
                // right edge ends.
                val neighbour = sliderItems[(current + neighbourStep).wrapIndex(sliderItems)]
                // This banner has no onClick, so only the current banner takes taps.
                DashboardBannerCard(
                    item = neighbour,
                    loader = imageLoader,
                    modifier = Modifier.graphicsLayer { translationX = dragOffset.floatValue + neighbourStep * widthPx },
                )
            }
            // Drawn after the neighbour, so it sits above it where the two meet.
            DashboardBannerCard(
                item = sliderItems[current],
                loader = imageLoader,
                modifier = Modifier.graphicsLayer { translationX = dragOffset.floatValue },
                onClick = { onItemClick(sliderItems[current]) },
            )
            // The dots are drawn over the banner's bottom edge. The current slide's dot is opaque
            // white and the others are at 45%.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                sliderItems.indices.forEach { index ->
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (index == current) DashboardWhite else DashboardWhite.copy(alpha = 0.45f)),
                    )
                }
            }
        }
    }
}

/* ── Profile Image ────────────────────────────────────────────────────── */

@Composable
private fun DashboardUserProfileImage(url: String, modifier: Modifier = Modifier,
) {
    // Shows the user's picture cropped to the modifier's shape, with a stock drawable while it
    // loads or when it fails. It uses Coil's default loader rather than the dashboard's SVG
    // loader.
    val context = LocalContext.current
    val colors = RalbeToTheme.colors
    // In dark themes the stock drawable is tinted iconPrimary. photoLoaded removes the tint once a
    // real photo succeeds, so the photo keeps its own colors.
    val colorFilter = if (colors.background.luminance() < 0.5f) ColorFilter.tint(colors.iconPrimary) else null
    // Reset to false whenever the URL changes.
    val photoLoaded = remember(url) { mutableStateOf(false) }
    val request = remember(url) {
        ImageRequest.Builder(context)
            .data(url)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .crossfade(false)
            .build()
    }

    AsyncImage(
        model = request,
        contentDescription = stringResource(R.string.cd_profile_image),
        modifier = modifier,
        placeholder = painterResource(R.drawable.ic_user_picture),
        error = painterResource(R.drawable.ic_user_picture),
        fallback = painterResource(R.drawable.ic_user_picture),
        contentScale = ContentScale.Crop,
        colorFilter = if (photoLoaded.value) null else colorFilter,
        onLoading = { photoLoaded.value = false },
        onSuccess = { photoLoaded.value = true },
        onError = { photoLoaded.value = false },
    )
}

/* ── Helpers ──────────────────────────────────────────────────────────── */

@Composable
private fun Modifier.dashboardServerAnimation(animation: String?, enabled: Boolean,
): Modifier {
    // Turns a server animation name into a looping graphicsLayer. Names are trimmed and
    // lowercased, so " Pulse " means pulse. Disabled items, blank names, none, default and any
    // name outside the six supported ones return the modifier unchanged.
    val normalized = animation?.trim()?.lowercase(Locale.ROOT).orEmpty()
    if (!enabled || normalized.isBlank() || normalized == "none" || normalized == "default") return this
    if (normalized !in setOf("pulse", "float", "bounce", "shake", "glow", "rotate")) return this
    // One infinite transition per call, labelled by name. Every effect reverses back and forth
    // except rotate, which restarts.
    val transition = rememberInfiniteTransition(label = "dashboard_${normalized}_transition")
    val density = LocalDensity.current

    return when (normalized) {
        "pulse" -> {
            // Pulse: the scale oscillates between 1 and 1.045, taking 850 ms in each direction.
            val scale by transition.animateFloat(
                initialValue = 1f,
                targetValue = 1.045f,
                animationSpec = infiniteRepeatable(animation = tween(850, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse),
                label = "dashboard_pulse_scale",
            )
            graphicsLayer { scaleX = scale; scaleY = scale }
        }

        "float" -> {
            // Float: moves up to 4 dp upward (a negative y) over 1450 ms each way. Bounce below
            // does 7 dp in 460 ms.
            val y by transition.animateFloat(
                initialValue = 0f,
                targetValue = -with(density) { 4.dp.toPx() },
                animationSpec = infiniteRepeatable(animation = tween(1450, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse),
                label = "dashboard_float_offset",
            )
            graphicsLayer { translationY = y }
        }

        "bounce" -> {
            val y by transition.animateFloat(
                initialValue = 0f,
                targetValue = -with(density) { 7.dp.toPx() },
                animationSpec = infiniteRepeatable(animation = tween(460, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse),
                label = "dashboard_bounce_offset",
            )
            graphicsLayer { translationY = y }
        }

        "shake" -> {
            // Shake: the rotation swings linearly between -1.7° and 1.7°, taking 115 ms per sweep.
            val rotation by transition.animateFloat(
                initialValue = -1.7f,
                targetValue = 1.7f,
                animationSpec = infiniteRepeatable(animation = tween(115, easing = LinearEasing), repeatMode = RepeatMode.Reverse),
                label = "dashboard_shake_rotation",
            )
            graphicsLayer { rotationZ = rotation }
        }

        "glow" -> {
            // Glow: the layer alpha breathes between 0.82 and 1, taking 950 ms each way.
            val alpha by transition.animateFloat(
                initialValue = 0.82f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(animation = tween(950, easing = FastOutSlowInEasing), repeatMode = RepeatMode.Reverse),
                label = "dashboard_glow_progress",
            )
            graphicsLayer { this.alpha = alpha }
        }

        "rotate" -> {
            // Rotate: one full turn every 2800 ms at constant speed, restarting at 0 so it never
            // reverses.
            val rotation by transition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(animation = tween(2800, easing = LinearEasing), repeatMode = RepeatMode.Restart),
                label = "dashboard_rotate_rotation",
            )
            graphicsLayer { rotationZ = rotation }
        }

        else -> this
    }
}

/**
 * Builds a Coil loader with the SVG decoder so that SVG image URLs can be drawn. The remember call
 * has no keys, so each call site keeps one loader for as long as it stays in composition.
 */
@Composable
private fun rememberDashboardImageLoader(): ImageLoader {
    val context = LocalContext.current
    return remember {
        ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .crossfade(false)
            .build()
    }
}

/**
 * Enqueues a background load into the given loader with memory and disk caching on. It returns at
 * once and the result is not used here. Null or blank URLs are skipped.
 */
private fun prefetchImage(loader: ImageLoader, context: Context, url: String?,
) {
    if (url == null || url.isBlank()) return
    val request = ImageRequest.Builder(context)
        .data(url)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()
    // The slider prefetches into the same loader it draws with, so a prefetched slide can be
    // served from that loader's caches.
    loader.enqueue(request)
}

/**
 * Maps any Int, negatives included, into 0 until size. Kotlin's % keeps the sign of the dividend,
 * hence the second step. Example: with size 3, -1 % 3 = -1 and (3 + -1) % 3 = 2, while 4 gives 1.
 * An empty list would divide by zero, so callers need at least one item.
 */
private fun Int.wrapIndex(items: List<*>): Int {
    val value = this % items.size
    return (items.size + value) % items.size
}

/**
 * Linear interpolation: a fraction of 0 gives start and 1 gives stop.
 */
private fun lerpFloat(start: Float, stop: Float, fraction: Float): Float =
    (stop - start) * fraction + start

/**
 * True unless the string is null, blank or equal to default in any letter case. The value is not
 * trimmed first, so a padded " default " counts as valid here while parseColorOr treats it as
 * default.
 */
private fun String?.isValidValue(): Boolean {
    val value = this
    if (value.isNullOrBlank()) return false
    if (value.equals("default", ignoreCase = true)) return false
    return true
}

/**
 * Parses a server color string or returns fallback. Null, empty and default give fallback. A 6- or
 * 8-character value without # gets one added, so FF0000 becomes #FF0000 and 80FF0000 becomes
 * #80FF0000, alpha first. Anything that Android's parseColor rejects also yields fallback.
 */
private fun String?.parseColorOr(fallback: Color): Color {
    val value = this?.trim()
    if (value.isNullOrEmpty() || value.equals("default", ignoreCase = true)) return fallback
    return try {
        val normalized = if (!value.startsWith("#") && (value.length == 6 || value.length == 8)) "#$value" else value
        Color(AndroidColor.parseColor(normalized))
    } catch (_: Throwable) {
        fallback
    }
}
