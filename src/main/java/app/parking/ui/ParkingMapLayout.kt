/*
 * Sizes and stacks the layers of the parking map screen: a map whose height shrinks to leave room
 * for a bottom area, the floating map controls, the top overlay, either the nearby list or the
 * detail sheet of the selected parking, a snackbar host, the search overlay and the permission and
 * action dialogs. Sizes are worked out first from the box constraints, and several are animated
 * with springs. Layer order comes from zIndex values rising from the overlay (2) through the
 * controls (2.7), list (3), snackbar (3.6), detail sheet (4) and search (10) up to the action
 * dialog (20). Most visibility and dismissal flags are passed as shared MutableState and are both
 * read and written here.
 */
package app.parking.ui

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.cards.PermissionGateReason
import app.parking.ParkingGeofenceViewModel
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.parkings.MapUnavailablePlaceholder
import ir.ralbeto.app.ui.features.parkings.ParkingActionDialog
import ir.ralbeto.app.ui.features.parkings.ParkingMap
import ir.ralbeto.app.ui.features.parkings.ParkingSearchOverlay
import ir.ralbeto.app.ui.features.parkings.ParkingsOverlay
import ir.ralbeto.app.ui.features.parkings.isDetailSheetExpanded
import ir.ralbeto.app.ui.features.parkings.location.ParkingPermissionGateDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out the map, the nearby list, the detail sheet, the search overlay and the dialogs
 * of the parkings screen inside a [BoxWithConstraintsScope].
 */
