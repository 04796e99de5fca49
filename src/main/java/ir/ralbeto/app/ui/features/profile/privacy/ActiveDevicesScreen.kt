/*
 * Renders the active-devices privacy screen. ActiveDevicesScreen collects four state flows from
 * ActiveDevicesViewModel and shows a spinner, an error with retry, or the device list mapped from
 * DeviceDto to ActiveDeviceUiModel. The list splits the current device from the others. Tapping
 * another device stores it as pending and opens a per-device confirmation sheet, while the current
 * card's action opens a sheet that ends the other sessions. Both sheets call back into the view
 * model on confirm and are closed by the screen once the matching action state reports success,
 * and all text goes through displayLocalized.
 */
package ir.ralbeto.app.ui.features.profile.privacy

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.privacy.ActiveDeviceUiModel
import app.privacy.toActiveDeviceUiModels
import ir.ralbeto.app.data.remote.dto.DeviceDto
import app.privacy.ActiveDevicesViewModel
import app.privacy.DevicePlatform
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.Typography.fontFamily as appFontFamily

/**
 * Card fills picked by activeDeviceCardBackground: darkCardBackground when the theme background's
 * luminance is below 0.5, lightCardBackground otherwise.
 */
private val lightCardBackground = Color(0xFFF8F8F8)
private val darkCardBackground = Color(0xFF171717)
/**
 * Colour of the confirm labels in both action sheets; it is internal rather than private, so the
 * whole module can see it.
 */
internal val accentColor =
        Color(0xFFC83C3C)

/**
 * Lays out a loaded list. An empty list short-circuits to ActiveDevicesEmptyState; otherwise the
 * hero, an optional current-device section and an optional list of the rest are stacked in one
 * Column. No sheet state lives here: onDeviceClick and onTerminateOthersClick are passed down so
 * the screen owns which sheet is open.
 */
@Composable
private fun ActiveDevicesContent(
        devices: List<ActiveDeviceUiModel>,
        currentLanguage: String,
        onDeviceClick: (ActiveDeviceUiModel) -> Unit,
        onTerminateOthersClick: () -> Unit
) {
    // Returning early keeps the hero and section titles off screen when there is nothing to list.
    if (devices.isEmpty()) {
        ActiveDevicesEmptyState(currentLanguage)
        return
    }

    // Only the first device flagged isCurrent goes into the current section, while filterNot drops
    // every flagged device from the other list, so with two flagged devices the second appears in
    // neither section. With none flagged, the current section is skipped and every device is
    // listed below.
    val currentDevice =
            devices.firstOrNull { it.isCurrent }
    val otherDevices =
            devices.filterNot { it.isCurrent }

    Column(
            modifier =
                    Modifier.fillMaxSize()
                            .padding(
                                    start = 20.dp,
                                    top = 12.dp,
                                    end = 20.dp
                            ),
            horizontalAlignment =
                    Alignment.Start
    ) {
        ActiveDevicesHero()
        Spacer(modifier = Modifier.height(16.dp))

        // The current-device block is optional, and the terminate-others action inside it is
        // offered only when otherDevices is non-empty, so there is no button when there is nothing
        // to end.
        if (currentDevice != null) {
            ActiveDevicesSectionTitle(
                    text =
                            displayLocalized(
                                    currentLanguage,
                                    persian =
                                            "دستگاه فعلی",
                                    english = "Current device",
                                    arabic =
                                            "الجهاز الحالي"
                            )
            )

            Spacer(modifier = Modifier.height(8.dp))
            // Receives the same click callback the screen uses to open the terminate-all sheet.
            CurrentDeviceCard(
                    device = currentDevice,
                    currentLanguage =
                            currentLanguage,
                    showTerminateOthers =
                            otherDevices.isNotEmpty(),
                    onTerminateOthersClick = onTerminateOthersClick
            )
            Spacer(modifier = Modifier.height(18.dp))
        }

        // Without other devices, the else branch below puts a weighted spacer in place of the
        // list, so the Column still fills the screen height.
        if (otherDevices.isNotEmpty()) {
            ActiveDevicesSectionTitle(
                    text =
                            displayLocalized(
                                    currentLanguage,
                                    persian =
                                            "سایر دستگاه \u200cها",
                                    english = "Other devices",
                                    arabic =
                                            "الأجهزة الأخرى"
                            )
            )

            Spacer(modifier = Modifier.height(8.dp))
            // weight(1f) gives the list whatever height the Column has left after the hero and
            // current card, so only the other-devices list scrolls. navigationBarsPadding and the
            // 34 dp bottom content padding keep the last card above the system navigation bar.
            LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f).navigationBarsPadding(),
                    contentPadding = PaddingValues(bottom = 34.dp),
                    verticalArrangement =
                            Arrangement.spacedBy(10.dp)
            ) {
                // Each card reports its own model, which the screen stores as the pending device
                // for the single-device sheet.
                items(otherDevices) { device ->
                    OtherDeviceCard(
                            device = device,
                            onClick = { onDeviceClick(device) }
                    )
                }
            }
        } else { Spacer(modifier = Modifier.weight(1f).navigationBarsPadding()) }
    }
}

/**
 * Centred message for a successful load that returned no devices; unlike the error state it offers
 * no retry.
 */
