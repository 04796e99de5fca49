/*
 * Builds the car search screen. On error it shows only a server error screen. Otherwise it shows a
 * titled column with a segmented tab control and an animated page area that switches between a
 * plate-search page and an owner-search page. The four plate parts live in MutableState fields:
 * they are read into the plate page and written back through FieldUpdateCallback instances, and
 * the same four states go to the tab control's action. The selected tab comes from tabResults, so
 * one value both marks the control and drives AnimatedContent's transition.
 */
package app.carsearch.ui

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.launcher.LauncherWrapper
import androidx.navigation.NavController
import app.ui.effects.StateActionLambda
import app.auth.screens.FieldUpdateCallback
import app.ui.groups.OwnerSearchAction
import app.ui.screens.ScreenActions
import ir.ralbeto.app.screens.search.SearchByOwnerPage
import ir.ralbeto.app.screens.search.SearchByPlatePage
import ir.ralbeto.app.screens.search.SegmentedControl
import ir.ralbeto.app.ui.components.ServerErrorScreen

class SearchScreenContent(
    val hasError: State<Boolean>,
    val errorMessage: State<String?>,
    val tabState: PlateSearchViewModel,
    val tabResults: State<PlateSearchUiState>,
    val plateFieldB: MutableState<String>,
    val plateFieldC: MutableState<String>,
    val plateFieldD: MutableState<String>,
    val plateFieldE: MutableState<String>,
    val viewModel: NavController,
    val context: Context,
    val navigator: LauncherWrapper,

    ) {
    /**
     * The padding from an enclosing scaffold is applied after the white background, so the
     * background also fills the padded area.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Returns early, so on error neither the title, the tabs nor any page is composed.
        if (hasError.value) {
            val errorMessage1 = errorMessage.value ?: "خطای ناشناخته در سرور"
            // The error screen's action is built from tabState.
            ServerErrorScreen(errorMessage1, ControllerActionLambda(tabState, 1))
            return
        }
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White, RectangleShape).padding(paddingValues).padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "جستجو خودرو",
                modifier = Modifier.padding(top = 2.dp, bottom = 20.dp),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // The control receives the current tab and an action holding tabState and all four
            // plate fields, so a tab switch can reach those fields as well as the view model.
            SegmentedControl(
                tabResults.value.selectedTab,
                StateActionLambda(tabState, plateFieldB, plateFieldC, plateFieldD, plateFieldE, 10)
            )
            val modifier = Modifier.height(32.dp)
            Spacer(modifier = modifier)
            // Pages are chosen by enum ordinal: 0 gives the plate page, 1 the owner page, and any
            // other ordinal renders nothing.
            val segmentedPage: @Composable AnimatedContentScope.(SegmentedPage) -> Unit = {
                val tab = it
                when (tab.ordinal) {
                    0 -> {
                        // The parts are read in the order B, E, C, D, not alphabetically. The four
                        // callbacks below follow the same order, so each shown part writes back to
                        // the state it was read from.
                        val plateStatePart1 = plateFieldB.value
                        val plateStatePart2 = plateFieldE.value
                        val plateStatePart3 = plateFieldC.value
                        val plateStatePart4 = plateFieldD.value
                        // Each remember has no key, so each callback is created once while this
                        // page stays composed and keeps the MutableState it was given.
                        SearchByPlatePage(
                            plateStatePart1,
                            plateStatePart2,
                            plateStatePart3,
                            plateStatePart4,
                            remember { FieldUpdateCallback(plateFieldB, 24) },
                            remember { FieldUpdateCallback(plateFieldE, 25) },
                            remember { FieldUpdateCallback(plateFieldC, 26) },
                            remember { FieldUpdateCallback(plateFieldD, 27) },
                            tabState,
                            ScreenActions(context, viewModel, navigator, 2),
                            viewModel
                        )
                    }
                    // The owner page gets the view model, the NavController, and an action that
                    // also holds tabResults, so it can act on the current UI state.
                    1 -> SearchByOwnerPage(
                        tabState,
                        viewModel, OwnerSearchAction(tabState, 28, tabResults)
                    )
                    else -> {

                    }
                }
            }
            // When selectedTab changes, AnimatedContent runs segmentedPage with the new tab and
            // animates between the outgoing and incoming pages, keeping both composed during the
            // transition.
            AnimatedContent(
                targetState = tabResults.value.selectedTab,
                modifier = Modifier.fillMaxSize(),
                label = "SearchTabAnimation",
                content = segmentedPage
            )
        }
    }
}
