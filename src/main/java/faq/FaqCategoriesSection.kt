/*
 * Lays out the category strip inside a list item: a LazyRow filled by FaqCategoriesRowContent,
 * then a palette-colored divider, with both MutableState holders handed through unchanged to the
 * row builder.
 */
package faq

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors

/**
 * Horizontal row of FAQ categories followed by a divider.
 */
@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.FaqCategoriesSection(
    faqState: FaqLanguage,
    palette: ParkColors,
    categoryColor: Long,
    firstCategoryItem: MutableState<FaqCategory?>,
    secondCategoryItem: MutableState<FaqCategory?>,
) {
    Column(
        modifier = Modifier
            .padding(bottom = 12.dp),
    ) {
        // spacedBy puts the 22 dp gap only between category items, not before the first or after
        // the last.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(22.dp)) {
            // Arguments are reordered here (first, second, color, language, palette) to match
            // FaqCategoriesRowContent's parameter order, which differs from this function's own.
            FaqCategoriesRowContent(
                firstCategoryItem,
                secondCategoryItem,
                categoryColor,
                faqState,
                palette,
            )
        }
        // The divider sits under the row and inside the Column's 12 dp bottom padding, so that gap
        // falls below the divider.
        HorizontalDivider(color = palette.divider)
    }
}
