/*
 * Renders the details screen for a user's group membership or membership request: a scrolling
 * column with a hero card, an optional error card, an information card, authorized-area badges,
 * plate cards, manager notes and an action list, with a confirmation bottom sheet drawn above it.
 * The top-level composable owns two pieces of state, the pending action and the sheet flag. The
 * Cancel and Leave buttons set them and the sheet clears them, so the caller's cancel or leave
 * callback runs only after the user confirms. The sheet closes through closeConfirmationSheet,
 * which hides it at once and runs the chosen callback 220 ms later so the exit animation can play.
 * Raw model text is tidied first: the authorized areas are split into a list, digits are
 * localized, and "time - date" ranges are reordered. Surfaces switch between dark and light
 * accents depending on whether the theme background's luminance is below 0.5.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.core2.DigitConverter.localizeDigits
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupRequestAction
import app.ui.groups.MembershipStatus
import app.ui.groups.VehicleScope
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.Typography.fontFamily as AppFontFamily

internal const val ZERO_VALUE = 0

/**
 * Fixed accents used alongside the theme palette. Most surfaces pick DARK_ACCENT when the
 * background luminance is below 0.5 and PRIMARY_ACCENT otherwise, and each call site repeats that
 * test.
 */
private val HERO_LIGHT_ACCENT = Color(0xFFF4F4F4)
/**
 * Internal, unlike its neighbours. Here it colours danger-button text and notice message text, and
 * a translucent copy tints dark-theme notice cards.
 */
internal val WARNING_ACCENT = Color(0xFFD14343)
/**
 * Light-theme background for notice message cards, such as the error card or the notes of a
 * rejected request.
 */
private val PENDING_ACCENT = Color(0xFFFFE3E3)
private val PRIMARY_ACCENT = Color(0xFFF8F8F8)
private val DARK_ACCENT = Color(0xFF171717)

/**
 * Forwards most user actions straight to its callbacks. Cancel request and Leave group are the
 * exceptions: they first open the confirmation sheet and reach onCancelRequestClick or
 * onLeaveGroupClick only after the user confirms. A non-null errorMessage appears as a notice card
 * just below the hero card.
 */
