package ir.ralbeto.app.ui.features.notifications

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.rememberAsyncImagePainter
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.theme.Typography.fontFamily as RalbeToFontFamily
import app.ui.screens.NotificationsViewModel
import ir.ralbeto.app.data.remote.dto.NotificationDto
import ir.ralbeto.app.ui.components.ActionHeader
import ir.ralbeto.app.ui.components.ActionHeaderTopPadding
import ir.ralbeto.app.ui.components.ParkCard
import ir.ralbeto.app.ui.components.ParkScreen
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * A fixed color, not taken from the theme, so error text looks the same in every theme.
 */
private val errorTextColor = Color(0xFFE53935)

@Composable
fun NotificationsScreen(
    currentLanguage: String,
    onBackClick: () -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel()
) {
    val colors = RalbeToTheme.colors
    val uiState by viewModel.uiState.collectAsState()
    // Gates item clicks. It is false until the delay below passes, and each accepted click clears
    // it again, so only the first item click after the effect runs reaches markAsRead.
    var canHandleActionClick by remember { mutableStateOf(false) }

    DirectionalContent(
        currentLanguage = currentLanguage
    ) {
        // Keyed on Unit, so this runs once each time the content enters composition, not on each
        // state change. The 350 ms wait drops item taps that land while the screen is still
        // appearing.
        LaunchedEffect(Unit) {
            // The flag is remembered outside DirectionalContent, so it can outlive a restart of
            // this effect. Clearing it first starts the full wait again on every run.
            canHandleActionClick = false
            delay(350L)
            canHandleActionClick = true
        }

        ParkScreen {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
                    .statusBarsPadding()
                    .padding(top = ActionHeaderTopPadding)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    ActionHeader(
                        title = notificationsHeaderTitle(currentLanguage),
                        subtitle = notificationsHeaderSubtitle(uiState, currentLanguage),
                        showBackButton = true,
                        onBackClick = onBackClick
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 10.dp)
                    ) {
                        // Zero content padding here, because the list inside supplies its own
                        // padding and the navigation-bar inset.
                        ParkCard(
                            modifier = Modifier.fillMaxSize(),
                            outlined = true,
                            shape = RoundedCornerShape(
                                topStart = 28.dp,
                                topEnd = 28.dp,
                                bottomEnd = 28.dp,
                                bottomStart = 28.dp
                            ),
                            containerColor = colors.background,
                            borderColor = colors.border,
                            contentPadding = WindowInsets(0, 0, 0, 0),
                            elevation = 0.dp
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(colors.background)
                            ) {
                                // Branch order sets precedence: loading beats error, and error
                                // beats empty. notificationsHeaderSubtitle checks in the same
                                // order so the subtitle agrees with the body, and the two must
                                // stay in step.
                                when {
                                    uiState.isLoading -> {
                                        NotificationsSkeletonList()
                                    }

                                    uiState.errorMessage != null -> {
                                        ErrorNotificationsView(
                                            title = errorTitle(currentLanguage),
                                            language = currentLanguage,
                                            onRetry = { viewModel.retry() },
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }

                                    uiState.notifications.isEmpty() -> {
                                        EmptyNotificationsView(
                                            language = currentLanguage,
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }

                                    else -> {
                                        NotificationsList(
                                            notifications = uiState.notifications,
                                            language = currentLanguage,
                                            onItemClick = { notification ->
                                                if (!canHandleActionClick) {
                                                    // This returns from the onItemClick lambda only,
                                                    // dropping the click while the gate is closed.
                                                    return@NotificationsList
                                                }
                                                canHandleActionClick = false
                                                viewModel.markAsRead(notification)
                                            }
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
internal fun NotificationsList(
    notifications: List<NotificationDto>,
    language: String,
    onItemClick: (NotificationDto) -> Unit
) {
    // Unread notifications are listed first.
    val sortedNotifications = remember(notifications) {
        // Booleans sort false before true, which puts unread items first. sortedBy is stable, so
        // each group keeps the order it arrived in. The sort is recomputed only when the
        // notifications key changes.
        notifications.sortedBy { notification -> notification.isRead }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 24.dp
        ),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(
            items = sortedNotifications
        ) { notification ->
            Box(
                modifier = Modifier.animateItem()
            ) {
                NotificationRow(
                    notification = notification,
                    language = language,
                    onClick = { onItemClick(notification) }
                )
            }
        }
    }
}

@Composable
private fun NotificationRow(
    notification: NotificationDto,
    language: String,
    onClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val uriHandler = LocalUriHandler.current
    val unreadAccentColor = Color(0xFFFADC00)
    val isUnread = !notification.isRead

    // The border animates over 450 ms when the item turns read, alongside the indicators that
    // collapse below.
    val borderColor by animateColorAsState(
        targetValue = if (isUnread) unreadAccentColor.copy(alpha = 0.75f) else colors.border,
        animationSpec = tween(durationMillis = 450),
        label = "notification_border_color"
    )

    // Each fallback applies only when the earlier field is null. A non-null blank value is kept
    // and then hidden by the isNullOrBlank checks below, so a blank imageUrl suppresses the image
    // even when image is set.
    val imageUrl = notification.imageUrl ?: notification.image
    val actionTitle = notification.actionTitle ?: notification.buttonTitle
    // The first non-null of actionUrl, buttonUrl and deepLink wins, with the same null-only rule
    // as above.
    val actionUrl = notification.actionUrl ?: notification.buttonUrl ?: notification.deepLink

    // The padding comes after clickable, so the whole card including its padding takes taps.
    // indication = null means no ripple is shown.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                color = colors.surface
            )
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(18.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(14.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // The unread dot and the badge at the end share the same 250 ms fade and
                // horizontal collapse, so both leave together once the item is read.
                AnimatedVisibility(
                    visible = isUnread,
                    enter = fadeIn(animationSpec = tween(250)) +
                        expandHorizontally(animationSpec = tween(250)),
                    exit = fadeOut(animationSpec = tween(250)) +
                        shrinkHorizontally(animationSpec = tween(250))
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = 6.dp, end = 8.dp)
                            .size(8.dp)
                            .background(
                                color = unreadAccentColor,
                                shape = CircleShape
                            )
                    )
                }

                // weight(1f) gives the text whatever width the dot and badge leave, so long titles
                // wrap instead of pushing the badge off the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = notification.title,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = colors.textDisabled,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = RalbeToFontFamily,
                            lineHeight = 22.sp
                        )
                    )

                    Spacer(modifier = Modifier.height(5.dp))

                    Text(
                        text = notification.text,
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = colors.textSecondary,
                            fontSize = 12.5.sp,
                            fontFamily = RalbeToFontFamily,
                            lineHeight = 21.sp
                        )
                    )
                }

                AnimatedVisibility(
                    visible = isUnread,
                    enter = fadeIn(animationSpec = tween(250)) +
                        expandHorizontally(animationSpec = tween(250)),
                    exit = fadeOut(animationSpec = tween(250)) +
                        shrinkHorizontally(animationSpec = tween(250))
                ) {
                    Box(
                        modifier = Modifier
                            .padding(start = 6.dp, top = 2.dp)
                            .background(
                                color = unreadAccentColor,
                                shape = CircleShape
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Any language that does not start with "en" after lowercasing gets the
                        // non-English label.
                        Text(
                            text = if (language.lowercase(Locale.ROOT).startsWith("en")) "New" else "جدید",
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.ExtraBold,
                            lineHeight = 14.sp
                        )
                    }
                }
            }

            // A blank URL counts as absent, and the 12 dp spacer is shown only together with the
            // image.
            if (!imageUrl.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(12.dp))

                Image(
                    painter = rememberAsyncImagePainter(model = imageUrl),
                    contentDescription = notification.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .clip(RoundedCornerShape(14.dp)),
                    contentScale = ContentScale.Crop
                )
            }

            // The button appears only when both a title and a URL are non-blank. Its click calls
            // the row's onClick first, so the read request passes through the same gate as a row
            // tap, and then it opens the URL.
            if (!actionTitle.isNullOrBlank() && !actionUrl.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(12.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            color = colors.yellow
                        )
                        .border(
                            width = 1.dp,
                            color = colors.border,
                            shape = RoundedCornerShape(14.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                onClick()
                                uriHandler.openUri(actionUrl)
                            }
                        )
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = actionTitle,
                        style = TextStyle(
                            color = colors.textDisabled,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = RalbeToFontFamily
                        )
                    )
                }
            }
        }
    }
}

