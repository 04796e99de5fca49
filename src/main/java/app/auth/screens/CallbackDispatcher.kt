/*
 * Returns a callback for an integer kind that casts its single untyped argument and hands it to
 * AuthViewModel: kinds 0 and 3 set the language, 1 launches a session refresh, 2 posts download
 * progress, and any other kind registers a dispose handler.
 */
package app.auth.screens

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.UpdateState
import app.viewmodel.RefreshSessionJob
import kotlinx.coroutines.launch

fun CallbackDispatcher(kind: Int, viewModel: AuthViewModel): (Any?) -> Any? = when (kind) {
    0 -> { v -> viewModel.setLanguage(v as String); Unit }
    1 -> { v ->
        val longValue = (v as Number).toLong()
        viewModel.viewModelScope.launch(block = RefreshSessionJob(viewModel, longValue))
        Unit
    }
    // The update download's progress in percent: 150 becomes 100 and -5 becomes 0. 42.9 truncates
    // to 42.
    2 -> { v -> viewModel.apkUpdateState.value = UpdateState.Downloading((v as Number).toInt().coerceIn(0, 100)); Unit }
    3 -> { v -> viewModel.setLanguage(v as String); Unit }
    else -> { scope -> (scope as DisposableEffectScope).onDispose { viewModel.onScreenDisposed() } }
}