@Composable
fun GroupMembershipDetailsScreen(
    currentLanguage: String,
    details: GroupMembershipDetailsUiModel,
    errorMessage: String? = null,
    onBackClick: () -> Unit,
    onViewRulesClick: () -> Unit,
    onAddVehicleClick: () -> Unit,
    onCancelRequestClick: () -> Unit,
    onLeaveGroupClick: () -> Unit,
    onRenewClick: () -> Unit,
    onRetryRequestClick: () -> Unit,
    onOverlayVisibilityChange: (Boolean) -> Unit = {},
) {
    val colors = RalbeToTheme.colors
    // Set together by the Cancel and Leave buttons and cleared together on confirm or dismiss. The
    // sheet is composed only while pendingAction is non-null.
    val isActionSheetVisible = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<GroupRequestAction?>(null) }
    // Keyed on the raw string, so parsing reruns only when it changes. Outer brackets are stripped
    // first, so a list-like value such as ["North", "South"] splits into North and South once
    // quotes and spaces are trimmed from each piece. Blank pieces and repeats are dropped, and
    // first-seen order is kept.
    val authorizedAreas = remember(details.authorizedArea) {
        val cleaned = details.authorizedArea.trim().removePrefix("[").removeSuffix("]").trim()
        // A blank or bracket-only value yields an empty list, and the areas section then draws
        // nothing at all.
        if (cleaned.isBlank()) {
            emptyList<String>()
        } else {
            // Areas may be separated by Persian or Latin commas, semicolons, pipes or line breaks.
            Regex("[\u060c,;\u061b|\\n]+").split(cleaned)
                .map { it.trim().trim('"', '\'', ' ') }
                .filter { it.isNotBlank() }
                .distinct()
        }
    }
    // A null or whitespace-only manager response becomes an empty string, which skips the notes
    // card below.
    val note = remember(details.managerResponse) { details.managerResponse?.trim() ?: "" }
    // True while either flag is set. This combined value is what the caller is told about through
    // onOverlayVisibilityChange.
    val isOverlayVisible = isActionSheetVisible.value || pendingAction.value != null
    // Reruns each time the combined flag flips, so the caller hears about both opening and
    // closing.
    LaunchedEffect(isOverlayVisible) { onOverlayVisibilityChange(isOverlayVisible) }
    // Reports false when the screen leaves composition, so the caller is never left with an
    // overlay marked open after the screen is gone.
    DisposableEffect(Unit) { onDispose { onOverlayVisibilityChange(false) } }
    DirectionalContent(currentLanguage) {
        // Screen-level back navigation is switched off while an action is pending. This leaves the
        // back press to the sheet's own BackHandler, which treats it as a dismiss.
        BackHandler(enabled = pendingAction.value == null, onBack = onBackClick)
        // A Box lets the confirmation sheet, composed after the scrolling column, draw on top of
        // it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
        ) {
            // The order of children here is the order of sections on screen. Spacing of 16 dp
            // between them comes from the arrangement, not from each card.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                GroupDetailsHeroCard(details, currentLanguage)
                // Passing true styles the error as a notice, with warning-coloured text on a
                // tinted background.
                errorMessage?.let {
                    GroupDetailsMessageCard(localizedText(currentLanguage, "خطا", "Error", "خطأ"), it, true)
                }
                GroupDetailsInformationCard(details, currentLanguage)
                GroupDetailsAuthorizedAreasSection(authorizedAreas, currentLanguage)
                // One card per plate string, in model order. An empty list draws no plate cards.
                details.plates.forEach { vehicle ->
                    GroupDetailsPlateCard(vehicle, currentLanguage)
                }
                // Notes take the warning styling only when the request was rejected. For any other
                // status they use neutral colours.
                if (note.isNotBlank()) {
                    GroupDetailsMessageCard(
                        localizedText(currentLanguage, "توضیحات", "Notes", "ملاحظات"),
                        note,
                        details.status == MembershipStatus.REJECTED,
                    )
                }
                // Cancel and Leave are intercepted here: they record which action is pending and
                // open the sheet instead of calling the screen's callbacks. Edit plates is routed
                // to onAddVehicleClick and a new request to onRetryRequestClick.
                GroupDetailsActions(
                    details = details,
                    language = currentLanguage,
                    onViewRulesClick = onViewRulesClick,
                    onEditPlatesClick = onAddVehicleClick,
                    onCancelRequestClick = {
                        pendingAction.value = GroupRequestAction.CANCEL_REQUEST
                        isActionSheetVisible.value = true
                    },
                    onLeaveGroupClick = {
                        pendingAction.value = GroupRequestAction.LEAVE_GROUP
                        isActionSheetVisible.value = true
                    },
                    onRenewClick = onRenewClick,
                    onSubmitNewRequestClick = onRetryRequestClick,
                )
            }
            // The action captured here decides, on confirm, which of the two callbacks runs. Both
            // onConfirm and onDismiss clear the state, but closeConfirmationSheet calls them only
            // after its 220 ms delay. That delay keeps the sheet composed while its exit animation
            // plays.
            pendingAction.value?.let { action ->
                GroupDetailsConfirmationActionSheet(
                    action = action,
                    language = currentLanguage,
                    onConfirm = {
                        pendingAction.value = null
                        isActionSheetVisible.value = false
                        if (action == GroupRequestAction.CANCEL_REQUEST) onCancelRequestClick() else onLeaveGroupClick()
                    },
                    onDismiss = {
                        pendingAction.value = null
                        isActionSheetVisible.value = false
                    },
                )
            }
        }
    }
}

/**
 * Builds the action list from top to bottom. First come the primary buttons (edit plates, renew,
 * new request), then the rules button, which is always shown, then the danger buttons (cancel
 * request, leave group). Whether each optional button appears depends on the status and the
 * model's can flags.
 */
