/*
 * Implements a Flow whose collect behaviour depends on kind, and the expected runtime type of
 * source changes with it. Most kinds wrap the downstream collector in a MappingCollector with a
 * per-kind tag and collect an upstream. Kind 3 emits source itself, kind 4 collects until its own
 * abort, and kind 5 runs a suspend block through a SafeCollector. Any other kind combines an array
 * of flows. Casts are checked only when collect runs, so a wrong source type fails there with
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.widgets

import app.remote.MappingCollector
import app.ui2.DispatchLambda2
import app.cars.ui2.CarsGarageLoadCoroutine
import app.action.StateFlowCollector
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.jvm.internal.Ref
import oh.g1_2
import oh.o_2
import oh.t_2

class CollectorAdapter(
    val kind: Int,
    val source: Any,
) : Flow<Any?> {

    /**
     * Builds a kind-5 flow whose source is the block run against the collector.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(5, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                (source as CollectorAdapter).collect(MappingCollector(collector, 13))
            }

            1 -> {
                (source as g1_2).collect(MappingCollector(collector, 14))
            }

            2 -> {
                (source as t_2).collect(MappingCollector(collector, 15))
            }

            // Emits source once as the only value and then completes.
            3 -> collector.emit(source)
            4 -> {
                // handle is shared with StateFlowCollector across emissions. The token is a fresh
                // object for each collect call, so an identity check tells this collection's abort
                // apart from one thrown by a nested collection.
                val handle = Ref.ObjectRef<Any?>()
                val token = Any()
                try {
                    (source as CollectorAdapter).collect(StateFlowCollector(handle, collector, token, 6))
                } catch (error: AbortFlowException) {
                    // Only an abort raised for this collection ends it quietly.
                    if (error.owner !== token) {
                        throw error
                    }
                }
            }

            5 -> {
                // SafeCollector holds the current coroutine context so emissions can be checked
                // against it. The finally releases it even when the block throws.
                val safe = SafeCollector(collector, currentCoroutineContext())
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as suspend (FlowCollector<Any?>) -> Unit).invoke(safe)
                } finally {
                    safe.releaseIntercepted()
                }
            }

            6 -> {
                (source as Flow<Any?>).collect(MappingCollector(collector, 17))
            }

            7 -> {
                (source as o_2).collect(MappingCollector(collector, 18))
            }

            else -> {
                // Negative kinds and kinds above 7 end up here, and source must then be an Array
                // of flows.
                @Suppress("UNCHECKED_CAST")
                val flows = source as Array<Flow<Any?>>
                // coroutineScope ties any coroutines started while combining to this collect.
                // collect returns only after they finish, and cancellation reaches them.
                coroutineScope {
                    CarsGarageLoadCoroutine(
                        flows,
                        DispatchLambda2(23, flows as Array<Any?>),
                        LoadOptions(3, null, 3),
                        collector,
                        null,
                    ).invoke(this)
                }
            }
        }
    }
}
