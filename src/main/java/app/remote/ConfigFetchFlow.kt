/*
 * Builds a cold flow whose branch is chosen by kind. With 0, it emits loading, then the config
 * decoded from the "app_config" preference if one is stored and parses, then the result of
 * fetching the config from the API, writing successful data back to that preference. Any other
 * kind emits loading, then the states produced from the logout response. Network exceptions become
 * an ErrorState carrying the repository's message, while CancellationException is rethrown so
 * coroutine cancellation still propagates. Nothing runs until the flow is collected, and each
 * collection repeats the requests.
 */
package app.remote

import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.util.concurrent.CancellationException

internal class ConfigFetchFlow(
    private val repository: AuthRepository,
    private val kind: Int
) {

    suspend operator fun invoke(): Flow<UiState<*>> = flow {
        when (kind) {

            // Emits the cached config first, then fetches and caches a fresh one
            0 -> {
                val local = repository.localStore
                emit(LoadingState<Nothing>(null, null, null))

                // A missing key yields null, and a stored value that fails to decode is also
                // treated as absent instead of failing the flow, so the cached emission is simply
                // skipped.
                val cachedRaw = local.prefs.getString("app_config", null)
                val cached = cachedRaw?.let {
                    try {
                        local.json.decodeFromString(ConfigResponse.serializer(), it)
                    } catch (_: Exception) {
                        null
                    }
                }

                if (cached != null) {
                    emit(
                        SuccessState(
                            data = cached,
                            message = "cached_config"
                        )
                    )
                }

                val result: UiState<*> = try {
                    val response = repository.authApi.getAppConfig()

                    // Only the first state from responseFlow is used. The cache is overwritten
                    // only when that state is a SuccessState with non-null data.
                    val state = repository.responseFlow(response).first()
                    if (state is SuccessState<*>) {
                        // If data holds another type, this cast throws, and the catch below turns
                        // that into an ErrorState.
                        val config = state.data as ConfigResponse?
                        if (config != null) {
                            val encoded = local.json.encodeToString(
                                ConfigResponse.serializer(),
                                config
                            )

                            val editor = local.prefs.edit()
                            editor.putString("app_config", encoded)
                            // apply writes asynchronously, so emitting the result does not wait
                            // for the disk write.
                            editor.apply()
                        }
                    }

                    state
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ErrorState<Nothing>(
                        message = repository.getNetworkErrorMessage(e)
                    )
                }

                emit(result)
            }

            else -> {
                emit(LoadingState<Nothing>(null, null, null))

                try {
                    val response = repository.authApi.logout()

                    // Every state from validatedResponseFlow is forwarded in order, whereas kind 0
                    // keeps only the first one.
                    repository.validatedResponseFlow(response).collect { emit(it) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emit(
                        ErrorState<Nothing>(
                            message = repository.getNetworkErrorMessage(e)
                        )
                    )
                }
            }
        }
    }
}
