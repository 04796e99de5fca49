/*
 * A composable block with no fields that shows a material SnackbarHost for the given host state.
 * INSTANCE holds one shared object of it.
 */
package app.ui.widgets

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class SnackbarHostLambda(arity: Int) : Lambda<Unit>(arity), Function3<SnackbarHostState, Composer, Int, Unit> {
    override fun invoke(hostState: SnackbarHostState, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller supplied no change bits for hostState, the composer is asked, and 4
        // (changed) or 2 (same) is recorded.
        if ((flags and 14) == 0) {
            flags = flags or if (composer.changed(hostState)) 4 else 2
        }
        if ((flags and 91) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        SnackbarHost(
            hostState,
            null, null, composer, flags and 14, 6
        )
    }

    companion object {
        @JvmField
        val INSTANCE = SnackbarHostLambda(3)
    }
}
