/*
 * Builds a Compose referral screen with three parts: an invite code on a ticket-shaped card, the
 * rewards for inviting, and an expandable list of friends who joined with the code. ReferralScreen
 * collects the view model's UI state and derives the trimmed code and the reward list from it. It
 * also owns the small pieces of screen state (copied flag, back-navigation guard, list expansion)
 * and passes them down as values and callbacks. The private composables below only draw what they
 * are given and report taps upward, so every state change goes back through ReferralScreen. Texts
 * come from localizedText, which picks English, Arabic or Persian from the language string, and
 * many colours switch on whether the theme background's luminance is at most 0.5.
 */
package ir.ralbeto.app.ui.features.referral

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ir.ralbeto.app.ui.components.brand.RalbeToWordmark
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import java.util.Locale
import kotlinx.coroutines.delay
import referral.ReferralRewardItem
import app.referral.ui.ReferralViewModel
import app.core2.DigitConverter.localizeDigits
import app.theme.Typography.fontFamily as NexParkFontFamily
import formatting.formatGrouped as formatAmount

/** Referral screen: invite code ticket, reward summary and share actions. */
@Composable
fun ReferralScreen(
    language: String = "fa",
    appUrl: String = "https://app.example",
    title: String? = null,
    onBackClick: () -> Unit,
    onRetryClick: (() -> Unit)? = null,
    viewModel: ReferralViewModel = hiltViewModel(),
) {
    // Colours come from the app theme. The luminance test on the background is the same light/dark
    // switch that each child composable repeats on its own.
    val colors = RalbeToTheme.colors
    val systemUiController = rememberSystemUiController()
    // Dark bar icons are wanted on a light background, so this is the exact opposite of the isDark
    // checks further down (luminance <= 0.5). A background at luminance 0.8 gives dark icons; one
    // at 0.1 gives light icons.
    val useDarkIcons = colors.background.luminance() > 0.5f
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val hapticFeedback = LocalHapticFeedback.current
    val listState = rememberLazyListState()
    // Collected with the lifecycle, so updates pause while the screen is below the started state.
    // Every read below goes through uiState.value, so each new state recomposes this function.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Drives the "copied" label and the brighter dashed outline on the ticket. The copy tap sets
    // it, and the effects below clear it.
    var isCopied by remember { mutableStateOf(false) }
    // Remembered for the life of this composition and never set back to false, so the back
    // callback runs at most once per visit to the screen.
    var isNavigatingBack by remember { mutableStateOf(false) }
    // Whether the invite history under the summary card is open. A tap or swipe toggles it, and it
    // is forced shut when the list becomes empty.
    var isInvitesExpanded by remember { mutableStateOf(false) }
    // Whitespace around the code is dropped, and a blank or whitespace-only code becomes null, so
    // all later checks only need a null test. For example " AB12 " becomes "AB12", while "   "
    // becomes null, which disables copying and sharing in the ticket.
    val referralCode = uiState.value.referralCode.trim().ifBlank { null }
    val rewards = uiState.value.rewardedInvites
    // The count shown is the size of the rewarded list, so it always equals the number of rows the
    // expanded card can show.
    val inviteCount = rewards.size
    // A retry callback from the caller wins; otherwise retry reloads through the view model. The
    // ticket and the summary card both get this same callback.
    val onRetry: () -> Unit = onRetryClick ?: viewModel::loadReferrals
    // Used both as the chooser title when sharing and as the header text when no title is passed
    // in.
    val shareTitle = localizedText(language, fa = "دعوت به نکس\u200C پارک", en = "Invite to RalbeTo", ar = "دعوة إلى نكس بارك")
    // The share message embeds the current code and appUrl and is rebuilt on each recomposition.
    // The share button that sends it is only enabled once a code is present and loading has
    // finished.
    val shareText = localizedText(
        language,
        fa = "\n        به نکس \u200Cپارک دعوتی!\n        با کد من ۵۰۰۰۰ تومان اعتبار کیف پول نکس پارک رو هدیه بگیر.\n\n        کد دعوت: ${referralCode ?: ""}\n\n        لینک نصب اپلیکیشن: $appUrl\n    ".trimIndent(),
        en = "\n        You're invited to RalbeTo!\n        Get 50,000 Toman RalbeTo wallet credit with my invite code.\n\n        Invite code: ${referralCode ?: ""}\n\n        App download link: $appUrl\n    ".trimIndent(),
        ar = "\n        أنت مدعو إلى نكس بارك!\n        احصل على ٥٠٠٠٠ تومان رصيدا\u064B في محفظة نكس بارك باستخدام رمز دعوتي.\n\n        رمز الدعوة: ${referralCode ?: ""}\n\n        رابط تحميل التطبيق: $appUrl\n    ".trimIndent(),
    )

    // SideEffect runs after every successful composition, so the bar colours are reapplied
    // whenever the theme colours change, not only on first entry.
    SideEffect {
        systemUiController.setSystemBarsColor(colors.background, darkIcons = useDarkIcons)
    }
    // The "copied" state resets itself after a short moment.
    LaunchedEffect(isCopied) {
        // Keyed on isCopied, so the effect restarts only when the flag flips. A second tap while
        // the flag is already true leaves the key unchanged and does not extend the timer; the
        // label clears two seconds after the first tap.
        if (isCopied) {
            delay(2000)
            isCopied = false
        }
    }
    // A new code, for example after a reload, must not keep showing "copied" for the previous one.
    // This also runs once on first composition, where it changes nothing.
    LaunchedEffect(referralCode) { isCopied = false }
    LaunchedEffect(inviteCount) {
        // If a reload leaves no invites, the flag is cleared so the next non-empty list starts
        // collapsed and the arrow returns to its resting angle.
        if (inviteCount == 0) isInvitesExpanded = false
    }
    LaunchedEffect(isInvitesExpanded) {
        // Index 3 is the summary card: the list items are header (0), introduction (1), ticket (2)
        // and summary (3). Scrolling to it on expand keeps the newly opened history in view;
        // collapsing does not scroll.
        if (isInvitesExpanded) listState.animateScrollToItem(3)
    }

    // DirectionalContent receives the language and wraps the whole list. The code, share row and
    // phone numbers inside still force left-to-right where character order matters.
    DirectionalContent(language) {
        // Items are spaced 16dp apart with 16dp side padding. Their order matters because the
        // expand effect scrolls by index.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                // Top bar: back button followed by the screen title on one line.
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(
                        onClick = {
                            // Ignores repeated taps while leaving the screen.
                            if (!isNavigatingBack) {
                                // Setting the flag before calling back blocks a second tap that
                                // lands while the navigation is still in progress.
                                isNavigatingBack = true
                                onBackClick()
                            }
                        },
                    ) {
                        // The auto-mirrored arrow flips under a right-to-left layout direction.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
                    }
                    // A passed-in title replaces the default invite heading. maxLines = 1 keeps
                    // the bar one line high whatever the language.
                    Text(
                        text = title ?: shareTitle,
                        maxLines = 1,
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = NexParkFontFamily,
                        ),
                    )
                }
            }
            item {
                // Every card goes through the same width cap, so all cards line up on wide
                // screens.
                ReferralContentContainer {
                    ReferralIntroduction(language)
                }
            }
            item {
                ReferralContentContainer {
                    // The ticket receives only values. Copying, clipboard access, haptics and
                    // sharing all happen in the lambdas here, so the ticket makes no platform
                    // calls itself.
                    ReferralInvitationTicket(
                        language = language,
                        code = referralCode,
                        isCopied = isCopied,
                        isLoading = uiState.value.isLoading,
                        errorMessage = uiState.value.errorMessage,
                        onRetryClick = onRetry,
                        onCopyClick = {
                            if (referralCode != null) {
                                // Copies the trimmed code, not the raw value from the state. The
                                // null guard repeats the ticket's own check, since the code box is
                                // only clickable when a code exists and loading is over.
                                clipboardManager.setText(AnnotatedString(referralCode))
                                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                // Starts the two-second reset effect above.
                                isCopied = true
                            }
                        },
                        onShareClick = {
                            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                                // A plain-text type lets any app that accepts shared text appear
                                // in the chooser.
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, shareText)
                            }
                            context.startActivity(Intent.createChooser(sendIntent, shareTitle))
                        },
                    )
                }
            }
            item {
                ReferralContentContainer {
                    // The card gets both the count and the list: the count feeds the header figure
                    // and the list feeds the expandable rows.
                    ReferralSummaryCard(
                        language = language,
                        inviteCount = inviteCount,
                        rewards = rewards,
                        isExpanded = isInvitesExpanded,
                        isLoading = uiState.value.isLoading,
                        errorMessage = uiState.value.errorMessage,
                        onRetryClick = onRetry,
                        onToggleExpanded = { isInvitesExpanded = !isInvitesExpanded },
                    )
                }
            }
        }
    }
}

