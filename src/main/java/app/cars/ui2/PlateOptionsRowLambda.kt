/*
 * Lays out a horizontally scrollable row of suggestion chips spaced 7dp apart: one per item, then
 * an optional custom chip. A chip shows as selected when its text equals `selected`. Picking a
 * suggestion passes its text to `onSelect`, while the custom chip calls `onCustomClick` instead.
 */
package app.cars.ui2

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.components.showSuggestionChip

class PlateOptionsRowLambda(
    val items: List<String>,
    val showCustom: Boolean,
    val customValue: String,
    val selected: String,
    val onCustomClick: () -> Unit,
    val onSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke() = Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 9.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Duplicate items each get their own chip, and all the copies show as selected together.
        items.forEach { item -> showSuggestionChip(item, selected = item == selected, onClick = { onSelect(item) }) }
        // The custom chip is selected when the current value is not one of the suggestions.
        if (showCustom) showSuggestionChip(customValue, selected = selected.isNotBlank() && selected !in items, onClick = onCustomClick)
    }
}