@Composable
private fun EmptyNotificationsView(
    language: String,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    // Lowercased with Locale.ROOT so matching does not depend on the device locale. "EN" and
    // "en-US" both pick the English text, a value starting with "ar" takes the second string, and
    // anything else takes the third.
    val normalizedLanguage = language.lowercase(Locale.ROOT)
    val emptyText = if (normalizedLanguage.startsWith("en")) {
        "No notifications yet"
    } else if (normalizedLanguage.startsWith("ar")) {
        "\u0644\u0627 \u062a\u0648\u062c\u062f \u0625\u0634\u0639\u0627\u0631\u0627\u062a \u062d\u0627\u0644\u064a\u0627\u064b"
    } else {
        "\u0641\u0639\u0644\u0627\u064b \u0627\u0639\u0644\u0627\u0646\u06cc \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"
    }

    Text(
        text = emptyText,
        modifier = modifier.padding(horizontal = 24.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colors.textSecondary,
            fontSize = 14.sp,
            fontFamily = RalbeToFontFamily,
            lineHeight = 22.sp
        )
    )
}

@Composable
private fun ErrorNotificationsView(
    title: String,
    language: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors

    Column(
        modifier = modifier
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = errorTextColor,
                fontSize = 13.sp,
                fontFamily = RalbeToFontFamily,
                lineHeight = 21.sp
            )
        )

        Spacer(modifier = Modifier.height(14.dp))

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(
                    color = colors.surface
                )
                .border(
                    width = 1.dp,
                    color = colors.border,
                    shape = RoundedCornerShape(14.dp)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onRetry
                )
                .padding(vertical = 10.dp, horizontal = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            // This uses the same prefix matching as the empty view: English, then "ar", then the
            // fallback string.
            val normalizedLanguage = language.lowercase(Locale.ROOT)
            val retryText = if (normalizedLanguage.startsWith("en")) {
                "Try again"
            } else if (normalizedLanguage.startsWith("ar")) {
                "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629"
            } else {
                "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f"
            }

            Text(
                text = retryText,
                style = TextStyle(
                    color = colors.textDisabled,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = RalbeToFontFamily
                )
            )
        }
    }
}