/**
 * Start colour of the ticket gradient on a light theme.
 */
private val primaryTint = Color(0xFF302C2D)
/**
 * Colour of the ticket's dashed code outline. Its alpha rises from 0.78 to 1 while the code shows
 * as copied.
 */
private val accentTint = Color(0xFFE6BC65)
/**
 * Colour of the illustration frame on a dark theme.
 */
private val darkSurface = Color(0xFF111111)

/**
 * Centres its content and caps its width at 560dp. In a 400dp-wide list the content is 400dp wide;
 * on a 900dp-wide screen it stays 560dp and sits in the middle.
 */
@Composable
private fun ReferralContentContainer(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = Modifier.fillMaxWidth().widthIn(max = 560.dp)) {
            content()
        }
    }
}

/**
 * Card with the invite count on top, an optional error-and-retry line, and a history list that
 * slides open beneath. The caller owns expansion: this function only reads isExpanded and calls
 * onToggleExpanded from three places. Those are a tap on the header, a vertical swipe on the
 * header, and a tap on the arrow handle at the bottom. All three are inert while rewards is empty,
 * because the header's click and drag are disabled and the handle is not drawn.
 */
@Composable
private fun ReferralSummaryCard(
    language: String,
    inviteCount: Int,
    rewards: List<ReferralRewardItem>,
    isExpanded: Boolean,
    isLoading: Boolean,
    errorMessage: String?,
    onRetryClick: () -> Unit,
    onToggleExpanded: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // Same light/dark rule as the rest of the screen: a background luminance of 0.5 or less counts
    // as dark.
    val isDark = colors.background.luminance() <= 0.5f
    val shape = RoundedCornerShape(22.dp)
    // One remembered source keeps the header's interaction state across recompositions. Indication
    // is null, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Springs the arrow between 0 and 180 degrees, so the down-pointing icon points up while the
    // list is open.
    val arrowRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = spring(dampingRatio = 0.82f, stiffness = 200f),
        label = "referral_arrow_rotation",
    )
    // Vertical drag in pixels accumulated over the current gesture. It is a state holder, so the
    // gesture callbacks, which outlive single recompositions, all write to one shared value.
    val dragDistance = remember { mutableFloatStateOf(0f) }
    // On a dark theme the card uses the card colour with no visible border. On a light theme it
    // uses the surface colour with a border at 70% alpha.
    val containerColor = if (isDark) colors.card else colors.surface
    val borderColor = if (isDark) Color.Transparent else colors.border.copy(alpha = 0.7f)
    // animateContentSize on the outer column makes the card grow and shrink smoothly when the
    // history or the error line appears.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(containerColor)
            .border(1.dp, borderColor, shape)
            .animateContentSize(spring(dampingRatio = 0.82f, stiffness = 200f)),
    ) {
        // The header takes both the tap and the swipe, so either gesture on the count area toggles
        // the list.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = rewards.isNotEmpty(),
                    onClick = onToggleExpanded,
                )
                // A vertical swipe on the header opens or closes the invite list.
                .pointerInput(rewards.isEmpty(), isExpanded) {
                    // With no rewards the detector is never installed, so swipes do nothing.
                    // rewards.isEmpty() is one of the keys, so the block restarts and installs the
                    // detector once rewards arrive.
                    if (rewards.isEmpty()) return@pointerInput
                    // isExpanded is also a key, so the detector restarts after each toggle. This
                    // way onDragEnd reads the current expansion rather than the value captured
                    // when the block started.
                    detectVerticalDragGestures(
                        onDragStart = { dragDistance.floatValue = 0f },
                        onDragEnd = {
                            val distance = dragDistance.floatValue
                            if ((!isExpanded && distance > 0f) || (isExpanded && distance < 0f)) {
                                onToggleExpanded()
                            }
                            dragDistance.floatValue = 0f
                        },
                        onVerticalDrag = { _, dragAmount -> dragDistance.floatValue += dragAmount },
                    )
                }
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        ) {
            // The count header stays visible whether or not an error is shown below it.
            ReferralInvitationStats(
                language = language,
                inviteCount = inviteCount,
                isLoading = isLoading,
            )
            // The error line appears under the stats and is laid out inside the header, so tapping
            // it also toggles the list when rewards exist.
            if (errorMessage != null) {
                Spacer(Modifier.height(8.dp))
                ReferralRetryRow(
                    language = language,
                    message = errorMessage,
                    onDarkSurface = false,
                    onRetryClick = onRetryClick,
                )
            }
        }
        // Visibility checks the list as well as the flag, so a stale true with an empty list shows
        // nothing. On enter it fades in over 240ms while a spring expands it. On exit it fades out
        // in 170ms, faster than its 260ms shrink.
        AnimatedVisibility(
            visible = isExpanded && rewards.isNotEmpty(),
            enter = fadeIn(tween(240, easing = FastOutSlowInEasing)) +
                expandVertically(spring(dampingRatio = 0.82f, stiffness = 200f)),
            exit = fadeOut(tween(170)) +
                shrinkVertically(tween(260, easing = FastOutSlowInEasing)),
        ) {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // A 1dp divider goes before every row except the first, so n rewards get n - 1
                // dividers.
                rewards.forEachIndexed { index, reward ->
                    if (index > 0) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(if (isDark) colors.iconContainer else colors.border.copy(alpha = 0.5f))
                        )
                    }
                    // Each reward becomes one row with the gift icon, the mobile number and the
                    // amount chip.
                    ReferralRewardHistoryRow(language, reward)
                }
            }
        }
        // The handle at the bottom is only added when there is something to expand.
        if (rewards.isNotEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onToggleExpanded,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .width(42.dp)
                        .height(28.dp)
                        .clip(RoundedCornerShape(100.dp))
                        .background(colors.iconContainer),
                    contentAlignment = Alignment.Center,
                ) {
                    // The content description names the action a tap will take. The icon is always
                    // the down arrow, rotated by arrowRotation.
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowDown,
                        contentDescription = localizedText(
                            language,
                            fa = if (isExpanded) "بستن دعوت\u200Cها" else "مشاهده دعوت\u200Cها",
                            en = if (isExpanded) "Collapse invites" else "Show invites",
                            ar = if (isExpanded) "إغلاق الدعوات" else "عرض الدعوات",
                        ),
                        modifier = Modifier
                            .size(20.dp)
                            .graphicsLayer { rotationZ = arrowRotation },
                        tint = colors.textPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Placeholder for the code while loading: six 19dp by 28dp slots with 8dp gaps, 6 × 19 + 5 × 8 =
 * 154dp wide in total, tinted for the ticket's dark background.
 */
@Composable
private fun ReferralCodeSkeleton() {
    val colors = RalbeToTheme.colors
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slots are independent ReferralSkeleton calls, each with its own infinite transition.
        repeat(6) {
            ReferralSkeleton(
                modifier = Modifier.width(19.dp).height(28.dp),
                shape = RoundedCornerShape(5.dp),
                baseColor = Color.White.copy(alpha = 0.08f),
                highlightColor = Color.White.copy(alpha = 0.24f),
            )
        }
    }
}

