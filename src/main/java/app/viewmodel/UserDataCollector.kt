/*
 * Routes each emitted UiState of an app config, user config or profile load into AuthViewModel's
 * state, with kind choosing the branch. Every branch first asks the owner whether generation and
 * token still mark the current request, and drops the value otherwise, so a stale load can't
 * overwrite newer state. Loading and error states become visible only while nothing is held yet,
 * so stored data stays on screen during refreshes and after failures. The user config and profile
 * branches end by calling rebuildUiState, so the combined UI state follows each accepted emission.
 */
package app.viewmodel

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.util.ComposerUtils
import ir.ralbeto.app.data.remote.dto.AppConfigResponse
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects app config (kind 0), user config (kind 1) or profile (other kinds) results
 * into the owner's state, ignoring results of requests that are no longer current.
 */
class UserDataCollector(
    private val owner: AuthViewModel,
    private val generation: Long?,
    private val token: String?,
    private val kind: Int,
) : FlowCollector<UiState<*>>
{
    /**
     * kind is fixed at construction, so one collector instance serves only one of the three loads
     * for its whole life.
     */
    override suspend fun emit(value: UiState<*>) {
        when (kind) {
            0 -> {
                val active = owner.isCurrentRequest(generation, token)
                val state = owner.appConfigState
                val config = owner.appConfigValue
                if (active) {
                    when (value) {
                        is LoadingState -> {
                            // Loading is shown only while no config is held; once one is held, a
                            // refresh keeps showing it.
                            if (config.value == null) {
                                state.value = value
                            }
                        }
                        is SuccessState<*> -> {
                            // A success with null data still replaces the held config, so such a
                            // success clears it.
                            val data = value.data as AppConfigResponse?
                            config.value = data
                            state.value = value
                            // Token sync is skipped when the success's source is cached_config, so
                            // only other sources trigger it.
                            if (value.source != "cached_config") {
                                owner.fcmTokenSyncManager.syncFcmToken()
                            }
                        }
                        is ErrorState -> {
                            // The error replaces the visible state only when no config is held,
                            // but it is logged either way.
                            if (config.value == null) {
                                state.value = value
                            }
                            val message = value.message
                            ComposerUtils.logError("AppConfig Load Failed: ", message, owner)
                        }
                    }
                }
            }
            1 -> {
                val active = owner.isCurrentRequest(generation, token)
                val state = owner.userConfigState
                if (active) {
                    when (value) {
                        is LoadingState -> {
                            if (owner.cachedUserConfig == null) {
                                state.value = value
                            }
                        }
                        is SuccessState<*> -> {
                            val data = value.data as UserConfigResponse?
                            owner.cachedUserConfig = data
                            state.value = value
                        }
                        is ErrorState -> {
                            val message = value.message
                            // handleAuthFailure receives every error of a current request, with
                            // its code, before the held-config check decides what is shown.
                            owner.handleAuthFailure(message, value.code)
                            // For example, an error arriving while cachedUserConfig is set still
                            // reaches handleAuthFailure, but the visible state stays the earlier
                            // success.
                            if (owner.cachedUserConfig == null) {
                                state.value = value
                            }
                            // An error whose message is cached_config is not logged; any other
                            // message is.
                            if (message != "cached_config") {
                                ComposerUtils.logError("Fetch User Config Failed: ", message, owner)
                            }
                        }
                    }
                    // Runs after every accepted emission, whatever state it carried.
                    owner.rebuildUiState()
                }
            }
            else -> {
                val active = owner.isCurrentRequest(generation, token)
                val response = owner.userResponseState
                val result = owner.loginResultState
                if (active) {
                    when (value) {
                        is LoadingState -> {
                            // While no profile is held, loading also republishes the null
                            // userResponse into the response flow.
                            if (owner.userResponse == null) {
                                result.value = value
                                response.value = owner.userResponse
                            }
                        }
                        is SuccessState<*> -> {
                            // The held profile is replaced even by a null payload, and the
                            // response flow is set before the result flow.
                            val data = value.data as UserResponse?
                            owner.userResponse = data
                            response.value = owner.userResponse
                            result.value = value
                        }
                        is ErrorState -> {
                            // The response flow is republished from the held profile first, so
                            // observers keep the last good profile through the failure.
                            response.value = owner.userResponse
                            val message = value.message
                            owner.handleAuthFailure(message, value.code)
                            if (owner.userResponse == null) {
                                result.value = value
                            }
                            if (message != "cached_profile") {
                                ComposerUtils.logError("Fetch Profile Failed: ", message, owner)
                            }
                        }
                    }
                    owner.rebuildUiState()
                }
            }
        }
    }
}
