/*
 * Renders CameraTopBar from t_2 built with the NavController and 2, the current locked flag, a
 * ToggleAction, and the UI state's icon map.
 */
package camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import f7.t_2
import androidx.navigation.NavController

import ir.ralbeto.app.screens.camera.CameraTopBar

import toggle.ToggleAction

class CameraTopBarContent(
    private val modifier: NavController,
    private val lockedState: MutableState<Boolean>,
    private val lockedChangeState: MutableState<Boolean>,
    private val uiState: State<CameraUiState>
) {
    @Composable operator fun invoke() {
        CameraTopBar(
            t_2(modifier, 2),
            lockedState.value,
            remember { ToggleAction(lockedState, lockedChangeState, 2) },
            uiState.value.iconMap
        )
    }
}
