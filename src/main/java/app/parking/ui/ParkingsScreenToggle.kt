/*
 * Callback that, for any Boolean it receives, passes the screen state and the MutableState to
 * resetSearchState.
 */
package app.parking.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.parkings.resetSearchState
import state.ParkingsScreenState

class ParkingsScreenToggle(
    val state: ParkingsScreenState,
    val onChange: MutableState<Boolean>,
    val variant: Int,
) {
    operator fun invoke(value: Boolean) {
        resetSearchState(state, onChange)
    }
}
