package app.wallet.credit

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import h4.p3_2
import ir.ralbeto.app.screens.wallet.AddCreditBottomBar
import m3.l_2

@Composable
private fun AddCreditBottomBarContent(
    amount: MutableState<String>,
    keyboardController: p3_2,
    focusManager: l_2,
    showWalletHeader: Boolean,
    context: Context,
    viewModel: WalletViewModel,
    showConfirmDialog: MutableState<Boolean>,
    showSuccessDialog: MutableState<Boolean>,
    showPosLoadingDialog: MutableState<Boolean>,
    depositPaymentMode: MutableIntState,
    isValidAmount: State<Boolean>,
) {
    // Amount and the dialog flags go in as state holders, not values, so the submit action can
    // read and set them later. Only the two `.value` reads here drive recomposition.
    AddCreditBottomBar(
        amount.value,
        SubmitDepositAction(
            keyboardController,
            focusManager,
            showWalletHeader,
            context,
            viewModel,
            showConfirmDialog,
            amount,
            showSuccessDialog,
            showPosLoadingDialog,
            depositPaymentMode
        ),
        isValidAmount.value
    )
}
