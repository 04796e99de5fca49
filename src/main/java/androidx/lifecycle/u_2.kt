/*
 * A lifecycle observer that is also a coroutine scope, whose Job is cancelled once the lifecycle
 * is destroyed.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class u_2(
    val a: Lifecycle,
    coroutineContext: CoroutineContext
) : x_2, CoroutineScope {
    val d: CoroutineContext = coroutineContext

    init {
        // A lifecycle that is already destroyed when this is built cancels the job immediately.
        if (a.currentState == r_2.DESTROYED) {
            coroutineContext[Job]
                ?.cancel(null)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = d

    override fun c(source: LifecycleOwner, event: q_2) {
        // Any event seen at or below DESTROYED detaches this observer and cancels the scope's job.
        if (a.currentState.compareTo(r_2.DESTROYED) <= 0) {
            a.removeObserver(this)
            d[Job]?.cancel(null)
        }
    }
}
