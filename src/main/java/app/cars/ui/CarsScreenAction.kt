/*
 * Packages the arguments for confirmDelete into a no-argument function object, so the call can be
 * passed wherever a () -> Unit is expected.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.confirmDelete
import kotlin.jvm.internal.Lambda

private class CarsScreenAction(
    private val title: Boolean,
    private val onClick: AcceptCallback,
    private val id: MutableState<Any?>,
    private val target: MutableState<Any?>,
    private val callback: () -> Unit,
    private val seats: Int,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // seats only selects a branch. Every branch calls confirmDelete with callback, onClick,
        // id, target and title in that order, so each value of seats leads to the same call.
        when (seats) {
            0 -> {
                confirmDelete(
                    callback,
                    onClick,
                    id,
                    target,
                    title,
                )
            }

            1 -> {
                confirmDelete(
                    callback,
                    onClick,
                    id,
                    target,
                    title,
                )
            }

            else -> {
                confirmDelete(
                    callback,
                    onClick,
                    id,
                    target,
                    title,
                )
            }
        }
    }

}