/**
 * Shimmering placeholder box. An infinite transition moves a three-stop gradient (base, highlight,
 * base) horizontally through the box and restarts it each cycle.
 */
@Composable
private fun ReferralSkeleton(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    baseColor: Color,
    highlightColor: Color,
) {
    val transition = rememberInfiniteTransition(label = "referral_skeleton")
    // The offset runs from -500 to 1200 pixels in 1150ms at constant speed, then jumps back to the
    // start. The sweep is in pixels, not dp, so on a narrow box much of each cycle shows only the
    // base colour.
    val shimmerOffset by transition.animateFloat(
        initialValue = -500f,
        targetValue = 1200f,
        animationSpec = infiniteRepeatable(
            tween(1150, easing = LinearEasing),
            RepeatMode.Restart,
        ),
        label = "referral_skeleton_offset",
    )
    // The gradient is recomputed from shimmerOffset on each frame of the transition, and the clip
    // gives it the placeholder's rounded shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                Brush.linearGradient(
                    listOf(
                        baseColor,
                        highlightColor,
                        baseColor,
                    ),
                    Offset(shimmerOffset - 250f, 0f),
                    Offset(shimmerOffset, 0f),
                )
            )
    )
}

/**
 * Error text with an optional retry action below it. onDarkSurface switches the text and retry
 * colours between white and yellow on the ticket and theme colours on the summary card.
 */
