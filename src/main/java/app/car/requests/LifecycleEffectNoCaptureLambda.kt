/*
 * Re-invokes LifecycleResumeEffect when kind is 0, or LifecycleStartEffect for any other kind,
 * with no keys: only the owner and the effect block. The changed mask has its lowest, forcing bit
 * set through updateChangedFlags, and the defaults mask is passed as stored.
 */
package app.car.requests

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class LifecycleEffectNoCaptureLambda(
    val owner: LifecycleOwner,
    val block: Function1<Any?, Any?>,
    val changedBits: Int,
    val flags: Int,
    val kind: Int,
) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        val composer = p1 as Composer
        val ch = updateChangedFlags(changedBits or 1)
        if (kind == 0) {
            LifecycleResumeEffect(owner, block, composer, ch, (flags))
        } else {
            LifecycleStartEffect(owner, block, composer, ch, (flags))
        }
        return kotlin.Unit
    }
}
