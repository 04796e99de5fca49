/*
 * Holds two mutable global slots that start as no-op lambdas and can be replaced at runtime.
 */
package app.parking.ui

import kotlin.jvm.internal.Lambda

object TransitionPresets {
    @JvmField
    var ENTER_SPEC: Lambda<*> = NoOpUnitLambda

    @JvmField
    var EXIT_SPEC: (Double, Double) -> Unit = NoOpDoubleLambda.noOpDoubleA
}
