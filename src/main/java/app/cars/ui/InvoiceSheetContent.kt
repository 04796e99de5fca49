/*
 * Fills the invoice bottom sheet by calling showInvoiceDetailsSheet with one record and the car
 * name. The sheet's dismiss function is wrapped in an ActionInvokerLambda to serve as the close
 * action.
 */
package app.cars.ui

import app.ui.lambdas.ActionInvokerLambda
import ir.ralbeto.app.ui.features.cars.showInvoiceDetailsSheet
import kotlin.jvm.internal.Lambda

class InvoiceSheetContent(
    private val record: CarInvoiceUiModel,
    private val carName: String,
) : Lambda<Unit>(4), Function4<s1.x_2, Function0<Unit>, u2.n_2, Int, Unit> {
    override fun invoke(sheetScope: s1.x_2, dismiss: Function0<Unit>, composer: u2.n_2, changed: Int) {
        var dirty = changed
        if ((dirty and 112) == 0) {
            // When the dismiss bits are unset, they become 32 if composerImpl.i(dismiss) is true
            // and 16 otherwise.
            dirty = dirty or if ((composer as u2.q_2).i(dismiss)) 32 else 16
        }
        if ((dirty and 721) == 144) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val composerImpl = composer as u2.q_2
        composerImpl.X(-1559208033)
        val dismissChanged = (dirty and 112) == 32
        var onCloseSheet = composerImpl.M()
        // Example: when the dirty bits hold 32, dismissChanged is true, so the stored close action
        // is replaced even though one already exists.
        if (dismissChanged || onCloseSheet === u2.m_2.b) {
            onCloseSheet = ActionInvokerLambda(dismiss, 15)
            composerImpl.h0(onCloseSheet)
        }
        composerImpl.s(false)
        @Suppress("UNCHECKED_CAST")
        showInvoiceDetailsSheet(record, carName, onCloseSheet as Function0<Unit>, composerImpl, 0)
    }
}
