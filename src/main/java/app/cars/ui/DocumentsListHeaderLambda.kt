package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.cars.DocumentsListHeader
import ir.ralbeto.app.ui.features.cars.pickLocalizedText

/**
 * List header item. The Compose parameters passed to invoke are unused, so the output depends only
 * on carId and invoices.
 */
internal class DocumentsListHeaderLambda(
    private val carId: String,
    private val invoices: List<app.cars.ui.CarInvoiceUiModel>,
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer?,
        p3: Int,
    ) {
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
