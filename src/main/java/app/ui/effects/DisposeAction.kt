/*
 * Zero-argument callback that resets target through DefaultStateApplier.resetValue; kind 0, kind 1
 * and every other kind make the same call.
 */
package app.ui.effects

import app.support.DefaultStateApplier
import kotlin.jvm.internal.Lambda
import state.ResettableValue

class DisposeAction(
    @JvmField val target: ResettableValue,
    @JvmField val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> DefaultStateApplier.resetValue(target)
            1 -> DefaultStateApplier.resetValue(target)
            else -> DefaultStateApplier.resetValue(target)
        }
    }
}
