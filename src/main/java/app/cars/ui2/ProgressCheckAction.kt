/*
 * Acts on the current progressState value. At 0.18 or more, with a non-null groupModifier value,
 * it sets flags to true and launches ParkingDetailRoute in scope. Below 0.18 it calls
 * animateCarouselSwipe instead.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.components.animateCarouselSwipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class ProgressCheckAction(
    val index: Int,
    val modifier: (String) -> Unit,
    val changed: List<String>,
    val scope: CoroutineScope,
    val progressState: MutableFloatState,
    val cardState: MutableFloatState,
    val state: MutableIntState,
    val groupModifier: MutableState<Int?>,
    val flags: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        if (progressState.floatValue >= 0.18f) {
            // A null groupModifier ends the call here, before flags is set or anything is
            // launched.
            val h = groupModifier.value ?: return
            // Progress is read before launching, so the coroutine gets the value at this moment,
            // such as 0.25, even if the state changes afterwards.
            val width = progressState.floatValue
            flags.value = true

            scope.launch {
                ParkingDetailRoute(width, h, progressState, changed, modifier, index, state, groupModifier, cardState, flags)
            }
        } else {
            animateCarouselSwipe(scope, groupModifier, progressState, cardState, flags)
        }
    }
}
