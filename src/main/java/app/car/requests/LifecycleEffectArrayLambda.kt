/*
 * Re-invokes LifecycleResumeEffect when kind is 0 and LifecycleStartEffect for any other kind,
 * passing the keys array, the owner and the effect block. The changed mask is passed with its
 * force bit set, and the defaults mask is passed as stored. The keys are copied on each call, so
 * the callee never receives the stored array itself.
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

class LifecycleEffectArrayLambda(
    val keys: Array<Any?>,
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
        val ks = keys.copyOf()
        val ch = updateChangedFlags(changedBits or 1)
        if (kind == 0) {
            LifecycleResumeEffect(ks, owner, block, composer, ch, (flags))
        } else {
            LifecycleStartEffect(ks, owner, block, composer, ch, (flags))
        }
        return kotlin.Unit
    }
}
