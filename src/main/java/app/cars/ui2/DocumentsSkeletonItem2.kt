/*
 * Lazy-list item content that renders CarDocumentsSkeletons and ignores the item scope it
 * receives.
 */
package app.cars.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.components.CarDocumentsSkeletons

/**
 * Being an object, one shared instance serves every item that uses it.
 */
object DocumentsSkeletonItem2 : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        CarDocumentsSkeletons()
    }
}
