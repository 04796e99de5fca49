/*
 * Wraps imgUiMarker as a LazyItemScope item body that draws it with the stored title and selected
 * flag.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.imgUiMarker

class CarTrafficItemLambda3(
    val title: String, val selected: Boolean
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) = imgUiMarker(title, selected)
}
