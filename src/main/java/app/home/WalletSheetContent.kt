/*
 * Supplies the body of a sheet for one transaction, passing the transaction, the title and a close
 * handler to TransactionDetails. Closing goes through sheetVisible rather than through the
 * onDismiss function the sheet passes in, which is never read; the scope, composer and changed
 * arguments are not read either.
 */
package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.cars.ui.StateResetLambda
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.ui.features.home.TransactionDetails
import kotlin.jvm.internal.Lambda

class WalletSheetContent(
    val transaction: WalletTransactionItem,
    val title: String,
    val sheetVisible: MutableState<Boolean>
) : Lambda<Unit>(4), Function4<ColumnScope, Function0<Unit>, Composer?, Int, Unit> {

    override fun invoke(
        sheetScope: ColumnScope,
        onDismiss: Function0<Unit>,
        composer: Composer?,
        changed: Int
    ) {
        // The close handler is built on each call, bound to this sheet's
        // sheetVisible state.
        val closeSheet = StateResetLambda(sheetVisible, 25)

        TransactionDetails(
            transaction,
            title,
            closeSheet
        )
    }
}