@Composable
private fun ReferralRetryRow(
    language: String,
    message: String,
    onDarkSurface: Boolean,
    onRetryClick: (() -> Unit)?,
) {
    val colors = RalbeToTheme.colors
    // Centred under the card content; the message spans the full width so long errors wrap in the
    // middle.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = if (onDarkSurface) Color.White.copy(alpha = 0.75f) else colors.textSecondary,
                fontSize = 10.5.sp,
                fontFamily = NexParkFontFamily,
                lineHeight = 17.sp,
            ),
        )
        // With a null callback only the message is shown.
        if (onRetryClick != null) {
            Spacer(Modifier.height(3.dp))
            // The 40dp height gives the small icon-and-label action a reasonable touch target.
            // indication is null, so there is no ripple.
            Row(
                modifier = Modifier
                    .height(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onRetryClick,
                    )
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.Refresh,
                    null,
                    Modifier.size(15.dp),
                    tint = if (onDarkSurface) colors.yellow else colors.textPrimary,
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = localizedText(language, fa = "تلاش مجدد", en = "Retry", ar = "إعادة المحاولة"),
                    style = TextStyle(
                        color = if (onDarkSurface) colors.yellow else colors.textPrimary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = NexParkFontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * Two lines for one invite: the friend's mobile number, then a fixed "successful invite" label,
 * both aligned to the start edge.
 */
@Composable
private fun ReferralMobileStatusColumn(
    language: String,
    mobile: String,
    modifier: Modifier = Modifier,
) {
    val colors = RalbeToTheme.colors
    Column(modifier = modifier, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // The number is forced left-to-right so its characters keep their order inside a
            // right-to-left layout. The surrounding Box still places it at the start edge of the
            // current direction.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Text(
                    text = localizeDigits(mobile, language),
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NexParkFontFamily,
                    ),
                )
            }
        }
        Spacer(Modifier.height(2.dp))
        // The label is localised and clipped to one line so every history row keeps the same
        // height.
        Text(
            text = localizedText(language, fa = "دعوت موفق", en = "Successful invite", ar = "دعوة ناجحة"),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 9.5.sp,
                fontFamily = NexParkFontFamily,
                lineHeight = 15.sp,
            ),
        )
    }
}

/**
 * One history row: the gift icon, then the number and label filling the remaining width through
 * weight(1f), then the amount chip at the end. Only mobile and amount are read from the reward.
 */
@Composable
internal fun ReferralRewardHistoryRow(
    language: String,
    reward: ReferralRewardItem,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        ReferralGiftIcon()
        Spacer(Modifier.width(10.dp))
        ReferralMobileStatusColumn(
            language = language,
            mobile = reward.mobile,
            modifier = Modifier.weight(1f),
        )
        Spacer(Modifier.width(8.dp))
        ReferralRewardAmountChip(language, reward.amount)
    }
}

/**
 * Small people glyph drawn on a 16 by 16 unit grid scaled to the 19dp canvas; w and h convert grid
 * units to pixels on each axis.
 */
@Composable
private fun ReferralPeopleIcon() {
    val colors = RalbeToTheme.colors
    Canvas(Modifier.size(19.dp)) {
        val w = size.width / 16f
        val h = size.height / 16f
        // Two overlapping heads over a shared oval body form the front pair. A smaller head and
        // body on the right form a third figure. The shifted head and body use lower alpha so the
        // overlap stays readable.
        drawCircle(colors.iconSecondary, radius = 2.2f * w, center = Offset(8f * w, 5f * h))
        drawCircle(colors.iconSecondary.copy(alpha = 0.85f), radius = 2.2f * w, center = Offset(11.1f * w, 5.2f * h))
        drawOval(colors.iconSecondary.copy(alpha = 0.9f), topLeft = Offset(4.4f * w, 9.2f * h), size = Size(7.2f * w, 5.2f * h))
        drawCircle(colors.iconSecondary, radius = 1.4f * w, center = Offset(14.6f * w, 9.2f * h))
        drawOval(colors.iconSecondary, topLeft = Offset(11.5f * w, 8.2f * h), size = Size(5.2f * w, 4.2f * h))
    }
}

/**
 * Gift glyph in a 40dp circle. It is yellow on a dark background and the primary text colour on a
 * light one.
 */