@Composable
private fun ActiveDevicesEmptyState(currentLanguage: String) {
    Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
    ) {
        Text(
                text =
                        displayLocalized(
                                currentLanguage,
                                persian =
                                        "دستگاه فعالی یافت نشد.",
                                english = "No active devices were found.",
                                arabic =
                                        "لم يتم العثور على أجهزة نشطة."
                        ),
                textAlign = TextAlign.Center,
                style =
                        TextStyle(
                                color = RalbeToTheme.colors.textSecondary,
                                fontSize = 12.sp,
                                fontFamily = appFontFamily
                        )
        )
    }
}

/**
 * Shown for ErrorState. The message is displayed as received, without passing through
 * displayLocalized, while the Retry label is localized. Retry calls onRetry, which the screen
 * wires to viewModel.fetchDevices().
 */
@Composable
private fun ActiveDevicesErrorState(
        message: String,
        currentLanguage: String,
        onRetry: () -> Unit
) {
    val colors = RalbeToTheme.colors
    Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment =
                    Alignment.CenterHorizontally
    ) {
        Text(
                text = message,
                textAlign = TextAlign.Center,
                style =
                        TextStyle(
                                color = colors.textSecondary,
                                fontSize = 12.sp,
                                fontFamily = appFontFamily,
                                lineHeight = 18.sp
                        )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The Text acts as the button. The modifiers clip, fill the background, take the click
        // without a ripple (indication = null) and only then pad, so the padding lies inside the
        // clickable, coloured area.
        Text(
                text =
                        displayLocalized(
                                currentLanguage,
                                persian = "تلاش مجدد",
                                english = "Retry",
                                arabic = "إعادة المحاولة"
                        ),
                modifier =
                        Modifier.clip(RoundedCornerShape(10.dp))
                                .background(
                                        colors.yellow
                                )
                                .clickable(
                                        interactionSource =
                                                remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = onRetry
                                )
                                .padding(
                                        horizontal = 16.dp,
                                        vertical = 9.dp
                                ),
                style =
                        TextStyle(
                                color = colors.textPrimary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = appFontFamily
                        )
        )
    }
}

/**
 * Decorative banner at the top of the list: a rounded box filled with a two-colour gradient, with
 * the shield icon centred inside.
 */
@Composable
private fun ActiveDevicesHero() {
    val colors = RalbeToTheme.colors
    // A luminance below 0.5 counts as a dark theme here, in activeDeviceCardBackground and in both
    // sheets; a background with luminance 0.02, for example, takes the first colour of each pair
    // below.
    val isDark = colors.background.luminance() < 0.5f
    val gradientStart =
            if (isDark) { Color(0xFF202020) }
            else { Color(0xFFF5F5F5) }
    val gradientEnd =
            if (isDark) { Color(0xFF686868) }
            else { Color(0xFFBDBDBD) }

    // The hero is always laid out left to right, whatever the language.
    CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // Brush.linearGradient with no start or end runs from the top-left corner to the
        // bottom-right, so the gradient crosses the card diagonally.
        Box(
                modifier =
                        Modifier.fillMaxWidth()
                                .clip(RoundedCornerShape(14.dp))
                                .background(
                                        brush =
                                                Brush.linearGradient(
                                                        colors =
                                                                listOf(
                                                                        gradientStart,
                                                                        gradientEnd
                                                                )
                                                )
                                )
                                .padding(vertical = 24.dp),
                contentAlignment = Alignment.Center
        ) {
            ActiveDevicesShieldIcon(
                    tint = colors.textPrimary
            )
        }
    }
}

/**
 * The hero as the loading skeleton lays it out: title, subtitle and support line stacked in the
 * centre, each slot sized by its modifier.
 */
@Composable
internal fun ActiveDevicesHero(
        title: String,
        subtitle: String,
        supportMessage: String,
        titleModifier: Modifier,
        subtitleModifier: Modifier,
        supportModifier: Modifier
) {
    // One base style is shared and copied for the title, which goes from 12 sp to 14 sp and
    // SemiBold. Each of the three slots receives a caller modifier, so any sizing or decoration of
    // the slots comes from the caller.
    val style = TextStyle(color = RalbeToTheme.colors.textPrimary, fontSize = 12.sp, fontFamily = appFontFamily)
    Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = title, modifier = titleModifier, style = style.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold))
        Text(text = subtitle, modifier = subtitleModifier, style = style)
        Text(text = supportMessage, modifier = supportModifier, style = style)
    }
}

/**
 * Draws the icon at the end of each other-device row using Canvas primitives only. Every position
 * is a fraction of the 22 dp box, so the shape scales with it. At a density of 2 the canvas is 44
 * px, the stroke is 4.84 px (11 % of the smaller side), and the diagonal bar runs from (18.92,
 * 25.52) to (25.52, 18.92).
 */
