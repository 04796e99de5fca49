/*
 * Renders the add-credit bottom bar from the current amount text, a SubmitDepositAction and the
 * amount's validity. The action is built from the keyboard controller, focus manager, context and
 * view model. It also gets the state holders for phone, amount, both error flags and payment mode,
 * not their current values, so it shares the same state the form fields use.
 */
package app.wallet.credit

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ir.ralbeto.app.screens.wallet.AddCreditBottomBar

@Composable
private fun AddCreditBottomBarContent(
    amount: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    showWalletHeader: Boolean,
    context: Context,
    viewModel: WalletViewModel,
    phone: MutableState<String>,
    phoneError: MutableState<Boolean>,
    amountError: MutableState<Boolean>,
    depositPaymentMode: MutableIntState,
    isValidAmount: State<Boolean>,
) {
    // Reading amount.value and isValidAmount.value here makes this composable recompose when
    // either changes, which rebuilds the action with the same holders.
    AddCreditBottomBar(
        amount.value,
        SubmitDepositAction(
            keyboardController,
            focusManager,
            showWalletHeader,
            context,
            viewModel,
            phone,
            amount,
            phoneError,
            amountError,
            depositPaymentMode
        ),
        isValidAmount.value
    )
}
