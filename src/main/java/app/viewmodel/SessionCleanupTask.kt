/*
 * Runs one suspend action on an AuthViewModel, picked by an integer key: a data loader, a session
 * teardown, a countdown, a token sync or a config fetch. Several keys share the same loader, and
 * any key outside 0 to 16 loads the menu config. Only key 7 returns a value; every other key
 * returns Unit.
 */
package app.viewmodel

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

internal class SessionCleanupTask(
    private val store: AuthViewModel,
    private val key: Int,
) {
    suspend operator fun invoke(): Any? {
        when (key) {
            0 -> {
                // coroutineScope suspends until every child the refresh task launches has
                // finished, so verificationState is cleared only afterwards.
                coroutineScope { ScopedRefreshTask(store, 0)() }
                store.verificationState.value = null
            }
            1 -> store.loadProfile()
            2 -> store.loadWallet()
            3 -> store.loadWalletTransactions()
            4 -> store.loadSettings()
            5 -> store.loadMenuConfig()
            6 -> {
                store.tokenManager.clearSession()
                store.preferenceManager.clear()
                store.authSessionManager.endSession("api_authentication_failure")
            }
            // Suspends until the config flow emits a non-null value and returns it; if the flow
            // completes without one, first throws NoSuchElementException.
            7 -> return store.authRepository.fetchConfig().first { it != null }
            8 -> store.loadWalletTransactions()
            9 -> store.loadWallet()
            10 -> store.loadSettings()
            11 -> store.loadMenuConfig()
            12 -> {
                // Counts down once per second until zero
                while (store.countdownState.value > 0) {
                    // Starting from 3, this waits three times and stops at 0; a value already at
                    // or below zero skips the loop.
                    delay(1_000L)
                    store.countdownState.value -= 1
                }
            }
            13 -> store.fcmTokenSyncManager.syncFcmToken()
            14 -> store.loadWalletTransactions()
            15 -> store.loadWallet()
            16 -> store.loadSettings()
            else -> store.loadMenuConfig()
        }
        return Unit
    }
}
