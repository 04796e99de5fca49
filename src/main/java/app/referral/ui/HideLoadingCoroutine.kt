/*
 * Clears a shared Compose loading flag from a coroutine, either right away or after a wait,
 * depending on which constructor built it.
 */
package app.referral.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HideLoadingCoroutine private constructor(
    private val variant: Int,
    private val label: Int,
    private val loading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    constructor(loading: MutableState<Boolean>) : this(0, 0, loading)

    constructor(label: Int, loading: MutableState<Boolean>) : this(1, label, loading)

    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 1, from the two-argument constructor, never waits: it clears the flag only when
        // label is 0, and any other label leaves the flag untouched.
        if (this.variant != 0) {
            if (this.label == 0) {
                loading.value = false
            }
            return
        }
        // A flag that is already cleared leaves nothing to reset, so the coroutine ends without
        // delaying.
        if (!loading.value) {
            return
        }
        // Resets the flag two seconds after it was set.
        delay(2000L)
        loading.value = false
    }
}
