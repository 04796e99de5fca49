/*
 * Forwards all arguments unchanged to RechargeAmountChip, only converting the Float elevation to
 * Dp, so 4f becomes 4.dp.
 */
package recharge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.wallet.recharge.RechargeAmountChip

@Composable
private fun WalletRechargeScreenWrapper(
    amount: Long,
    title: String,
    modifier: Modifier,
    elevation: Float,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    RechargeAmountChip(amount, title, modifier, elevation.dp, enabled, onClick)
}
