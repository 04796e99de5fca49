/*
 * Lays out the car screen as a full-size Box painted with the palette background, holding a
 * Scaffold whose body is CarsScaffoldBody, with a help sheet and two bottom sheets layered above
 * it. The caller owns the MutableState holders. The help sheet, the add sheet and the invoice
 * sheet each read one holder and close by resetting it, so their visibility is driven only by that
 * state.
 */
package app.cars.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import app.theme.ParkColors

@Composable fun CarScreenContent(palette: ParkColors, title: String, subtitle: String, sheetHeight: Dp, expanded: Boolean, onDismiss: () -> Unit, hasAnimation: Boolean, helpVisibleState: MutableState<Boolean>, photos: List<*>, documents: List<*>, car: CarDto, catalog: CarCatalogDto, features: List<*>, timestampMillis: Long, timeoutMillis: Long, onSelect: (Any?) -> Unit, pageState: MutableIntState, carDetails: CarsListMarker, sheetVisible: MutableState<Boolean>, onSheetEvent: (Any?) -> Unit, catalogState: MutableState<CarInvoiceUiModel?>, onSheetClose: (Any?) -> Unit) { Box(modifier = Modifier.fillMaxSize().background(palette.background, RectangleShape)) {
        // Zero content insets mean the Scaffold adds no system-bar padding of its own. The
        // arguments below are positional, so their order must match CarsScaffoldBody's parameter
        // list.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = palette.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->
            CarsScaffoldBody(
                innerPadding,
                palette,
                subtitle,
                onDismiss,
                hasAnimation,
                helpVisibleState,
                photos,
                documents,
                car,
                catalog,
                features,
                timestampMillis,
                timeoutMillis,
                onSelect,
                pageState,
                carDetails,
                expanded,
                sheetVisible,
                onSheetEvent,
                catalogState,
            )
        }

        // Always composed; it reads helpVisibleState and writes false back on dismiss, the only
        // place here that clears that flag.
        HelpCenterSheetHost(
            visible = helpVisibleState.value,
            title = title,
            subtitle = subtitle,
            onDismiss = { helpVisibleState.value = false },
            )

        // Box stacks children in call order, so this sheet and the invoice sheet below draw above
        // the Scaffold, and the invoice sheet draws over this one if both are open.
        if (sheetVisible.value) {
                BaseBottomSheet(
                    onDismiss = { sheetVisible.value = false },
                    sheetHeight = sheetHeight,
                    fraction = if (expanded) 0.58f else 0.32f,
                    ) {
                    // Dismissing the sheet and the close callback given to CarAddSheetContent both
                    // clear sheetVisible, so either path removes the sheet on the next
                    // recomposition; onSheetClose is forwarded separately.
                    CarAddSheetContent(
                        carDetails = carDetails,
                        subtitle = subtitle,
                        onSheetClose = onSheetClose,
                        onDismiss = { sheetVisible.value = false },
                        )
                }
            }

        // Reading the value once into a local lets the non-null smart cast hold inside the sheet
        // lambda. A non-null invoice opens this sheet, and setting the holder back to null closes
        // it.
        val invoice = catalogState.value
        if (invoice != null) {
            BaseBottomSheet(
                onDismiss = { catalogState.value = null },
                sheetHeight = sheetHeight,
                fraction = if (expanded) 0.58f else 0.32f,
                ) {
                CarInvoiceSheetContent(
                    invoice = invoice,
                    subtitle = subtitle,
                    onClose = { catalogState.value = null },
                    )
            }
        }
    }
}
