/*
 * Renders a screen of group memberships as cards, with a top bar holding a back button and a
 * new-group button, and a pull-to-refresh body. MyGroupsScreen picks one of three bodies: an
 * animated skeleton list, a message with a retry icon, or the cards sorted by status. MyGroupCard
 * and MyGroupCardSkeleton both size their badge and card notch through statusDimensions, so the
 * two stay aligned. Every visible string passes through localizedText, which picks the persian,
 * english or arabic argument from the language code. Light or dark variants are chosen by testing
 * whether the theme background's luminance is below 0.5.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.groups.GroupStatusColors
import app.ui.groups.GroupStatusLayout
import app.ui.groups.MembershipStatus
import app.ui.groups.NotchShape
import app.ui.groups.MyGroupUiModel
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import java.util.Locale
import app.theme.Typography.fontFamily as AppFontFamily

/**
 * Card background on a light theme, for both real and skeleton cards; when the background
 * luminance is below 0.5 the theme surface color is used instead.
 */
val DeepFallbackSurface: Color = Color(0xFFF4F4F4)

const val defaultCount: Int = 0

/**
 * Holds no data of its own: the caller supplies groups, the loading flags and the message, and
 * receives events through the callbacks. A pull that settles at the threshold ends in
 * onPrimaryClick, and the retry icon calls onSecondaryClick. The new-group button calls
 * onTertiaryClick, and a card's details button calls onSelect with that group. The opt-in is
 * required by the Material 3 pull-to-refresh API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyGroupsScreen(
    currentLanguage: String,
    groups: List<MyGroupUiModel>,
    showEmptyState: Boolean = false,
    isRefreshing: Boolean = false,
    emptyMessage: String? = null,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onBackClick: () -> Unit,
    onSelect: (MyGroupUiModel) -> Unit = {},
    onTertiaryClick: () -> Unit = {}
) {
    val colors = RalbeToTheme.colors
    // Set by the onRefresh callback of pullToRefresh; it is read only to keep the indicator
    // visible while the state is still animating after a pull.
    var refreshRequested by remember { mutableStateOf(false) }
    val pullToRefreshState = rememberPullToRefreshState()

    // Mirrors the caller's isRefreshing into the indicator position: while true the indicator is
    // held at the threshold, and when it turns false it animates away. Because the effect is keyed
    // on isRefreshing, each change cancels the running animation and starts the other one.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) {
            pullToRefreshState.animateToThreshold()
        } else {
            pullToRefreshState.animateToHidden()
        }
    }

    // Relaunches when an animation starts or stops, or when isRefreshing changes. Once the
    // indicator rests at or past the threshold (distanceFraction at least 1) and no refresh is
    // running, it asks the caller to refresh. When the caller then sets isRefreshing to true, the
    // relaunched effect finds the condition false and does not call again.
    LaunchedEffect(pullToRefreshState.isAnimating, isRefreshing) {
        if (!isRefreshing && !pullToRefreshState.isAnimating && pullToRefreshState.distanceFraction >= 1f) {
            onPrimaryClick()
        }
    }

    // The skeleton needs all three conditions: the caller asks for it, the list is empty and no
    // refresh is running. When this and showError both hold, the when below shows the skeleton
    // because it is checked first. For example, showEmptyState true with a non-blank message and
    // an empty list shows the skeleton.
    val showSkeleton = showEmptyState && groups.isEmpty() && !isRefreshing
    val showError = !emptyMessage.isNullOrBlank() && groups.isEmpty() && !isRefreshing
    // Recomputed only when the groups instance changes. sortedBy is stable, so groups with the
    // same status keep the caller's order, and statuses follow their declaration order in
    // MembershipStatus.
    val sortedGroups = remember(groups) { groups.sortedBy { it.status.ordinal } }

    DirectionalContent(currentLanguage) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBackClick) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                        contentDescription = null,
                        tint = colors.textPrimary
                    )
                }
                // The weighted spacer takes all free width, which pushes the new-group button to
                // the opposite end of the row from the back button.
                Spacer(modifier = Modifier.weight(1f))
                NewGroupButton(currentLanguage = currentLanguage, onClick = onTertiaryClick)
            }
            // The pullToRefresh modifier handles the drag on this box. Its callback only sets
            // refreshRequested; the refresh itself is requested by the effect above once the
            // indicator settles.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullToRefresh(
                        isRefreshing = isRefreshing,
                        state = pullToRefreshState,
                        onRefresh = { refreshRequested = true }
                    )
            ) {
                when {
                    showSkeleton -> MyGroupsSkeletonList()
                    // Reached only with a non-blank message, no groups, no refresh running and
                    // showSkeleton false.
                    showError -> MyGroupsMessageContent(
                        currentLanguage = currentLanguage,
                        emptyMessage = emptyMessage,
                        onActionClick = onSecondaryClick
                    )
                    else -> LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 16.dp, top = 26.dp, end = 16.dp, bottom = 120.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp)
                    ) {
                        // No key is given, so each card is tied to its index in sortedGroups.
                        items(sortedGroups) { group ->
                            MyGroupCard(
                                group = group,
                                currentLanguage = currentLanguage,
                                onClick = { onSelect(group) }
                            )
                        }
                    }
                }
                // Operator precedence reads this as isRefreshing || (refreshRequested &&
                // isAnimating). The indicator shows while the caller refreshes, and also while the
                // state still animates after a pull that crossed the threshold. It is placed after
                // the body, so it draws over the list at the top centre.
                MyGroupsRefreshIndicator(
                    isRefreshing = isRefreshing || refreshRequested && pullToRefreshState.isAnimating,
                    pullToRefreshState = pullToRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    }
}

/**
 * Shows the Material indicator only while isRefreshing is true, fading in over 120 ms and out over
 * 90 ms.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MyGroupsRefreshIndicator(
    isRefreshing: Boolean,
    pullToRefreshState: PullToRefreshState,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    AnimatedVisibility(
        visible = isRefreshing,
        modifier = modifier,
        enter = fadeIn(animationSpec = tween(120)),
        exit = fadeOut(animationSpec = tween(90))
    ) {
        // isRefreshing is fixed to true, so the indicator always draws its spinning form while
        // visible; its position still comes from pullToRefreshState.
        PullToRefreshDefaults.Indicator(
            state = pullToRefreshState,
            isRefreshing = true,
            containerColor = colors.card,
            color = colors.textPrimary
        )
    }
}

/**
 * Centred message view. The text appears only for a non-null message and the refresh icon only for
 * a non-null action, so either can show alone. MyGroupsScreen reaches it only with a non-blank
 * message and always passes an action.
 */
