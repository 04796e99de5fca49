/*
 * Draws one CarDocumentsSkeletonRow for an indexed lazy-list item, so every index shows the same
 * placeholder.
 */
package app.cars.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.components.CarDocumentsSkeletonRow

class SkeletonRowLambda {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        CarDocumentsSkeletonRow()
    }
}