@Composable
internal fun GroupDetailsActions(
    details: GroupMembershipDetailsUiModel,
    language: String,
    onViewRulesClick: () -> Unit,
    onEditPlatesClick: () -> Unit,
    onCancelRequestClick: () -> Unit,
    onLeaveGroupClick: () -> Unit,
    onRenewClick: () -> Unit,
    onSubmitNewRequestClick: () -> Unit,
) {
    val status = details.status
    val membershipType = details.vehiclePolicy
    // A canceled request never offers a new request, even when the model says a retry is allowed.
    val canSubmitNewRequest = details.canRetryRequest && status != MembershipStatus.CANCELED
    val isUserOnlyMembership = status == MembershipStatus.ACTIVE &&
        membershipType != VehicleScope.SINGLE_VEHICLE &&
        membershipType == VehicleScope.USER_ONLY
    Column(modifier = Modifier.fillMaxWidth()) {
        GroupDetailsSectionTitle(localizedText(language, "مدیریت عضویت", "Manage membership", "إدارة العضوية"))
        Spacer(Modifier.height(8.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Plate editing is offered only to active memberships whose policy is SINGLE_VEHICLE
            // or MULTIPLE_VEHICLES. Any other scope, including USER_ONLY, gets no edit button.
            if (status == MembershipStatus.ACTIVE &&
                (membershipType == VehicleScope.SINGLE_VEHICLE || membershipType == VehicleScope.MULTIPLE_VEHICLES)
            ) GroupDetailsPrimaryButton(
                localizedText(language, "ویرایش پلاک ها", "Edit plates", "تعديل اللوحات"),
                onEditPlatesClick,
            )
            // Renew and new-request visibility comes straight from the model flags. Renew performs
            // no status check of its own here.
            if (details.canRenew) GroupDetailsPrimaryButton(
                localizedText(language, "تمدید عضویت", "Renew membership", "تجديد العضوية"),
                onRenewClick,
            )
            if (canSubmitNewRequest) GroupDetailsPrimaryButton(
                localizedText(language, "ثبت درخواست جدید", "Submit a new request", "إرسال طلب جديد"),
                onSubmitNewRequestClick,
            )
            // The rules button has no condition, so the action list is never empty.
            GroupDetailsSecondaryButton(
                localizedText(language, "مشاهده قوانین گروه", "View group rules", "عرض قواعد المجموعة"),
                onViewRulesClick,
            )
            // These buttons only report the click. In GroupMembershipDetailsScreen that click
            // opens the confirmation sheet rather than acting at once.
            if (details.canCancelRequest) GroupDetailsDangerButton(
                localizedText(language, "لغو درخواست عضویت", "Cancel membership request", "إلغاء طلب العضوية"),
                onCancelRequestClick,
            )
            if (details.canLeaveGroup) GroupDetailsDangerButton(
                localizedText(language, "خروج از گروه", "Leave group", "مغادرة المجموعة"),
                onLeaveGroupClick,
            )
        }
    }
}

/**
 * One pill per authorized area. Long names wrap to a second line and are then cut off with an
 * ellipsis.
 */
@Composable
private fun GroupDetailsAuthorizedAreaBadge(
    text: String,
) {
    val colors = RalbeToTheme.colors
    // Luminance below 0.5 counts as a dark theme. The same threshold picks accents throughout this
    // file.
    val backgroundColor = if (colors.background.luminance() < 0.5f) DARK_ACCENT else PRIMARY_ACCENT
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier
            .clip(shape)
            .background(backgroundColor)
            .border(1.dp, colors.border.copy(alpha = 0.7f), shape)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                lineHeight = 18.sp,
            ),
        )
    }
}

/**
 * Returns before emitting anything when the list is empty, so neither the title nor the spacer
 * appears. FlowRow wraps badges onto new lines, with 8 dp gaps both across and down.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun GroupDetailsAuthorizedAreasSection(
    areas: List<String>,
    language: String,
) {
    if (areas.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth()) {
        GroupDetailsSectionTitle(localizedText(language, "محدوده مجاز", "Authorized areas", "النطاقات المسموحة"))
        Spacer(Modifier.height(8.dp))
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            areas.forEach {
                GroupDetailsAuthorizedAreaBadge(it)
            }
        }
    }
}

/**
 * A shared rounded surface for plate cards. The content lambda runs in ColumnScope, so callers
 * stack children vertically inside the 16 by 15 dp padding.
 */