@Composable
internal fun BoxWithConstraintsScope.ParkingMapLayout(
    outerPadding: Dp,
    selectedSheetGap: Dp,
    bottomInset: Dp,
    hasSelectedParking: Boolean,
    collapsedSheetGap: Dp,
    sheetBottomPadding: Dp,
    density: Density,
    colors: ParkColors,
    language: String,
    toolbarHeight: Dp,
    onSearchOpened: () -> Unit,
    showSnackbarHost: Boolean,
    searchResults: List<*>,
    searchHint: String,
    searchEmptyText: String,
    onClose: () -> Unit,
    isDetailExpanded: MutableState<Boolean>,
    bottomBarHeightPx: Float,
    mapStyleUrl: String?,
    selectedParking: ParkingItem?,
    focusedParking: ParkingItem?,
    isLocationRequested: Boolean,
    parkings: State<List<ParkingItem>>,
    selectedParkingId: State<String?>,
    mapRefreshKey: State<Long>,
    userLocation: State<Location?>,
    searchRadius: State<Int>,
    isFollowingLocation: State<Boolean>,
    mapBearing: State<Float?>,
    mapViewport: MutableState<Any?>,
    isSearchOpen: MutableState<Boolean>,
    hasLocationPermission: Boolean,
    nearbyCount: State<Int>,
    filterSheetVisible: MutableState<Boolean>,
    sortMenuVisible: MutableState<Boolean>,
    radiusMenuVisible: MutableState<Boolean>,
    legendVisible: MutableState<Boolean>,
    quickActionsExpanded: MutableState<Boolean>,
    viewModel: ParkingGeofenceViewModel,
    coroutineScope: CoroutineScope,
    permissionGateReason: MutableState<PermissionGateReason?>,
    locationRequestPending: MutableState<Boolean>,
    isActionInProgress: MutableState<Boolean>,
    context: Context,
    sheetOffset: Animatable<Float, AnimationVector1D>,
    collapsedOffset: Float,
    halfExpandedOffset: Float,
    expandedOffset: Float,
    snackbarHostState: SnackbarHostState,
    nearbyParkings: List<ParkingItem>,
    distanceText: String,
    durationText: String,
    routeDistance: State<String?>,
    routeDuration: State<String?>,
    pendingActionMessage: MutableState<String?>,
    searchQuery: State<String>,
    isSearching: State<Boolean>,
    pendingSearchResult: MutableState<Any?>,
    searchResultFocused: MutableState<Boolean>,
    locationPermissionLauncher: ActivityResultLauncher<Array<String>>,
    locationSettingsLauncher: ActivityResultLauncher<IntentSenderRequest>,
    appSettingsLauncher: ActivityResultLauncher<Intent>,
) {
    val mapCornerRadius = 28.dp
    // Portrait means the box is taller than it is wide, taken from the incoming constraints rather
    // than from device orientation.
    val isPortrait = maxHeight > maxWidth
    // Width left after the outer padding and the selected-sheet gap, floored at zero; for example
    // 400dp minus 16dp minus 8dp gives 376dp.
    val availableWidth = (maxWidth - outerPadding - selectedSheetGap).coerceAtLeast(0.dp)

    // Height of the detail sheet, derived from the space left beside the side paddings.
    val sheetHeight = if (availableWidth <= 0.dp) {
        0.dp
    } else {
        val minSheetHeight = if (isPortrait) 220.dp else 260.dp
        val maxSheetHeight = if (isPortrait) 320.dp else 420.dp
        val preferredHeight = availableWidth * (if (isPortrait) 0.56f else 0.42f)
        // When the available width is below the minimum sheet height, the minimum is dropped and
        // the sheet height simply equals that width.
        val fittedHeight = if (availableWidth < minSheetHeight) {
            availableWidth
        } else {
            preferredHeight.coerceIn(minSheetHeight, maxSheetHeight).coerceAtMost(availableWidth)
        }
        // Only the landscape branches can reach this flag, because the portrait case is matched
        // first below.
        val isShortScreen = maxHeight < 360.dp
        // Branch order matters: portrait always targets 286dp, and a landscape width under 320dp
        // targets the width itself. Short landscape screens target 306dp, landscape widths under
        // 380dp target 296dp, and all others target 318dp.
        val targetHeight = when {
            isPortrait -> 286.dp
            availableWidth < 320.dp -> availableWidth
            isShortScreen -> 306.dp
            availableWidth < 380.dp -> 296.dp
            else -> 318.dp
        }
        val lowerBound = targetHeight.coerceAtMost(availableWidth)
        // The result never exceeds the available width. Portrait, 376dp wide: preferred 210.56dp
        // is raised to the 220dp minimum, then to the 286dp target, and stays under the 320dp cap,
        // giving 286dp. Landscape, 776dp wide and 380dp tall: preferred 325.92dp sits inside
        // 260..420 and above the 318dp target, so it is kept.
        fittedHeight
            .coerceAtLeast(lowerBound.coerceAtMost(availableWidth))
            .coerceAtMost(maxSheetHeight.coerceAtMost(availableWidth))
    }

    // This default of 12dp plus the inset survives only when a parking is selected and its sheet
    // is expanded; every other case overwrites it below.
    var layoutBottomHeight = 12.dp + bottomInset
    // Three cases: selected and expanded removes the gap, nothing selected uses the collapsed gap,
    // and selected but not expanded uses the selected gap.
    var sheetGap = if (hasSelectedParking && isDetailSheetExpanded(isDetailExpanded)) {
        0.dp
    } else if (!hasSelectedParking) {
        collapsedSheetGap
    } else {
        selectedSheetGap
    }
    // With no selection the bottom area matches the bottom bar converted from pixels. A selected
    // parking with a collapsed sheet reserves the sheet height plus its bottom padding.
    if (!hasSelectedParking || !isDetailSheetExpanded(isDetailExpanded)) {
        layoutBottomHeight = if (hasSelectedParking) {
            sheetHeight + sheetBottomPadding
        } else {
            with(density) { bottomBarHeightPx.toDp() }
        }
    }
    // Both animations run on every composition so they keep tracking their targets, even though
    // their output is only used while a parking is selected.
    val bottomHeightState = animateDpAsState(
        layoutBottomHeight,
        spring(dampingRatio = 0.88f, stiffness = 200f),
        label = "parking_map_layout_bottom_height"
    )
    val sheetGapState = animateDpAsState(
        sheetGap,
        spring(dampingRatio = 0.88f, stiffness = 200f),
        label = "parking_map_sheet_gap"
    )
    // The animated values replace the targets only while a parking is selected. With no selection
    // the bottom height and gap jump straight to their targets.
    if (hasSelectedParking) {
        layoutBottomHeight = bottomHeightState.value
    }
    if (hasSelectedParking) {
        sheetGap = sheetGapState.value
    }

    // The map takes the full height minus the bottom area and the gap above it.
    val bottomHeightPx = with(density) { layoutBottomHeight.toPx() }
    val sheetGapPx = with(density) { sheetGap.toPx() }
    // Constraint height is in pixels. For example, 2000px minus a 100dp bottom area (250px at
    // density 2.5) minus an 8dp gap (20px) gives 1730px, about 692dp. A negative result is clamped
    // to zero below.
    val mapHeightPx = constraints.maxHeight - bottomHeightPx - sheetGapPx
    val mapHeight = with(density) { (if (mapHeightPx < 0f) 0f else mapHeightPx).toDp() }

    // When the sheet counts as expanded it is pushed down by its own height, padding and a further
    // 48dp, for example 286 + 16 + 48 = 350dp; otherwise it rests at zero.
    val detailSheetOffset = animateDpAsState(
        if (isDetailSheetExpanded(isDetailExpanded)) sheetHeight + sheetBottomPadding + 48.dp else 0.dp,
        spring(dampingRatio = 0.9f, stiffness = 200f),
        label = "parking_detail_sheet_offset_y"
    )
    // The fade reads the raw expanded flag, while the offset above goes through
    // isDetailSheetExpanded.
    val detailSheetAlpha = animateFloatAsState(
        if (isDetailExpanded.value) 0f else 1f,
        tween(durationMillis = 180, easing = FastOutSlowInEasing),
        label = "parking_detail_sheet_alpha"
    )

    // The map is pinned to the top and only its bottom corners are rounded, so it meets the bottom
    // area with a curved edge.
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(mapHeight)
            .clip(RoundedCornerShape(bottomEnd = mapCornerRadius, bottomStart = mapCornerRadius))
            .background(colors.background)
    ) {
        // Without a style URL no map is created and a language-aware placeholder fills the same
        // rounded box.
        if (mapStyleUrl != null) {
            // Position, name and the open flag prefer the selected parking over the focused
            // one; follow mode also turns on while a location request is in progress.
            ParkingMap(
                Modifier.fillMaxSize(),
                parkings.value,
                selectedParkingId.value,
                mapRefreshKey.value,
                selectedParking?.latitude ?: focusedParking?.latitude,
                selectedParking?.longitude ?: focusedParking?.longitude,
                selectedParking?.name ?: focusedParking?.name,
                if (selectedParking != null) selectedParking.isOpen else focusedParking?.isOpen,
                mapCornerRadius,
                userLocation.value,
                searchRadius.value,
                isFollowingLocation.value || isLocationRequested,
                mapBearing.value,
                mapStyleUrl,
                remember<(Any?) -> Unit> { { mapViewport.value = it } }
            )
        } else {
            MapUnavailablePlaceholder(language, Modifier.fillMaxSize())
        }
    }

    // The floating controls show only when search is closed, nothing is selected and the detail
    // sheet is not expanded.
    val showMapControls = !isSearchOpen.value && !hasSelectedParking && !isDetailExpanded.value
    // Shared by the controls and the top overlay so both clear the bottom area and the gap,
    // including while those animate.
    val overlayBottomPadding = layoutBottomHeight + sheetGap
    // Enter and exit slide the controls by a third of their own height while also fading and
    // scaling.
    AnimatedVisibility(
        visible = showMapControls,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = overlayBottomPadding + 16.dp)
            .zIndex(2.7f),
        enter = fadeIn(tween(durationMillis = 220, easing = FastOutSlowInEasing)) +
            scaleIn(spring(dampingRatio = 0.82f, stiffness = 400f), initialScale = 0.92f) +
            slideInVertically(tween(durationMillis = 240, easing = FastOutSlowInEasing)) { it / 3 },
        exit = fadeOut(tween(durationMillis = 260, easing = FastOutSlowInEasing)) +
            scaleOut(tween(durationMillis = 260, easing = FastOutSlowInEasing), targetScale = 0.88f) +
            slideOutVertically(tween(durationMillis = 260, easing = FastOutSlowInEasing)) { it / 3 }
    ) {
        // Most arguments go in as State objects rather than values, so the controls read the
        // latest values and can toggle menus, sheets and location flags themselves.
        ParkingMapControls(
            hasLocationPermission,
            isLocationRequested,
            language,
            nearbyCount,
            filterSheetVisible,
            parkings,
            searchRadius,
            isFollowingLocation,
            sortMenuVisible,
            radiusMenuVisible,
            legendVisible,
            quickActionsExpanded,
            viewModel,
            coroutineScope,
            permissionGateReason,
            locationRequestPending
        )
    }

    // Forwards each query edit to the view model. It is handed to the search overlay further down.
    val onSearchQueryChange: (String) -> Unit = { viewModel.onSearchQueryChange(it) }

    ParkingsOverlay(
        Modifier.zIndex(2f),
        language,
        parkings.value.size,
        nearbyCount.value,
        searchRadius.value,
        isFollowingLocation.value,
        bottomInset,
        toolbarHeight,
        overlayBottomPadding,
        isSearchOpen.value,
        selectedParkingId.value,
        isDetailExpanded.value,
        {
            // The close action first resets the action, location, search and detail flags. It then
            // deselects if a parking is selected, and only calls onClose when nothing is selected,
            // so a first press deselects and a second one closes.
            isActionInProgress.value = false
            locationRequestPending.value = false
            isSearchOpen.value = false
            isDetailExpanded.value = false
            if (selectedParkingId.value != null) viewModel.clearSelection() else onClose()
        },
        remember(onSearchOpened) {
            {
                // Keyed on onSearchOpened so a new caller callback yields a new lambda. The open
                // flag is set before the caller is notified.
                isSearchOpen.value = true
                onSearchOpened()
            }
        },
        {},
        { openParkingDirections(context, selectedParking, language) },
        remember { { isDetailExpanded.value = !isDetailExpanded.value } }
    )

    // Hoisted out of the AnimatedVisibility below, so the list scroll position is kept while the
    // list is hidden during a selection.
    val listState = rememberLazyListState()
    // For example, a 24dp inset, a 56dp toolbar and the 22dp margin give 102dp of bottom padding
    // for the list.
    val listBottomPadding = bottomInset + toolbarHeight + 22.dp
    // The bottom bar height in pixels is converted and raised by 6dp; 200px at density 2.5 gives
    // 80dp plus 6dp, so 86dp.
    val snackbarBottomPadding = with(density) { bottomBarHeightPx.toDp() } + 6.dp

    // The nearby list and the detail sheet are mutually exclusive: this one shows only when
    // nothing is selected, and both slide by their full height.
    AnimatedVisibility(
        visible = !hasSelectedParking,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .zIndex(3f),
        enter = fadeIn(tween(durationMillis = 220)) +
            slideInVertically(tween(durationMillis = 300, easing = FastOutSlowInEasing)) { it },
        exit = fadeOut(tween(durationMillis = 150)) +
            slideOutVertically(tween(durationMillis = 220, easing = FastOutSlowInEasing)) { it }
    ) {
        ParkingListSheet(
            density,
            sheetOffset,
            collapsedOffset,
            locationRequestPending,
            coroutineScope,
            halfExpandedOffset,
            expandedOffset,
            colors,
            snackbarHostState,
            nearbyParkings,
            listState,
            listBottomPadding,
            language,
            viewModel
        )
    }

    // The snackbar host needs both no selection and showSnackbarHost, and sits above the list
    // sheet.
    AnimatedVisibility(
        visible = !hasSelectedParking && showSnackbarHost,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = snackbarBottomPadding)
            .zIndex(3.6f),
        enter = fadeIn(tween(durationMillis = 120)),
        exit = fadeOut(tween(durationMillis = 90))
    ) {
        ParkingSnackbarHost(snackbarHostState, colors)
    }

    // The detail sheet's exit slides only half its height while fading out, ending sooner than its
    // entry.
    AnimatedVisibility(
        visible = hasSelectedParking,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .zIndex(4f),
        enter = fadeIn(tween(durationMillis = 180, easing = FastOutSlowInEasing)) +
            slideInVertically(tween(durationMillis = 320, easing = FastOutSlowInEasing)) { it },
        exit = fadeOut(tween(durationMillis = 140, easing = FastOutSlowInEasing)) +
            slideOutVertically(tween(durationMillis = 220, easing = FastOutSlowInEasing)) { it / 2 }
    ) {
        // The alpha and offset go in as animated State objects, so the sheet reads their current
        // frame values itself.
        ParkingDetailSheet(
            detailSheetAlpha,
            sheetBottomPadding,
            sheetHeight,
            colors,
            detailSheetOffset,
            selectedParking,
            distanceText,
            durationText,
            language,
            selectedParkingId,
            routeDistance,
            routeDuration,
            viewModel,
            onClose,
            isActionInProgress,
            isSearchOpen,
            isDetailExpanded,
            locationRequestPending,
            context,
            pendingActionMessage
        )
    }

    // Always composed; whether it shows depends on the open flag passed first, and it stacks above
    // everything except the action dialog.
    ParkingSearchOverlay(
        isSearchOpen.value,
        searchQuery.value,
        isSearching.value,
        searchResults,
        toolbarHeight,
        searchHint,
        searchEmptyText,
        language,
        {
            // Dismissing closes the overlay and also clears the search in the view model.
            isSearchOpen.value = false
            viewModel.clearSearch()
        },
        onSearchQueryChange,
        { result ->
            pendingSearchResult.value = result
            // After the result is stored, it is marked as focused and search is closed before the
            // view model is told about the selection.
            searchResultFocused.value = true
            isSearchOpen.value = false
            viewModel.selectSearchResult(result)
        },
        Modifier
            .fillMaxSize()
            .zIndex(10f)
    )

    // The gate dialog stays on screen as long as a reason is stored.
    if (permissionGateReason.value != null) {
        // The reason is read once into a local so the dialog gets a single value.
        val gateReason = permissionGateReason.value!!
        ParkingPermissionGateDialog(
            gateReason,
            language,
            remember(onClose) {
                {
                    // Dismissing clears the reason before closing through onClose.
                    permissionGateReason.value = null
                    onClose()
                }
            },
            {
                // Confirming passes all three launchers and the reason state itself, not just its
                // value, to the resolution helper.
                launchPermissionGateResolution(
                    context,
                    locationPermissionLauncher,
                    locationSettingsLauncher,
                    appSettingsLauncher,
                    permissionGateReason
                )
            }
        )
    }

    // With no pending message the function returns here. Because this is the last block, only the
    // action dialog is skipped, and anything added after this line would be skipped too.
    val actionMessage = pendingActionMessage.value ?: return
    ParkingActionDialog(
        actionMessage,
        isActionInProgress.value,
        remember { { isActionInProgress.value = true } },
        remember {
            {
                // Dismissal clears the in-progress flag, then the message; a null message makes
                // the early return above remove the dialog.
                isActionInProgress.value = false
                pendingActionMessage.value = null
            }
        },
        Modifier
            .fillMaxSize()
            .zIndex(20f)
    )
}
