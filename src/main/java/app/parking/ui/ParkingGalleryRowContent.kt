/*
 * Fills a lazy row with one entry per string in items by building a single item renderer from its
 * fields and registering it for every index.
 */
package app.parking.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ir.ralbeto.app.ui.features.parkings.`ParkingSheetDetailContentKt$ParkingGalleryRow$2$2$2$invoke$$inlined$itemsIndexed$default$3`
import app.ui.screens.ItemKeyProvider
import kotlin.jvm.internal.Lambda

class ParkingGalleryRowContent(
    private val items: List<String>,
    private val arrangement: u2.b1_2,
    private val itemWidth: Float,
    private val itemHeight: Float,
    private val itemSpacing: Float,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit,
    private val title: String,
    private val showLabels: Boolean,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyRow: LazyListScope) {
        val size = items.size
        val itemRenderer = `ParkingSheetDetailContentKt$ParkingGalleryRow$2$2$2$invoke$$inlined$itemsIndexed$default$3`(
            items, arrangement, itemWidth, itemHeight, itemSpacing, selectedIndex, onItemClick, title, showLabels
        )
        // Registers items.size entries, so an empty list adds none. Keys and content types both
        // come from ItemKeyProvider over the same items. The renderer is wrapped by
        // composableLambdaInstance so each index is composed with the caller's composer.
        lazyRow.items(
            count = size,
            key = ItemKeyProvider(5, items),
            contentType = ItemKeyProvider(6, items),
            itemContent = composableLambdaInstance(-1091073711, true, itemRenderer) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
