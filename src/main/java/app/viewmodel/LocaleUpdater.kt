/*
 * Runs one suspend action for AuthViewModel, picked by the index given at construction, and reads
 * and writes the owner's state holders directly. Most branches set a state on the owner, then
 * collect an AccountRequestFlow built from the owner's repository and the query through an
 * AuthFlowCollector. The language branch instead saves and applies a locale and asks for a
 * restart.
 */
package app.viewmodel

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.car.requests.TokenFlowTask
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.remote.AccountRequestFlow
import app.ui.lambdas.StatusType
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Suspend block launched by [AuthViewModel]; [stateIndex] selects which action it performs.
 */
class LocaleUpdater(
    private val owner: AuthViewModel,
    private val query: String,
    private val stateIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any index outside 0 to 5, negatives included, falls to the else branch with the token check.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (stateIndex) {
            0 -> {
                val normalized = AuthViewModel.normalizeLanguage(query)
                val active = AuthViewModel.normalizeLanguage(owner.languageState.value)
                val saved = AuthViewModel.normalizeLanguage(owner.preferenceManager.currentLanguage())
                // A mismatch in either the live state or the stored preference triggers the
                // update; if the state already holds the new language but the stored one differs,
                // it still saves, applies and restarts.
                if (active != normalized || saved != normalized) {
                    owner.attemptCount += 1
                    owner.preferenceManager.saveLanguage(normalized)
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(normalized))
                    owner.languageState.value = normalized
                    // Saving, applying and setting the state all finish before the restart event
                    // goes out.
                    owner.uiEvents.emit(MainUiEvent.RestartApp)
                }
            }
            1 -> {
                owner.verificationMethod.value = VerificationMethod.MISSED_CALL
                val flow = AccountRequestFlow(owner.repository, query, null, 0)
                // Collecting suspends this block until the request flow completes.
                kotlinx.coroutines.flow.flow(flow).collect(AuthFlowCollector(owner, 3))
            }
            2 -> {
                owner.uiEvents.emit(ShowMessageEvent(query, StatusType.SUCCESS))
                owner.uiEvents.emit(MapHolder)
            }
            3 -> {
                owner.verificationState.value = LoadingState(null, null, null)
                val flow = AccountRequestFlow(owner.repository, query, null, 1)
                kotlinx.coroutines.flow.flow(flow).collect(AuthFlowCollector(owner, 4))
            }

            4 -> {
                // Transient state is cleared before the login result goes to loading and the SMS
                // request starts.
                owner.clearTransientState()
                owner.loginResultState.value = LoadingState(null, null, null)
                owner.verificationMethod.value = VerificationMethod.SMS
                val immediate = AccountRequestFlow(owner.repository, query, null, 3)
                flow(immediate).collect(AuthFlowCollector(owner, 6))
            }

            5 -> {
                owner.verificationMethod.value = VerificationMethod.CALL
                val flow = AccountRequestFlow(owner.repository, query, null, 4)
                kotlinx.coroutines.flow.flow(flow).collect(AuthFlowCollector(owner, 7))
            }

            else -> {
                owner.authState.value = LoadingState(null, null, null)
                // The code comes from the owner's search query, while the account request below
                // still uses query.
                val cleaned = owner.searchQuery.value.trim()
                // The code is checked only once; an error stops the request, anything else goes on.
                if (cleaned.isNotBlank() && !owner.isLoading) {
                    val tokenFlow = TokenFlowTask(cleaned, owner.referralRepository, null, 15)
                    // first waits for a non-loading state, then cancels the token flow; it throws
                    // if the flow ends without one.
                    val result: UiState = flow(tokenFlow).first { it !is LoadingState }
                    if (result is SuccessState) {
                        // Once set, isLoading makes later runs of this branch skip the check.
                        owner.isLoading = true
                    } else if (result is ErrorState) {
                        val message = result.message
                        owner.authState.value = ErrorState(message, result.details, 2)
                        owner.uiEvents.emit(ShowMessageEvent(message, StatusType.ERROR))
                        return
                    }
                }

                // Reached on a blank code, when isLoading is set, or after any result that is not
                // an error.
                val flow = AccountRequestFlow(owner.repository, query, null, 5)
                kotlinx.coroutines.flow.flow(flow).collect(AuthFlowCollector(owner, 8))
            }
        }
    }
}
