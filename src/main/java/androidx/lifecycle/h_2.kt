/*
 * Adapts observers to lifecycle events, with a holding the mode chosen by the constructor. Mode 0
 * sends each event to the matching DefaultLifecycleObserver method, then to the optional delegate
 * g. Mode 1 waits for ON_START, removes itself from d and calls performRestore on the registry, so
 * the restore runs once. Mode 2 runs handler lists looked up by the observer's class, first for
 * the event, then for ON_ANY.
 */
package androidx.lifecycle

import savedstate.SavedStateRegistry

class h_2 : x_2 {

    @JvmField
    val a: Int

    @JvmField
    val d: Any

    @JvmField
    val g: Any?

    constructor(defaultLifecycleObserver: DefaultLifecycleObserver, g: x_2?) {
        a = 0
        d = defaultLifecycleObserver
        this.g = g
    }

    override fun c(source: z_2, event: q_2) {
        when (a) {
            0 -> {
                val callback = d as DefaultLifecycleObserver
                when (event) {
                    q_2.ON_CREATE -> callback.onCreate(source)
                    q_2.ON_START -> callback.onStart(source)
                    q_2.ON_RESUME -> callback.onResume(source)
                    q_2.ON_PAUSE -> callback.onPause(source)
                    q_2.ON_STOP -> callback.onStop(source)
                    q_2.ON_DESTROY -> callback.onDestroy(source)
                    // ON_ANY is rejected here instead of being dispatched.
                    q_2.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    else -> {}
                }

                val delegate = g as x_2?
                if (delegate != null) {
                    delegate.c(source, event)
                }
                return
            }
            1 -> {
                if (event == q_2.ON_START) {
                    (d as s_2).removeObserver(this)
                    (g as SavedStateRegistry).performRestore()
                }
                return
            }
            else -> {
                val handlers = (g as b_2).a

                val eventHandlers = handlers[event] as List<*>?
                val receiver = d
                b_2.a(eventHandlers, source, event, receiver)

                // The ON_ANY list runs after the event's own list and receives the actual event.
                val anyHandlers = handlers[q_2.ON_ANY] as List<*>?
                b_2.a(anyHandlers, source, event, receiver)
            }
        }
    }

    constructor(observer: y) {
        a = 2
        d = observer
        val cache = d_2.c
        val type = observer.javaClass
        // The cache map is checked first; on a miss cache.a(type, null) supplies the handler info.
        val info = cache.a[type] as b_2?
        g = info ?: cache.a(type, null)
    }

    constructor(lifecycle: s_2, registry: SavedStateRegistry) {
        a = 1
        d = lifecycle
        g = registry
    }
}
