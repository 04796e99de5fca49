/*
 * Each call starts one coroutine on the view model's scope running a ScreenViewModelTask built
 * from the view model and argument, and returns Unit.
 */
package navigation

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import screens.ScreenViewModel
import screens.ScreenViewModelTask

/** Launches a [ScreenViewModelTask] for the argument on the view model's scope; the tag selects the task. */
class ScreenActionLambda(
    val viewModel: ScreenViewModel,
    val argument: String,
    val tag: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Only the task's last constructor argument differs by tag: 0 passes 4, 1 passes 5, and any
     * other tag passes 1.
     */
    override fun invoke(): Any? = when (tag) {
        0 -> {
            val d = viewModel
            d.viewModelScope.launch(block = ScreenViewModelTask(d, argument, null, 4))
            Unit
        }
        1 -> {
            val d = viewModel
            d.viewModelScope.launch(block = ScreenViewModelTask(d, argument, null, 5))
            Unit
        }
        else -> {
            val d = viewModel
            d.viewModelScope.launch(block = ScreenViewModelTask(d, argument, null, 1))
            Unit
        }
    }
}
