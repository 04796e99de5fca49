package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.DocumentsListHeader
import ir.ralbeto.app.ui.features.cars.pickByLanguage as pickLocalizedText

/**
 * List header item. The item scope passed to invoke is unused, so the output depends only
 * on carId and invoices.
 */
internal class DocumentsListHeaderLambda(
    private val carId: String,
    private val invoices: List<app.cars.ui.CarInvoiceUiModel>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The count shown is invoices.size, so an empty list shows zero next to the title.
        DocumentsListHeader(
            pickLocalizedText(
                carId,
                "آخرین صورت حساب ها",
                "Recent invoices",
                "أحدث الفواتير",
            ),
            invoices.size,
            carId,
        )
    }
}