@Composable
private fun NotificationsSkeletonList(
    modifier: Modifier = Modifier,
    itemCount: Int = 6
) {
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 24.dp
        ),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Keys are fixed per index. index % 3 == 0 gives rows 0 and 3 (of the default 6) the
        // larger block below the text.
        items(
            count = itemCount,
            key = { index -> "notification_skeleton_row_$index" }
        ) { index ->
            NotificationSkeletonRow(hasAction = index % 3 == 0)
        }
    }
}

@Composable
internal fun NotificationSkeletonRow(
    hasAction: Boolean
) {
    val colors = RalbeToTheme.colors

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(
                color = colors.surface
            )
            .border(
                width = 1.dp,
                color = colors.border,
                shape = RoundedCornerShape(18.dp)
            )
            .padding(14.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                NotificationSkeletonCircle(
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .size(10.dp)
                )

                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    NotificationSkeletonBox(
                        modifier = Modifier
                            .fillMaxWidth(0.62f)
                            .height(14.dp),
                        shape = RoundedCornerShape(7.dp)
                    )

                    Spacer(modifier = Modifier.height(9.dp))

                    NotificationSkeletonBox(
                        modifier = Modifier
                            .fillMaxWidth(0.94f)
                            .height(11.dp),
                        shape = RoundedCornerShape(6.dp)
                    )

                    Spacer(modifier = Modifier.height(7.dp))

                    NotificationSkeletonBox(
                        modifier = Modifier
                            .fillMaxWidth(0.72f)
                            .height(11.dp),
                        shape = RoundedCornerShape(6.dp)
                    )
                }

                Spacer(modifier = Modifier.width(10.dp))

                NotificationSkeletonBox(
                    modifier = Modifier
                        .width(34.dp)
                        .height(12.dp),
                    shape = RoundedCornerShape(6.dp)
                )
            }

            if (hasAction) {
                Spacer(modifier = Modifier.height(12.dp))

                NotificationSkeletonBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(130.dp),
                    shape = RoundedCornerShape(14.dp)
                )
            }
        }
    }
}

