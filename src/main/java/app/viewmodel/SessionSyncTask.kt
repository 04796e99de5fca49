/*
 * Runs one authentication step on an AuthViewModel, picked by variant, and passes key and name to
 * the matching repository call. Each branch first sets its state to loading and then collects the
 * repository flow into a collector that writes results back to the store. Login and registration
 * first cancel ioJob and refreshJob, null both, and clear otpSendState.
 */
package app.viewmodel

import app.core.platform.LoadingState
import app.flow.StateEmitter

internal class SessionSyncTask(
    private val store: AuthViewModel,
    private val key: String,
    private val name: String,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                store.authState.value = LoadingState(null, null, null)
                // collect suspends until the authenticate flow completes, so invoke returns only
                // after every emission has been handled.
                store.authRepository.authenticate(key, name).collect(AuthFlowCollector(store, 0))
            }
            1 -> {
                // Drop any pending session work before a new attempt
                store.ioJob?.cancel()
                store.ioJob = null
                store.refreshJob?.cancel()
                store.refreshJob = null
                store.otpSendState.value = null
                store.profileState.value = LoadingState(null, null, null)
                store.authRepository.login(key, name, null).collect(UserPassLoginCollector(0, key, name, store))
            }
            2 -> {
                store.verificationState.value = LoadingState(null, null, null)
                store.authRepository.verify(key, name).collect(AuthFlowCollector(store, 5))
            }
            3 -> {
                store.profileState.value = LoadingState(null, null, null)
                store.authRepository.submitProfile(key, name).collect(StateEmitter(store, 5, key))
            }
            else -> {
                // Drop any pending session work before a new attempt
                store.ioJob?.cancel()
                store.ioJob = null
                store.refreshJob?.cancel()
                store.refreshJob = null
                store.otpSendState.value = null
                store.profileState.value = LoadingState(null, null, null)
                // Any variant outside 0 to 3, negatives included, takes this registration path.
                store.authRepository.register(key, name, null).collect(UserPassLoginCollector(1, key, name, store))
            }
        }
    }
}