@Composable
private fun ActiveDevicesLinkIcon(tint: Color) {
    Canvas(modifier = Modifier.size(22.dp)) {
        // Maps fractional coordinates to pixels inside this canvas, so (0.5, 0.5) is the centre
        // whatever the size.
        fun Size.point(
                x: Float,
                y: Float
        ) = Offset(width * x, height * y)
        val strokeWidth =
                size.minDimension * 0.11f
        drawLine(
                color = tint,
                start = size.point(.43f, .58f),
                end = size.point(.58f, .43f),
                strokeWidth =
                        strokeWidth,
                cap = StrokeCap.Round
        )
        // Angles run clockwise from the positive x axis because y grows downward. Starting at 135°
        // and sweeping 180° passes through the left and the top, which draws the upper-left half
        // of an ellipse whose box is 36 % by 22 % of the canvas, placed at (0.20, 0.32).
        drawArc(
                color = tint,
                startAngle = 135f,
                sweepAngle = 180f,
                useCenter = false,
                topLeft =
                        size.point(.20f, .32f),
                size =
                        Size(
                                this.size.width *
                                        .36f,
                                this.size.height * .22f
                        ),
                style =
                        Stroke(
                                width =
                                        strokeWidth,
                                cap = StrokeCap.Round
                        )
        )
        // Starting at −45° and sweeping 180° passes through the right and the bottom, which gives
        // the lower-right half of an equal ellipse placed at (0.43, 0.46). useCenter = false with
        // a Stroke style draws only the open curve, with round caps like the bar.
        drawArc(
                color = tint,
                startAngle = -45f,
                sweepAngle = 180f,
                useCenter = false,
                topLeft =
                        size.point(.43f, .46f),
                size =
                        Size(
                                this.size.width *
                                        .36f,
                                this.size.height * .22f
                        ),
                style =
                        Stroke(
                                width =
                                        strokeWidth,
                                cap = StrokeCap.Round
                        )
        )
    }
}

/**
 * Entry point for the screen. It collects the device-list, single-device action, sign-out and
 * revoke states, and keeps three pieces of local UI state: whether sign-out was handled, whether
 * the terminate-all sheet is open, and which device, if any, awaits confirmation. The sheets are
 * driven by that local state; the view model is only called on retry or confirm.
 */
@Composable
fun ActiveDevicesScreen(
        viewModel: ActiveDevicesViewModel,
        currentLanguage: String,
        userEmail: String?,
        onBackClick: () -> Unit
) {
    val devicesState by
            viewModel.uiState
                    .collectAsState()
    val deviceActionState by
            viewModel.deviceAction
                    .collectAsState()
    val signOutState by
            viewModel.signOutState
                    .collectAsState()
    val revokeState by
            viewModel.revokeState
                    .collectAsState()

    // Guards onBackClick so that a sign-out success navigates back at most once, even if the
    // effect below runs again with another success value.
    var hasHandledSignOut by
            remember { mutableStateOf(false) }
    var showTerminateAllSheet by
            remember { mutableStateOf(false) }
    // Non-null while the single-device sheet is open; the sheet is composed only while this holds
    // a device.
    var pendingTerminateDevice by
            remember {
                mutableStateOf<ActiveDeviceUiModel?>(
                        null
                )
            }
    val colors = RalbeToTheme.colors

    // When the device action reports success, the pending device is cleared, which stops composing
    // the single-device sheet. While the action is loading or has failed, the sheet stays open.
    LaunchedEffect(deviceActionState) {
        if (deviceActionState?.isSuccess == true) {
            pendingTerminateDevice = null
        }
    }

    // Same pattern for revoking the other devices: success clears the flag and closes the
    // terminate-all sheet.
    LaunchedEffect(revokeState) {
        if (revokeState?.isSuccess == true) {
            showTerminateAllSheet = false
        }
    }

    DirectionalContent(currentLanguage) {
        // Keyed on signOutState, so the effect runs again only when that value changes.
        // hasHandledSignOut is set before onBackClick is called.
        LaunchedEffect(signOutState) {
            if (signOutState?.isSuccess == true && !hasHandledSignOut) {
                hasHandledSignOut = true
                onBackClick()
            }
        }

        Box(
                modifier =
                        Modifier.fillMaxSize()
                                .background(colors.background)
        ) {
            // Copying the delegated state into a local val lets the when branches below smart-cast
            // it, so state.message and state.data can be read.
            val state = devicesState
            when {
                // A null state also shows the spinner. A state that matches none of the three
                // branches draws nothing in this slot.
                state is
                        LoadingState ||
                        state == null -> {
                    Box(
                            modifier =
                                    Modifier.fillMaxSize(),
                            contentAlignment =
                                    Alignment.Center
                    ) {
                        CircularProgressIndicator(
                                color =
                                        colors.yellow
                        )
                    }
                }
                state is
                        ErrorState -> {
                    ActiveDevicesErrorState(
                            message = state.message,
                            currentLanguage =
                                    currentLanguage,
                            onRetry = {
                                viewModel.fetchDevices()
                            }
                    )
                }
                state is
                        SuccessState -> {
                    // The mapping to UI models is remembered against the raw data and the
                    // language, so it runs again only when one of them changes, not on every
                    // recomposition such as a sheet opening. state.data is cast to List<DeviceDto>
                    // before toActiveDeviceUiModels is applied.
                    val devices = remember(state.data, currentLanguage) {
                        (state.data as List<DeviceDto>).toActiveDeviceUiModels(currentLanguage)
                    }
                    ActiveDevicesContent(
                            devices = devices,
                            currentLanguage =
                                    currentLanguage,
                            onDeviceClick = {
                                pendingTerminateDevice =
                                        it
                            },
                            onTerminateOthersClick = {
                                showTerminateAllSheet = true
                            }
                    )
                }
            }

            // Reading into a local val gives a non-null device that onConfirm captures. Both
            // sheets are composed after the content in the same Box, and their zIndex of 1000
            // draws them above it.
            val device = pendingTerminateDevice
            if (device != null) {
                // isLoading is true only while deviceActionState is a LoadingState; because of the
                // == true comparison, a null state counts as not loading.
                TerminateDeviceActionSheet(
                        device = device,
                        currentLanguage =
                                currentLanguage,
                        isLoading =
                                deviceActionState
                                        ?.isLoading ==
                                        true,
                        userEmail = userEmail,
                        onDismiss = {
                            pendingTerminateDevice =
                                    null
                        },
                        onConfirm = {
                            viewModel.terminateDevice(
                                    device
                            )
                        }
                )
            }

            // Dismiss clears this flag only after the sheet's own exit delay. Confirm leaves the
            // flag set until revokeState reports success.
            if (showTerminateAllSheet) {
                TerminateAllDevicesActionSheet(
                        currentLanguage =
                                currentLanguage,
                        isLoading =
                                revokeState
                                        ?.isLoading ==
                                        true,
                        userEmail = userEmail,
                        onDismiss = {
                            showTerminateAllSheet = false
                        },
                        onConfirm = {
                            viewModel.terminateAllOtherDevices()
                        }
                )
            }
        }
    }
}

