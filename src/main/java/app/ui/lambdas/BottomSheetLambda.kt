package app.ui.lambdas

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.components.BaseBottomSheetKt

class BottomSheetLambda(private val callback: kotlin.jvm.functions.Function1<kotlin.Boolean, kotlin.Unit>, private val sheetState: MutableState<Boolean>, private val visibleState: MutableState<Boolean>, private val kind: Int) :
    () -> kotlin.Unit {
    /**
     * Every kind value hides the sheet, passing the same callback and both states.
     */
    override fun invoke() {
        when(kind) {
            0 -> BaseBottomSheetKt.hideSheet(callback, sheetState, visibleState)
            else -> BaseBottomSheetKt.hideSheet(callback, sheetState, visibleState)
        }
    }
}
