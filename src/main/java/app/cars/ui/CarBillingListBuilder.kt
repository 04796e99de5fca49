/*
 * Builds the car billing list as a function over LazyListScope. The constructor captures the data,
 * the state holders and the callbacks, and invoke, called with the scope, adds the rows in a fixed
 * order. Four single items come first. Then comes either one empty-state item or one row per car,
 * and a payment-method card always closes the list.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.InvoiceListItem
import ir.ralbeto.app.ui.features.cars.showDefaultPaymentMethodCard

/**
 * Fills the [androidx.compose.foundation.lazy.LazyListScope] of the car billing screen's
 * [androidx.compose.foundation.lazy.LazyColumn].
 */
class CarBillingListBuilder(
    private val cars: List<CarDto>,
    private val car: CarDto,
    private val catalog: CarCatalogDto,
    private val title: String,
    private val rowCount: Int,
    private val selectedIndex: Int,
    private val selectedTab: Int,
    private val headerContent: MutableState<Boolean>,
    private val onItemClick: () -> Unit,
    private val footerContent: MutableState<Boolean>,
    private val contentBuilder: (Int) -> Unit,
    private val isEditable: Boolean,
    private val amountContent: (CarDto) -> Unit,
    private val dateContent: (CarDto) -> Unit,
    private val statusContent: (CarDto) -> Unit,
    private val extraContent: MutableState<Boolean>,
    private val notes: String,
    private val onAction: () -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Rows are added in the order written here, and that is the order the list shows them. This
     * method reads none of the MutableState holders; it only passes them on to the rows.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { Priority(car, catalog, title, rowCount, selectedIndex, selectedTab) }
        lazyColumn.item { DocumentsFilterItem(title, headerContent) }
        lazyColumn.item { CarBillingItem(title, onItemClick, footerContent, contentBuilder) }
        lazyColumn.item { DocumentsListHeaderLambda(title, cars) }
        // An empty cars list yields exactly one placeholder row instead of no invoice rows, so the
        // rows before and after it still appear.
        if (cars.isEmpty()) {
            lazyColumn.item { DocumentsEmptyCardLambda(title) }
        } else {
            val size = cars.size
            // The two LazyItemsAction values fill items' key and contentType slots by position, so
            // both are derived per index from cars. Keys must be unique across the whole list, or
            // the lazy list throws. Each index is read as cars[index], so the count must equal
            // cars.size.
            lazyColumn.items(
                size,
                LazyItemsAction(3, cars),
                LazyItemsAction(4, cars),
            ) { index ->
                InvoiceListItem(
                    item = cars[index],
                    currentLanguage = title,
                    highlighted = isEditable,
                    onPayClick = amountContent,
                    onDetailsClick = dateContent,
                    onReceiptClick = statusContent,
                    selectedFilter = extraContent,
                )
            }
        }
        // This is added after both branches, so it is the last row whether or not any cars exist.
        lazyColumn.item { showDefaultPaymentMethodCard(notes, title, isEditable, onAction) }
    }
}
