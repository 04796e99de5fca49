/*
 * A suspend function object whose constructor picks one of eight behaviours through the tag a, and
 * invoke branches on that tag. Each constructor stores its arguments in the shared untyped slots
 * r, x, y, S, T, g and d, and the matching branch casts them back, so what a slot holds depends
 * entirely on the tag. The branches cover running a block while a lifecycle is at a target state,
 * a delayed search, a worker run that detaches an observer afterwards, a channel consumer, chained
 * data migrations, pointer gesture setup and a map camera fit. Branch 4 returns the migrated data;
 * every other branch returns Unit.
 */
package androidx.lifecycle

import android.content.SharedPreferences
import android.location.Location
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import h4.q4_2
import h4.s2_2
import h4.t4_2
import ir.ralbeto.app.ui.features.parkings.defaultParams
import ir.ralbeto.app.ui.features.parkings.fitCameraToParkings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import app.support.r6_2
import p1.d2_2
import p1.f2_2
import u2.y1_2
import u2.z1_2

class u0_2 : suspend (Any?) -> Any? {
    /**
     * Set by each constructor. Tags 0 to 6 have their own branch, and every other value falls to
     * the map branch, which only tag 7 reaches.
     */
    val a: Int
    var r: Any? = null
    var x: Any? = null
    var y: Any? = null
    val S: Any?
    val T: Any?
    var g: Any? = null
    var d: Int = 0

    constructor(
        pointerScope: a4.t0_2,
        onGesture: Function3<*, *, *, *>,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        thirdCallback: Function1<*, *>
    ) {
        a = 5
        r = pointerScope
        x = onGesture
        y = firstCallback
        S = secondCallback
        T = thirdCallback
    }

    constructor(
        lifecycle: Lifecycle,
        state: r_2,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Tag 0 leaves r, g and d unused.
        a = 0
        x = lifecycle
        y = state
        S = scope
        T = block
    }

    constructor(
        onDrag: Function2<*, *, *>?,
        onStart: Function1<*, *>,
        dragState: MutableState<*>,
        items: List<*>,
        dragRef: Ref.ObjectRef<*>
    ) {
        a = 6
        x = onDrag
        y = onStart
        S = dragState
        T = items
        g = dragRef
    }

    constructor(
        selection: String?,
        padding: Int,
        location: Location?,
        parkings: List<*>,
        viewport: vf.d0_2?,
        mapState: MutableState<*>,
        mapLoadedState: MutableState<*>
    ) {
        a = 7
        g = selection
        d = padding
        r = location
        x = parkings
        y = viewport
        S = mapState
        T = mapLoadedState
    }

    constructor(
        migrations: List<*>,
        cleanups: ArrayList<Any?>
    ) {
        // Tag 4 uses only S and T; the data to migrate comes in as the receiver.
        a = 4
        S = migrations
        T = cleanups
    }

    constructor(
        settingRef: Ref.ObjectRef<s2_2?>,
        worker: z1_2,
        lifecycleOwner: LifecycleOwner,
        observer: q4_2,
        view: View
    ) {
        a = 2
        g = settingRef
        x = worker
        y = lifecycleOwner
        S = observer
        T = view
    }

    constructor(
        channel: Channel<Any?>,
        hostState: k1.d_2,
        connectionAvailable: State<*>,
        showNoInternetDelayed: State<*>
    ) {
        a = 3
        x = channel
        y = hostState
        S = connectionAvailable
        T = showNoInternetDelayed
    }

    constructor(
        pendingQuery: MutableState<String?>,
        inFlight: MutableState<Boolean>,
        isSearching: MutableState<Boolean>,
        onSearchStart: State<() -> Unit>,
        onSearch: State<(String) -> Unit>
    ) {
        a = 1
        r = pendingQuery
        x = inFlight
        y = isSearching
        S = onSearchStart
        T = onSearch
    }