@Composable
private fun MyGroupsMessageContent(
    currentLanguage: String,
    emptyMessage: String? = null,
    onActionClick: (() -> Unit)? = null
) {
    val colors = RalbeToTheme.colors
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (emptyMessage != null) {
                Text(
                    text = emptyMessage,
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            }
            if (onActionClick != null) {
                IconButton(onClick = onActionClick) {
                    Icon(
                        imageVector = Icons.Rounded.Refresh,
                        contentDescription = null,
                        tint = colors.textPrimary
                    )
                }
            }
        }
    }
}

/**
 * Placeholder list of count skeleton cards, three by default. It uses the same content padding and
 * spacing as the card list in MyGroupsScreen. One brush is created here and passed down, so every
 * placeholder shimmers in step.
 */
@Composable
private fun MyGroupsSkeletonList(count: Int = 3) {
    val brush = rememberMyGroupsSkeletonBrush()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, top = 26.dp, end = 16.dp, bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        items(count) {
            MyGroupCardSkeleton(brush)
        }
    }
}

/**
 * Copies the geometry of MyGroupCard: a 190 dp box with a notched background, a title bar, two
 * info rows, a pill where the details button sits, and a badge pill at the top end. All of them
 * are painted with the shimmer brush.
 */
@Composable
private fun MyGroupCardSkeleton(brush: Brush) {
    val colors = RalbeToTheme.colors
    // Same light/dark background rule as MyGroupCard.
    val background = if (colors.background.luminance() < 0.5f) colors.surface else DeepFallbackSurface
    // Skeleton cards use the pending layout for the status badge
    val statusLayout = statusDimensions(MembershipStatus.PENDING)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
    ) {
        // The notch is cut at the pending width. Its pair in statusDimensions is the largest of
        // all statuses, so the placeholder reserves the widest badge.
        Column(
            modifier = Modifier
                .matchParentSize()
                .clip(NotchShape(statusLayout.notchWidth.value))
                .background(background, RectangleShape)
                .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 14.dp)
        ) {
            MyGroupsSkeletonBox(
                modifier = Modifier
                    .fillMaxWidth(0.52f)
                    .height(15.dp),
                brush = brush,
                shape = RoundedCornerShape(8.dp)
            )
            Spacer(modifier = Modifier.height(23.dp))
            MyGroupSkeletonInfoRow(brush, 0.72f)
            Spacer(modifier = Modifier.height(16.dp))
            MyGroupSkeletonInfoRow(brush, 0.88f)
            Spacer(modifier = Modifier.height(16.dp))
            // Pill aligned to the end of the column, matching GroupDetailsButton, which is also 32
            // dp tall with 16 dp rounding.
            MyGroupsSkeletonBox(
                modifier = Modifier
                    .align(Alignment.End)
                    .width(88.dp)
                    .height(32.dp),
                brush = brush,
                shape = RoundedCornerShape(16.dp)
            )
        }
        // Uses the same offsets, height and rounding as the real badge in MyGroupCard.
        MyGroupsSkeletonBox(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 4.dp)
                .width(statusLayout.badgeWidth)
                .height(32.dp),
            brush = brush,
            shape = RoundedCornerShape(16.dp)
        )
    }
}