/**
 * Section header that fills the width. TextAlign.Start follows the current layout direction, so
 * the text sits on the left in LTR and on the right in RTL.
 */
@Composable
private fun ActiveDevicesSectionTitle(
        text: String,
        modifier: Modifier = Modifier
) {
    Text(
            text = text,
            modifier = modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style =
                    TextStyle(
                            color = RalbeToTheme.colors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = appFontFamily,
                            lineHeight = 18.sp
                    )
    )
}

/**
 * Shield outline with a short vertical bar and a small ring below it, used in the hero and at the
 * top of both sheets. At 27 dp and a density of 2 the canvas is 54 px and the stroke is 3.24 px (6
 * % of the smaller side).
 */
@Composable
private fun ActiveDevicesShieldIcon(tint: Color) {
    Canvas(modifier = Modifier.size(27.dp)) {
        fun Size.point(
                x: Float,
                y: Float
        ) = Offset(width * x, height * y)
        val strokeWidth =
                size.minDimension * .06f
        // The outline starts at the top centre and runs to the right edge at 14 % height, then
        // straight down to 50 %. Two cubic curves, mirrored about x = 0.5, meet at the bottom
        // centre. The left side then rises back to 14 %, and close() joins the path to the top.
        val shield = Path().apply {
            moveTo(size.width * .50f, 0f)
            lineTo(size.width, size.height * .14f)
            lineTo(size.width, size.height * .50f)
            cubicTo(
                    size.width * .92f,
                    size.height * .76f,
                    size.width * .72f,
                    size.height * .90f,
                    size.width * .50f,
                    size.height
            )
            cubicTo(
                    size.width * .28f,
                    size.height * .90f,
                    size.width * .08f,
                    size.height * .76f,
                    0f,
                    size.height * .50f
            )
            lineTo(0f, size.height * .14f)
            close()
        }
        // Round joins soften the corners at the top point and at the two 14 % shoulders of the
        // outline.
        drawPath(
                path = shield,
                color = tint,
                style =
                        Stroke(
                                width =
                                        strokeWidth,
                                join =
                                        StrokeJoin.Round
                        )
        )
        drawLine(
                color = tint,
                start = size.point(.50f, .31f),
                end = size.point(.50f, .47f),
                strokeWidth =
                        strokeWidth,
                cap = StrokeCap.Round
        )
        // The ring's radius is 3.5 % of the width, which is 1.89 px on a 54 px canvas. That is
        // smaller than the 3.24 px stroke, so the ring renders as an almost filled dot.
        drawCircle(
                color = tint,
                radius = size.width * .035f,
                center =
                        size.point(.50f, .60f),
                style =
                        Stroke(
                                width =
                                        strokeWidth
                        )
        )
    }
}

/**
 * Card for the device this session runs on: the shared information row without the link icon,
 * followed by the terminate-others action when other devices exist. Below the row it adds a 12 dp
 * gap before the action, or a plain 8 dp spacer when there is no action.
 */
@Composable
private fun CurrentDeviceCard(
        device: ActiveDeviceUiModel,
        currentLanguage: String,
        showTerminateOthers: Boolean,
        onTerminateOthersClick: () -> Unit
) {
    Column(
            modifier =
                    Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                    activeDeviceCardBackground()
                            )
                            .padding(
                                    top = 16.dp,
                                    bottom = 8.dp
                            )
    ) {
        // Horizontal padding is applied to the row only, so the terminate-others action below
        // spans the full card width.
        DeviceInformationRow(
                device = device,
                showUnlink = false,
                modifier =
                        Modifier.padding(
                                horizontal = 18.dp
                        )
        )
        if (showTerminateOthers) {
            Spacer(modifier = Modifier.height(12.dp))
            TerminateOtherDevicesAction(
                    currentLanguage =
                            currentLanguage,
                    onClick = onTerminateOthersClick
            )
        } else { Spacer(modifier = Modifier.height(8.dp)) }
    }
}

/**
 * Row shared by both card kinds: platform icon, a column with title, sign-in time and an optional
 * app and IP line, and, when showUnlink is true, the link icon at the end. The row is forced left
 * to right, so the icon stays on the left in every language.
 */
