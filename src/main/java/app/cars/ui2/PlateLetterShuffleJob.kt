/*
 * Scrolls to the letter at `indexState`, clamped into range, and passes it to `onSelect` when it
 * differs from `current`.
 */
package app.cars.ui2

import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListState

class PlateLetterShuffleJob(
    val listState: LazyListState,
    val enabled: Boolean,
    val letters: List<String>,
    val current: String,
    val onSelect: (String) -> Unit,
    val indexState: State<Int>
) {
    suspend fun run() {
        // This check must come first, because with no letters `lastIndex` is -1 and `coerceIn`
        // would throw.
        if (listState.isScrollInProgress || !enabled || letters.isEmpty()) return
        val safe = indexState.value.coerceIn(0, letters.lastIndex)
        listState.animateScrollToItem(safe)
        letters[safe].takeIf { it != current }?.let(onSelect)
    }
}
