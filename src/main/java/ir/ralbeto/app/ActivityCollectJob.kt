package ir.ralbeto.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Coroutine bodies launched by [MainActivity] to collect session and UI events.
 */
class ActivityCollectJob(
    private val kind: Int,
    private val activity: MainActivity
) {
    /**
     * Kind 0 collects session events, kind 1 wraps kind 0 in a lifecycle-bound collection, and any
     * other kind collects view model UI events.
     */
    suspend fun run() {
        when (kind) {
            0 -> {
                activity.authSessionManager.sessionEvents
                    .collect(AuthSessionCollector(0, activity))
            }
            1 -> {
                // Collection is cancelled when the activity drops below STARTED and begins again
                // when it returns to STARTED.
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ActivityCollectJob(0, activity).run()
                }
            }
            else -> {
                // The first read of the delegated property creates the view model.
                val vm = activity.viewModel
                vm.uiEvents.collect(AuthSessionCollector(1, activity))
            }
        }
    }
}
