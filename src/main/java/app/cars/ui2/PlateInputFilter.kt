/*
 * Passes text of at most three characters to `onInput` and drops longer text. Reaching exactly
 * three characters also hides the soft keyboard. Both mode branches behave the same.
 */
package app.cars.ui2

import androidx.compose.ui.platform.SoftwareKeyboardController

class PlateInputFilter(
    val mode: Int,
    val onInput: (String) -> Unit,
    val keyboardController: SoftwareKeyboardController
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (mode) {
            0 -> {
                if (p1.length <= 3) onInput(p1)
                if (p1.length == 3) keyboardController.hide()
            }
            else -> {
                if (p1.length <= 3) onInput(p1)
                if (p1.length == 3) keyboardController.hide()
            }
        }
    }
}
