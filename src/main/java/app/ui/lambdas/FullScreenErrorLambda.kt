/*
 * Shows FullScreenErrorScreen with the stored visible flag and message; the scope and changed
 * arguments are never read, and 0 is passed on.
 */
package app.ui.lambdas

import ir.ralbeto.app.ui.components.ConnectivityComponentsKt
import kotlin.jvm.internal.Lambda

class FullScreenErrorLambda(val visible: Boolean, val message: String?) : Lambda<Unit>(3), (j1.z_2, u2.n_2, Int) -> Unit {
    override fun invoke(animatedVisibilityScope: j1.z_2, composer: u2.n_2, changed: Int) {
        ConnectivityComponentsKt.FullScreenErrorScreen(visible, message, composer, 0)
    }
}
