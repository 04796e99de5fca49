/*
 * Runs a stored action after asking the software keyboard controller to hide. When the controller
 * is null, only the action runs.
 */
package app.ui.composables

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlin.jvm.internal.Lambda

class DisposableAction(
    private val disposable: SoftwareKeyboardController?,
    private val action: () -> Unit,
    private val mode: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                if (disposable != null) {
                    // The hide request comes before action() in either branch, so the keyboard is
                    // already asked to close when the action runs.
                    disposable.hide()
                }
                action()
            }
            else -> {
                if (disposable != null) {
                    disposable.hide()
                }
                action()
            }
        }
    }
}
