package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.DocumentsEmptyCard
import app.support.pickByLanguage

class EmptyFinesItem(
    private val text: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Picks the Persian, English or Arabic message through pickByLanguage on text; shown
        // when no fines fall in range.
        DocumentsEmptyCard(
            pickByLanguage(
                text,
                "جریمه ای در این بازه وجود ندارد",
                "No fines were found in this range",
                "لا توجد غرامات في هذه الفترة",
            )
        )
    }
}
