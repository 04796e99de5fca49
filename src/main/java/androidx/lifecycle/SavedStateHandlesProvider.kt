/*
 * Builds one bundle of saved state for the stored handles under a single registry key. b() runs
 * once until the next save: it merges any pending bundle c with state taken from the registry,
 * sets the flag, then forces the lazy d. saveState() starts from c, adds each handle's bundle by
 * key, and clears the flag so the next b() reads again.
 */
package androidx.lifecycle

import android.os.Bundle
import savedstate.SavedStateProvider
import savedstate.SavedStateRegistry

class SavedStateHandlesProvider(
    savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: w1_2
) : SavedStateProvider {

    @JvmField
    var b: Boolean = false

    @JvmField
    var c: Bundle? = null

    @JvmField
    val a: SavedStateRegistry = savedStateRegistry

    @JvmField
    val d: Lazy<Any?> = lazy(f1_2(0, viewModelStoreOwner))

    override fun saveState(): Bundle {
        val result = Bundle()

        val prev = c
        if (prev != null) {
            result.putAll(prev)
        }

        val storedHandles = (d.value as h1_2).a
        for ((key, handle) in storedHandles) {
            val saved = (handle as b1_2).e.saveState()
            // A handle whose bundle equals Bundle.EMPTY adds nothing, so any value for that key
            // copied from c stays.
            if (saved != Bundle.EMPTY) {
                result.putBundle(key as String, saved)
            }
        }

        b = false
        return result
    }

    fun b() {
        if (b) return

        val persisted = a.consumeRestoredStateForKey(SAVED_STATE_KEY)
        val merged = Bundle()

        val previous = c
        if (previous != null) {
            merged.putAll(previous)
        }
        if (persisted != null) {
            merged.putAll(persisted)
        }

        c = merged
        b = true

        // loads the handles
        d.value
    }

    companion object {
        private const val SAVED_STATE_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }
}
