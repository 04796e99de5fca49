/*
 * Fills the whole area with the theme background and insets it by the given padding values. Inside
 * a BoxWithConstraints it then hands its stored data to a new DashboardBoxContent, invoking it
 * with the box scope. The padding is applied after the background, so the background still covers
 * the inset area. The max height that DashboardBoxContent reads is the height left after the
 * insets.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import app.viewmodel.DashboardItem
import app.viewmodel.DashboardUiState

internal class DashboardPaddedContent(
    private val theme: ParkColors,
    private val state: DashboardUiState,
    private val title: String,
    private val items: List<DashboardItem>,
    private val onItemClick: (DashboardItem) -> Unit,
    private val showSubtitle: Boolean,
    private val subtitle: String,
    private val selectedState: MutableState<Int>,
    private val expandedState: MutableState<Int>,
    private val sections: List<List<DashboardItem>>,
    private val onSectionItemClick: (DashboardItem) -> Unit,
) : Function3<PaddingValues, Composer?, Int, Unit> {
    @Composable
    override fun invoke(p0: PaddingValues, p1: Composer?, p2: Int) {
        BoxWithConstraints(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(theme.background)
                    .padding(p0),
        ) {
            // The arguments are positional, and the two constructors order them differently: theme
            // is first here but comes after subtitle there. Any reordering in either class must be
            // matched in this call.
            DashboardBoxContent(
                state,
                title,
                items,
                onItemClick,
                showSubtitle,
                subtitle,
                theme,
                selectedState,
                expandedState,
                sections,
                onSectionItemClick,
            ).invoke(this, currentComposer, 0)
        }
    }
}
