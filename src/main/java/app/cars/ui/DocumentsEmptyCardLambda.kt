/*
 * Lazy list item that shows an empty-state card when no invoice matches the active filter.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.DocumentsEmptyCard
import ir.ralbeto.app.ui.features.cars.pickByLanguage as pickLocalizedText

internal class DocumentsEmptyCardLambda(
    private val carId: String,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // pickLocalizedText receives carId plus Persian, English and Arabic versions of the
        // message, and its result is the text the card shows.
        DocumentsEmptyCard(
            pickLocalizedText(
                carId,
                "صورت حسابی با فیلتر انتخاب شده پیدا نشد",
                "No invoice matches the selected filter",
                "لا توجد فاتورة مطابقة للفلتر",
            ),
        )
    }
}