@Composable
private fun DeviceInformationRow(
        device: ActiveDeviceUiModel,
        showUnlink: Boolean,
        modifier: Modifier = Modifier
) {
    val colors = RalbeToTheme.colors
    CompositionLocalProvider(
            LocalLayoutDirection provides
                    LayoutDirection.Ltr
    ) {
        Row(
                modifier =
                        modifier.fillMaxWidth(),
                verticalAlignment =
                        Alignment.CenterVertically
        ) {
            DeviceTypeIcon(
                    platform = device.type
            )

            Spacer(
                    modifier = Modifier.width(16.dp)
            )
            // weight(1f) gives the text column the space between the platform icon and the
            // optional link icon, so a long title does not push the link icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                // title and signedInAt are nullable; orEmpty() renders empty text instead of
                // failing.
                Text(
                        text = device.title.orEmpty(),
                        fontSize = 16.sp,
                        fontWeight =
                                FontWeight.ExtraBold,
                        color = colors.textPrimary
                )
                Spacer(
                        modifier =
                                Modifier.height(4.dp)
                )
                Text(
                        text = device.signedInAt.orEmpty(),
                        fontSize = 12.sp,
                        color = colors.textSecondary
                )
                // The app line is skipped when appInfo is blank. Otherwise appInfo and ip are
                // joined with " · ", and maxLines = 1 cuts off anything longer than one line.
                if (device.appInfo.isNotBlank()) {
                    Spacer(
                            modifier =
                                    Modifier.height(2.dp)
                    )
                    Text(
                            text = device.appInfo + " · " + device.ip.orEmpty(),
                            fontSize = 12.sp,
                            color =
                                    colors.textSecondary
                                            .copy(
                                                    alpha =
                                                            .86f
                                            ),
                            maxLines = 1
                    )
                }
            }
            if (showUnlink) {
                ActiveDevicesLinkIcon(
                        tint = colors.textPrimary
                )
            }
        }
    }
}

/**
 * Maps DevicePlatform to a drawable and a size inside a fixed 40 dp box, so the text columns line
 * up whatever the platform. Neither when expression has an else branch, so a new DevicePlatform
 * value has to be added to both for this to compile.
 */
@Composable
internal fun DeviceTypeIcon(
        platform: DevicePlatform
) {
    val colors = RalbeToTheme.colors
    Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.Center
    ) {
        val iconRes =
                when (platform) {
                    DevicePlatform.IOS -> {
                        R.drawable.ic_device_ios
                    }
                    DevicePlatform.ANDROID -> {
                        R.drawable.ic_device_android
                    }
                    DevicePlatform.WEB -> {
                        R.drawable.ic_device_web
                    }
                    DevicePlatform.UNKNOWN -> {
                        R.drawable.ic_active_devices
                    }
                }
        // The icon is centred in the box and sized per platform at 40, 39, 38 or 36 dp, so smaller
        // glyphs leave a margin. contentDescription is null, so accessibility services do not
        // announce the icon.
        Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier =
                        Modifier.size(
                                when (platform) {
                                    DevicePlatform.IOS ->
                                            40.dp
                                    DevicePlatform.ANDROID ->
                                            39.dp
                                    DevicePlatform.WEB ->
                                            38.dp
                                    DevicePlatform.UNKNOWN ->
                                            36.dp
                                }
                        ),
                tint = colors.iconPrimary
        )
    }
}

/**
 * Card for a device other than the current one. The whole padded card is the touch target, with no
 * ripple, and its row always shows the link icon.
 */
@Composable
private fun OtherDeviceCard(
        device: ActiveDeviceUiModel,
        onClick: () -> Unit
) {
    Box(
            modifier =
                    Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(
                                    activeDeviceCardBackground()
                            )
                            .clickable(
                                    interactionSource =
                                            remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onClick
                            )
                            .padding(
                                    start = 18.dp,
                                    top = 14.dp,
                                    end = 18.dp,
                                    bottom = 14.dp
                            ),
            contentAlignment = Alignment.TopStart
    ) {
        DeviceInformationRow(
                device = device,
                showUnlink = true
        )
    }
}

/**
 * Modal bottom sheet that confirms ending all other sessions. It composes a full-screen layer with
 * a dimming scrim and a bottom panel and animates both in when first composed. Every close path
 * goes through closeSheet, which does nothing while the sheet is closing or loading. Confirm
 * forwards to onConfirm and leaves the sheet open; the screen removes it once the revoke state
 * reports success.
 */
