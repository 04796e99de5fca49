/*
 * Lays out the parking detail sheet as a column of header, stats, coverage status, gallery and
 * actions, sized from the space its BoxWithConstraints reports. A ParkingDetailLayoutSpec is
 * derived from two local dimensions through fixed breakpoints and remembered until they change.
 * Its fields drive paddings, fixed row heights, spacers and the gallery height. The gallery gets
 * whatever space the fixed sections leave, clamped between 0 and a per-width cap. A weighted
 * spacer pushes the actions, composed left to right, to the bottom.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.parkingCoverageStatusRow
import ir.ralbeto.app.ui.features.parkings.parkingDetailHeader
import ir.ralbeto.app.ui.features.parkings.parkingDetailStatsRow
import ir.ralbeto.app.ui.features.parkings.parkingGalleryRow

class ParkingSheetDetailLambda3(
    val sheet: ParkingListItemUiModel,
    val parkingName: String,
    val onAction: (String) -> Unit,
    val address: String,
    val onDetails: () -> Unit,
    val isOpen: Boolean,
    val phone: String,
    val email: String,
    val onCall: () -> Unit,
    val callState: MutableState<Boolean>,
    val onNavigate: () -> Unit,
    val navigateState: MutableState<Boolean>,
    val title: String,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The local width is read from maxHeight and the local height from maxWidth; every
        // breakpoint below tests these locals.
        val width = scope.maxHeight
        val height = scope.maxWidth
        // Section sizes derived from the available space.
        val layout = remember(width, height) {
            // Breakpoints: height under 360.dp is compact height. Width under 320.dp is compact
            // content, under 380.dp compact width, and 440.dp or more expanded. Each when tests
            // compactContent first, since it also implies compactWidth.
            val compactHeight = height < 360.dp
            val compactContent = width < 320.dp
            val compactWidth = width < 380.dp
            val expandedWidth = width >= 440.dp
            val currentPadding = when {
                compactHeight -> 20.dp
                else -> 26.dp
            }
            val cardVerticalPadding = when {
                compactContent -> 8.dp
                compactWidth -> 10.dp
                else -> 14.dp
            }
            val boxHeight = when {
                compactContent -> 48.dp
                compactWidth -> 54.dp
                else -> 60.dp
            }
            val contentMinHeight = when {
                compactContent -> 34.dp
                compactWidth -> 38.dp
                else -> 42.dp
            }
            val targetHeight = 48.dp
            val eventHost = when {
                compactContent -> 8.dp
                compactWidth -> 10.dp
                else -> 14.dp
            }
            val animOverflow = when {
                compactContent -> 8.dp
                compactWidth -> 10.dp
                else -> 14.dp
            }
            // Space left for the gallery is width minus twice the header spacing, twice the
            // vertical padding, header, stats, the fixed 48.dp and the overlap. For example, at
            // width 400.dp: 400 − (28 + 28 + 60 + 42 + 48 + 14) = 180.dp.
            val title = width - (eventHost * 2f +
                    (cardVerticalPadding * 2f + boxHeight + contentMinHeight + targetHeight) + animOverflow)
            val galleryLimit = when {
                compactContent -> 112.dp
                compactWidth -> 140.dp
                expandedWidth -> 188.dp
                else -> 172.dp
            }
            // Clamps the remainder to 0..galleryLimit. At 400.dp the 180.dp remainder is capped to
            // 172.dp. At 200.dp the remainder is 200 − (16 + 16 + 48 + 34 + 48 + 8) = 30.dp, under
            // the 112.dp cap, so it is used as is.
            val resolve = when {
                title <= 0.dp -> 0.dp
                title < galleryLimit -> title
                else -> galleryLimit
            }
            // actionAreaHeight carries the clamped gallery space, while galleryHeight holds the
            // fixed 48.dp. isCompact holds when either compact width or compact height holds.
            ParkingDetailLayoutSpec(
                horizontalPadding = currentPadding,
                verticalPadding = cardVerticalPadding,
                headerHeight = boxHeight,
                statsHeight = contentMinHeight,
                actionAreaHeight = resolve,
                galleryHeight = targetHeight,
                headerSpacing = eventHost,
                compactBelowSectionSpacing = when {
                    compactHeight -> 12.dp
                    else -> 18.dp
                },
                compactActionOverlap = animOverflow,
                isCompact = compactWidth || compactHeight,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = layout.horizontalPadding)
                .padding(top = layout.verticalPadding, bottom = layout.verticalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(layout.headerHeight),
                contentAlignment = Alignment.CenterEnd,
            ) {
                parkingDetailHeader(
                    parking = sheet,
                    parkingName = parkingName,
                    address = address,
                    compact = layout.isCompact,
                    onDetails = onDetails,
                )
            }
            Spacer(modifier = Modifier.height(height = layout.headerSpacing))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(layout.statsHeight),
                contentAlignment = Alignment.CenterEnd,
            ) {
                parkingDetailStatsRow(sheet, parkingName, layout.isCompact)
            }
            Spacer(modifier = Modifier.height(if (layout.isCompact) 6.dp else 8.dp))
            parkingCoverageStatusRow(sheet.isOpen, parkingName, layout.isCompact)
            Spacer(modifier = Modifier.height(height = layout.headerSpacing))
            // The gallery height comes from actionAreaHeight, so it is 0.dp when the fixed
            // sections use up all the space.
            parkingGalleryRow(
                images = sheet.galleryImageUrls,
                parkingName = parkingName,
                galleryHeight = layout.actionAreaHeight,
                compact = layout.isCompact,
                onAction = onAction,
            )
            // The weighted spacer takes the leftover column height, so the overlap spacer and
            // actions sit at the bottom; in a tight column it shrinks to zero.
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier = Modifier.height(height = layout.compactActionOverlap))
            // Actions always lay out left to right, whatever the surrounding direction. Here title
            // is the constructor field, because the same-named value inside remember is scoped to
            // that block.
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
                content = ParkingDetailActionsLambda(
                    layout,
                    isOpen,
                    phone,
                    email,
                    parkingName,
                    onCall,
                    callState,
                    onNavigate,
                    navigateState,
                    title,
                ),
            )
        }
    }
}
