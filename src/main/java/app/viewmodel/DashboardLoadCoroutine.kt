/*
 * Runs a dashboard fetch behind a loading flag. The flag stays on for at least 750 ms, and any
 * fetch error is rethrown only after that wait.
 */
package app.viewmodel

import kotlinx.coroutines.delay

internal suspend fun AuthViewModel.loadDashboard() {
    val startTime = System.currentTimeMillis()
    loadingState.value = true
    // Keep the loading indicator visible for at least this long
    val minimumLoadingMillis = 750L
    try {
        // Holds the error so the minimum wait still runs before the error propagates.
        var firstError: Throwable? = null
        try {
            fetchDashboard(1)
        } catch (error: Throwable) {
            firstError = error
        }

        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed < minimumLoadingMillis) {
            delay(minimumLoadingMillis - elapsed)
        }

        firstError?.let { throw it }
    } finally {
        loadingState.value = false
    }
}
