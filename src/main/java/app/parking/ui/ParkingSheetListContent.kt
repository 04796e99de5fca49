/*
 * Stores eight arguments and passes them, in the same order, to ParkingSheetListText when invoked.
 * Because the call is positional, the field order must stay aligned with that function's parameter
 * order.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.ParkingSheetListText

private class ParkingSheetListContent(val title: String, val horizontalPadding: Modifier, val trailingIcon: Long, val iconTint: Int, val titleStyle: Int, val placeholder: androidx.compose.ui.text.font.FontWeight?, val suffixIcon: Int, val visualTransformation: Int) {
    @Composable
    fun invoke() {
        ParkingSheetListText(title, horizontalPadding, trailingIcon, iconTint, titleStyle, placeholder, suffixIcon, visualTransformation)
    }
}
