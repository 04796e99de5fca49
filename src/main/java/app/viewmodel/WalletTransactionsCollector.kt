/*
 * Routes emitted UiStates of three requests into AuthViewModel's state, with kind choosing the
 * branch: the first wallet transactions page, sending an OTP, and verifying it. Each branch
 * ignores the emission unless reloadGeneration equals a counter on the owner:
 * owner.reloadGeneration for transactions, owner.sequenceNumber for both OTP branches. The
 * transactions branch keeps held data visible over loading and errors, and resets paging after a
 * success from a non-cached source. The OTP branches republish success with Unit data or a
 * normalized error, and on error also emit a ShowMessageEvent through uiEvents.
 */
package app.viewmodel

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.ui.lambdas.StatusType
import app.util.ComposerUtils
import ir.ralbeto.app.data.remote.dto.LoginResponseData
import ir.ralbeto.app.data.remote.dto.WalletTransactionData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects wallet transactions (kind 0), OTP sending (kind 1) or OTP verification
 * (other kinds) results, ignoring results of requests that are no longer current.
 */
class WalletTransactionsCollector(
    private val reloadGeneration: Long,
    private val owner: AuthViewModel,
    private val kind: Int,
) : FlowCollector<UiState>
{
    override suspend fun emit(value: UiState) {
        when (kind) {
            0 -> {
                val state = owner.transactionsState
                if (reloadGeneration == owner.reloadGeneration) {
                    // Only emissions of a current request reach this log line.
                    Log.d("WalletDebug", "walletTransactions page=1 state=$value")
                    when (value) {
                        is LoadingState -> {
                            if (owner.walletTransactionData == null) {
                                state.value = value
                            }
                        }
                        is SuccessState<*> -> {
                            val source = value.source
                            // A success with null data falls back to the held transactions; if
                            // neither exists, the incoming success is published unchanged.
                            val data = value.data as WalletTransactionData? 
                                ?: owner.walletTransactionData
                            if (data != null) {
                                owner.walletTransactionData = data
                                // The published success carries the resolved data, so a success
                                // with a null payload still shows the held list.
                                state.value = SuccessState(data, source, value.extra)
                                // Paging resets only for sources other than
                                // cached_wallet_transactions: the page becomes 1, and hasMorePages
                                // is true only when this page has transactions, so an empty list
                                // stops further loading.
                                if (source != "cached_wallet_transactions") {
                                    owner.currentPage = 1
                                    owner.hasMorePages = data.transaction.isNotEmpty()
                                }
                            } else {
                                state.value = value
                            }
                        }
                        is ErrorState -> {
                            val message = value.message
                            // handleAuthFailure sees every error of a current request; the visible
                            // state changes only when no transactions are held.
                            owner.handleAuthFailure(message, value.code)
                            if (owner.walletTransactionData == null) {
                                state.value = value
                            }
                            if (message != "cached_wallet_transactions") {
                                ComposerUtils.logError("Fetch Wallet Transactions Failed: ", message, owner)
                            }
                        }
                    }
                }
            }
            1 -> {
                val state = owner.nextPageState
                // The OTP branches match against sequenceNumber instead of reloadGeneration, so
                // wallet reloads don't affect which OTP result is applied.
                if (reloadGeneration == owner.sequenceNumber) {
                    when (value) {
                        is LoadingState -> {
                            // Each loading state is replaced by a fresh LoadingState with null
                            // fields, dropping the incoming details.
                            state.value = LoadingState(null, null, null)
                        }
                        is SuccessState<*> -> {
                            // On send success loadingMoreState becomes true, and the success is
                            // republished with Unit data, keeping source and extra.
                            owner.loadingMoreState.value = true
                            state.value = SuccessState(Unit, value.source, value.extra)
                            val data = value.data as LoginResponseData?
                            if (data != null) {
                                // The countdown starts from the response's resendDelay; without
                                // data no countdown starts.
                                owner.startCountdown(data.resendDelay)
                            }
                        }
                        is ErrorState -> {
                            val message = value.message
                            val resolved = message?.trim()
                            // A null, empty or whitespace-only message is replaced by a fixed
                            // fallback text; otherwise the trimmed message is used, so " Too many
                            // " becomes "Too many".
                            val msg = if (resolved == null || resolved.isBlank()) "خطا در ارسال کد تایید" else resolved
                            state.value = ErrorState(msg, value.code, 2)
                            // The same text also goes out as an error message event, so the UI can
                            // show it apart from the state.
                            owner.uiEvents.emit(ShowMessageEvent(msg, StatusType.ERROR))
                        }
                    }
                }
            }
            else -> {
                val state = owner.verifyResultState
                // verified is the owner's otpVerifying flow, set true on success and false on
                // error.
                val verified = owner.otpVerifying
                if (reloadGeneration == owner.sequenceNumber) {
                    when (value) {
                        is LoadingState -> {
                            state.value = LoadingState(null, null, null)
                        }
                        is SuccessState<*> -> {
                            state.value = SuccessState(Unit, value.source, value.extra)
                            verified.value = true
                            // A successful verification also resets the resend countdown.
                            owner.resetCountdown()
                        }
                        is ErrorState -> {
                            val message = value.message
                            val resolved = message?.trim()
                            // The same blank-message rule as for sending applies, with its own
                            // fixed fallback text.
                            val msg = if (resolved == null || resolved.isBlank()) "کد تایید اشتباه است" else resolved
                            verified.value = false
                            state.value = ErrorState(msg, value.code, 2)
                            owner.uiEvents.emit(ShowMessageEvent(msg, StatusType.ERROR))
                        }
                    }
                }
            }
        }
    }
}
