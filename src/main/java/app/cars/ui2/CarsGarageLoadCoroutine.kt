/*
 * A suspend block whose constructor fixes the mode and leaves the other mode's fields null. invoke
 * unwraps those fields with !!, so each branch relies on its own constructor having run. Mode 0
 * runs a tween through GarageDragLambda on progress and then calls onPageSettled with targetIndex.
 * Mode 1 starts one CombineFlowCollector per flow, all sending into one channel. Once every flow
 * has delivered, it calls transform with the latest values after each receive batch, until the
 * channel closes.
 */
package app.cars.ui2

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import app.flows.CombineFlowCollector
import app.ui.lambdas.GarageDragLambda
import ir.ralbeto.app.ui.features.cars.components.onPageSettled
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Mode 0 animates the garage progress and then settles the page; mode 1 combines the latest values of several flows.
class CarsGarageLoadCoroutine : suspend (CoroutineScope) -> Unit {
    /**
     * Only the two constructors set this, to 0 or 1, and any value other than 0 would take the
     * combine branch.
     */
    private val mode: Int
    private val targetIndex: Int
    private val progress: u2.y0_2?
    private val cars: List<*>?
    private val onCarSelected: ((Any?) -> Unit)?
    private val selectedIndex: Int
    private val counterState: u2.z0_2?
    private val pendingState: MutableState<Any?>?
    private val offsetState: u2.y0_2?
    private val settledState: MutableState<Any?>?
    private val flows: Array<Flow<Any?>>?
    private val arrayFactory: (() -> Array<Any?>?)?
    private val transform: (suspend (FlowCollector<Any?>, Array<Any?>) -> Unit)?
    private val collector: FlowCollector<Any?>?

    constructor(
        targetIndex: Int,
        progress: u2.y0_2,
        cars: List<*>,
        onCarSelected: (Any?) -> Unit,
        selectedIndex: Int,
        counterState: u2.z0_2,
        pendingState: MutableState<Any?>,
        offsetState: u2.y0_2,
        settledState: MutableState<Any?>
    ) {
        mode = 0
        this.targetIndex = targetIndex
        this.progress = progress
        this.cars = cars
        this.onCarSelected = onCarSelected
        this.selectedIndex = selectedIndex
        this.counterState = counterState
        this.pendingState = pendingState
        this.offsetState = offsetState
        this.settledState = settledState
        flows = null
        arrayFactory = null
        transform = null
        collector = null
    }

    constructor(
        flows: Array<Flow<Any?>>,
        arrayFactory: () -> Array<Any?>?,
        transform: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
        collector: FlowCollector<Any?>
    ) {
        mode = 1
        targetIndex = 0
        progress = null
        cars = null
        onCarSelected = null
        selectedIndex = 0
        counterState = null
        pendingState = null
        offsetState = null
        settledState = null
        this.flows = flows
        this.arrayFactory = arrayFactory
        this.transform = transform
        this.collector = collector
    }

    /**
     * Only mode 1 uses scope, to launch the collectors, and in that mode invoke returns only once
     * the channel closes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // This suspends until the 620 ms tween from 0 to 1 ends, so onPageSettled runs
                // only after the last animation frame.
                animate(
                    0.0f,
                    1.0f,
                    animationSpec = tween(620, easing = k1.e0_2.a),
                    block = GarageDragLambda(progress!!, 2)
                )
                onPageSettled(
                    cars!!,
                    onCarSelected!!,
                    selectedIndex,
                    counterState!!,
                    pendingState!!,
                    progress,
                    offsetState!!,
                    settledState!!,
                    targetIndex
                )
            }

            else -> {
                val flows = flows!!
                // Slots still holding this object, compared by identity, have not received a value
                // yet.
                val uninitialized = ph.c_2.c
                val size = flows.size
                // With no flows there is nothing to combine, and transform is never called.
                if (size == 0) {
                    return
                }
                val latestValues = arrayOfNulls<Any?>(size)
                latestValues.fill(uninitialized, 0, size)
                val resultChannel = Channel<IndexedValue<Any?>>(size)
                val nonClosed = AtomicInteger(size)
                for (i in 0 until size) {
                    scope.launch(block = CombineFlowCollector(flows, i, nonClosed, resultChannel, null, 4))
                }
                // Each flow gets one byte for the epoch in which it last delivered. After 256
                // rounds the Byte counter can match an old epoch again, which only ends that batch
                // early, because the value is stored first.
                val lastReceivedEpoch = ByteArray(size)
                var remaining = size
                // Each receive round has its own epoch, so a flow that emits twice in one round ends the round.
                var currentEpoch: Byte = 0
                while (true) {
                    ++currentEpoch
                    var element = resultChannel.receiveCatching().getOrNull() ?: break
                    while (true) {
                        val index = element.index
                        val previous = latestValues[index]
                        latestValues[index] = element.value
                        // Only a flow's first value counts down remaining. With three flows,
                        // remaining goes 3, 2, 1, 0, and transform runs only from then on.
                        if (previous === uninitialized) {
                            --remaining
                        }
                        // The repeated value has already overwritten the earlier one from this
                        // round, so transform never sees that earlier value.
                        if (lastReceivedEpoch[index] == currentEpoch) {
                            break
                        }
                        lastReceivedEpoch[index] = currentEpoch
                        // tryReceive drains what is already buffered without suspending, and an
                        // empty channel ends the batch.
                        element = resultChannel.tryReceive().getOrNull() ?: break
                    }
                    if (remaining == 0) {
                        // If arrayFactory returns null, transform gets latestValues itself, which
                        // later rounds keep overwriting. Otherwise the values are copied into the
                        // returned array, which must hold at least size elements or copyInto
                        // throws.
                        val results = arrayFactory!!.invoke()
                        if (results == null) {
                            transform!!.invoke(collector!!, latestValues)
                        } else {
                            latestValues.copyInto(results)
                            transform!!.invoke(collector!!, results)
                        }
                    }
                }
            }
        }
    }
}
