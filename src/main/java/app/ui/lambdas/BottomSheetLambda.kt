/*
 * Adapts hideSheet to a no-argument function: every invoke passes the stored callback and both
 * MutableState flags to hideSheet, whatever the kind.
 */
package app.ui.lambdas

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.components.hideSheet

class BottomSheetLambda(private val callback: (Boolean) -> Unit, private val sheetState: MutableState<Boolean>, private val visibleState: MutableState<Boolean>, private val kind: Int) :
    () -> kotlin.Unit {
    override fun invoke() {
        when(kind) {
            0 -> hideSheet(callback, sheetState, visibleState)
            else -> hideSheet(callback, sheetState, visibleState)
        }
    }
}
