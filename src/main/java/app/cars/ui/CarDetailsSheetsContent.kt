/*
 * Builds the car details screen as a composable lambda. A full-size Box first draws a Scaffold
 * holding CarDetailsScreenBody, then draws overlays on top of it. The overlays are a help-center
 * host driven by trafficItems, at most one bottom sheet chosen by alertState, and a detail sheet
 * shown while helpState is non-null. Each sheet closes by clearing the MutableState that opened
 * it.
 */
package app.cars.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost

/**
 * Returns a lambda instead of composing directly, so the caller decides when the content composes.
 * carTitle reaches only the help host, and documents reaches only the parking sheet.
 */
internal fun CarDetailsSheetsContent(
    carData: ParkColors,
    carTitle: String,
    carSubtitle: String,
    sheetPeekHeight: Dp,
    isLongSheet: Boolean,
    state: CarDetailsState,
    onHelpClick: () -> Unit,
    trafficItems: MutableState<Boolean>,
    trafficEntries: List<*>,
    carDto: CarDto,
    carCatalog: CarCatalogDto?,
    carId: Long?,
    tabIndex: Int,
    documentsState: MutableState<Boolean>,
    fuelState: MutableState<Boolean>,
    sheetState: MutableState<Boolean>,
    alertState: MutableState<CarTrafficSheet?>,
    isCarOwned: Boolean,
    helpState: MutableState<CarTrafficDetail?>,
    documents: List<CarDocumentUiModel>,
): @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize().background(carData.background)) {
        // Passing zero window insets means no system-bar space is added to the padding handed to
        // CarDetailsScreenBody.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = carData.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            CarDetailsScreenBody(
                padding,
                carData,
                state,
                onHelpClick,
                sheetPeekHeight,
                trafficItems,
                trafficEntries,
                carDto,
                carCatalog,
                carId,
                tabIndex,
                carSubtitle,
                isLongSheet,
                documentsState,
                fuelState,
                sheetState,
                alertState,
                isCarOwned,
                helpState,
            )
        }
        // Drawn after the Scaffold in the same Box, so it stacks above the body. trafficItems is
        // also passed to the body, so both read the same flag. The remembered dismiss lambda keeps
        // one instance across recompositions and sets that flag to false.
        HelpCenterSheetHost(
            trafficItems.value,
            carTitle,
            carSubtitle,
            remember { { trafficItems.value = false } },
        )
        // Only one branch composes at a time. Setting alertState to null removes the open sheet on
        // the next recomposition. Any value not listed here shows nothing.
        when (alertState.value) {
            null -> Unit
            // The same height rule applies to every sheet in this file: with isLongSheet true the
            // sheet takes 0.58 of the height, otherwise 0.32.
            CarTrafficSheet.TrafficMode -> BaseBottomSheet(
                onDismissRequest = remember { { alertState.value = null } },
                topInset = sheetPeekHeight,
                heightFraction = if (isLongSheet) 0.58f else 0.32f,
            ) {
                // Each sheet's content receives alertState, so it can change or clear which sheet
                // is open.
                TrafficModeSheetContent(carSubtitle, documentsState, alertState)
            }
            CarTrafficSheet.ParkingTraffic -> BaseBottomSheet(
                onDismissRequest = remember { { alertState.value = null } },
                topInset = sheetPeekHeight,
                heightFraction = if (isLongSheet) 0.58f else 0.32f,
            ) {
                ParkingTrafficSheetContent(carSubtitle, documents, fuelState, alertState)
            }
            // Hoists the dismiss lambda and the fraction into locals but behaves the same as the
            // two branches above.
            CarTrafficSheet.Sort -> {
                val onDismiss = remember { { alertState.value = null } }
                val fraction = if (isLongSheet) 0.58f else 0.32f
                BaseBottomSheet(
                    onDismissRequest = onDismiss,
                    topInset = sheetPeekHeight,
                    heightFraction = fraction,
                ) {
                    SortSheetContent(carSubtitle, sheetState, alertState)
                }
            }
            else -> Unit
        }
        // Read once into a local so the non-null smart cast holds inside the sheet's content
        // lambda, even though helpState can change.
        val detail = helpState.value
        // This check does not depend on alertState, so the detail sheet can open on top of a
        // traffic sheet. It is drawn last, so it appears uppermost.
        if (detail != null) {
            BaseBottomSheet(
                onDismissRequest = remember { { helpState.value = null } },
                topInset = sheetPeekHeight,
                heightFraction = if (isLongSheet) 0.58f else 0.32f,
            ) {
                TrafficDetailSheetContent(detail, carSubtitle, helpState)
            }
        }
    }
}