@Composable
private fun GroupDetailsCard(
    content: @Composable ColumnScope.() -> Unit,
) {
    val backgroundColor = if (RalbeToTheme.colors.background.luminance() < 0.5f) DARK_ACCENT else PRIMARY_ACCENT
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(horizontal = 16.dp, vertical = 15.dp),
    ) {
        content()
    }
}

/**
 * Starts hidden and becomes visible in a LaunchedEffect, so AnimatedVisibility plays its enter
 * transition. Its state is keyed on action, so switching to another action restarts from hidden.
 * Every way out (a scrim tap, the Back text, system back, or confirm) goes through
 * closeConfirmationSheet.
 */
@Composable
private fun GroupDetailsConfirmationActionSheet(
    action: GroupRequestAction,
    language: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    val scope = rememberCoroutineScope()
    val isVisible = remember(action) { mutableStateOf(false) }
    // Once true, further close requests are ignored. This stops a second tap during the exit delay
    // from running a callback twice.
    val isClosing = remember(action) { mutableStateOf(false) }
    // Flipping to true after the first composition is what triggers the enter animation. Starting
    // already visible would show the sheet without it.
    LaunchedEffect(action) { isVisible.value = true }
    // Off until the sheet has appeared and again once closing has begun. While on, a system back
    // press is handled as a dismiss, not a confirm.
    BackHandler(enabled = isVisible.value && !isClosing.value) {
        closeConfirmationSheet(onConfirm, onDismiss, scope, isClosing, isVisible, false)
    }
    // Sheet colours are fixed per dark or light mode instead of coming from the theme palette.
    val sheetBackground = if (isDark) Color(0xFF1C1C1E) else Color.White
    val sheetBorder = if (isDark) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.08f)
    val dismissAccent = if (isDark) Color(0xFF0A84FF) else Color(0xFF007AFF)
    val isCancelRequest = action == GroupRequestAction.CANCEL_REQUEST
    // CANCEL_REQUEST gets the cancel wording. Every other action falls through to the leave-group
    // wording, and the confirm label below follows the same split.
    val message = if (isCancelRequest) localizedText(
        language,
        "آیا از لغو درخواست عضویت اطمینان دارید؟",
        "Are you sure you want to cancel this request?",
        "هل أنت متأكد من إلغاء طلب العضوية؟",
    ) else localizedText(
        language,
        "آیا از خروج از این گروه مطمئن هستید؟",
        "Are you sure you want to leave this group?",
        "هل أنت متأكد من مغادرة هذه المجموعة؟",
    )
    val confirmLabel = if (isCancelRequest) localizedText(
        language,
        "لغو درخواست عضویت",
        "Cancel membership request",
        "إلغاء طلب العضوية",
    ) else localizedText(
        language,
        "خروج از گروه",
        "Leave group",
        "مغادرة المجموعة",
    )
    // The high zIndex keeps the overlay above sibling content in the parent Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(1000f),
    ) {
        // The scrim fades in and out over 220 ms, and a tap on it dismisses the sheet. A null
        // indication with its own interaction source means no ripple is drawn.
        AnimatedVisibility(
            visible = isVisible.value,
            modifier = Modifier.matchParentSize(),
            enter = fadeIn(animationSpec = tween(220)),
            exit = fadeOut(animationSpec = tween(220)),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { closeConfirmationSheet(onConfirm, onDismiss, scope, isClosing, isVisible, false) },
                    ),
            )
        }
        // The sheet slides in from a third of its own height below its resting place while fading
        // in over 160 ms, so the fade ends before the 220 ms slide does. The exit mirrors this,
        // and its 220 ms matches the delay in closeConfirmationSheet.
        AnimatedVisibility(
            visible = isVisible.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
                initialOffsetY = { fullHeight ->
                    fullHeight / 3
                },
            ) + fadeIn(animationSpec = tween(160)),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 220, easing = FastOutSlowInEasing),
                targetOffsetY = { fullHeight ->
                    fullHeight / 3
                },
            ) + fadeOut(animationSpec = tween(160)),
        ) {
            val sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(sheetShape)
                    .background(sheetBackground)
                    .border(1.dp, sheetBorder, sheetShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    )
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                    ),
                )
                // The only path that passes true, so it is the only path that ends in onConfirm.
                GroupDetailsDangerButton(confirmLabel) {
                    closeConfirmationSheet(onConfirm, onDismiss, scope, isClosing, isVisible, true)
                }
                // A plain text link that dismisses, styled with the accent blue for the current
                // mode.
                Text(
                    text = localizedText(language, "بازگشت", "Back", "عودة"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { closeConfirmationSheet(onConfirm, onDismiss, scope, isClosing, isVisible, false) },
                        )
                        .padding(vertical = 12.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = dismissAccent,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                    ),
                )
            }
        }
    }
}

