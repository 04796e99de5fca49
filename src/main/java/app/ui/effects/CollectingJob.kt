package app.ui.effects

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.ui.effects.b3_2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

suspend fun app.ui.effects.CollectingJob(
    container: ci.u_2,
    root: ci.k0_2
) {
    di.b_2.c(this, container, og.o_2(), root, false, true)
}

// Calls d() once the first pointer is down and c() once that pointer is no longer pressed.
suspend fun AwaitPointerEventScope.collectPointerEvents(tracker: b3_2) {
    val down = p1.f2_2.c(this, null, 2)
    tracker.d()
    while (true) {
        val events = awaitPointerEvent(PointerEventPass.Main)
        // The wait also ends when an event no longer lists the first pointer at all; other
        // pointers staying down do not keep it going.
        if (events.changes.none { it.id == down.id && it.pressed }) {
            tracker.c()
            return
        }
    }
}

// Repeats the gesture block while the context is active; a cancellation inside the
// block is rethrown only when the context itself is no longer active.
suspend fun AwaitPointerEventScope.runWhileActive(
    context: CoroutineContext,
    block: suspend AwaitPointerEventScope.() -> Unit
) {
    while (context.isActive) {
        try {
            block()
            ma.r6_2.a(this)
        } catch (error: CancellationException) {
            // A cancellation while the context is still active is swallowed and the block
            // restarts; any other exception leaves the loop.
            if (!context.isActive) {
                throw error
            }
            ma.r6_2.a(this)
        }
    }
}