@Composable
private fun ReferralGiftIcon() {
    val colors = RalbeToTheme.colors
    val iconColor = if (colors.background.luminance() <= 0.5f) colors.yellow else colors.textPrimary
    Box(
        modifier = Modifier.size(40.dp).clip(CircleShape).background(colors.iconContainer),
        contentAlignment = Alignment.Center,
        content = {
            Canvas(Modifier.size(20.dp)) {
                // Coordinates use a 20 by 20 unit grid. With a 20dp canvas at density 2, one unit
                // is 2px.
                val w = size.width / 20f
                val h = size.height / 20f
                // Box body from (3, 8) to (17, 17) in grid units.
                drawRoundRect(
                    color = iconColor,
                    topLeft = Offset(3f * w, 8f * h),
                    size = Size(14f * w, 9f * h),
                    cornerRadius = CornerRadius(2f * w, 2f * h),
                )
                // Drawn in order: the ribbon stem rising from the lid toward the bow, the lid band
                // from 2.5 to 17.5 across, then the two bow loops side by side above it.
                drawRect(iconColor, Offset(9f * w, 4f * h), Size(2f * w, 4f * h))
                drawRect(iconColor, Offset(2.5f * w, 6f * h), Size(15f * w, 2f * h))
                drawOval(iconColor, Offset(4.5f * w, 1f * h), Size(5f * w, 7f * h))
                drawOval(iconColor, Offset(10.5f * w, 1f * h), Size(5f * w, 7f * h))
            }
        },
    )
}

/**
 * Top card: illustration, headline, a one-line pitch and the reward figures, centred in one
 * column.
 */
@Composable
private fun ReferralIntroduction(language: String) {
    val colors = RalbeToTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The illustration fills the width at a fixed 100dp height and scales its drawing to fit.
        ReferralFriendshipIllustration()
        Spacer(Modifier.height(10.dp))
        Text(
            text = localizedText(language, fa = "با دوستان، بهتره.", en = "Better with friends.", ar = "مع الأصدقاء، أفضل."),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = NexParkFontFamily,
                lineHeight = 29.sp,
            ),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = localizedText(language, fa = "نکس پارک رو به دوستات معرفی کن", en = "Introduce RalbeTo to your friends", ar = "عرّف أصدقاءك على نكس بارك"),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontFamily = NexParkFontFamily,
                lineHeight = 19.sp,
            ),
        )
        // The reward figures add their own 14dp top padding, so no spacer precedes them.
        ReferralRewardHighlight(language)
    }
}

/**
 * Decorative drawing of two panels and two person figures. Everything is laid out on a 210 by 100
 * unit design grid and scaled by one factor, so proportions hold at any width.
 */
@Composable
private fun ReferralFriendshipIllustration() {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() <= 0.5f
    val codeLineColor = colors.iconContainer
    val qrModuleColor = colors.iconSecondary
    // Dark themes use yellow for the right panel outline and the dark surface colour for the left
    // frame. Light themes use the wallet card colour and white.
    val qrColor = if (isDark) colors.yellow else colors.walletCardBackground
    val borderColor = if (isDark) darkSurface else Color.White
    Canvas(Modifier.fillMaxWidth().height(100.dp)) {
        val w = size.width
        val h = size.height
        val mx = w / 210f
        val my = h / 100f
        // The smaller of the two axis scales keeps the drawing undistorted and within the canvas
        // height. For a 1000 by 300 px canvas, mx is about 4.76 and my is 3, so scale is 3 and the
        // drawing spans 630 px from the left edge.
        val scale = minOf(mx, my)

        // Each position carries a 2-unit inset, written as 2f * scale plus the shape's own offset.
        drawRoundRect(
            color = borderColor,
            topLeft = Offset(2f * scale + 0f, 2f * scale + 0f),
            size = Size(140f * scale, 96f * scale),
            cornerRadius = CornerRadius(18f * scale, 18f * scale),
            style = Stroke(2.2f * scale),
        )
        drawRoundRect(
            borderColor,
            Offset(2f * scale + 10.5f * scale, 2f * scale + 11.4f * scale),
            Size(64f * scale, 19f * scale),
            CornerRadius(10f * scale, 10f * scale),
            style = Stroke(2f * scale),
        )
        // Seven text-like bars of varying width, stacked 8.1 units apart from 38 units down the
        // left panel.
        val lineWidths = listOf(43f, 56f, 33f, 19f, 35f, 35f, 43f)
        lineWidths.forEachIndexed { index, lineWidth ->
            drawRoundRect(
                codeLineColor.copy(alpha = if (isDark) 0.55f else 1f),
                Offset(2f * scale + 18.5f * scale, 2f * scale + (38f + index * 8.1f) * scale),
                Size(lineWidth * scale, 4.9f * scale),
                CornerRadius(3f * scale, 3f * scale),
            )
        }

        drawRoundRect(
            qrColor,
            Offset(2f * scale + 85.4f * scale, 2f * scale + 11.4f * scale),
            Size(64f * scale, 19f * scale),
            CornerRadius(10f * scale, 10f * scale),
            style = Stroke(2f * scale),
        )
        // A 3 by 3 grid of square modules, each 10.6 units wide with 2.4-unit gaps. That is a step
        // of 13 units and 36.6 units per side. The centre module (row 1, column 1) is drawn at 70%
        // alpha.
        val qrLeft = 2f * scale + 89.6f * scale
        val qrTop = 2f * scale + 15.8f * scale
        val qrBlock = 10.6f * scale
        val qrGap = 2.4f * scale
        for (row in 0..2) {
            for (col in 0..2) {
                drawRect(
                    qrModuleColor.copy(alpha = if (row == 1 && col == 1) 0.7f else 1f),
                    Offset(qrLeft + col * (qrBlock + qrGap), qrTop + row * (qrBlock + qrGap)),
                    Size(qrBlock, qrBlock),
                )
            }
        }
        // Two bars under the grid, the second shorter and slightly transparent.
        drawRoundRect(
            codeLineColor.copy(alpha = if (isDark) 0.55f else 1f),
            Offset(2f * scale + 89.4f * scale, 2f * scale + 38.3f * scale),
            Size(62f * scale, 8.1f * scale),
            CornerRadius(4f * scale, 4f * scale),
        )
        drawRoundRect(
            codeLineColor.copy(alpha = 0.82f),
            Offset(2f * scale + 89.4f * scale, 2f * scale + 48.4f * scale),
            Size(40f * scale, 8.1f * scale),
            CornerRadius(4f * scale, 4f * scale),
        )

        // drawReferralPerson sizes the figures in dp times the factors 0.5 and 0.4, not by the
        // grid scale, so only their positions follow the canvas size.
        val personColor = colors.textSecondary.copy(alpha = if (isDark) 0.9f else 0.8f)
        drawReferralPerson(Offset(2f * scale + 78.6f * scale, 2f * scale + 78.3f * scale), personColor, 0.5f)
        drawReferralPerson(Offset(2f * scale + 176.4f * scale, 2f * scale + 72.5f * scale), personColor, 0.4f)
    }
}

