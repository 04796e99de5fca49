/*
 * Suspending two-argument block that collects a flow into a state sink through a StateCollector
 * wrapper. invoke uses create to build a fresh copy bound to the caller's continuation, then
 * starts that copy with invokeSuspend(Unit). invokeSuspend is a resumable state machine driven by
 * resumeState: state 0 starts the collection, and state 1 finishes the work after a suspended
 * collection resumes. mode only chooses the StateCollector variant, which is 1 for mode 0 and 3
 * for any other mode.
 */
package app.car.requests

import app.common.throwIfFailed
import app.compose.runtime.StateSink
import app.coroutines.FlowSource
import app.coroutines.SuspendTask
import app.coroutines.TaskScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Coroutine block that collects [flow] into [collector]; [mode] picks the collector variant.
 */
@Suppress("UNCHECKED_CAST")
class FlowCollectorTask(
    val flow: FlowSource,
    val collector: StateSink,
    continuation: Continuation<Any?>?,
    val mode: Int,
) : SuspendTask(
        2,
        continuation,
    ),
    (Any?, Any?) -> Any? {
    /**
     * 0 before collection starts and 1 once collect has been called; any other value is rejected
     * as a resume that came before invoke.
     */
    var resumeState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val result_obj = COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                when (resumeState) {
                    0 -> {
                        throwIfFailed(result)
                        // Set before collect so that, if collect suspends, the later resume enters
                        // branch 1 instead of starting a second collection.
                        resumeState = 1

                        if (flow.collect(
                                StateCollector(collector, 1),
                                this,
                            ) == result_obj
                        ) {
                            // Collection suspended, so the caller gets the marker back and this
                            // block continues later through branch 1.
                            return result_obj
                        }
                    }

                    1 -> {
                        // Resumed after a suspension: a failure carried in result is rethrown,
                        // otherwise the block falls through and completes with Unit.
                        throwIfFailed(result)
                    }

                    else -> throw IllegalStateException(
                        "call to 'resume' before 'invoke' with coroutine",
                    )
                }
            }

            else -> {
                when (resumeState) {
                    0 -> {
                        throwIfFailed(result)
                        resumeState = 1

                        if (flow.collect(
                                StateCollector(collector, 3),
                                this,
                            ) == result_obj
                        ) {
                            return result_obj
                        }
                    }

                    1 -> {
                        throwIfFailed(result)
                    }

                    else -> throw IllegalStateException(
                        "call to 'resume' before 'invoke' with coroutine",
                    )
                }
            }
        }
        return Unit
    }

    override fun create(
        value: Any?,
        completion: Continuation<Any?>,
    ): Continuation<Any?> =
        when (mode) {
            // Any mode other than 0 becomes 1 in the copy, which still selects collector variant 3
            // in invokeSuspend.
            0 -> FlowCollectorTask(flow, collector, completion, 0)
            else -> FlowCollectorTask(flow, collector, completion, 1)
        }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (mode) {
            0 ->
                (
                    create(
                        p1 as TaskScope,
                        p2 as Continuation<Any?>,
                    ) as FlowCollectorTask
                ).invokeSuspend(
                    Unit,
                )
            else -> (create(p1 as TaskScope, p2 as Continuation<Any?>) as FlowCollectorTask)
                .invokeSuspend(Unit)
        }
}
