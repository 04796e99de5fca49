/*
 * A callable page-change request for the garage pager. It wraps the requested index into range,
 * stores it as the current page, resets the offset and launches one CarsGarageLoadCoroutine with
 * the shared states. While isAnimating is set, new requests are dropped, and the launched
 * coroutine is handed that same flag.
 */
package app.cars.ui2

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.components.readFlag
import ir.ralbeto.app.ui.features.cars.components.setPageOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GarageAnimateToPageRef(
    private val itemsCount: Int,
    private val onPageChange: (Int) -> Unit,
    private val items: List<CarModel.Car>,
    private val scope: CoroutineScope,
    private val pageOffsetState: MutableFloatState,
    private val pageOffsetAnimation: MutableFloatState,
    private val pageAnimation: MutableIntState,
    private val isAnimating: MutableState<Boolean>,
    private val currentPageState: MutableState<Int>,
) : (Int) -> Unit {
    override fun invoke(newValue: Int) {
        // If readFlag reports isAnimating as set, the request is ignored, so taps during an
        // animation do not stack up.
        if (readFlag(isAnimating)) return
        // The check uses the raw value before wrapping. With itemsCount 5 and pageAnimation 2, a
        // newValue of 2 is ignored, but 7 still runs even though it wraps to 2.
        if (newValue == pageAnimation.intValue) return

        // Wrap the requested page into [0, itemsCount).
        val normalizedTarget = (newValue % itemsCount + itemsCount) % itemsCount
        // Adding itemsCount keeps negative remainders in range. With itemsCount 5, −1 gives (−1 +
        // 5) % 5 = 4 and 7 gives 2. An itemsCount of 0 makes the modulo throw ArithmeticException.
        currentPageState.value = normalizedTarget
        setPageOffset(pageOffsetState, 0f)
        // The flag is set before the launch, so a second call made before the coroutine starts is
        // already rejected.
        isAnimating.value = true

        scope.launch(
            block = CarsGarageLoadCoroutine(normalizedTarget, pageOffsetState, items, onPageChange, itemsCount, pageAnimation, currentPageState, pageOffsetAnimation, isAnimating)
        )
    }
}
