/*
 * Stores one InquiryDialog call's arguments, its changed mask and its defaults mask, and, as a
 * (Composer, Int) -> Unit, replays that call on whatever composer it is handed.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.InquiryDialog

// Re-invokes InquiryDialog with the captured arguments when its scope recomposes.
class InquiryDialogRestart(
    val headerTitle: String,
    val costValue: Long,
    val modifier: Modifier,
    val primarySize: Float,
    val secondarySize: Float,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set on changed before it goes through updateChangedFlags, and defaults
        // is passed as is, so parameters that were defaulted stay defaulted.
        InquiryDialog(
            headerTitle,
            costValue,
            modifier,
            primarySize,
            secondarySize,
            composer,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }
}
