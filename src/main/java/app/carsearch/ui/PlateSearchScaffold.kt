/*
 * Builds the plate search screen by stacking a Scaffold and a connectivity overlay in a full-size
 * Box. The top bar gets the NavController, the screen actions and the selected car state. The
 * content receives the overlay, list, sheet, focus, input and error states together with the
 * context and the launcher. The overlay reads the connectivity and overlay text states on its own.
 */
package app.carsearch.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import app.launcher.LauncherWrapper
import app.ui.screens.ScreenActions
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import kotlin.jvm.functions.Function2

internal class PlateSearchScaffold(
    private val viewModel: NavController,
    private val onNavigate: ScreenActions,
    private val selectedCarState: State<CarInformationData?>,
    private val overlayVisibleState: State<Boolean>,
    private val overlayTextState: State<String?>,
    private val listState: BannerSeverity,
    private val sheetState: MutableState<ChipBottomSheetData?>,
    private val focusState: MutableState<Boolean>,
    private val inputState: MutableState<Int>,
    private val errorState: MutableState<String?>,
    private val context: Context,
    private val launcher: LauncherWrapper,
    private val connectivityState: State<Boolean>
) : Function2<Composer, Int, Unit> {

    @Composable
    override operator fun invoke(composer: Composer, changed: Int) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.b) {
            Scaffold(
                topBar = ChipTransitionSpec(viewModel, onNavigate, selectedCarState),
                containerColor = Color.White,
                content = SearchScreenContent(overlayVisibleState, overlayTextState, listState, selectedCarState, sheetState, focusState, inputState, errorState, viewModel, context, launcher)
            )
            // Drawn after the Scaffold, so the Box layers it above the screen. Reading each
            // State's value here makes changes recompose it. The message is the overlay text only
            // while overlayVisibleState is true and null otherwise: visible with text "X" gives
            // "X", and hidden gives null.
            ConnectivityStatusOverlay(
                isConnected = connectivityState.value,
                message = if (overlayVisibleState.value) overlayTextState.value else null
            )
        }
    }
}
