/*
 * Routes each UiState from a collected flow into the state fields, event stream and failure
 * handling of an AuthViewModel, using the integer kind fixed at construction to pick the branch.
 * emit handles kinds 1, 5 and 6 itself and passes every other kind to handle, which covers 0, 4,
 * 3, 7, 2 and a final catch-all that writes registrationState. Most branches follow one pattern:
 * store or derive a state, emit a ShowMessageEvent with the server message or a fallback text, and
 * on errors call handleAuthFailure or logFailure. The wallet branch uses viewModel.walletData as a
 * cache, so loading and error values do not replace a wallet that is already shown, and it calls
 * rebuildUiState after every value.
 */
package app.viewmodel

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.remote.dto.LoginResponseData
import ir.ralbeto.app.data.remote.dto.WalletData
import kotlinx.coroutines.flow.FlowCollector

/** FlowCollector callbacks for the auth view model's flows; [kind] selects which flow is handled. */
class AuthFlowCollector(
    val viewModel: AuthViewModel,
    val kind: Int,
) : FlowCollector<UiState<Any?>> {
    /**
     * Values are dispatched on kind alone. LoadingState and any other subtype fall into the empty
     * else arms wherever a branch does not name them, so they change nothing there.
     */
    override suspend fun emit(value: UiState<Any?>) {
        when (kind) {
            1 -> {
                Log.d("WalletDebug", "walletState = $value")
                when (value) {
                    is LoadingState<*> -> {
                        // Loading is published only when no wallet is cached, so a refresh keeps
                        // the previous wallet on screen instead of replacing it.
                        if (viewModel.walletData == null) {
                            @Suppress("UNCHECKED_CAST")
                            viewModel.walletState.value = value as UiState<WalletData>
                        }
                    }

                    is SuccessState<*> -> {
                        // A success with null data falls back to the cached wallet. For example,
                        // data null with walletData set yields SuccessState(cached, msg, code). If
                        // both are null, the raw value is published.
                        val payload = value.data as WalletData? ?: viewModel.walletData
                        val msg = value.message
                        if (payload != null) {
                            viewModel.walletData = payload
                            // The value is rewrapped so walletState holds a WalletData payload
                            // while keeping the original message and code.
                            viewModel.walletState.value =
                                SuccessState(payload, msg, value.code)
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            viewModel.walletState.value = value as UiState<WalletData>
                        }
                        // A success whose message is "cached_wallet", or one with no payload,
                        // leaves lastWalletFetch unchanged, so only fetched data moves the
                        // timestamp.
                        if (msg != "cached_wallet" && payload != null) {
                            viewModel.lastWalletFetch.value = System.currentTimeMillis()
                        }
                    }

                    is ErrorState<*> -> {
                        val msg = value.message
                        // handleAuthFailure runs for every wallet error, whether or not a cached
                        // wallet exists.
                        viewModel.handleAuthFailure(msg, value.code)
                        // The error state is shown only when nothing is cached; otherwise the
                        // cached success stays visible.
                        if (viewModel.walletData == null) {
                            @Suppress("UNCHECKED_CAST")
                            viewModel.walletState.value = value as UiState<WalletData>
                        }
                        // Errors carrying the "cached_wallet" message are not logged.
                        if (msg != "cached_wallet") {
                            logFailure("Fetch Wallet Failed: ", msg, viewModel)
                        }
                    }

                    else -> {}
                }
                // Runs after every wallet value, including loading values that changed no field.
                viewModel.rebuildUiState()
            }

            5 -> {
                // nationalInfoState mirrors every value unchanged, loading included.
                viewModel.nationalInfoState.value = value
                when (value) {
                    is SuccessState<*> -> Unit
                    is ErrorState<*> -> {
                        // On error, home data is loaded before the remote log. A null message is
                        // logged as "unknown error".
                        viewModel.loadHomeData()
                        viewModel.logRemote(
                            "National Info Verify Failed: ${value.message ?: "unknown error"}",
                        )
                    }

                    else -> {}
                }
            }

            6 -> {
                // authState mirrors every value before any message is emitted.
                viewModel.authState.value = value
                when (value) {
                    is SuccessState<*> -> {
                        (value.data as LoginResponseData?)?.let {
                            // The countdown starts only when data is a non-null LoginResponseData.
                            viewModel.startCountdown(it.resendDelay)
                        }
                        viewModel.events.emit(
                            ShowMessageEvent(
                                value.message ?: "کد تایید ارسال شد",
                                StatusType.SUCCESS,
                            ),
                        )
                    }

                    is ErrorState<*> -> {
                        val msg = value.message ?: "خطا در ارسال کد"
                        viewModel.events.emit(ShowMessageEvent(msg, StatusType.ERROR))
                    }

                    else -> {}
                }
            }

            else -> handle(value)
        }
    }

    /**
     * When reached from emit, kind is never 1, 5 or 6, so the final else covers every remaining
     * kind, for example 8 or -1.
     */
    suspend fun handle(value: UiState<Any?>) {
        when (kind) {
            0, 4 -> {
                // Kinds 0 and 4 share changePasswordState and the same messages; they differ only
                // in the log prefix.
                val prefix = if (kind == 0) "Change Password Failed: " else "Reset Password Failed: "
                when (value) {
                    is LoadingState<*> -> {
                        // The loading state is retyped to Unit, and any payload is dropped.
                        viewModel.changePasswordState.value = LoadingState<Unit>()
                    }

                    is SuccessState<*> -> {
                        viewModel.changePasswordState.value =
                            SuccessState(Unit, value.message, value.code)
                        // A blank or whitespace-only message is replaced by the fallback, so "  "
                        // becomes the default text rather than an empty toast.
                        val message =
                            value.message?.trim()?.takeIf { it.isNotBlank() }
                                ?: "گذرواژه با موفقیت تغییر کرد"
                        viewModel.events.emit(ShowPasswordChangeSuccessEvent(message))
                    }

                    is ErrorState<*> -> {
                        // The trimmed message is what gets stored, passed to handleAuthFailure,
                        // shown and logged.
                        val msg =
                            value.message?.trim()?.takeIf { it.isNotBlank() }
                                ?: "خطا در تغییر گذرواژه"
                        val code = value.code
                        viewModel.changePasswordState.value = ErrorState<Unit>(msg, code)
                        viewModel.handleAuthFailure(msg, code)
                        viewModel.events.emit(ShowMessageEvent(msg, StatusType.ERROR))
                        logFailure(prefix, msg, viewModel)
                    }

                    else -> {}
                }
            }

            3 -> {
                when (value) {
                    is SuccessState<*> -> {
                        // authState gets a placeholder SuccessState(Any()), so the server's data
                        // is not kept there.
                        viewModel.clearAuthState()
                        viewModel.authState.value = SuccessState(Any())
                        viewModel.events.emit(
                            ShowMessageEvent(
                                value.message ?: "تماس میس کال برقرار شد",
                                StatusType.SUCCESS,
                            ),
                        )
                    }

                    is ErrorState<*> -> {
                        // Only a null message gets the fallback here; an empty string is shown as
                        // it is, unlike kinds 0 and 4.
                        val msg = value.message ?: "خطا در برقراری میس کال"
                        viewModel.events.emit(ShowMessageEvent(msg, StatusType.ERROR))
                        logFailure("Missed Call Failed: ", msg, viewModel)
                    }

                    else -> {}
                }
            }

            7 -> {
                when (value) {
                    is SuccessState<*> -> {
                        // Same as kind 3, except the countdown starts after the message, and only
                        // when both data and resendDelay are non-null.
                        viewModel.clearAuthState()
                        viewModel.authState.value = SuccessState(Any())
                        viewModel.events.emit(
                            ShowMessageEvent(
                                value.message ?: "تماس صوتی برقرار شد",
                                StatusType.SUCCESS,
                            ),
                        )
                        (value.data as LoginResponseData?)?.resendDelay?.let { delay ->
                            viewModel.startCountdown(delay)
                        }
                    }

                    is ErrorState<*> -> {
                        val msg = value.message ?: "خطا در برقراری تماس"
                        viewModel.events.emit(ShowMessageEvent(msg, StatusType.ERROR))
                        logFailure("Call OTP Failed: ", msg, viewModel)
                    }

                    else -> {}
                }
            }

            2 -> {
                when (value) {
                    is SuccessState<*> -> {
                        viewModel.events.emit(
                            ShowMessageEvent(
                                value.message ?: "جلسه پرداخت با موفقیت ایجاد گردید.",
                                StatusType.SUCCESS,
                            ),
                        )
                        // On success, data is read as the payment link. A null or blank link emits
                        // an error message after the success message, so both are sent.
                        val link = value.data as String?
                        if (!link.isNullOrBlank()) {
                            viewModel.events.emit(OpenUrlEvent(link))
                        } else {
                            viewModel.events.emit(
                                ShowMessageEvent("لینک پرداخت معتبر نیست", StatusType.ERROR),
                            )
                        }
                    }

                    is ErrorState<*> -> {
                        val msg = value.message
                        // handleAuthFailure receives the raw message, which may be null; the
                        // fallback text applies only to the displayed event.
                        viewModel.handleAuthFailure(msg, value.code)
                        viewModel.events.emit(
                            ShowMessageEvent(
                                msg ?: "خطا در ایجاد جلسه پرداخت",
                                StatusType.ERROR,
                            ),
                        )
                    }

                    else -> {}
                }
            }

            else -> {
                // registrationState mirrors every value, loading included.
                viewModel.registrationState.value = value
                when (value) {
                    is SuccessState<*> -> {
                        viewModel.events.emit(
                            ShowMessageEvent(
                                value.message ?: "رمز عبور با موفقیت ثبت شد",
                                StatusType.SUCCESS,
                            ),
                        )
                        // AuthEvents is emitted only after the success message.
                        viewModel.events.emit(AuthEvents)
                    }

                    is ErrorState<*> -> {
                        val msg = value.message
                        // Both null and blank messages are replaced by the fallback here.
                        val displayMsg =
                            if (msg.isNullOrBlank()) "خطا در ثبت رمز عبور" else msg
                        viewModel.events.emit(ShowMessageEvent(displayMsg, StatusType.ERROR))
                    }

                    else -> {}
                }
            }
        }
    }
}
