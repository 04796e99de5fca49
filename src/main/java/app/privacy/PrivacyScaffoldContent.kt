/*
 * Composes the privacy screen frame: a full-size Material3 Scaffold filled with the scheme's
 * background colour, followed by a HelpCenterSheetHost. The Scaffold's content is a
 * WalletItemHolder built from every stored value except title. The help sheet reads showHelp.value
 * during composition, so a change to that state recomposes this function and shows or hides the
 * sheet. The same showHelp state object is also handed to WalletItemHolder and to the sheet's
 * callback.
 */
package app.privacy

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import app.ui.lambdas.ActionLambda2
import app.viewmodel.AuthViewModel
import app.navigation.JoinGroupRoute
import app.ui.effects.c3_2
import h4.p3_2
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import s1.y0_2

class PrivacyScaffoldContent(
    val colorScheme: ParkColors,
    val title: String,
    val subtitle: String,
    val onHelpClick: () -> Unit,
    val showHelp: MutableState<Boolean>,
    val isLoading: Boolean,
    val showBanner: Boolean,
    val showDivider: Boolean,
    val bannerText: String,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val isExpanded: Boolean,
    val timeoutMillis: Long,
    val deviceName: String,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val canRefresh: Boolean,
    val canSignOut: Boolean,
    val listPadding: c3_2,
    val itemStyle: ActionLambda2,
    val showEmptyState: Boolean,
    val passwordState: MutableState<String>,
    val newPasswordState: MutableState<String>,
    val confirmPasswordState: MutableState<String>,
    val errorState: MutableState<String>,
    val isSaving: Boolean,
    val isDismissible: Boolean,
    val onDismiss: p3_2?,
    val viewModel: AuthViewModel,
    val sessionsState: MutableState<Any?>,
    val selectedState: MutableState<Any?>,
    val loadingState: MutableState<Any?>,
    val searchState: State<Any?>,
    val filterState: State<Any?>,
    val sortState: MutableState<Any?>,
    val pageState: MutableState<Any?>,
    val resultState: MutableState<Any?>
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        val modifier = Modifier.fillMaxSize()
        // Read from colorScheme on each composition, so a new scheme repaints the container on the
        // next pass.
        val containerColor = colorScheme.background
        // The content holder is built anew on each composition with the current values, and the
        // Scaffold passes its inner padding to it.
        Scaffold(
            modifier = modifier,
            containerColor = containerColor,
            contentWindowInsets = y0_2(),
            content = WalletItemHolder(
                colorScheme, subtitle, onHelpClick, showHelp, isLoading, showBanner, showDivider, bannerText, isEnabled, isVisible, isExpanded, timeoutMillis, deviceName, canEdit, canDelete, canRefresh, canSignOut, listPadding, itemStyle, showEmptyState, passwordState, newPasswordState, confirmPasswordState, errorState, isSaving, isDismissible, onDismiss, viewModel, sessionsState, selectedState, loadingState, searchState, filterState, sortState, pageState, resultState
            )
        )
        // remember has no keys, so the JoinGroupRoute made in the first composition, with the
        // showHelp captured then, is reused on every later pass.
        HelpCenterSheetHost(showHelp.value, title, subtitle, remember {
            JoinGroupRoute(showHelp, 23)
        })
    }
}
