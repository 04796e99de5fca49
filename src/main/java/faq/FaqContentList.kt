/*
 * Builds the scrollable FAQ screen as one LazyColumn made of five single-item blocks. From top to
 * bottom they are the header, the category picker, the section title, the category content and the
 * no-answer card. The category picker and the content block receive the same selectedCategory and
 * expandedId state holders, so both work from one shared selection.
 */
package faq

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ParkColors

@Composable
fun FaqContentList(
    colors: ParkColors,
    strings: FaqLanguage,
    selectedBackground: Color,
    selectedCategory: MutableState<FaqCategory?>,
    expandedId: MutableState<String?>,
    showContact: Boolean,
    onClick: () -> Unit
) {
    LazyColumn {
        item {
            FaqHeaderItem(colors, strings)
        }
        item {
            FaqCategoriesSection(
                selectedBackground = selectedBackground,
                colors = colors,
                strings = strings,
                selectedCategory = selectedCategory,
                expandedId = expandedId
            )
        }
        item {
            FaqSectionTitleItem(strings,  colors,  selectedCategory)
        }
        item {
            FaqCategoryItemLambda(
                colors = colors,
                strings = strings,
                selectedCategory = selectedCategory,
                expandedId = expandedId,
                selectedBackground = selectedBackground
            )
        }
        // showContact becomes NoAnswerSection's selected flag, and that flag only changes the
        // colors of the card's button.
        item {
            NoAnswerSection(colors, showContact, selectedBackground, onClick, strings)
        }
    }
}
