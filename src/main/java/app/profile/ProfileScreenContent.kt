/*
 * Renders a full-screen profile page as a Box with two layers. The bottom layer is a Scaffold that
 * uses the theme's background color and zero window insets, and its body is a ProfileContent built
 * from the captured values. On top of it, the Box can draw a logout action sheet and a language
 * sheet. ProfileContent receives the two MutableState flags showEditor and showSheet. This code
 * reads those flags on each recomposition to decide which sheet to show, and each sheet's close
 * callbacks set its own flag back to false.
 */
package app.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import app.theme.ParkColors
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.features.profile.showLanguageBottomSheet
import ir.ralbeto.app.ui.features.profile.showLogoutActionSheet
import kotlin.jvm.internal.Lambda

class ProfileScreenContent(
    private val uiState: ParkColors,
    private val userName: String?,
    private val onAction: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val state: State<Boolean>,
    private val phone: String?,
    private val email: String?,
    private val user: UserResponse?,
    private val isEditable: Boolean,
    private val onRefresh: () -> Unit,
    private val items: List<Any?>,
    private val menuItems: List<Any?>,
    private val config: ConfigResponse?,
    private val settings: List<Any?>,
    private val onChangeName: (Any?) -> Unit,
    private val onChangePhone: (Any?) -> Unit,
    private val isDarkTheme: Boolean,
    private val showSheet: MutableState<Boolean>,
    private val onToggleSheet: (Any?) -> Unit,
    private val showEditor: MutableState<Boolean>,
    private val uriHandler: UriHandler
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Zero insets mean the Scaffold adds no system-bar padding to its content. The sheets
            // come after it inside the Box, so they are drawn on top of it.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                containerColor = uiState.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
                content = ProfileContent(
                    uiState,
                    state,
                    phone,
                    email,
                    user,
                    isEditable,
                    userName,
                    onRefresh,
                    items,
                    menuItems,
                    config,
                    settings,
                    onAction,
                    onChangeName,
                    onChangePhone,
                    isDarkTheme,
                    showSheet,
                    onToggleSheet,
                    showEditor,
                    uriHandler
                )
            )

            // Logout action sheet
            if (showEditor.value) {
                // Cancel only hides the sheet by clearing showEditor. It does not call onAction or
                // onDismiss.
                val onCancel = remember(onAction) { { showEditor.value = false } }
                // Confirm also clears showEditor, then calls onDismiss. The lambda is rebuilt only
                // when onAction or onDismiss changes identity.
                val onConfirm = remember(onAction, onDismiss) {
                    {
                        showEditor.value = false
                        onDismiss()
                    }
                }
                // userName and both callbacks are passed straight through. The sheet stays
                // composed until showEditor reads false.
                showLogoutActionSheet(userName, onCancel, onConfirm)
            }

            // Language bottom sheet
            if (showSheet.value) {
                // With no keys, the same close lambda is reused for as long as this branch stays
                // in composition.
                val onClose = remember { { showSheet.value = false } }
                // The chosen language is forwarded to onSelect unchanged. Selecting a language
                // does not clear showSheet here, so the sheet stays open until onClose runs or
                // something else resets the flag.
                val onLanguageSelected = remember(onSelect) { { language: Any? -> onSelect(language) } }
                showLanguageBottomSheet(userName, onClose, onAction, onLanguageSelected)
            }
        }
    }
}
