/*
 * Emits one lazy-list entry for every FaqCategory constant, handing each the same two selection
 * states, color, language and palette.
 */
package faq

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.help.faqCategoryItemContent

fun LazyListScope.FaqCategoriesRowContent(
    firstCategoryItem: MutableState<FaqCategory?>,
    secondCategoryItem: MutableState<FaqCategory?>,
    categoryColor: Long,
    faqState: FaqLanguage,
    palette: ParkColors,
) {
    // values() returns the constants in declaration order, so the row order follows the enum.
    items(FaqCategory.values().toList()) { category ->
        faqCategoryItemContent(category, firstCategoryItem, categoryColor, faqState, palette, secondCategoryItem)
    }
}