/**
 * Header row of the summary card: icon, title and subtitle on the start side, and the invite count
 * or a loading pill on the end side.
 */
@Composable
private fun ReferralInvitationStats(
    language: String,
    inviteCount: Int,
    isLoading: Boolean,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() <= 0.5f
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes all width left after the count, so long translations wrap
        // (subtitle up to two lines) instead of pushing the count off.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ReferralPeopleIcon()
                Spacer(Modifier.width(7.dp))
                Text(
                    text = localizedText(language, fa = "دعوت\u200C های موفق", en = "Successful invites", ar = "الدعوات الناجحة"),
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NexParkFontFamily,
                    ),
                )
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = localizedText(language, fa = "دوستانی که با کد شما پیوسته\u200Cاند", en = "Friends who joined with your code", ar = "الأصدقاء الذين انضموا باستخدام رمزك"),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                maxLines = 2,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 10.5.sp,
                    fontFamily = NexParkFontFamily,
                    lineHeight = 16.sp,
                ),
            )
        }
        Spacer(Modifier.width(12.dp))
        // While loading, a 58dp by 28dp shimmer pill stands in for the count so the row keeps
        // roughly the same width. Its highlight is brighter on light themes.
        if (isLoading) {
            ReferralSkeleton(
                modifier = Modifier.width(58.dp).height(28.dp),
                shape = RoundedCornerShape(100.dp),
                baseColor = colors.iconContainer,
                highlightColor = if (isDark) Color.White.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.55f),
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = localizeDigits(inviteCount.toString(), language),
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NexParkFontFamily,
                    ),
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = localizedText(language, fa = "نفر", en = "people", ar = "أشخاص"),
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 10.sp,
                        fontFamily = NexParkFontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * Shows the two reward amounts side by side with a thin vertical divider between them, then a
 * caption under both.
 */
@Composable
private fun ReferralRewardHighlight(language: String) {
    val colors = RalbeToTheme.colors
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            val forYouLabel = localizedText(language, fa = "برای تو", en = "For you", ar = "لك")
            // Both sides take equal weight, so the divider sits in the middle whatever the label
            // lengths.
            ReferralRewardAmount(
                modifier = Modifier.weight(1f),
                language = language,
                amount = "100000",
                label = forYouLabel,
            )
            // A 3dp by 34dp rounded bar in faint secondary text colour separates the two amounts.
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(34.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.textSecondary.copy(alpha = 0.28f)),
            )
            ReferralRewardAmount(
                modifier = Modifier.weight(1f),
                language = language,
                amount = "50000",
                label = localizedText(language, fa = "برای دوستت", en = "For your friend", ar = "لصديقك"),
            )
        }
        Spacer(Modifier.height(10.dp))
        // The caption under both amounts is centred across the full width.
        Text(
            text = localizedText(language, fa = "هدیه\u0654 اعتبار کیف پول نکس پارک", en = "RalbeTo wallet credit gift", ar = "هدية رصيد محفظة نكس بارك"),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 10.5.sp,
                fontFamily = NexParkFontFamily,
                lineHeight = 17.sp,
            ),
        )
    }
}

/**
 * Label over an amount and a currency word, centred in its share of the row. The amount is yellow
 * on dark themes.
 */
@Composable
private fun ReferralRewardAmount(
    modifier: Modifier = Modifier,
    language: String,
    amount: String,
    label: String,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() <= 0.5f
    // The 4dp horizontal padding keeps the two halves from touching the divider.
    Column(modifier = modifier.padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 11.sp,
                fontFamily = NexParkFontFamily,
                lineHeight = 17.sp,
            ),
        )
        Spacer(Modifier.height(4.dp))
        // Amount and currency word sit on one centred line; the currency is smaller and in the
        // secondary colour.
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = localizeDigits(amount, language),
                maxLines = 1,
                style = TextStyle(
                    color = if (isDark) colors.yellow else colors.textPrimary,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = NexParkFontFamily,
                ),
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = localizedText(language, fa = "تومان", en = "Toman", ar = "تومان"),
                maxLines = 1,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 9.5.sp,
                    fontFamily = NexParkFontFamily,
                ),
            )
        }
    }
}

/**
 * Pill showing a reward amount in the history list. The Long goes through formatAmount first, then
 * the result goes through localizeDigits.
 */
@Composable
private fun ReferralRewardAmountChip(language: String, amount: Long) {
    val colors = RalbeToTheme.colors
    // Clip, background and padding are applied in that order, so the padding sits inside the
    // rounded pill.
    Row(
        modifier = Modifier.clip(RoundedCornerShape(100.dp)).background(colors.iconContainer).padding(horizontal = 10.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = localizeDigits(formatAmount(amount), language),
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = NexParkFontFamily,
            ),
        )
        Spacer(Modifier.width(3.dp))
        Text(
            text = localizedText(language, fa = "تومان", en = "Toman", ar = "تومان"),
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 8.5.sp,
                fontFamily = NexParkFontFamily,
            ),
        )
    }
}

