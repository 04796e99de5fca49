/*
 * Shows a horizontal image gallery, or two equal-width placeholders when the item list is empty.
 * On invoke it runs its stored composable content with the caller's composer. The non-empty branch
 * gives a LazyRow its scroll state and spacing. It hands the per-item layout to
 * ParkingGalleryRowContent and passes most of its own fields straight through by position.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.ParkingImagePlaceholder
import kotlin.jvm.internal.Lambda

class ParkingGalleryContent(
    private val items: List<String>,
    private val itemSize: Float,
    private val horizontalArrangement: LazyListState,
    private val startPadding: Float,
    private val endPadding: Float,
    private val alignment: u2.b1_2,
    private val spacing: Float,
    private val columns: Int,
    private val onItemClick: (Int) -> kotlin.Unit,
    private val title: String,
    private val showEmptyState: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Both branches use itemSize as the gap between children, so placeholders and images are
     * spaced alike.
     */
    private val content: @Composable () -> Unit = {
        if (items.isEmpty()) {
            // Two placeholders side by side while there are no images.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(itemSize.dp)
            ) {
                // Each placeholder has weight 1f, so the two split the remaining row width evenly.
                // Each uses startPadding as its height and endPadding as its second argument.
                ParkingImagePlaceholder(
                    Modifier.weight(1f, true).height(startPadding.dp),
                    endPadding.dp
                )
                ParkingImagePlaceholder(
                    Modifier.weight(1f, true).height(startPadding.dp),
                    endPadding.dp
                )
            }
        } else {
            // The scroll position lives in the LazyListState held by the horizontalArrangement
            // field, so whoever supplies that state keeps the position across recompositions.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = horizontalArrangement,
                contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
                reverseLayout = false,
                horizontalArrangement = Arrangement.spacedBy(itemSize.dp),
                content = ParkingGalleryRowContent(items, alignment, spacing, startPadding, endPadding, columns, onItemClick, title, showEmptyState)
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        // Runs the composable content with the caller's composer.
        (content as Function2<Composer, Int, Unit>).invoke(composer, i)
    }
}