/**
 * Same frame as the secondary button, but with warning-coloured, single-line text. It is used both
 * in the action list and as the sheet's confirm button.
 */
@Composable
private fun GroupDetailsDangerButton(
    label: String,
    onClick: () -> Unit,
) {
    val backgroundColor = if (RalbeToTheme.colors.background.luminance() < 0.5f) DARK_ACCENT else PRIMARY_ACCENT
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                color = WARNING_ACCENT,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            ),
        )
    }
}

/**
 * The label takes 44% and the value 56% of the width left after the 12 dp spacer. Both stay on one
 * line and end in an ellipsis. forceLtr lays the value out left to right, which is used for IDs,
 * codes and dates so their digits and separators are not reordered by a right-to-left screen.
 */
@Composable
private fun GroupDetailsFieldRow(
    label: String,
    value: String,
    forceLtr: Boolean = false,
) {
    val colors = RalbeToTheme.colors
    // Read outside the forced-LTR override below, so it reflects the screen's own direction. In an
    // RTL screen it gives TextAlign.Left, the left being that screen's end side.
    val layoutDirection = LocalLayoutDirection.current
    val backgroundColor = if (colors.background.luminance() < 0.5f) DARK_ACCENT else PRIMARY_ACCENT
    // Forced left-to-right values still hug the row's end side.
    val valueAlign = if (layoutDirection == LayoutDirection.Ltr) TextAlign.Right else TextAlign.Left
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(0.44f),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(Modifier.width(12.dp))
        if (forceLtr) {
            // The override covers only the value text. The label keeps the screen's direction.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Text(
                    text = value,
                    modifier = Modifier.weight(0.56f),
                    textAlign = valueAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                    ),
                )
            }
        } else {
            // Without forcing, End alignment follows the screen direction. ContentOrLtr lets the
            // first strong character of the value choose its direction, falling back to left to
            // right.
            Text(
                text = value,
                modifier = Modifier.weight(0.56f),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFontFamily,
                    textDirection = TextDirection.ContentOrLtr,
                ),
            )
        }
    }
}

/**
 * The title takes one line. A non-blank description follows under a divider and is limited to two
 * lines. The dark theme uses the theme surface, while the light theme uses a fixed accent with a
 * theme border.
 */
@Composable
internal fun GroupDetailsHeroCard(
    details: GroupMembershipDetailsUiModel,
    language: String,
) {
    val colors = RalbeToTheme.colors
    val borderColor = colors.border
    val backgroundColor = if (colors.background.luminance() < 0.5f) colors.surface else HERO_LIGHT_ACCENT
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor)
            .border(1.dp, borderColor, shape)
            .padding(horizontal = 18.dp, vertical = 16.dp),
    ) {
        Text(
            text = details.title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                lineHeight = 22.sp,
            ),
        )
        if (!details.description.isNullOrBlank()) {
            Spacer(Modifier.height(7.dp))
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = borderColor.copy(alpha = 0.7f),
            )
            Spacer(Modifier.height(7.dp))
            Text(
                text = details.description.orEmpty(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colors.textSecondary,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    lineHeight = 18.sp,
                ),
            )
        }
    }
}

