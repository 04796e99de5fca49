/*
 * Renders one of two composables chosen by kind, forwarding the stored payload and both colour
 * values. The composer comes from the call, while flags are fixed at construction and sent with
 * bit 0 set.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.ui.features.home.HomeScreenKt
import ir.ralbeto.app.ui.features.parkings.safeOneLineStatText

class DetailLambda(
    val payload: Any?,
    val primaryColor: Long,
    val secondaryColor: Long,
    val flags: Int,
    val kind: Int,
) : Function2<Composer?, Int, Unit> {

    override operator fun invoke(composer: Composer?, changed: Int) {
        when (kind) {
            // Kind 0 requires payload to be a WalletTransactionItem. Any other kind requires a
            // String, and a mismatched payload fails at the cast.
            0 -> {
                HomeScreenKt.WalletTransactionRow(payload as WalletTransactionItem, primaryColor, secondaryColor, composer, updateChangedFlags(flags or 1))
                return
            }
            else -> {
                safeOneLineStatText(payload as String, primaryColor, secondaryColor, composer, updateChangedFlags(flags or 1))
            }
        }
    }
}
