package app.ui.composables

import h4.e2_2
import h4.p3_2
import kotlin.jvm.internal.Lambda

class DisposableAction(
    private val disposable: p3_2?,
    private val action: () -> Unit,
    private val mode: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                // Both modes behave the same. When disposable is present, a() is called on it
                // before the action. A null disposable only skips that call.
                if (disposable != null) {
                    (disposable as e2_2).a()
                }
                action()
            }
            else -> {
                if (disposable != null) {
                    (disposable as e2_2).a()
                }
                action()
            }
        }
    }
}
