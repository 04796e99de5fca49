package recharge

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.wallet.recharge.showRechargeAmountChip

@Composable
private fun WalletRechargeScreenWrapper(
    amount: Long,
    title: String,
    modifier: Modifier,
    elevation: Float,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Forwards every argument unchanged and in the same order.
    showRechargeAmountChip(amount, title, modifier, elevation, enabled, onClick)
}