/**
 * The title and the date rows depend on whether the status belongs to the request flow (pending,
 * canceled, rejected) or the membership flow (active, suspended, left, expired). Every date and ID
 * is localized before display. The remember keys include language, so switching language
 * re-localizes them.
 */
@Composable
internal fun GroupDetailsInformationCard(
    details: GroupMembershipDetailsUiModel,
    language: String,
) {
    val status = details.status
    val groupId = remember(details.groupId, language) { localizeDigits(details.groupId, language) }
    // Each date is passed through localizeDigits first and then through normalizeDateRange. A null
    // date stays null.
    val requestDate = remember(details.requestedAt, language) {
        normalizeDateRange(details.requestedAt?.let { localizeDigits(it, language) })
    }
    val membershipDate = remember(details.validFromDate, language) {
        normalizeDateRange(details.validFromDate?.let { localizeDigits(it, language) })
    }
    // Unlike the other dates, a blank end date is turned into null before localizeDigits is
    // called. A null here is what lets the Lifetime fallback below apply.
    val expirationDate = remember(details.validUntilDate, language) {
        details.validUntilDate
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?.let { localizeDigits(it, language) }
            ?.let { normalizeDateRange(it) }
    }
    val leaveDate = remember(details.leftAt, language) {
        normalizeDateRange(details.leftAt?.let { localizeDigits(it, language) })
    }
    val isRequestFlow = setOf(
        MembershipStatus.PENDING,
        MembershipStatus.CANCELED,
        MembershipStatus.REJECTED,
    ).contains(status)
    val isMembershipFlow = setOf(
        MembershipStatus.ACTIVE,
        MembershipStatus.SUSPENDED,
        MembershipStatus.LEFT,
        MembershipStatus.EXPIRED,
    ).contains(status)
    // LEFT belongs to the membership flow but is left out here, so a left membership shows a leave
    // date instead of an expiry row.
    val canHaveExpiry = setOf(
        MembershipStatus.ACTIVE,
        MembershipStatus.SUSPENDED,
        MembershipStatus.EXPIRED,
    ).contains(status)
    val hasLeft = status == MembershipStatus.LEFT
    // Active memberships without an end date never expire.
    val expirationText = expirationDate?.takeIf { it.isNotBlank() }
        ?: if (status == MembershipStatus.ACTIVE || status == MembershipStatus.SUSPENDED) {
            // Suspended memberships also fall back to Lifetime. An expired membership with no end
            // date gets null, so its expiry row is hidden.
            localizedText(language, "مادام العمر", "Lifetime", "مدى الحياة")
        } else {
            null
        }
    // Keeps only the codes that are non-blank after trimming, in the fixed order shop, membership,
    // employee, VIP. For example, membershipCode "  " and vipCode " 42 " yield the single pair
    // vipCode to 42. The key strings are matched in the when below to pick each label.
    val codes = remember(details.shopCode, details.membershipCode, details.employeeCode, details.vipCode) {
        listOf(
            "shopCode" to details.shopCode,
            "membershipCode" to details.membershipCode,
            "employeeCode" to details.employeeCode,
            "vipCode" to details.vipCode,
        ).mapNotNull { (key, value) ->
            value?.trim()?.takeIf { it.isNotBlank() }?.let { key to it }
        }
    }
    // Request-flow statuses get the request heading. Every other status, including the membership
    // flow, gets the membership heading.
    val title = if (isRequestFlow) {
        localizedText(language, "اطلاعات درخواست", "Request information", "معلومات الطلب")
    } else {
        localizedText(
            language,
            "اطلاعات عضویت",
            "Membership information",
            "معلومات العضوية",
        )
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        GroupDetailsSectionTitle(title)
        Spacer(Modifier.height(7.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The group ID row is always present and always laid out left to right.
            GroupDetailsFieldRow(
                localizedText(language, "شناسه گروه", "Group ID", "معرف المجموعة"),
                groupId,
                true,
            )
            codes.forEach { (key, value) ->
                GroupDetailsFieldRow(
                    when (key) {
                        "shopCode" -> localizedText(language, "شناسه فروشگاه", "Shop code", "معرف المتجر")
                        "membershipCode" -> localizedText(language, "شناسه عضویت", "Membership code", "معرف العضوية")
                        "employeeCode" -> localizedText(language, "شناسه پرسنلی", "Employee code", "معرف الموظف")
                        "vipCode" -> localizedText(language, "شناسه طلایی", "VIP code", "معرف VIP")
                        else -> key
                    },
                    value,
                    true,
                )
            }
            // Used as an expression, this when has to cover every status, so a new status value
            // needs a label here.
            GroupDetailsFieldRow(
                localizedText(language, "وضعیت", "Status", "الحالة"),
                when (status) {
                    MembershipStatus.ACTIVE -> localizedText(language, "فعال", "Active", "نشط")
                    MembershipStatus.PENDING -> localizedText(language, "در انتظار بررسی", "Pending review", "قيد المراجعة")
                    MembershipStatus.SUSPENDED -> localizedText(language, "تعلیق شده", "Suspended", "معلق")
                    MembershipStatus.LEFT -> localizedText(language, "خارج شده", "Left", "غادر")
                    MembershipStatus.CANCELED -> localizedText(language, "لغو شده", "Canceled", "ملغي")
                    MembershipStatus.REJECTED -> localizedText(language, "رد شده", "Rejected", "مرفوض")
                    MembershipStatus.EXPIRED -> localizedText(language, "منقضی شده", "Expired", "منتهي الصلاحية")
                },
            )
            val groupManager = ""
            if (groupManager.isNotBlank()) GroupDetailsFieldRow(
                localizedText(language, "مدیر گروه", "Group manager", "مدير المجموعة"),
                groupManager,
            )
            // Each date row needs both its flow and a non-blank normalized date. For example, a
            // pending request with no request date shows no date row at all.
            if (isRequestFlow && !requestDate.isNullOrBlank()) GroupDetailsFieldRow(
                localizedText(
                    language,
                    "تاریخ درخواست",
                    "Request date",
                    "تاريخ الطلب",
                ),
                requestDate,
                true,
            )
            if (isMembershipFlow && !membershipDate.isNullOrBlank()) GroupDetailsFieldRow(
                localizedText(
                    language,
                    "تاریخ عضویت",
                    "Membership date",
                    "تاريخ العضوية",
                ),
                membershipDate,
                true,
            )
            // The value is forced LTR only when a real end date exists. The Lifetime text keeps
            // the screen's normal direction.
            if (canHaveExpiry && !expirationText.isNullOrBlank()) GroupDetailsFieldRow(
                localizedText(
                    language,
                    "تاریخ پایان اعتبار",
                    "Expiration date",
                    "تاريخ انتهاء الصلاحية",
                ),
                expirationText,
                expirationDate != null,
            )
            // Only a LEFT status shows the leave date, and only when one is present.
            if (hasLeft && !leaveDate.isNullOrBlank()) GroupDetailsFieldRow(
                localizedText(
                    language,
                    "تاریخ خروج",
                    "Leave date",
                    "تاريخ المغادرة",
                ),
                leaveDate,
                true,
            )
        }
    }
}

/**
 * With notice set, text takes the warning colour on a tint: translucent warning in the dark theme
 * and PENDING_ACCENT in the light theme. Without it, the card uses the neutral accents with
 * secondary text.
 */
@Composable
private fun GroupDetailsMessageCard(
    title: String,
    message: String,
    notice: Boolean,
) {
    val colors = RalbeToTheme.colors
    val isDark = colors.background.luminance() < 0.5f
    val backgroundColor =
        if (notice && isDark) WARNING_ACCENT.copy(alpha = 0.12f) else if (notice) PENDING_ACCENT else if (isDark) DARK_ACCENT else PRIMARY_ACCENT
    val textColor = if (!notice) colors.textSecondary else WARNING_ACCENT
    Column(modifier = Modifier.fillMaxWidth()) {
        GroupDetailsSectionTitle(title)
        Spacer(Modifier.height(7.dp))
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(backgroundColor)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                lineHeight = 22.sp,
            ),
        )
    }
}

