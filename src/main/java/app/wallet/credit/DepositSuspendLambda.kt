/*
 * Submits one deposit and writes the outcome into the wallet view model's UI state. invoke stops
 * early unless checkAndRefreshSession returns true, then logs the attempt and runs DepositApiCall
 * through safeApiCall. A success with status "success" refreshes the account and sets the success
 * text. Any other outcome sets an error message, clears the account on 401, or goes to showError.
 */
package app.wallet.credit

import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import ir.ralbeto.app.data.network.dto.DepositRequest
import kotlinx.coroutines.flow.update
import network.safeApiCall

class DepositSuspendLambda(
  private val repository: WalletViewModel,
  private val depositRequest: DepositRequest,
  private val kind: Int,
) {
  suspend fun invoke() {
    // Kind 0 submits a cash deposit, any other kind a card reader (POS) deposit
    val isCash = kind == 0
    // This label goes to every logDeposit call, so cash and card-reader logs stay apart.
    val paymentMethod = if (isCash) "cash" else "pos.parkit"

    if (!repository.checkAndRefreshSession()) return
    repository.logDeposit(paymentMethod, depositRequest, true)

    // The second argument is 0 for cash and 3 otherwise, so kinds 1 and 2 both send 3.
    val result = safeApiCall(DepositApiCall(repository, depositRequest, if (isCash) 0 else 3))
    if (result is ApiSuccess) {
      val response = result.data
      // An ApiSuccess can still carry a failure: any status other than exactly "success" is
      // treated as an error. Its message falls back from fa to message to a fixed text.
      if (response.status != "success") {
        repository.logDeposit(paymentMethod, depositRequest, false)
        repository.uiState.update {
          it.copy(
            errorMessage = response.fa ?: response.message
              ?: if (isCash) "خطا در ثبت پرداخت نقدی" else "خطا در ثبت تراکنش کارتخوان"
          )
        }
      } else {
        repository.accountRepository.refresh()
        // Integer division by 10, then grouped with the default locale; for example, 1234567
        // becomes 123456 and shows as "123,456". A null balance shows a fixed success text
        // instead.
        val balance = response.data?.balance?.let { it / 10 }
        repository.uiState.update {
          it.copy(
            isDepositSuccess = true,
            depositResultText = if (balance != null) "%,d".format(balance) else "موفق"
          )
        }
      }
    } else if (result is ErrorResult) {
      if (result.code == 401) {
        repository.logDeposit(paymentMethod, depositRequest, true)
        repository.accountRepository.clear()
        repository.uiState.update {
          it.copy(errorMessage = "نشست شما منقضی شده است. لطفاً دوباره وارد شوید")
        }
      } else {
        repository.logDeposit(paymentMethod, depositRequest, false)
        // A null code counts as 0, so only codes of 500 and up pass true.
        repository.showError(result.message, (result.code ?: 0) >= 500)
      }
    }
  }
}
