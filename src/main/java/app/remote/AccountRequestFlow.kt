/*
 * Runs one account request against the auth API as a suspending flow block, choosing the endpoint
 * from kind and sending input as the only filled request field. Each branch emits a loading state,
 * makes the call, then forwards every value from the repository's response flow to the collector.
 * Kinds 0 and 1, and any unmatched kind, read the response through validatedResponseFlow. Kinds 2
 * to 4 read it through responseFlow. Kind 1 and the else branch send the same updateUser request.
 */
package app.remote

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import ir.ralbeto.app.data.remote.dto.LoginRequest
import ir.ralbeto.app.data.remote.dto.UserUpdateRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

class AccountRequestFlow(
    private val repository: AuthRepository,
    private val input: String,
    private val completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    // Emits a loading state, then the mapped response, or an error state when the request or mapping fails.
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Values outside 0 to 4 fall to the else branch, so kind 7 behaves exactly like kind 1.
        when (kind) {
            0 -> {
                // Loading is emitted before the try block, so the collector sees it even when the
                // request throws at once.
                collector.emit(LoadingState<Nothing>(null, null, null))
                try {
                    // The input is wrapped as a LoginRequest, and results are re-emitted one at a
                    // time in the order the validated flow produces them.
                    repository.authApi.requestMissedCall(LoginRequest(input))
                        .let { response
                            -> repository.validatedResponseFlow(response).collect { result ->
                                collector.emit(result)
                            }
                        }
                } catch (e: Exception) {
                    // This catches failures from both the call and the collection, so an error can
                    // follow results already emitted.
                    collector.emit(ErrorState<Nothing>(repository.getNetworkErrorMessage(e)))
                }
            }
            1 -> {
                collector.emit(LoadingState<Nothing>(null, null, null))
                try {
                    // Only the fourth field of UserUpdateRequest carries input; the first three
                    // are null.
                    repository.authApi.updateUser(UserUpdateRequest(null, null, null, input)).let { response ->
                        repository.validatedResponseFlow(response).collect { result ->
                            collector.emit(result)
                        }
                    }
                } catch (e: Exception) {
                    collector.emit(ErrorState<Nothing>(repository.getNetworkErrorMessage(e)))
                }
            }
            2 -> {
                collector.emit(LoadingState<Nothing>(null, null, null))
                try {
                    // Kinds 2 to 4 pass the response to responseFlow instead of
                    // validatedResponseFlow.
                    repository.authApi.sendForgotPasswordSms(LoginRequest(input)).let { response ->
                        repository.responseFlow(response).collect { result ->
                            collector.emit(result)
                        }
                    }
                } catch (e: Exception) {
                    collector.emit(ErrorState<Nothing>(repository.getNetworkErrorMessage(e)))
                }
            }
            3 -> {
                collector.emit(LoadingState<Nothing>(null, null, null))
                try {
                    repository.authApi.sendOtpSms(LoginRequest(input)).let { response ->
                        repository.responseFlow(response).collect { result ->
                            collector.emit(result)
                        }
                    }
                } catch (e: Exception) {
                    collector.emit(ErrorState<Nothing>(repository.getNetworkErrorMessage(e)))
                }
            }
            4 -> {
                collector.emit(LoadingState<Nothing>(null, null, null))
                try {
                    repository.authApi.sendOtpCall(LoginRequest(input)).let { response ->
                        repository.responseFlow(response).collect { result ->
                            collector.emit(result)
                        }
                    }
                } catch (e: Exception) {
                    collector.emit(ErrorState<Nothing>(repository.getNetworkErrorMessage(e)))
                }
            }
            else -> {
                collector.emit(LoadingState<Nothing>(null, null, null))
                try {
                    // This is the same request and response handling as kind 1.
                    repository.authApi.updateUser(UserUpdateRequest(null, null, null, input)).let { response ->
                        repository.validatedResponseFlow(response).collect { result ->
                            collector.emit(result)
                        }
                    }
                } catch (e: Exception) {
                    collector.emit(ErrorState<Nothing>(repository.getNetworkErrorMessage(e)))
                }
            }
        }
    }
}
