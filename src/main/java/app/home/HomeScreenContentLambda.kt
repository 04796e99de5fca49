/*
 * Builds the whole home screen from captured values: a background Box holding a Scaffold with the
 * top bar and main content, then two sheets after it. Two MutableState fields drive the sheets.
 * transactionState selects which wallet transaction the detail sheet shows, and visibilityState is
 * read to decide the help sheet. Most fields pass straight through to HomeTopBar and HomeContent,
 * so a change to either one's parameter order must be mirrored here.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.ui.components.BaseBottomSheet
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import app.core.platform.UiState
import app.cars.ui.StateResetLambda
import app.theme.ParkColors
import s2.l_2
import t1.w_2
import u2.u2_2
import u2.y0_2

/**
 * Every field is captured when the lambda is created. sheetHeight goes only to the wallet detail
 * sheet, and config is read only for the support number.
 */
class HomeScreenContentLambda(
    val theme: ParkColors,
    val config: ConfigResponse?,
    val heading: String,
    val subheading: String,
    val userLabel: String,
    val isExpanded: Boolean,
    val user: UserResponse?,
    val onClose: () -> Unit,
    val index: Int,
    val topBarState: MutableState<Boolean>,
    val scrollState: l_2,
    val isRefreshing: Boolean,
    val isEmpty: Boolean,
    val topPadding: Float,
    val items: List<Any?>,
    val dataSource: UiState,
    val hasMore: Boolean,
    val isOffline: Boolean,
    val shape: w_2,
    val elevation: Float,
    val spacing: Float,
    val label: String,
    val hint: String,
    val width: Float,
    val height: Float,
    val onRetry: () -> Unit,
    val boxMeasurePolicy: y0_2,
    val visibilityState: MutableState<Boolean>,
    val timestamp: Long,
    val sheetTitle: String,
    val onItemClick: (Any?) -> Unit,
    val onAction: () -> Unit,
    val bottomInset: Float,
    val contentColor: u2_2,
    val transactionState: MutableState<WalletTransactionItem?>,
    val sheetHeight: Dp,
) : Function2<Composer?, Int, Unit> {

    /**
     * The changed argument is not used. Output depends on the captured fields and on the two
     * MutableState values read during composition.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        // The Box fills the screen with theme.background. Later children draw above earlier ones,
        // so the sheets follow the Scaffold. The Scaffold has zero window insets on every side and
        // ignores its padding argument, so it adds no system bar padding.
        Box(modifier = Modifier.fillMaxSize().background(color = theme.background)) {
            // TOP-BAR/SCAFFOLD CONTENT
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = { HomeTopBar(subheading, userLabel, isExpanded, user, onClose, index, topBarState) },
                containerColor = theme.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0)
            ) { _ ->
                HomeContent(scrollState, isRefreshing, isEmpty, topPadding, items, dataSource, hasMore, isOffline, shape, elevation, spacing, label, hint, width, height, onRetry, boxMeasurePolicy, visibilityState, timestamp, heading, sheetTitle, onItemClick, onAction, bottomInset, contentColor, transactionState, theme)
            }

            // Wallet detail sheet, shown while a transaction is selected
            val mValue = transactionState.value
            // Reading transactionState.value here makes this block recompose when it changes:
            // non-null shows the sheet, null removes it. The sheet content gets the snapshot
            // mValue rather than the state, so it renders the item read in this composition. The
            // help sheet host is called on every composition, with a null support number when
            // config is null.
            if (mValue != null) {
                // remember with no keys builds the dismiss callback from transactionState once and
                // reuses it on later recompositions.
                BaseBottomSheet(onDismiss = remember { StateResetLambda(transactionState, 24) }, sheetHeight = sheetHeight, content = {
                        WalletDetailSheetContent(mValue, heading, transactionState)
                    })
            }

            // Handle Help Center sheet
            HelpCenterSheetHost(showSheetState = visibilityState.value, supportNumber = config?.getSupportNumber(), expandLabel = heading, onDismiss = remember { StateResetLambda(visibilityState, 26) })
        }
    }
}
