/*
 * Stores lazy-list item content that draws CarDocumentsSkeletons1x2, ready to pass to a lazy
 * list's item builder.
 */
package app.cars.ui2

import ir.ralbeto.app.ui.features.cars.components.CarDocumentsSkeletons1x2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val DocumentsSkeletonItem: @Composable LazyItemScope.() -> Unit = {
    CarDocumentsSkeletons1x2()
}
