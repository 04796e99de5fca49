/*
 * Shows the update-required screen in the collected language, with the update URL from the config
 * state; a null config or a null URL becomes an empty string.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.features.system.UpdateRequiredScreen

@Composable
internal fun UpdateRequiredContent(
    authViewModel: AuthViewModel,
    updateRequirement: State<ConfigResponse?>
) {
    val language = authViewModel.language.collectAsState()
    UpdateRequiredScreen(
        updateRequirement.value?.updateUrl.orEmpty(),
        language.value
    )
}
