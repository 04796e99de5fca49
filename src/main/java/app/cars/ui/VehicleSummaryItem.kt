/*
 * Renders one lazy-list item that summarizes a vehicle's violations through
 * CarDocumentsVehicleSummary: a localized subtitle and three metrics for the paid count, the
 * unpaid count and the total amount. Each label is given in Persian, English and Arabic and is
 * chosen for the current language through pickLocalizedText.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarDocumentsVehicleSummary
import ir.ralbeto.app.ui.features.cars.pickByLanguage as pickLocalizedText
import formatting.formatGrouped
import app.core2.DigitConverter.localizeDigits

/**
 * paidItems and unpaidItems are read only for their sizes, so their element type does not matter.
 * catalog may be null and is forwarded unchanged.
 */
class VehicleSummaryItem(
    val vehicle: CarDto,
    val catalog: CarCatalogDto?,
    val language: String,
    val paidItems: List<*>,
    val unpaidItems: List<*>,
    val totalAmount: Long
) : @Composable (LazyItemScope) -> Unit {

    /**
     * The LazyItemScope receiver is not read; each call rebuilds the title and
     * metrics from the constructor values.
     */
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The metric order is fixed: paid with the success tone, unpaid with the danger tone, then
        // the total, which passes no emphasis and so takes whatever default DocumentsMetric
        // declares. The counts and the total all go through localizeDigits, the total only after
        // formatGrouped, so grouping happens before the digits are converted for the language. An
        // empty list shows a count of zero.
        CarDocumentsVehicleSummary(
            selectedCar = vehicle,
            selectedCatalog = catalog,
            currentLanguage = language,
            subtitle = pickLocalizedText(
                language,
                "مشخصات کلی تخلفات",
                "Violations overview",
                "ملخص المخالفات"
            ),
            metrics = listOf(
                DocumentsMetric(
                    icon = CarEventType.Completed,
                    value = localizeDigits(paidItems.size.toString(), language),
                    title = pickLocalizedText(
                        language,
                        "پرداخت شده",
                        "Paid",
                        "مدفوعة"
                    ),
                    emphasis = StatusTone.Success
                ),
                DocumentsMetric(
                    icon = CarEventType.History,
                    value = localizeDigits(unpaidItems.size.toString(), language),
                    title = pickLocalizedText(
                        language,
                        "پرداخت نشده",
                        "Unpaid",
                        "غير مدفوعة"
                    ),
                    emphasis = StatusTone.Danger
                ),
                DocumentsMetric(
                    icon = CarEventType.Cash,
                    value = localizeDigits(formatGrouped(totalAmount), language),
                    title = pickLocalizedText(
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
