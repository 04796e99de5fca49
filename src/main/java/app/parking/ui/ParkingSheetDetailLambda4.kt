/*
 * Wraps parkingDetailActionButtons in a composable that passes its ten parameters through
 * unchanged and in the same order, with no state or logic of its own.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.parkingDetailActionButtons

// بازترکیب همان کامپوزبل با همان ورودی‌ها
@Composable
internal fun parkingDetailLambda4(
    widthPx: Float,
    heightPx: Float,
    isExpanded: Boolean,
    reserveEnabled: Boolean,
    reserveLabel: String,
    navigateLabel: String,
    navigateContentDescription: String,
    onReserve: () -> Unit,
    onNavigate: () -> Unit,
    modifier: Modifier,
) {
    // Arguments are positional, so this order must match the callee's parameters; swapping
    // same-typed values such as the three labels still compiles.
    parkingDetailActionButtons(
        widthPx,
        heightPx,
        isExpanded,
        reserveEnabled,
        reserveLabel,
        navigateLabel,
        navigateContentDescription,
        onReserve,
        onNavigate,
        modifier
    )
}
