/*
 * Opens the parking filter sheet for the given items. It feeds the sheet the current queryState
 * text and a selection callback built from the dismiss action, queryState and open.
 */
package app.cars.ui

import ir.ralbeto.app.ui.features.cars.CarTrafficScreenKt

/** Bottom sheet body that lists the given items. */
class TrafficBottomSheetContent(
    @JvmField val title: String,
    @JvmField val items: List<Any?>,
    @JvmField val queryState: u2.b1_2<String>,
    @JvmField val open: u2.b1_2<Boolean>
) : (s1.x_2, () -> Unit, u2.n_2, Int) -> Unit {
    override fun invoke(scope: s1.x_2, dismiss: () -> Unit, composer: u2.n_2, changed: Int) {
        var changed = changed
        // If the caller left the 0x70 bits empty, they are filled from i(dismiss): 32 when it
        // returns true, 16 otherwise. Both the skip test and the handler check read these bits.
        if ((changed and 0x70) == 0) {
            changed = changed or (if ((composer as u2.q_2).i(dismiss)) 32 else 16)
        }
        if ((changed and 0x2d1) == 144) {
            val skipCheck = composer as u2.q_2
            if (skipCheck.D()) {
                skipCheck.Q()
                return
            }
        }
        val maxVisibleItems = CarTrafficScreenKt.MaxVisibleItems
        val queryState = this.queryState
        val value: String = queryState.value
        val impl = composer as u2.q_2
        impl.X(-646483236)
        // The handler is rebuilt when g(queryState) is true or the 0x70 bits equal 32. For
        // example, changed 0 with i(dismiss) true yields 32, which forces a new
        // SheetSelectionCallback.
        val invalid = impl.g(queryState) or ((changed and 0x70) == 32)
        var selectHandler: Any? = impl.M()
        if (invalid || selectHandler === u2.m_2.b) {
            selectHandler = SheetSelectionCallback(dismiss, queryState, open, 1)
            impl.h0(selectHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelect = selectHandler as (String) -> Unit
        impl.s(false)
        CarTrafficScreenKt.showParkingFilterSheet(items, value, title, onSelect, impl, 8)
    }
}
