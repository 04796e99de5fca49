/*
 * Adapts a function over a Composer and an Int to a call of autoFitOneLineTextUnit, passing the
 * stored fields by position with the composer. For the change-flags argument, letterSpacing has
 * its lowest bit set and goes through updateChangedFlags; context is passed last.
 */
package app.parking.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ir.ralbeto.app.ui.features.parkings.autoFitOneLineTextUnit

class ParkingSheetDetailWrapper(
    val text: String,
    val fillWidth: Modifier,
    val selectableText: Long,
    val autoSize: Long,
    val fontSize: Long,
    val textStyle: FontWeight,
    val color: Long,
    val autoFit: Int,
    val minLines: Boolean,
    val lineHeight: Int,
    val letterSpacing: Int,
    val context: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        autoFitOneLineTextUnit(
            text,
            fillWidth,
            selectableText,
            autoSize,
            fontSize,
            textStyle,
            color,
            autoFit,
            minLines,
            lineHeight,
            composer,
            updateChangedFlags(letterSpacing or 1),
            context,
        )
    }
}
