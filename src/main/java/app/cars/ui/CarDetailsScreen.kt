/*
 * Shows a full-screen invoices and payments page, with a localized title in a top bar above a
 * lazily built list. The Column stacks the bar over the LazyColumn. Nearly every parameter passes
 * straight through to CarDetailsListContent, which supplies the list items. The screen itself
 * reads only palette, language, onBack, listState and invoices.
 */
package app.cars.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.auth.screens.StateUpdateLambda
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.cars.pickLocalizedText

@Composable
fun CarDetailsScreen(
    palette: ParkColors,
    language: String,
    onBack: () -> Unit,
    listState: Dp,
    invoices: MutableState<Any?>,
    billingInvoices: List<Any?>,
    loadMore: CarDto,
    onLoadMore: CarCatalogDto,
    isLoadingMore: Int,
    loadMoreInvoices: Int,
    loadMoreTransactions: Int,
    listStateValue: MutableState<Any?>,
    onListStateChange: () -> Unit,
    billingTransactions: MutableState<Any?>,
    onApiInvoiceClick: (Int) -> Unit,
    onApiTransactionClick: Boolean,
    onTransactionClick: (Int) -> Unit,
    onLoadMoreClick: (Int) -> Unit,
    loadMoreState: MutableState<Any?>,
    onClick: String,
    onErrorRetry: () -> Unit,
) {
    // Fills the screen with the palette background and starts children at the top and start edge,
    // which is the right edge in right-to-left layouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Picks one of three fixed titles, Persian, English or Arabic, according to language.
        val title = pickLocalizedText(
            language,
            fa = "صورت حساب ها و پرداخت ها",
            en = "Invoices & payments",
            ar = "الفواتير والمدفوعات",
        )
        // remember has no keys, so the StateUpdateLambda built from invoices and 11 on first
        // composition is kept for this screen's lifetime. If a different MutableState is passed in
        // later, the top bar's action still holds the first one.
        val onAction: () -> Unit = remember { StateUpdateLambda(invoices, 11) }

        RalbeToPageTopBar(
            title,
            onBack,
            onAction,
        )

        // The bottom padding adds listState, a Dp, to a fixed 28.dp, so a listState of 56.dp gives
        // 84.dp of bottom padding; items are spaced 16.dp apart.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 28.dp + listState),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = CarDetailsListContent(
                billingInvoices,
                loadMore,
                onLoadMore,
                language,
                isLoadingMore,
                loadMoreInvoices,
                loadMoreTransactions,
                listStateValue,
                onListStateChange,
                billingTransactions,
                onApiInvoiceClick,
                onApiTransactionClick,
                onTransactionClick,
                onLoadMoreClick,
                loadMoreState,
                onClick,
                onErrorRetry,
            ),
        )
    }
}
