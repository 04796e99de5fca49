package navigation

import kotlin.jvm.internal.Lambda
import screens.ScreenViewModel

/** Notifies the view model and then navigates back; the tag selects the notification. */
class ScreenBackLambda(
    val viewModel: ScreenViewModel,
    val navController: f7.n0_2,
    val tag: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The view model is always notified before navigating back.
     */
    override fun invoke(): Any? = when (tag) {
        0 -> {
            viewModel.onLeave()
            // Tag 0 returns navController.o()'s result; other tags return Unit.
            navController.o()
        }
        else -> {
            viewModel.onClose()
            navController.o()
            Unit
        }
    }
}