/**
 * Dark ticket card with the invite code on top and the share action below, split by a perforated
 * divider. isCodeAvailable (a code is present and loading is over) gates both taps and the share
 * button's colours. isLoading swaps every dynamic part for shimmer placeholders. The footer shows,
 * in priority order, a loading bar, the error with retry, or a hint. The caller decides what
 * copying and sharing actually do.
 */
@Composable
private fun ReferralInvitationTicket(
    language: String,
    code: String?,
    isCopied: Boolean,
    isLoading: Boolean,
    errorMessage: String?,
    onRetryClick: () -> Unit,
    onCopyClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() <= 0.5f
    // Every language that does not start with "en" counts as right-to-left here, so Arabic,
    // Persian and any other code place the share icon after the label.
    val isRtlLanguage = !language.trim().lowercase(Locale.ROOT).startsWith("en")
    val shape = RoundedCornerShape(24.dp)
    // Loading takes precedence over a present code: during a reload with a code already known,
    // copy and share are still disabled.
    val isCodeAvailable = code != null && !isLoading
    // The gradient runs from gradientStart to gradientEnd. With no offsets given, linearGradient
    // spans from the top-left corner to the bottom-right.
    val gradientEnd = if (isDark) colors.card else colors.walletCardBackground
    val gradientStart = if (isDark) colors.iconContainer else primaryTint
    // A very faint white wash sets the code box slightly apart from the gradient.
    val codeBoxColor = Color.White.copy(alpha = if (isDark) 0.035f else 0.045f)
    val dashColor = accentTint.copy(alpha = if (isCopied) 1f else 0.78f)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(Brush.linearGradient(listOf(gradientStart, gradientEnd)))
    ) {
        // Upper half of the ticket: label and wordmark row, the code box, then the copy hint.
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = localizedText(language, fa = "کد دعوت شما", en = "Your invite code", ar = "رمز دعوتك"),
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.75f),
                        fontSize = 11.sp,
                        fontFamily = NexParkFontFamily,
                    ),
                )
                Spacer(Modifier.weight(1f))
                // The end-side wordmark is drawn at 44 by 13 dp in 85% white.
                RalbeToWordmark(language, Modifier.width(44.dp).height(13.dp), Color.White.copy(alpha = 0.85f))
            }
            Spacer(Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 70.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(codeBoxColor)
                    // Dashed outline around the code box.
                    .drawBehind {
                        // Dashes are 5dp long with 5dp gaps. dashColor turns fully opaque while
                        // the code shows as copied.
                        drawRoundRect(
                            color = dashColor,
                            cornerRadius = CornerRadius(14.dp.toPx(), 14.dp.toPx()),
                            style = Stroke(
                                width = 1.8.dp.toPx(),
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(5.dp.toPx(), 5.dp.toPx())),
                            ),
                        )
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = isCodeAvailable,
                        onClick = onCopyClick,
                    )
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // While loading, the six-slot skeleton replaces the code.
                if (isLoading) {
                    ReferralCodeSkeleton()
                } else {
                    // Forced left-to-right so a mixed letter-and-digit code keeps its given order
                    // under a right-to-left layout. A null code renders no text.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Text(
                            text = code.orEmpty(),
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = NexParkFontFamily,
                            ),
                        )
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            // The fixed 18dp height keeps the ticket from jumping when the skeleton, the hint and
            // the "copied" text replace each other.
            Box(modifier = Modifier.fillMaxWidth().height(18.dp), contentAlignment = Alignment.Center) {
                if (isLoading) {
                    ReferralSkeleton(
                        modifier = Modifier.width(110.dp).height(9.dp),
                        shape = RoundedCornerShape(100.dp),
                        baseColor = Color.White.copy(alpha = 0.07f),
                        highlightColor = Color.White.copy(alpha = 0.2f),
                    )
                } else {
                    // Cross-fades between the two hints when isCopied flips. With no code nothing
                    // is shown, but the box keeps its height.
                    AnimatedContent(
                        targetState = isCopied,
                        modifier = Modifier.fillMaxWidth(),
                        transitionSpec = { fadeIn() togetherWith fadeOut() },
                        contentAlignment = Alignment.Center,
                        label = "referral_copy_status",
                    ) { copied ->
                        if (code != null) {
                            Text(
                                text = if (copied) {
                                    localizedText(language, fa = "کپی شد", en = "Copied", ar = "تم النسخ")
                                } else {
                                    localizedText(language, fa = "برای کپی لمس کنید", en = "Tap to copy", ar = "اضغط للنسخ")
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color.White.copy(alpha = 0.6f),
                                    fontSize = 10.5.sp,
                                    fontFamily = NexParkFontFamily,
                                ),
                            )
                        }
                    }
                }
            }
        }
        // Perforated line separating the code half from the action half.
        ReferralTicketDivider()
        // Lower half of the ticket: share button, then the footer line.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The share button is yellow and tappable only when isCodeAvailable. Otherwise it is a
            // faint white block that ignores taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 50.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(if (isCodeAvailable) colors.yellow else Color.White.copy(alpha = 0.1f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = isCodeAvailable,
                        onClick = onShareClick,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // While loading, two skeletons (an 18dp square and a 120dp bar) mimic the icon and
                // the label.
                if (isLoading) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(9.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        ReferralSkeleton(
                            modifier = Modifier.size(18.dp),
                            shape = RoundedCornerShape(5.dp),
                            baseColor = Color.White.copy(alpha = 0.08f),
                            highlightColor = Color.White.copy(alpha = 0.24f),
                        )
                        ReferralSkeleton(
                            modifier = Modifier.width(120.dp).height(13.dp),
                            shape = RoundedCornerShape(100.dp),
                            baseColor = Color.White.copy(alpha = 0.08f),
                            highlightColor = Color.White.copy(alpha = 0.24f),
                        )
                    }
                } else {
                    // The row is forced left-to-right, so the icon position depends only on
                    // isRtlLanguage: English puts the icon left of the label, every other language
                    // puts it on the right.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // Black text on the yellow button, half-transparent white on the disabled
                        // one.
                        val labelColor = if (isCodeAvailable) Color.Black else Color.White.copy(alpha = 0.5f)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            if (!isRtlLanguage) {
                                Icon(Icons.Filled.Share, null, Modifier.size(18.dp), tint = labelColor)
                            }
                            Text(
                                text = localizedText(language, fa = "دعوت به نکس\u200C پارک", en = "Invite to RalbeTo", ar = "دعوة إلى نكس بارك"),
                                maxLines = 1,
                                style = TextStyle(
                                    color = labelColor,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = NexParkFontFamily,
                                ),
                            )
                            if (isRtlLanguage) {
                                Icon(Icons.Filled.Share, null, Modifier.size(18.dp), tint = labelColor)
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
            // Footer priority: loading first, then an error with retry, then the hint. An error is
            // therefore hidden while a reload is running.
            if (isLoading) {
                ReferralSkeleton(
                    modifier = Modifier.width(175.dp).height(9.dp),
                    shape = RoundedCornerShape(100.dp),
                    baseColor = Color.White.copy(alpha = 0.07f),
                    highlightColor = Color.White.copy(alpha = 0.18f),
                )
            } else if (errorMessage != null) {
                ReferralRetryRow(
                    language = language,
                    message = errorMessage,
                    onDarkSurface = true,
                    onRetryClick = onRetryClick,
                )
            } else {
                // With no code and no error the footer says the code is unavailable; otherwise it
                // describes the shared reward.
                Text(
                    text = localizedText(
                        language,
                        fa = if (code == null) "کد دعوت در دسترس نیست." else "با یک دعوت، هر دو اعتبار هدیه بگیرید.",
                        en = if (code == null) "Invite code unavailable." else "With one invite, both of you receive reward credit.",
                        ar = if (code == null) "رمز الدعوة غير متاح." else "بدعوة واحدة، يحصل كلاكما على رصيد هدية.",
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 10.5.sp,
                        fontFamily = NexParkFontFamily,
                        lineHeight = 17.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Perforation between the ticket halves: a dashed line across the full width and a
 * background-coloured circle centred on each side edge.
 */
@Composable
private fun ReferralTicketDivider() {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() <= 0.5f
    Canvas(Modifier.fillMaxWidth().height(14.dp)) {
        val centerY = size.height / 2f
        // Despite its name, this matches the ticket's gradient end colour (card colour on dark,
        // wallet card colour on light), so the dashes share that tone.
        val white = if (isDark) colors.card else colors.walletCardBackground
        // Dashes are 7dp long with 5dp gaps, starting at phase 0 from the left edge.
        drawLine(white, Offset(0f, centerY), Offset(size.width, centerY), strokeWidth = 2.dp.toPx(), pathEffect = PathEffect.dashPathEffect(floatArrayOf(7.dp.toPx(), 5.dp.toPx()), 0f))
        // Each circle is centred on the canvas edge, so only its inner half lands on the ticket.
        // Painted in the screen background colour, it reads as a notch cut into both sides. The
        // outer half falls outside the ticket, whose column clips to its rounded shape.
        drawCircle(colors.background, radius = 7.dp.toPx(), center = Offset(0f, centerY))
        drawCircle(colors.background, radius = 7.dp.toPx(), center = Offset(size.width, centerY))
    }
}

/** Draws a simple person figure (head above a rounded body) centred at [center]. */
fun DrawScope.drawReferralPerson(center: Offset, color: Color, scale: Float) {
    // The head sits 10dp × scale above center with a radius of 6.5dp × scale. At scale 0.5 and
    // density 2, that is a 6.5px radius centred 10px above.
    drawCircle(
        color = color,
        radius = 6.5.dp.toPx() * scale,
        center = Offset(center.x, center.y - 10.dp.toPx() * scale),
    )
    // The body's top edge lies on center.y and it is centred horizontally, so center marks the
    // neck, not the middle of the figure. At scale 0.4 and density 2 the body is 19.2 by 14.4 px.
    val bodyWidth = 24.dp.toPx() * scale
    val bodyHeight = 18.dp.toPx() * scale
    drawRoundRect(
        color = color,
        topLeft = Offset(center.x - bodyWidth / 2f, center.y),
        size = Size(bodyWidth, bodyHeight),
        cornerRadius = CornerRadius(12.dp.toPx() * scale, 12.dp.toPx() * scale),
    )
}

/** Picks English or Arabic text by language prefix and falls back to Persian. */
fun localizedText(language: String, fa: String, en: String, ar: String): String =
    when {
        // Trimming and lowercasing with Locale.ROOT makes the test independent of the device
        // locale. " EN-us " becomes "en-us" and picks English, "AR" picks Arabic, and anything
        // else, such as "fa" or "de", gets Persian. English is tested first.
        language.trim().lowercase(Locale.ROOT).startsWith("en") -> en
        language.trim().lowercase(Locale.ROOT).startsWith("ar") -> ar
        else -> fa
    }
