/*
 * Runs one of four auth API requests, chosen by an integer variant, and emits its outcome to a
 * flow collector as UI states. Every branch emits a LoadingState first, then relays the states
 * produced by one of the repository's response-mapping flows. Any exception thrown while
 * requesting or mapping becomes a single ErrorState carrying the repository's network error
 * message.
 */
package app.remote

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.UserUpdateRequest
import ir.ralbeto.app.data.remote.dto.VerifyRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * The two strings mean different things per variant: first and last value for 0, national code and
 * password for 1 and 2, and national code and birth date for any other variant.
 */
class RequestEmitter(private val repository: AuthRepository,
    private val firstValue: String,
    private val secondValue: String,
    private val variant: Int) : suspend (FlowCollector<UiState<*>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<UiState<*>>) {
        when (variant) {
            0 -> {
                collector.emit(LoadingState())
                try {
                    val response = repository.authApi.updateUser(
                        UserUpdateRequest(firstValue = firstValue, lastValue = secondValue))
                    // Each state from the validated flow is passed on unchanged, so the collector
                    // sees Loading followed by whatever that flow emits.
                    repository.validatedResponseFlow(response).collect { state -> collector.emit(state) }
                } catch (e: Exception) {
                    collector.emit(ErrorState(repository.getNetworkErrorMessage(e)))
                }
            }
            1 -> {
                collector.emit(LoadingState())
                try {
                    val response = repository.authApi.checkForgotPasswordOtp(
                        VerifyRequest(nationalCode = firstValue, password = secondValue))
                    repository.validatedResponseFlow(response).collect { state ->
                        collector.emit(state)
                    }
                } catch (e: Exception) {
                    collector.emit(ErrorState(repository.getNetworkErrorMessage(e)))
                }
            }
            2 -> {
                collector.emit(LoadingState())
                try {
                    val response = repository.authApi.checkMissedCall(
                        VerifyRequest(nationalCode = firstValue, password = secondValue))
                    // Only this branch maps its result through responseFlow instead of
                    // validatedResponseFlow.
                    repository.responseFlow(response).collect { state -> collector.emit(state) }
                } catch (e: Exception) {
                    collector.emit(ErrorState(repository.getNetworkErrorMessage(e)))
                }
            }
            else -> {
                // Update national code and birth date, then verify the national info on success
                collector.emit(LoadingState())
                try {
                    val updateResponse = repository.authApi.updateUser(
                        UserUpdateRequest(nationalCode = firstValue, birthDate = secondValue))
                    // first() reads only the initial state of the update result. Only a
                    // SuccessState leads on to verification; any other state is emitted and the
                    // second request is never made. For example, with variant 3 a failed update
                    // yields Loading and then that one state.
                    val updateState = repository.validatedResponseFlow(updateResponse).first()
                    if (updateState is SuccessState) {
                        val verifyResponse = repository.authApi.verifyNationalInfo()
                        repository.validatedResponseFlow(verifyResponse).collect { state ->
                            collector.emit(state)
                        }
                    } else {
                        collector.emit(updateState)
                    }
                } catch (e: Exception) {
                    // A failure in either request ends here, so a throwing verification call also
                    // produces one ErrorState after Loading.
                    collector.emit(ErrorState(repository.getNetworkErrorMessage(e)))
                }
            }
        }
    }
}