    override suspend fun invoke(receiver: Any?): Any? {
        when (a) {
            0 -> {
                val lifecycle = x as Lifecycle
                // A destroyed lifecycle returns at once, so no observer is ever added.
                if (lifecycle.currentState == r_2.DESTROYED) {
                    return Unit
                }
                // Refs let the finally block reach the job and observer that are created inside
                // the suspension lambda.
                val launchedJob = Ref.ObjectRef<Job?>()
                val observer = Ref.ObjectRef<x_2?>()
                try {
                    val state = y as r_2
                    val scope = S as CoroutineScope
                    val block = T as suspend CoroutineScope.() -> Unit
                    // The continuation goes to the observer, so this call stays suspended until
                    // that observer resumes it or the coroutine is cancelled.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        // event that leads up to the target state
                        val startEvent = when (state) {
                            // For example STARTED maps to ON_START; any state not listed gives
                            // null.
                            r_2.CREATED -> q_2.ON_CREATE
                            r_2.STARTED -> q_2.ON_START
                            r_2.RESUMED -> q_2.ON_RESUME
                            else -> null
                        }
                        val cancelEvent = o_2.a(state)
                        val mutex = Mutex()
                        val eventObserver = t0_2(startEvent, launchedJob, scope, cancelEvent, continuation, mutex, block)
                        observer.element = eventObserver
                        lifecycle.addObserver(eventObserver)
                    }
                } finally {
                    // Runs on resume, cancellation or failure. Any job the observer stored is
                    // cancelled, and the observer is detached so it cannot outlive the call.
                    launchedJob.element?.cancel(null)
                    observer.element?.let { lifecycle.removeObserver(it) }
                }
            }

            1 -> {
                val isSearching = y as MutableState<Boolean>
                val pendingQuery = r as MutableState<String?>
                val inFlight = x as MutableState<Boolean>
                // With no pending query the call ends. Trimming comes before the blank check, so a
                // query of only spaces returns without searching.
                val raw = pendingQuery.value ?: return Unit
                val query = raw.trim().toString()
                if (query.isBlank()) return Unit
                // A search already in flight ends this call and leaves the pending query in place.
                if (inFlight.value) return Unit

                isSearching.value = true
                inFlight.value = true
                try {
                    // onSearchStart runs after the first 500 ms and onSearch after the second,
                    // about one second in all. Both lambdas are read from State at call time, so
                    // the latest ones run.
                    delay(500L)
                    (S as State<() -> Unit>).value.invoke()
                    delay(500L)
                    (T as State<(String) -> Unit>).value.invoke(query)
                    // The pending query is cleared only after onSearch has returned; the flags are
                    // cleared on every exit path.
                    pendingQuery.value = null
                } finally {
                    isSearching.value = false
                    inFlight.value = false
                }
            }

            2 -> {
                val observer = S as q4_2
                val lifecycleOwner = y as LifecycleOwner
                val scope = receiver as CoroutineScope
                var settingJob: Job? = null
                try {
                    // Only when the ref holds a value: the flow's current value is pushed into the
                    // holder as a Float, and then a job built from the flow and holder is launched
                    // in the receiver scope.
                    val settingHolder = (g as Ref.ObjectRef<s2_2?>).element
                    settingJob = if (settingHolder != null) {
                        val settingFlow = t4_2.a((T as View).context.applicationContext)
                        settingHolder.a.i((settingFlow.value as Number).toFloat())
                        scope.launch(block = ag.u_2(settingFlow, settingHolder, null, 20) as suspend CoroutineScope.() -> Unit)
                    } else {
                        null
                    }
                    val worker = x as z1_2
                    val workBlock = y1_2(worker, null)
                    // A value taken from the calling coroutine's context is passed into the worker
                    // block, which then runs in the worker's a context until it finishes.
                    val contextValue = u2.d_2.s(coroutineContext)
                    withContext(worker.a, a7.e_2(worker, workBlock, contextValue, null) as suspend CoroutineScope.() -> Any?)
                } finally {
                    // On success or failure the settings job is cancelled and the observer is
                    // removed from the owner's lifecycle.
                    settingJob?.cancel(null)
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }

            3 -> {
                val scope = receiver as CoroutineScope
                val channel = x as Channel<Any?>
                val iterator = channel.iterator()
                // Loops until the channel is closed.
                while (iterator.hasNext()) {
                    // Example: if A, B and C are queued, A is received, B is taken by tryReceive
                    // and launched, and A is dropped; C is handled on the next pass.
                    val received = iterator.next()
                    // prefer the most recent element if more are already queued
                    val latest = channel.tryReceive().getOrNull() ?: received
                    // Each kept element gets its own child coroutine, so the loop does not wait
                    // for earlier launches to finish.
                    scope.launch(
                        block = af.r0_2(latest, y as k1.d_2, S as State<*>, T as State<*>, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
            }

            4 -> {
                var data = receiver
                val cleanups = T as ArrayList<Any?>
                // Migrations run in list order, and each one sees the previous output; a migration
                // whose check returns false leaves the data unchanged.
                for (migration in S as List<p6.c_2>) {
                    if (migration.a(data)) {
                        // The cleanup entry is recorded before the transform runs, so it stays in
                        // the list even if the transform throws.
                        cleanups.add(l1.s_2(migration, null, 1))
                        data = migration.b.invoke(p6.e_2(migration.e.value as SharedPreferences, migration.f), data)
                    }
                }
                // With an empty list, or no migration applying, the input comes back unchanged.
                return data
            }

            5 -> {
                val pointerScope = r as a4.t0_2
                val scope = receiver as CoroutineScope
                // The pointer scope gets a block built from the receiver scope, the four callbacks
                // and this gesture state.
                val gestureState = p1.b1_2(pointerScope)
                val gestureBlock = d2_2(
                    scope,
                    x as Function3<*, *, *, *>,
                    y as Function1<*, *>,
                    S as Function1<*, *>,
                    T as Function1<*, *>,
                    gestureState,
                    null
                )
                r6_2.b(pointerScope, gestureBlock)
            }

            6 -> {
                val pointerScope = receiver as a4.t0_2
                val onDrag = x as Function2<*, *, *>?
                if (onDrag != null) {
                    // A null onDrag skips all gesture setup; otherwise the start and drag handlers
                    // are passed to f2_2.e.
                    val startHandler = b2.q0_2(y as Function1<*, *>, S as MutableState<*>, 6)
                    val dragHandler = k3.f_2(onDrag, T as List<*>, g as Ref.ObjectRef<*>)
                    f2_2.e(pointerScope, startHandler, null, dragHandler, 5)
                }
            }

            else -> {
                // The fit happens only when the map exists, the loaded flag is true and no
                // selection is set.
                val map = (S as MutableState<*>).value as org.maplibre.android.maps.w_2?
                if (map != null && (T as MutableState<*>).value as Boolean && g == null) {
                    // never fit with less than the minimum padding
                    var padding = d
                    // For example, d = 16 becomes 28, while d = 40 stays 40.
                    if (padding < 28) {
                        padding = 28
                    }
                    // A known location skips the fit. Otherwise map.d.a() runs first, then the
                    // camera fits all parkings, using defaultParams when no viewport is given.
                    if (r == null) {
                        map.d.a()
                        val parkings = x as List<*>
                        val viewport = y as vf.d0_2?
                        fitCameraToParkings(map, parkings, viewport ?: defaultParams, padding)
                    }
                }
            }
        }
        return Unit
    }
}