/**
 * Shows a fixed label above the plate string, with the plate's digits localized for the current
 * language.
 */
@Composable
private fun GroupDetailsPlateCard(
    vehicle: String,
    language: String,
) {
    val label = localizedText(language, "خودروی ثبت شده", "Registered vehicle", "المركبة المسجلة")
    val vehicleDetails = remember<String?>(language, null) { null }
    GroupDetailsCard {
        Text(
            text = label,
            style = TextStyle(
                color = RalbeToTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = localizeDigits(vehicle, language),
            style = TextStyle(
                color = RalbeToTheme.colors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            ),
        )
        vehicleDetails?.let {
            Text(
                text = it,
                style = TextStyle(
                    color = RalbeToTheme.colors.textSecondary,
                    fontSize = 11.5.sp,
                    fontFamily = AppFontFamily,
                ),
            )
        }
    }
}

/**
 * Always the theme yellow with black text, whatever the theme mode. Labels take one line and end
 * in an ellipsis.
 */
@Composable
private fun GroupDetailsPrimaryButton(
    label: String,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(colors.yellow)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Color.Black,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            ),
        )
    }
}

/**
 * A neutral-accent button whose text uses the theme's primary text colour. Only the rules action
 * uses it here.
 */
@Composable
private fun GroupDetailsSecondaryButton(
    label: String,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val backgroundColor = if (colors.background.luminance() < 0.5f) DARK_ACCENT else PRIMARY_ACCENT
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 13.5.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            ),
        )
    }
}