@Composable
private fun TerminateAllDevicesActionSheet(
        currentLanguage: String,
        isLoading: Boolean,
        userEmail: String?,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val isDark =
            colors.background.luminance() < 0.5f
    val scope = rememberCoroutineScope()
    // isVisible drives both AnimatedVisibility blocks. isClosing latches once a dismiss starts, so
    // repeated taps or back presses during the exit animation do nothing.
    var isVisible by
            remember { mutableStateOf(false) }
    var isClosing by
            remember { mutableStateOf(false) }

    // Shows the sheet once it is composed so that the enter animation runs.
    LaunchedEffect(Unit) { isVisible = true }

    // Confirms right away; otherwise animates the sheet out and dismisses it afterwards.
    fun closeSheet(confirm: Boolean) {
        // While loading, every close path (scrim, Cancel, back and confirm) is ignored, so the
        // request cannot be confirmed twice and the sheet cannot be dismissed mid-request.
        if (!isClosing && !isLoading) {
            if (confirm) {
                onConfirm()
                return
            }
            isClosing = true
            isVisible = false
            // The 220 ms delay matches the longest exit tween, so onDismiss, after which the
            // caller stops composing the sheet, runs only once the slide and the scrim fade are
            // done. Calling it straight away would cut the animation off.
            scope.launch {
                delay(220)
                onDismiss()
            }
        }
    }

    // Back is intercepted only while the sheet is shown and idle. While the handler is disabled,
    // for example during the exit animation or a running request, the back press goes to the next
    // registered handler.
    BackHandler(
            enabled =
                    isVisible &&
                            !isClosing &&
                            !isLoading
    ) {
        closeSheet(false)
    }

    // Panel fill, divider and the Cancel and spinner colour are local to the sheet, and each has a
    // dark and a light value chosen by isDark.
    val sheetBackground =
            if (isDark) Color(0xFF1C1C1E) else Color.White
    val dividerColor =
            if (isDark) Color.White.copy(alpha = 0.1f)
            else Color.Black.copy(alpha = 0.08f)
    val linkColor =
            if (isDark) Color(0xFF0A84FF) else Color(0xFF007AFF)

    val message =
            displayLocalized(
                    currentLanguage,
                    persian =
                            "آیا از غیرفعال کردن سایر دستگاه\u200cها اطمینان دارید؟",
                    english =
                            "Are you sure you want to deactivate all other devices?",
                    arabic =
                            "هل أنت متأكد من إلغاء تنشيط جميع الأجهزة الأخرى؟"
            )
    val confirmLabel =
            displayLocalized(
                    currentLanguage,
                    persian =
                            "غیرفعال کردن سایر دستگاه\u200cها",
                    english =
                            "Deactivate other devices",
                    arabic =
                            "إلغاء تنشيط الأجهزة الأخرى"
            )

    // zIndex(1000f) lifts this layer above its siblings in the screen's Box, and fillMaxSize lets
    // the scrim cover the whole screen.
    Box(
            modifier =
                    Modifier.fillMaxSize()
                            .zIndex(1000f)
    ) {
        // The scrim fades on its own 220 ms tween, and matchParentSize keeps it exactly the size
        // of the layer.
        AnimatedVisibility(
                visible = isVisible,
                modifier = Modifier.matchParentSize(),
                enter =
                        fadeIn(
                                tween(
                                        220
                                )
                        ),
                exit =
                        fadeOut(
                                tween(
                                        220
                                )
                        )
        ) {
            // Tapping outside the panel dismisses and never confirms. indication = null avoids a
            // ripple across the whole screen.
            Box(
                    modifier =
                            Modifier.fillMaxSize()
                                    .background(
                                            Color.Black.copy(alpha = .4f)
                                    )
                                    .clickable(
                                            interactionSource =
                                                    remember { MutableInteractionSource() },
                                            indication = null
                                    ) {
                                        closeSheet(false)
                                    }
            )
        }

        // The offset lambdas return fullHeight, so the panel enters from just below the bottom
        // edge and leaves back to it. The 160 ms fade runs alongside the 220 ms slide and ends
        // first.
        AnimatedVisibility(
                visible = isVisible,
                modifier =
                        Modifier.align(
                                Alignment.BottomCenter
                        ),
                enter =
                        slideInVertically(
                                tween(
                                        220,
                                        easing = FastOutSlowInEasing
                                )
                        ) { fullHeight ->
                            fullHeight
                        } +
                                fadeIn(
                                        tween(
                                                160
                                        )
                                ),
                exit =
                        slideOutVertically(
                                tween(
                                        220,
                                        easing = FastOutSlowInEasing
                                )
                        ) { fullHeight ->
                            fullHeight
                        } +
                                fadeOut(
                                        tween(
                                                160
                                        )
                                )
        ) {
            // The panel is pinned to the bottom centre by the AnimatedVisibility modifier above.
            // The 34 dp bottom padding leaves room below the Cancel row.
            Column(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .background(
                                            sheetBackground
                                    )
                                    .padding(
                                            start = 20.dp,
                                            top = 24.dp,
                                            end = 20.dp,
                                            bottom = 34.dp
                                    ),
                    horizontalAlignment =
                            Alignment.CenterHorizontally
            ) {
                ActiveDevicesShieldIcon(
                        tint =
                                colors.textPrimary
                )
                Spacer(
                        modifier =
                                Modifier.height(
                                        16.dp
                                )
                )
                // The account line appears whenever userEmail is non-null, even when it is an
                // empty string.
                if (userEmail != null) {
                    Text(
                            text = userEmail,
                            fontSize = 14.sp,
                            color =
                                    colors.textSecondary,
                            fontWeight =
                                    FontWeight.Medium
                    )
                    Spacer(
                            modifier =
                                    Modifier.height(8.dp)
                    )
                }
                Text(
                        text = message,
                        fontSize = 15.sp,
                        color =
                                colors.textPrimary,
                        fontWeight =
                                FontWeight.Bold,
                        textAlign =
                                TextAlign.Center,
                        lineHeight = 20.sp
                )
                Spacer(
                        modifier =
                                Modifier.height(24.dp)
                )
                Box(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .height(1.dp)
                                        .background(dividerColor)
                )
                // While the request runs, a spinner replaces the confirm row so it cannot be
                // tapped again. The Cancel row stays visible, but closeSheet ignores it until
                // loading ends.
                if (isLoading) {
                    CircularProgressIndicator(
                            modifier =
                                    Modifier.padding(
                                                    vertical =
                                                            10.dp
                                            )
                                            .size(24.dp),
                            color = linkColor
                    )
                } else {
                    // Confirm passes true, which skips the exit animation and calls onConfirm. The
                    // panel then shows the spinner for as long as the caller's isLoading stays
                    // true.
                    Text(
                            text = confirmLabel,
                            modifier =
                                    Modifier.fillMaxWidth()
                                            .clickable {
                                                closeSheet(true)
                                            }
                                            .padding(
                                                    vertical =
                                                            14.dp
                                            ),
                            textAlign =
                                    TextAlign.Center,
                            fontSize = 14.sp,
                            fontWeight =
                                    FontWeight.Bold,
                            color = accentColor
                    )
                }
                Box(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .height(1.dp)
                                        .background(dividerColor)
                )
                // Cancel takes the same path as the scrim and back: an animated close followed by
                // onDismiss.
                Text(
                        text =
                                displayLocalized(
                                        currentLanguage,
                                        persian = "انصراف",
                                        english = "Cancel",
                                        arabic = "إلغاء"
                                ),
                        modifier =
                                Modifier.fillMaxWidth()
                                        .clickable {
                                            closeSheet(false)
                                        }
                                        .padding(
                                                vertical =
                                                        14.dp
                                        ),
                        textAlign =
                                TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight =
                                FontWeight.Medium,
                        color = linkColor
                )
            }
        }
    }
}

