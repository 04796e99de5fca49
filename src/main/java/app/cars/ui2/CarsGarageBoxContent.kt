/*
 * A composable body that places the garage inside a BoxWithConstraints under the given modifier.
 * It keeps no state of its own. Every captured value, state and callback is forwarded unchanged to
 * CarsGarageBoxScopeContent, which becomes the box's content, so what the garage shows is decided
 * by whoever builds this object.
 */
package app.cars.ui2

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.CarCatalogDto

class CarsGarageBoxContent(
    private val modifier: Modifier,
    private val spacing: Float,
    private val cars: List<*>,
    private val selectedIndex: Int,
    private val onCarSelected: (Any?) -> Unit,
    private val onCarDeleted: (Any?) -> Unit,
    private val titleInput: u2.z0_2,
    private val brandOptions: MutableState<Any?>,
    private val brandFilter: u2.y0_2,
    private val sizeState: Int,
    private val brandState: MutableState<Any?>,
    private val modelState: u2.y0_2,
    private val columnCount: qh.c_2,
    private val colorState: (Any?) -> Unit,
    private val yearState: Boolean,
    private val onFilterChanged: Boolean,
    private val options: ig.b_2,
    private val catalog: CarCatalogDto?,
    private val title: String,
    private val onAction: () -> Unit,
    private val onCarChanged: (Any?) -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags under mask 0xb equal 2 and the composer allows skipping, the whole
        // group is skipped and the previous output is kept.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // rememberComposableLambda keeps one lambda per key 300277204 at this call site and
        // refreshes the block it wraps, so the box content is not rebuilt as a new lambda on every
        // recomposition.
        val content = rememberComposableLambda(
            300277204,
            true,
            CarsGarageBoxScopeContent(
                spacing,
                cars,
                selectedIndex,
                onCarSelected,
                onCarDeleted,
                titleInput,
                brandOptions,
                brandFilter,
                sizeState,
                brandState,
                modelState,
                columnCount,
                colorState,
                yearState,
                onFilterChanged,
                options,
                catalog,
                title,
                onAction,
                onCarChanged
            ),
            composer,
            54
        )
        BoxWithConstraints(modifier, null, false, content, composer, 3072, 6)
    }
}