/**
 * A start-aligned, full-width heading shared by the actions, areas, information and message
 * sections.
 */
@Composable
private fun GroupDetailsSectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = RalbeToTheme.colors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
        ),
    )
}

/**
 * Hides the sheet at once and, after 220 ms, calls exactly one of onConfirm or onDismiss, chosen
 * by confirmed. The isClosing check turns repeat calls into no-ops, so a double tap, or a tap plus
 * a back press, still gives one callback. The callback runs in the given scope, so cancelling that
 * scope during the delay skips it.
 */
internal fun closeConfirmationSheet(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    scope: CoroutineScope,
    isClosing: MutableState<Boolean>,
    isVisible: MutableState<Boolean>,
    confirmed: Boolean,
) {
    if (isClosing.value) return
    // Marked closing before the sheet is hidden, so the sheet's BackHandler, which checks both
    // flags, is off from this point.
    isClosing.value = true
    isVisible.value = false
    scope.launch {
        // Let the exit animation finish before handing control back.
        delay(220)
        if (confirmed) onConfirm() else onDismiss()
    }
}

// Reorders a "time - date" range so the date comes first.
internal fun normalizeDateRange(value: String?): String? {
    // Null or blank input gives null, which callers test with isNullOrBlank to hide the row.
    val trimmed = value?.trim()?.takeIf { it.isNotBlank() } ?: return null
    // Splits at most once, on a hyphen, en dash or em dash with whitespace on both sides. A dash
    // inside a token, with no spaces around it, therefore never splits.
    val parts = Regex("\\s+[-\u2013\u2014]\\s+").split(trimmed, 2).map { it.trim() }
    if (parts.size == 2) {
        val first = parts[0]
        val second = parts[1]
        // Detection goes by separators only: a colon marks a time, and a slash or dot marks a
        // date. For "hh:mm - yy/mm/dd" the result is "yy/mm/dd - hh:mm", always joined with a
        // plain hyphen.
        val firstIsTime = first.contains(":")
        val secondIsDate = second.contains("/") || second.contains(".")
        if (firstIsTime && secondIsDate) {
            return "$second - $first"
        }
    }
    // Any other shape, or a value with no spaced dash, comes back trimmed but otherwise unchanged.
    return trimmed
}
