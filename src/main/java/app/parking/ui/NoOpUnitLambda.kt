package app.parking.ui

import kotlin.jvm.internal.Lambda

/** A shared no-op action, the default of TransitionPresets.ENTER_SPEC. */
object NoOpUnitLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = Unit
}
