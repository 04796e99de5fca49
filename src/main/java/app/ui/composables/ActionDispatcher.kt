/*
 * Runs one of two actions on an AuthViewModel, chosen by kind, and calls onDone in both cases.
 */
package app.ui.composables

import app.viewmodel.AuthViewModel
import app.viewmodel.SessionCleanupTask
import kotlin.jvm.internal.Lambda
import lh.f0_2
import androidx.lifecycle.viewModelScope

internal class ActionDispatcher(
    private val viewModel: AuthViewModel,
    private val onDone: Function0<Unit>,
    private val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Kind 0 calls registerState.h(null) and loadingState.i(null, false) directly; every other
        // value hands a SessionCleanupTask to f0_2.v with viewModelScope.
        when (kind) {
            0 -> {
                viewModel.registerState.h(null)
                viewModel.loadingState.i(null, false)
                onDone.invoke()

            }
            else -> {
                f0_2.v(
                    viewModel.viewModelScope, null, null,
                    SessionCleanupTask(viewModel, null, 0), 3
                )
                onDone.invoke()

            }
        }
    }
}