/**
 * The same sheet for a single device, with wording for one device. The visibility and closing
 * flags and the enter effect are keyed on device.id, so if the pending device changes while the
 * sheet is composed, the flags reset and the enter animation runs again for the new device.
 */
@Composable
private fun TerminateDeviceActionSheet(
        device: ActiveDeviceUiModel,
        currentLanguage: String,
        isLoading: Boolean,
        userEmail: String?,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit
) {
    val colors = RalbeToTheme.colors
    val isDark =
            colors.background.luminance() < 0.5f
    val scope = rememberCoroutineScope()
    // Keyed state is created fresh for each device id, so a dismiss still in progress for one
    // device does not carry over to the next one.
    var isVisible by
            remember(device.id) {
                mutableStateOf(false)
            }
    var isClosing by
            remember(device.id) {
                mutableStateOf(false)
            }

    // Shows the sheet for each device so that the enter animation runs.
    LaunchedEffect(device.id) { isVisible = true }

    // Confirms right away; otherwise animates the sheet out and dismisses it afterwards.
    fun closeSheet(confirm: Boolean) {
        // Here onConfirm calls viewModel.terminateDevice with the device captured by the screen.
        // The sheet then waits for deviceActionState to report success, at which point the screen
        // clears the pending device.
        if (!isClosing && !isLoading) {
            if (confirm) {
                onConfirm()
                return
            }
            isClosing = true
            isVisible = false
            // onDismiss sets the pending device to null after the 220 ms exit, which stops
            // composing this sheet.
            scope.launch {
                delay(220)
                onDismiss()
            }
        }
    }

    // Enabled under the same three conditions as in the terminate-all sheet, so back presses are
    // ignored during the exit animation and while the request runs.
    BackHandler(
            enabled =
                    isVisible &&
                            !isClosing &&
                            !isLoading
    ) {
        closeSheet(false)
    }

    val sheetBackground =
            if (isDark) Color(0xFF1C1C1E) else Color.White
    val dividerColor =
            if (isDark) Color.White.copy(alpha = 0.1f)
            else Color.Black.copy(alpha = 0.08f)
    val linkColor =
            if (isDark) Color(0xFF0A84FF) else Color(0xFF007AFF)

    val message =
            displayLocalized(
                    currentLanguage,
                    persian =
                            "آیا از غیرفعال کردن این دستگاه اطمینان دارید؟",
                    english =
                            "Are you sure you want to deactivate this device?",
                    arabic =
                            "هل أنت متأكد من إلغاء تنشيط هذا الجهاز؟"
            )
    val confirmLabel =
            displayLocalized(
                    currentLanguage,
                    persian = "غیرفعال کردن دستگاه",
                    english = "Deactivate device",
                    arabic = "إلغاء تنشيط الجهاز"
            )

    Box(
            modifier =
                    Modifier.fillMaxSize()
                            .zIndex(1000f)
    ) {
        AnimatedVisibility(
                visible = isVisible,
                modifier = Modifier.matchParentSize(),
                enter =
                        fadeIn(
                                tween(
                                        220
                                )
                        ),
                exit =
                        fadeOut(
                                tween(
                                        220
                                )
                        )
        ) {
            Box(
                    modifier =
                            Modifier.fillMaxSize()
                                    .background(
                                            Color.Black.copy(alpha = .4f)
                                    )
                                    .clickable(
                                            interactionSource =
                                                    remember { MutableInteractionSource() },
                                            indication = null
                                    ) {
                                        closeSheet(false)
                                    }
            )
        }

        // Enter and exit match the terminate-all sheet: a full-height slide over 220 ms with a 160
        // ms fade, so both sheets move the same way.
        AnimatedVisibility(
                visible = isVisible,
                modifier =
                        Modifier.align(
                                Alignment.BottomCenter
                        ),
                enter =
                        slideInVertically(
                                tween(
                                        220,
                                        easing = FastOutSlowInEasing
                                )
                        ) { fullHeight ->
                            fullHeight
                        } +
                                fadeIn(
                                        tween(
                                                160
                                        )
                                ),
                exit =
                        slideOutVertically(
                                tween(
                                        220,
                                        easing = FastOutSlowInEasing
                                )
                        ) { fullHeight ->
                            fullHeight
                        } +
                                fadeOut(
                                        tween(
                                                160
                                        )
                                )
        ) {
            Column(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .background(
                                            sheetBackground
                                    )
                                    .padding(
                                            start = 20.dp,
                                            top = 24.dp,
                                            end = 20.dp,
                                            bottom = 34.dp
                                    ),
                    horizontalAlignment =
                            Alignment.CenterHorizontally
            ) {
                ActiveDevicesShieldIcon(
                        tint =
                                colors.textPrimary
                )
                Spacer(
                        modifier =
                                Modifier.height(
                                        16.dp
                                )
                )
                if (userEmail != null) {
                    Text(
                            text = userEmail,
                            fontSize = 14.sp,
                            color =
                                    colors.textSecondary,
                            fontWeight =
                                    FontWeight.Medium
                    )
                    Spacer(
                            modifier =
                                    Modifier.height(8.dp)
                    )
                }
                Text(
                        text = message,
                        fontSize = 15.sp,
                        color =
                                colors.textPrimary,
                        fontWeight =
                                FontWeight.Bold,
                        textAlign =
                                TextAlign.Center,
                        lineHeight = 20.sp
                )
                Spacer(
                        modifier =
                                Modifier.height(24.dp)
                )
                Box(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .height(1.dp)
                                        .background(dividerColor)
                )
                // isLoading follows deviceActionState here, so the spinner reflects only the
                // single-device request.
                if (isLoading) {
                    CircularProgressIndicator(
                            modifier =
                                    Modifier.padding(
                                                    vertical =
                                                            10.dp
                                            )
                                            .size(24.dp),
                            color = linkColor
                    )
                } else {
                    Text(
                            text = confirmLabel,
                            modifier =
                                    Modifier.fillMaxWidth()
                                            .clickable {
                                                closeSheet(true)
                                            }
                                            .padding(
                                                    vertical =
                                                            14.dp
                                            ),
                            textAlign =
                                    TextAlign.Center,
                            fontSize = 14.sp,
                            fontWeight =
                                    FontWeight.Bold,
                            color = accentColor
                    )
                }
                Box(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .height(1.dp)
                                        .background(dividerColor)
                )
                Text(
                        text =
                                displayLocalized(
                                        currentLanguage,
                                        persian = "انصراف",
                                        english = "Cancel",
                                        arabic = "إلغاء"
                                ),
                        modifier =
                                Modifier.fillMaxWidth()
                                        .clickable {
                                            closeSheet(false)
                                        }
                                        .padding(
                                                vertical =
                                                        14.dp
                                        ),
                        textAlign =
                                TextAlign.Center,
                        fontSize = 14.sp,
                        fontWeight =
                                FontWeight.Medium,
                        color = linkColor
                )
            }
        }
    }
}