/**
 * One skeleton info row: a 21 dp circle standing in for the icon, then a 12 dp tall bar whose
 * length is the fillMaxWidth fraction passed as width.
 */
@Composable
private fun MyGroupSkeletonInfoRow(brush: Brush, width: Float) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MyGroupsSkeletonBox(
            modifier = Modifier.size(21.dp),
            brush = brush,
            shape = CircleShape
        )
        Spacer(modifier = Modifier.width(12.dp))
        MyGroupsSkeletonBox(
            modifier = Modifier
                .fillMaxWidth(width)
                .height(12.dp),
            brush = brush,
            shape = RoundedCornerShape(6.dp)
        )
    }
}

/**
 * Paints the modified bounds with the brush inside the given shape.
 */
@Composable
private fun MyGroupsSkeletonBox(
    modifier: Modifier,
    brush: Brush,
    shape: Shape
) {
    Box(modifier = modifier.background(brush, shape))
}

/**
 * One membership card. Its status drives four things: the badge colors, the badge and notch sizes
 * from statusDimensions, the badge label, and the icon of the validity row. Only the details
 * button calls onClick; the rest of the card is not clickable.
 */
@Composable
private fun MyGroupCard(
    group: MyGroupUiModel,
    currentLanguage: String,
    onClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Luminance below 0.5 counts as a dark theme; the skeleton, details button and new-group
    // button apply the same test.
    val isDark = colors.background.luminance() < 0.5f
    val cardBackground = if (isDark) colors.surface else DeepFallbackSurface
    val status = group.status
    val locationName = group.location

    // Exhaustive when over MembershipStatus. SUSPENDED, LEFT and CANCELED switch colors by theme;
    // the other statuses use one container/content pair in both themes.
    val statusColors = when (status) {
        MembershipStatus.ACTIVE -> GroupStatusColors(Color(0xFFCCF8CD), Color(0xFF27863A))
        MembershipStatus.PENDING -> GroupStatusColors(Color(0xFFFFE9BE), Color(0xFF9A6800))
        MembershipStatus.SUSPENDED -> if (isDark) {
            GroupStatusColors(Color(0xFF3A2A1D), Color(0xFFF1A76B))
        } else {
            GroupStatusColors(Color(0xFFFFE1C7), Color(0xFF9B5424))
        }
        MembershipStatus.LEFT -> if (isDark) {
            GroupStatusColors(Color(0xFF30343A), Color(0xFFB7BEC8))
        } else {
            GroupStatusColors(Color(0xFFE7E9ED), Color(0xFF58606B))
        }
        MembershipStatus.CANCELED -> if (isDark) {
            GroupStatusColors(Color(0xFF332D25), Color(0xFFC7B18F))
        } else {
            GroupStatusColors(Color(0xFFECE7DF), Color(0xFF75614A))
        }
        MembershipStatus.REJECTED -> GroupStatusColors(Color(0xFFFFDADA), Color(0xFFB3261E))
        MembershipStatus.EXPIRED -> GroupStatusColors(Color(0xFFE2E2E2), Color(0xFF666666))
    }

    val statusLayout = statusDimensions(status)
    val notchWidth = statusLayout.notchWidth

    // Badge label; each branch passes that status's three language variants to localizedText.
    val statusText = when (status) {
        MembershipStatus.ACTIVE -> localizedText(currentLanguage, "\u0641\u0639\u0627\u0644", "Active", "\u0646\u0634\u0637")
        MembershipStatus.PENDING -> localizedText(
            currentLanguage,
            "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u0628\u0631\u0631\u0633\u06cc",
            "Pending",
            "\u0642\u064a\u062f \u0627\u0644\u0645\u0631\u0627\u062c\u0639\u0629"
        )
        MembershipStatus.SUSPENDED -> localizedText(
            currentLanguage,
            "\u062a\u0639\u0644\u06cc\u0642 \u0634\u062f\u0647",
            "Suspended",
            "\u0645\u0639\u0644\u0642"
        )
        MembershipStatus.LEFT -> localizedText(currentLanguage, "\u062e\u0627\u0631\u062c \u0634\u062f\u0647", "Left", "\u063a\u0627\u062f\u0631")
        MembershipStatus.CANCELED -> localizedText(currentLanguage, "\u0644\u063a\u0648 \u0634\u062f\u0647", "Canceled", "\u0645\u0644\u063a\u064a")
        MembershipStatus.REJECTED -> localizedText(currentLanguage, "\u0631\u062f \u0634\u062f\u0647", "Rejected", "\u0645\u0631\u0641\u0648\u0636")
        MembershipStatus.EXPIRED -> localizedText(
            currentLanguage,
            "\u0645\u0646\u0642\u0636\u06cc \u0634\u062f\u0647",
            "Expired",
            "\u0645\u0646\u062a\u0647\u064a \u0627\u0644\u0635\u0644\u0627\u062d\u064a\u0629"
        )
    }

    // SUSPENDED and LEFT share one icon, and so do CANCELED and REJECTED.
    val statusIcon = when (status) {
        MembershipStatus.ACTIVE -> R.drawable.ic_check_circle
        MembershipStatus.PENDING -> R.drawable.ic_group_status_time
        MembershipStatus.SUSPENDED, MembershipStatus.LEFT -> R.drawable.ic_group_status_logout
        MembershipStatus.CANCELED, MembershipStatus.REJECTED -> R.drawable.ic_group_status_close
        MembershipStatus.EXPIRED -> R.drawable.ic_group_status_expired
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(190.dp)
    ) {
        // The NotchShape clip cuts the card background where the badge sits. The padding comes
        // after the clip and background, so it insets only the content.
        Column(
            modifier = Modifier
                .matchParentSize()
                .clip(NotchShape(notchWidth.value))
                .background(cardBackground, RectangleShape)
                .padding(start = 18.dp, top = 18.dp, end = 18.dp, bottom = 14.dp)
        ) {
            // An end padding of the notch width plus 4 dp keeps the title clear of the notch, so
            // AdaptiveGroupTitle shrinks the text against that narrower width.
            AdaptiveGroupTitle(
                text = group.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = notchWidth + 4.dp)
            )
            Spacer(modifier = Modifier.height(21.dp))
            // location is inserted into every language variant, and AdaptiveGroupInfoText keeps
            // the result on one line.
            GroupInfoRow(
                R.drawable.ic_building,
                localizedText(
                    currentLanguage,
                    "\u0645\u0639\u062a\u0628\u0631 \u062f\u0631 $locationName",
                    "Valid at $locationName",
                    "\u0635\u0627\u0644\u062d \u0641\u064a $locationName"
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            var validityText = group.validityText
            // Falls back to a status description when the group has no validity text
            if (validityText.isBlank()) {
                // Whitespace-only text counts as blank here too; non-blank text from the model is
                // shown as given.
                validityText = when (status) {
                    MembershipStatus.ACTIVE -> localizedText(
                        currentLanguage,
                        "\u0645\u0639\u062a\u0628\u0631 \u0628\u0647 \u0635\u0648\u0631\u062a \u0645\u0627\u062f\u0627\u0645 \u0627\u0644\u0639\u0645\u0631",
                        "Valid for lifetime",
                        "\u0635\u0627\u0644\u062d\u0629 \u0645\u062f\u0649 \u0627\u0644\u062d\u064a\u0627\u0629"
                    )
                    MembershipStatus.PENDING -> localizedText(
                        currentLanguage,
                        "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627\u06cc\u06cc\u062f \u0639\u0636\u0648\u06cc\u062a",
                        "Waiting for membership approval",
                        "\u0628\u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0623\u0643\u064a\u062f \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                    )
                    MembershipStatus.SUSPENDED -> localizedText(
                        currentLanguage,
                        "\u0639\u0636\u0648\u06cc\u062a \u062a\u0639\u0644\u06cc\u0642 \u0634\u062f\u0647 \u0627\u0633\u062a",
                        "Membership is suspended",
                        "\u062a\u0645 \u062a\u0639\u0644\u064a\u0642 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                    )
                    MembershipStatus.LEFT -> localizedText(
                        currentLanguage,
                        "\u0627\u0632 \u06af\u0631\u0648\u0647 \u062e\u0627\u0631\u062c \u0634\u062f\u0647 \u0627\u06cc\u062f",
                        "You have left the group",
                        "\u0644\u0642\u062f \u063a\u0627\u062f\u0631\u062a \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629"
                    )
                    MembershipStatus.CANCELED -> localizedText(
                        currentLanguage,
                        "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0639\u0636\u0648\u06cc\u062a \u0644\u063a\u0648 \u0634\u062f\u0647 \u0627\u0633\u062a",
                        "Membership request was canceled",
                        "\u062a\u0645 \u0625\u0644\u063a\u0627\u0621 \u0637\u0644\u0628 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                    )
                    MembershipStatus.REJECTED -> localizedText(
                        currentLanguage,
                        "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0639\u0636\u0648\u06cc\u062a \u0631\u062f \u0634\u062f\u0647 \u0627\u0633\u062a",
                        "Membership request was rejected",
                        "\u062a\u0645 \u0631\u0641\u0636 \u0637\u0644\u0628 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                    )
                    MembershipStatus.EXPIRED -> localizedText(
                        currentLanguage,
                        "\u0627\u0639\u062a\u0628\u0627\u0631 \u0639\u0636\u0648\u06cc\u062a \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u0633\u062a",
                        "Membership has expired",
                        "\u0627\u0646\u062a\u0647\u062a \u0635\u0644\u0627\u062d\u064a\u0629 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                    )
                }
            }
            // The validity line takes the status icon chosen above, not a fixed one.
            GroupInfoRow(statusIcon, validityText)
            Spacer(modifier = Modifier.height(16.dp))
            GroupDetailsButton(
                currentLanguage = currentLanguage,
                onClick = onClick,
                modifier = Modifier.align(Alignment.End)
            )
        }
        // The badge sits 8 dp from the top and 4 dp from the end at the status's fixed width. The
        // 10 dp horizontal padding leaves badgeWidth minus 20 dp for the label.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 4.dp)
                .width(statusLayout.badgeWidth)
                .height(32.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(statusColors.containerColor, RectangleShape)
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // With softWrap off and overflow set to Clip, a label wider than the badge is cut at
            // the edge rather than wrapped or ellipsized.
            Text(
                text = statusText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
                style = TextStyle(
                    color = statusColors.contentColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily
                )
            )
        }
    }
}

/**
 * Single-line title that scales its font down to fit. It measures the text at 15 sp against the
 * width given by BoxWithConstraints; if the text is too wide, it scales the size by
 * available/measured. For example, 300 px of text in 240 px gives 15 × 0.8 = 12 sp. Text that fits
 * keeps 15 sp, and there is no lower bound on the size.
 */
@Composable
private fun AdaptiveGroupTitle(text: String, modifier: Modifier = Modifier) {
    val colors = RalbeToTheme.colors
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current

    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        val baseStyle = TextStyle(
            color = colors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
        val availableWidth = with(density) { maxWidth.toPx() }
        // The measured width is in pixels and is compared with maxWidth, converted to pixels
        // through the current density.
        val textWidth = measurer.measure(text, style = baseStyle, maxLines = 1).size.width
        // Shrinks the font so the title fits on one line
        val style = if (textWidth > availableWidth) {
            baseStyle.copy(fontSize = baseStyle.fontSize * (availableWidth / textWidth))
        } else {
            baseStyle
        }
        Text(text = text, maxLines = 1, style = style)
    }
}

/**
 * Same shrink-to-fit rule as AdaptiveGroupTitle, starting from 12.5 sp medium weight in the
 * secondary text color. For example, 400 px of text in 300 px becomes 12.5 × 0.75 = 9.375 sp.
 */
@Composable
private fun AdaptiveGroupInfoText(text: String, modifier: Modifier = Modifier) {
    val colors = RalbeToTheme.colors
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current

    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        val baseStyle = TextStyle(
            color = colors.textSecondary,
            fontSize = 12.5.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
        val availableWidth = with(density) { maxWidth.toPx() }
        val textWidth = measurer.measure(text, style = baseStyle, maxLines = 1).size.width
        // Shrinks the font so the text fits on one line
        val style = if (textWidth > availableWidth) {
            baseStyle.copy(fontSize = baseStyle.fontSize * (availableWidth / textWidth))
        } else {
            baseStyle
        }
        Text(text = text, maxLines = 1, style = style)
    }
}

/**
 * Pill-shaped details action with the card color on a dark theme and white otherwise. indication
 * is null, so a tap shows no ripple.
 */
@Composable
private fun GroupDetailsButton(
    currentLanguage: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    val background = if (colors.background.luminance() < 0.5f) colors.card else Color.White

    Row(
        modifier = modifier
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(background, RectangleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(start = 10.dp, end = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = localizedText(currentLanguage, "جزئیات", "Details", "التفاصيل"),
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 10.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        )
        Spacer(modifier = Modifier.width(7.dp))
        Box(
            modifier = Modifier
                .size(21.dp)
                .border(1.dp, colors.textSecondary, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The chevron is drawn as an Image tinted to the secondary text color, the same color
            // as the 1 dp circular border around it.
            Image(
                painter = painterResource(R.drawable.ic_chevron_left_small),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colors.textSecondary)
            )
        }
    }
}

/**
 * Validity line built from separate date and time strings. Any language code not starting with en
 * is treated as right to left here, so codes such as ar and fa both count.
 */
@Composable
private fun GroupValidityRow(
    currentLanguage: String,
    date: String,
    time: String
) {
    val colors = RalbeToTheme.colors
    val isRtl = remember(currentLanguage) {
        !currentLanguage.trim().lowercase(Locale.ROOT).startsWith("en")
    }
    val textStyle = TextStyle(
        color = colors.textSecondary,
        fontSize = 12.5.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFontFamily
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_check_circle),
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = colors.textSecondary
        )
        Spacer(modifier = Modifier.width(12.dp))
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = localizedText(
                    currentLanguage,
                    "\u0645\u0639\u062a\u0628\u0631 \u062a\u0627",
                    "Valid until",
                    "\u0635\u0627\u0644\u062d \u062d\u062a\u0649"
                ),
                maxLines = 1,
                style = textStyle
            )
            Spacer(modifier = Modifier.width(5.dp))
            // Date and time are always laid out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // With a right-to-left language the time comes before the date: date D and time T
                // give "T D", while en gives "D T".
                Text(
                    text = if (isRtl) "$time $date" else "$date $time",
                    maxLines = 1,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Icon plus one line of text, where icon is a drawable resource id. The text has weight 1, so it
 * is measured against the width left after the 21 dp icon and 12 dp gap, and that is the width
 * AdaptiveGroupInfoText shrinks its font to.
 */
@Composable
private fun GroupInfoRow(
    icon: Int,
    text: String
) {
    val colors = RalbeToTheme.colors
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = colors.textSecondary
        )
        Spacer(modifier = Modifier.width(12.dp))
        AdaptiveGroupInfoText(text, Modifier.weight(1f))
    }
}

/**
 * Top-bar action, 54 dp tall with 10 dp rounding and no click ripple. A dark theme gets a yellow
 * background with black content; otherwise the background is black with white content.
 */
@Composable
private fun NewGroupButton(
    currentLanguage: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    val background = if (isDark) colors.yellow else Color.Black
    val contentColor = if (isDark) Color.Black else Color.White

    Row(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(background, RectangleShape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = localizedText(
                currentLanguage,
                "\u06af\u0631\u0648\u0647 \u062c\u062f\u06cc\u062f",
                "New group",
                "\u0645\u062c\u0645\u0648\u0639\u0629 \u062c\u062f\u064a\u062f\u0629"
            ),
            maxLines = 1,
            style = TextStyle(
                color = contentColor,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Icon(
            imageVector = Icons.Rounded.Add,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = contentColor
        )
    }
}

/**
 * Gives each status a fixed badge width and a matching card notch width. Card and skeleton both
 * read from here, so the badge always fits the notch cut by NotchShape. The when has no
 * else, so a new MembershipStatus fails to compile until it is sized here.
 */
fun statusDimensions(status: MembershipStatus): GroupStatusLayout {
    return when (status) {
        MembershipStatus.ACTIVE -> GroupStatusLayout(76.dp, 94.dp)
        // This pair has the largest values of all seven statuses.
        MembershipStatus.PENDING -> GroupStatusLayout(120.dp, 140.dp)
        MembershipStatus.SUSPENDED -> GroupStatusLayout(104.dp, 122.dp)
        MembershipStatus.LEFT -> GroupStatusLayout(92.dp, 110.dp)
        MembershipStatus.CANCELED -> GroupStatusLayout(94.dp, 112.dp)
        MembershipStatus.REJECTED -> GroupStatusLayout(90.dp, 108.dp)
        MembershipStatus.EXPIRED -> GroupStatusLayout(104.dp, 122.dp)
    }
}

/**
 * Trims the code and lowercases it with Locale.ROOT, so the result does not depend on the device
 * locale. " en", "EN-US" and "en" give english; "ar" and "ar-SA" give arabic. Every other code,
 * such as "fa", falls back to persian.
 */
fun localizedText(currentLanguage: String, persian: String, english: String, arabic: String): String {
    val language = currentLanguage.trim().lowercase(Locale.ROOT)
    if (language.startsWith("en")) {
        return english
    }
    if (language.startsWith("ar")) {
        return arabic
    }
    return persian
}

/**
 * Shimmer brush shared by all skeleton shapes. Base and highlight are the primary text color at
 * 4.5% and 10.5% alpha, so the effect follows the theme.
 */
@Composable
private fun rememberMyGroupsSkeletonBrush(): Brush {
    val colors = RalbeToTheme.colors
    val base = colors.textPrimary.copy(alpha = 0.045f)
    val highlight = colors.textPrimary.copy(alpha = 0.105f)
    val transition = rememberInfiniteTransition(label = "my_groups_skeleton_transition")
    // offset runs linearly from 0 to 900 every 1150 ms, then jumps back to 0 because the repeat
    // mode is Restart.
    val offset = transition.animateFloat(
        initialValue = 0f,
        targetValue = 900f,
        animationSpec = infiniteRepeatable(
            animation = tween(1150, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "my_groups_skeleton_translate"
    ).value
    // The gradient always spans 900 px ending at offset, with the highlight in its middle. At
    // offset 450 it runs from -450 to 450 px with the highlight at x 0. Coordinates are local to
    // each shape, and outside the span the default clamp tile mode paints the base color.
    return Brush.linearGradient(
        colors = listOf(base, highlight, base),
        start = Offset(offset - 900f, 0f),
        end = Offset(offset, 0f)
    )
}
