/*
 * Redraws one of two rows on recomposition. Kind 0 calls CarsSwitchRow with a change callback, and
 * any other kind calls ParkingSheetDetailRow with text. Each constructor fixes kind and stores its
 * one differing value in argument, which invoke casts back.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.CarsSwitchRow
import ir.ralbeto.app.ui.features.parkings.ParkingSheetDetailRow
import kotlin.jvm.internal.Lambda

/** Recomposition callback shared by two screens; [kind] selects which content is redrawn. */
class ScreenContentDispatcher : Lambda<Unit>, Function2<Composer, Int, Unit> {
    private val kind: Int
    private val primaryFlag: Boolean
    private val argument: Any
    private val secondaryFlag: Boolean
    private val changedFlags: Int

    constructor(text: String, changedFlags: Int, primaryFlag: Boolean, secondaryFlag: Boolean) : super(2) {
        kind = 1
        this.primaryFlag = primaryFlag
        argument = text
        this.secondaryFlag = secondaryFlag
        this.changedFlags = changedFlags
    }

    constructor(primaryFlag: Boolean, secondaryFlag: Boolean, onChange: (Any?) -> Unit, changedFlags: Int) : super(2) {
        kind = 0
        this.primaryFlag = primaryFlag
        this.secondaryFlag = secondaryFlag
        argument = onChange
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onChange = argument as (Any?) -> Unit
                // The stored flags get their lowest bit set before updateChangedFlags. The row is
                // called with these stored flags, and the changed value passed to invoke is not
                // used.
                CarsSwitchRow(primaryFlag, secondaryFlag, onChange, composer, updateChangedFlags(changedFlags or 1))
            }
            else -> {
                val text = argument as String
                // The order differs from the switch row's: the text sits between the two flags.
                ParkingSheetDetailRow(primaryFlag, text, secondaryFlag, composer, updateChangedFlags(changedFlags or 1))
            }
        }
    }
}