/**
 * Centred, clickable label inside the current-device card that opens the terminate-all sheet. Any
 * language code that does not start with "en" gets a right-to-left direction, so Persian, Arabic
 * and unrecognised codes all use RTL, just as displayLocalized falls back to Persian for them.
 */
@Composable
private fun TerminateOtherDevicesAction(
        currentLanguage: String,
        onClick: () -> Unit
) {
    val color = RalbeToTheme.colors.textPrimary

    // For example, " en-GB " is trimmed and lowercased to "en-gb" and stays LTR, while "ar" or
    // "fa" gives RTL.
    val direction =
            if (!currentLanguage
                            .trim()
                            .lowercase()
                            .startsWith(
                                    "en"
                            )
            )
                    LayoutDirection.Rtl
            else LayoutDirection.Ltr

    CompositionLocalProvider(
            LocalLayoutDirection provides direction
    ) {
        // Unlike the other buttons on this screen, this clickable keeps the default indication, so
        // taps show the theme's feedback.
        Text(
                text =
                        displayLocalized(
                                currentLanguage,
                                persian =
                                        "غیرفعال کردن سایر دستگاه ها",
                                english =
                                        "Deactivate other devices",
                                arabic =
                                        "إلغاء تنشيط الأجهزة الأخرى"
                        ),
                modifier =
                        Modifier.fillMaxWidth()
                                .clickable(
                                        onClick = onClick
                                ),
                textAlign = TextAlign.Center,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                color = color
        )
    }
}

/**
 * Card fill shared by both card kinds, using the same luminance test as the hero and the sheets;
 * for example, a background with luminance 0.9 gets lightCardBackground.
 */
@Composable
private fun activeDeviceCardBackground(): Color {
    return if (
            RalbeToTheme.colors.background
                    .luminance() <
                    .5f
    )
            darkCardBackground
    else lightCardBackground
}

/**
 * Picks one of three translations by language code. The code is trimmed and lowercased
 * (String.lowercase() uses the invariant locale) and then matched by prefix: " EN-US " becomes
 * "en-us" and returns english, "ar_SA" returns arabic, and any other code, such as "fa" or "de",
 * falls back to persian.
 */
private fun displayLocalized(
        currentLanguage: String,
        persian: String,
        english: String,
        arabic: String
): String {
    val prefix =
            currentLanguage
                    .trim()
                    .lowercase()

    // Only the start of the code is checked, so a full word such as "english" or "arabic" also
    // matches its language.
    return when {
        prefix.startsWith("en") -> english
        prefix.startsWith("ar") -> arabic
        else -> persian
    }
}

// An action's state reads as loading while its request runs and as success once it is done.
private val UiState<*>.isLoading: Boolean
    get() = this is LoadingState

/**
 * The star projection lets both extensions accept any UiState. Callers use ?. with == true, so a
 * null state counts as neither loading nor success.
 */
private val UiState<*>.isSuccess: Boolean
    get() = this is SuccessState
