/*
 * Lays out the referral screen as a full-size Box holding a Scaffold, whose content
 * ReferralScaffoldContent builds from almost all constructor values, with the help sheet host
 * placed after it so it draws on top. sheetState is shared: the content receives it, and this
 * class reads it as the sheet's visibility and writes false on close.
 */
package app.referral.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import h4.b2_2
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import t1.w_2
import u2.u2_2
import w3.a_2

class ReferralScreenScaffold(
    val colors: ParkColors,
    val title: String,
    val detailText: String,
    val onHelpClick: () -> Unit,
    val state: w_2,
    val sheetState: MutableState<Boolean>,
    val helpTitle: String,
    val onRetry: () -> Unit,
    val pendingState: MutableState<*>,
    val snackbarState: u2_2,
    val hostState: b2_2,
    val navigator: a_2,
    val context: Context,
    val referralCode: String,
    val shareMessage: String,
    val count: Int,
    val items: List<*>,
    val selectedState: MutableState<*>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            // The scaffold content gets no window insets of its own.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                containerColor = colors.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
                content = ReferralScaffoldContent(
                    colors, detailText, onHelpClick, state, sheetState, helpTitle, onRetry, pendingState,
                    snackbarState, hostState, navigator, context, referralCode, shareMessage, count,
                    items, selectedState,
                ),
            )

            // Reading sheetState.value here makes this composition recompose when it changes, so
            // setting it shows or hides the sheet.
            val sheetVisible = sheetState.value
            // remember keeps one closure across recompositions, so the host gets the same callback
            // each time.
            val onClose = remember { { sheetState.value = false } }
            // title is used only by the sheet host and is not passed to the content.
            HelpCenterSheetHost(sheetVisible, title, detailText, onClose)
        }
    }
}
