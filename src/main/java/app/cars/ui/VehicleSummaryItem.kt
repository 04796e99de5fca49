package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarDocumentsVehicleSummary
import ir.ralbeto.app.ui.features.cars.pickLocalizedText
import app.core2.formatGrouped
import app.core2.DigitConverter.localizeDigits

/**
 * Lazy-list item that renders the vehicle summary card with three metrics: paid count, unpaid
 * count and total amount. Only list sizes are read, so the element type of either list never
 * matters.
 */
class VehicleSummaryItem(
    val vehicle: CarDto,
    val catalog: CarCatalogDto?,
    val language: String,
    val paidItems: List<*>,
    val unpaidItems: List<*>,
    val totalAmount: Long
) : Function3<LazyItemScope, Composer, Int, Unit> {

    /**
     * The LazyItemScope receiver and changed flags are not read; each call rebuilds the title and
     * metrics from the constructor values.
     */
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Labels pass Persian, English and Arabic text in that order to pickLocalizedText. The
        // total is grouped before localizeDigits runs, while counts skip grouping. The total
        // metric sets no tone.
        CarDocumentsVehicleSummary(
            vehicle = vehicle,
            catalog = catalog,
            language = language,
            title = pickLocalizedText(
                language,
                "مشخصات کلی تخلفات",
                "Violations overview",
                "ملخص المخالفات"
            ),
            metrics = listOf(
                DocumentsMetric(
                    icon = CarEventType.Completed,
                    value = localizeDigits(paidItems.size.toString(), language),
                    label = pickLocalizedText(
                        language,
                        "پرداخت شده",
                        "Paid",
                        "مدفوعة"
                    ),
                    tone = StatusTone.Success
                ),
                DocumentsMetric(
                    icon = CarEventType.History,
                    value = localizeDigits(unpaidItems.size.toString(), language),
                    label = pickLocalizedText(
                        language,
                        "پرداخت نشده",
                        "Unpaid",
                        "غير مدفوعة"
                    ),
                    tone = StatusTone.Danger
                ),
                DocumentsMetric(
                    icon = CarEventType.Cash,
                    value = localizeDigits(formatGrouped(totalAmount), language),
                    label = pickLocalizedText(
                        language,
                        "مجموع مبلغ",
                        "Total amount",
                        "إجمالي المبلغ"
                    )
                )
            )
        )
    }
}
