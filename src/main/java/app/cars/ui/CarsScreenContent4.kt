/*
 * Builds the cars screen inside a Box filled with the billing background. First comes a Scaffold
 * whose body is a LambdaProvider1 holding the list, paging, loading and filter state. Then comes a
 * help sheet and, only while a record is selected, an invoice bottom sheet. The sheets are emitted
 * after the Scaffold in the same Box, so they draw above it. Each sheet's dismiss handler is a
 * StateUpdateLambda over the state that shows it, helpVisible or selectedRecord. It is created
 * once and reused while the value read back is not the u2.m_2.b marker.
 */
package app.cars.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getCurrentCompositeKeyHash
import androidx.compose.runtime.internal.rememberComposableLambda
import app.auth.screens.StateUpdateLambda
import app.theme.ParkColors
import h5.ComposerUtils
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import kotlin.jvm.internal.Lambda

class CarsScreenContent4(
    private val billingState: ParkColors,
    private val plate: String,
    private val carName: String,
    private val onBack: Function0<Unit>,
    private val sheetHeight: Float,
    private val helpVisible: u2.b1_2<Boolean>,
    private val cars: List<CarDto>,
    private val car: CarDto,
    private val catalog: CarCatalogDto,
    private val page: Int,
    private val pageSize: Int,
    private val totalCount: Int,
    private val loading: u2.b1_2<Boolean>,
    private val onRefresh: Function0<Unit>,
    private val filterVisible: u2.b1_2<Boolean>,
    private val onFilterChange: Function1<Any?, Unit>,
    private val expanded: Boolean,
    private val onSortChange: Function1<Any?, Unit>,
    private val onSearch: Function1<Any?, Unit>,
    private val onSelect: Function1<Any?, Unit>,
    private val selectedRecord: u2.b1_2<CarInvoiceUiModel?>,
    private val query: String,
    private val onClose: Function0<Unit>,
) : Lambda<Unit>(2), Function2<u2.n_2, Int, Unit> {
    override fun invoke(composer: u2.n_2, changed: Int) {
        // The body returns early only when the changed bits match and composerImpl.D() returns
        // true.
        if ((changed and 11) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val fillMaxSize = androidx.compose.foundation.layout.d_2.c
        val background = androidx.compose.foundation.a_2.b(fillMaxSize, billingState.background, o3.t1_2.a)
        val measurePolicy = BoxKt.d(h3.b_2.b, false)
        val compositeKeyHash = getCurrentCompositeKeyHash(composer, 0)
        val composerImpl = composer as u2.q_2
        val localMap = composerImpl.n()
        val modifier = h3.a_2.c(composer, background)
        val nodeFactory = g4.j.b
        // Emit the Box node that hosts the scaffold and the sheets
        composerImpl.b0()
        // The node factory is passed to m only when composerImpl.O is true; otherwise k0 is called
        // and no factory is used.
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.k0()
        }
        u2.d_2.B(composer, measurePolicy, g4.j.g)
        u2.d_2.B(composer, localMap, g4.j.f)
        val setCompositeKeyHash = g4.j.i
        // The composite key hash is written on the O branch, or when the value read back differs
        // from the current hash; an unchanged hash skips the update.
        if (composerImpl.O || composerImpl.M() != compositeKeyHash) {
            ComposerUtils.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        u2.d_2.B(composer, modifier, g4.j.d)
        // The Scaffold gets fillMaxSize and the billing background colour. Every piece of screen
        // state except plate reaches its body only through LambdaProvider1, so a new field needed
        // in the body must be added to that constructor.
        Scaffold(
            fillMaxSize,
            null,
            null,
            null,
            null,
            0,
            billingState.background,
            0L,
            s1.y0_2(),
            rememberComposableLambda(
                541382647,
                true,
                LambdaProvider1(
                    billingState,
                    carName,
                    onBack,
                    sheetHeight,
                    helpVisible,
                    cars,
                    car,
                    catalog,
                    page,
                    pageSize,
                    totalCount,
                    loading,
                    onRefresh,
                    filterVisible,
                    onFilterChange,
                    expanded,
                    onSortChange,
                    onSearch,
                    onSelect,
                    selectedRecord,
                    query,
                    onClose,
                ),
                composer,
                54,
            ),
            composer,
            805306374,
            190,
        )
        // helpVisible is read here on each call and passed to HelpCenterSheetHost with plate and
        // carName; its dismiss handler is StateUpdateLambda mode 12 over the same state.
        val helpShown = helpVisible.value
        composerImpl.X(-2132549715)
        var onHelpDismiss = composerImpl.M()
        val empty = u2.m_2.b
        if (onHelpDismiss === empty) {
            onHelpDismiss = StateUpdateLambda(helpVisible, 12)
            composerImpl.h0(onHelpDismiss)
        }
        composerImpl.s(false)
        @Suppress("UNCHECKED_CAST")
        HelpCenterSheetHost(
            helpShown,
            plate,
            carName,
            onHelpDismiss as Function0<Unit>,
            null,
            null,
            composer,
            3072,
            48,
        )
        val record = selectedRecord.value
        composerImpl.X(-2132547003)
        // The invoice sheet is emitted only for a non-null selectedRecord. Its content is an
        // InvoiceSheetContent holding that record and carName, and its dismiss handler is
        // StateUpdateLambda mode 13 over selectedRecord. The fourth sheet argument is 0.58 when
        // expanded and 0.32 otherwise.
        if (record != null) {
            composerImpl.X(1520866989)
            var onSheetDismiss = composerImpl.M()
            if (onSheetDismiss === empty) {
                onSheetDismiss = StateUpdateLambda(selectedRecord, 13)
                composerImpl.h0(onSheetDismiss)
            }
            composerImpl.s(false)
            @Suppress("UNCHECKED_CAST")
            BaseBottomSheet(
                onSheetDismiss as Function0<Unit>,
                null,
                sheetHeight,
                if (expanded) 0.58f else 0.32f,
                null,
                rememberComposableLambda(-1819918588, true, InvoiceSheetContent(record, carName), composer, 54),
                composer,
                196614,
                18,
            )
        }
        // These two calls run whether or not a record is selected, after every sheet has been
        // emitted.
        composerImpl.s(false)
        composerImpl.s(true)
    }
}
