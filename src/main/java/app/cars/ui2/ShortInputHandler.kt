/*
 * Strings of up to two characters go to onShortInput. Exactly two characters also launch
 * DelayedActionCoroutine in scope, which clears focus after 100 milliseconds.
 */
package app.cars.ui2

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class ShortInputHandler(
    val onShortInput: (String) -> Unit,
    val scope: CoroutineScope,
    val target: FocusManager,
    val caseIndex: Int,
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(input: String) {
        // Longer input, such as three characters, is dropped and launches nothing.
        if (input.length <= 2) onShortInput(input)
        if (input.length == 2) {
            // A complete two-character input triggers the delayed action.
            scope.launch { DelayedActionCoroutine(target, caseIndex).run() }
        }
    }
}
