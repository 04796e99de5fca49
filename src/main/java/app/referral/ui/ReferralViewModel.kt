/*
 * Holds the referral screen state and starts loading it on creation. loadReferrals launches one
 * parent job that records a shared start time. That job runs the code loader and the stats loader
 * as children at the same time, and each updates its part of uiState after waitMinimumDelay.
 */
package app.referral.ui

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.ApiErrorMapper2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReferralViewModel(
    internal val repository: ApiErrorMapper2,
) : ViewModel() {
    private var job: Job? = null

    /**
     * The initial state has an empty code, no invites, both loading flags true and no errors, so
     * the first frame shows loading.
     */
    internal val uiState: MutableStateFlow<ReferralUiState> =
        MutableStateFlow(ReferralUiState("", emptyList(), true, true, null, null))

    val uiStateFlow: StateFlow<ReferralUiState> = uiState.asStateFlow()

    init {
        loadReferrals()
    }

    fun loadReferrals() {
        val scope = this.job
        // A call made while the previous parent job is still active is ignored, so two loads never
        // overlap. A finished or cancelled job allows a new launch.
        if (scope?.isActive == true) {
            return
        }
        this.job = viewModelScope.launch {
            val startTime = SystemClock.elapsedRealtime()
            launch { loadReferralCode(startTime) }
            launch { loadReferralStats(startTime) }
        }
    }

    // Keeps the loading state visible for at least 500 ms after startTime.
    internal suspend fun waitMinimumDelay(startTime: Long) {
        // For example, if 320 ms have passed since startTime, remaining is 180 and the loader
        // waits that long. After 600 ms remaining is negative and there is no wait.
        val remaining = 500L - (SystemClock.elapsedRealtime() - startTime)
        if (remaining > 0L) {
            delay(remaining)
        }
    }

    companion object
}
