/*
 * Suspend function whose two arguments are ignored: kind 0 sets the captured BooleanRef to true,
 * and any other kind calls the captured SliderState's onValueChangeFinished if it is set.
 */
package app.launcher

import kotlin.jvm.internal.Ref

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState

@OptIn(ExperimentalMaterial3Api::class)
class SuspendActionLambda(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : suspend (Any?, Any?) -> Unit {
    override suspend fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> (captured as Ref.BooleanRef).element = true
            else -> (captured as SliderState).onValueChangeFinished?.invoke()
        }
    }
}
