/*
 * Draws one CarDocumentsSkeletons placeholder as the content of a lazy-list item.
 */
package app.cars.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.components.CarDocumentsSkeletons

class SkeletonItemLambda {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        CarDocumentsSkeletons()
    }
}
