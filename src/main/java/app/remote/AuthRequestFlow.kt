package app.remote

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.UserPassRequest
import ir.ralbeto.app.data.remote.dto.VerifyRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Helper for the password login (variant 0) and verification request flows
class AuthRequestFlow(
    private val repository: AuthRepository,
    private val userId: String,
    private val secret: String,
    private val token: String?,
    private val variant: Int
) {

    suspend fun collectInto(collector: FlowCollector<UiState<*>>) {
        // Loading is emitted before the request is built, so the collector sees it even when
        // building or sending the request throws.
        collector.emit(LoadingState<Nothing>(null, null, null))
        try {
            // Any variant other than 0 goes to OTP verification. Both branches send the same three
            // fields and differ only in the DTO type.
            if (variant == 0) {
                repository.responseFlow(
                        repository.authApi.loginWithPassword(
                                UserPassRequest(
                                        userId,
                                        secret,
                                        token
                                )
                        )
                )
                        .collect { collector.emit(it) }
            } else {
                repository.responseFlow(
                        repository.authApi.checkOtp(
                                VerifyRequest(
                                        userId,
                                        secret,
                                        token
                                )
                        )
                )
                        .collect { collector.emit(it) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures from the call or from collecting become one ErrorState instead of being
            // rethrown; cancellation is propagated.
            collector.emit(
                    ErrorState<Nothing>(
                            repository.getNetworkErrorMessage(e)
                    )
            )

        }
    }
}