@Composable
private fun NotificationSkeletonCircle(
    modifier: Modifier
) {
    NotificationSkeletonBox(
        modifier = modifier,
        shape = CircleShape
    )
}

@Composable
private fun NotificationSkeletonBox(
    modifier: Modifier,
    shape: Shape = RoundedCornerShape(10.dp)
) {
    Box(
        modifier = modifier
            .background(
                brush = rememberNotificationSkeletonBrush(),
                shape = shape
            )
    )
}

@Composable
private fun rememberNotificationSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    val baseColor = colors.textDisabled.copy(alpha = 0.045f)
    val highlightColor = colors.textDisabled.copy(alpha = 0.105f)
    val transition = rememberInfiniteTransition(label = "notification_skeleton_transition")
    // translateAnim.value is read during composition, so every caller recomposes on each frame
    // while the shimmer runs.
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1150,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "notification_skeleton_translate"
    )

    // The gradient is 900 px wide and slides right by 900 px every 1150 ms, then restarts. The
    // highlight stop sits in the middle, so it travels from x = -450 to x = 450 in each box's own
    // drawing area. Outside the gradient the base color is clamped, so a box wider than 450 px
    // shows the highlight only on its left part.
    return Brush.linearGradient(
        colors = listOf(
            baseColor,
            highlightColor,
            baseColor
        ),
        start = Offset(
            x = translateAnim.value - 900f,
            y = 0f
        ),
        end = Offset(
            x = translateAnim.value,
            y = 0f
        )
    )
}

private fun notificationsHeaderTitle(language: String): String {
    // This matches only the exact value "en". Any other value, including "EN" or "en-US", takes
    // the other title, and the subtitle and error helpers below follow the same rule.
    return if (language == "en") {
        "Notifications"
    } else {
        "اعلانات"
    }
}

private fun notificationsHeaderSubtitle(
    uiState: UiState<List<NotificationDto>>,
    language: String
): String {
    // This uses the same precedence as the body's when. The count uses the full list size, read
    // and unread together.
    return when {
        uiState.isLoading -> {
            if (language == "en") "Please wait" else "در حال دریافت"
        }

        uiState.errorMessage != null -> {
            if (language == "en") "Unable to load" else "خطا در دریافت"
        }

        uiState.notifications.isEmpty() -> {
            if (language == "en") "No notifications" else "خالی"
        }

        else -> {
            if (language == "en") {
                "${uiState.notifications.size} notifications"
            } else {
                "${uiState.notifications.size} اعلان"
            }
        }
    }
}

private fun errorTitle(language: String): String {
    return if (language == "en") {
        "Unable to load notifications"
    } else {
        "دریافت اعلان‌ها انجام نشد."
    }
}

// The screen reads the view model's request state through these three views of it.
private val UiState<List<NotificationDto>>.isLoading: Boolean
    get() = this is LoadingState

private val UiState<List<NotificationDto>>.errorMessage: String?
    get() = (this as? ErrorState)?.message

private val UiState<List<NotificationDto>>.notifications: List<NotificationDto>
    get() = (this as? SuccessState)?.data ?: emptyList()
