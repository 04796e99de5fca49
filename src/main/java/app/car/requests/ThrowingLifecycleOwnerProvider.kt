/*
 * A zero-argument function that never returns, because each call throws IllegalStateException.
 */
package app.car.requests

import androidx.lifecycle.z_2

import kotlin.jvm.internal.Lambda

object ThrowingLifecycleOwnerProvider : Lambda<z_2>(0), Function0<z_2> {
    override fun invoke(): z_2 {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }
}
