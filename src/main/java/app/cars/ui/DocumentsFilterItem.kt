/*
 * Shows the document status filter as one lazy list item, with the selection held in shared state
 * and three titles chosen by language.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.common.DocumentItemSetter
import ir.ralbeto.app.ui.features.cars.DocumentsStatusFilters
import ir.ralbeto.app.ui.features.cars.pickByLanguage as pickLocalizedText

@Composable
fun LazyItemScope.DocumentsFilterItem(language: String, selectedFilter: MutableState<Int>) {
    // Reading the state's value here makes this item recompose whenever the selected filter
    // changes.
    val currentTimeMillis = selectedFilter.value
    // The setter is remembered with selectedFilter as its key, so a new one is built only when a
    // different state object is passed in.
    DocumentsStatusFilters(
        selected = currentTimeMillis,
        allTitle = pickLocalizedText(language, "همه", "All", "الكل"),
        unpaidTitle = pickLocalizedText(language, "پرداخت نشده", "Unpaid", "غير مدفوعة"),
        paidTitle = pickLocalizedText(language, "پرداخت شده", "Paid", "مدفوعة"),
        onSelected = remember(selectedFilter) { DocumentItemSetter(selectedFilter, 4) }
    )
}
