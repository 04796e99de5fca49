/*
 * Holds every argument for DashboardScreen. When invoked with a composer, it calls DashboardScreen
 * once with those values and passes that composer through.
 */
package app.dashboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.features.dashboard.DashboardScreen
import app.viewmodel.DashboardItem
import app.viewmodel.DashboardSlide
import app.viewmodel.DashboardUiState

internal class DashboardScreenLambda(
    private val user: UserResponse,
    private val config: ConfigResponse,
    private val state: DashboardUiState,
    private val title: String,
    private val onBack: () -> Unit,
    private val selectedTab: Int,
    private val onTabSelected: (Int) -> Unit,
    private val onItemClick: (DashboardItem) -> Unit,
    private val onRefresh: (DashboardSlide) -> Unit,
    private val onRetry: () -> Unit,
    private val onSearch: (String) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val defaultMask: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int) {
            // The captured changed flags have their lowest bit set before going through
            // updateChangedFlags, so 6 becomes 7 and 7 stays 7. The default flags go through
            // updateChangedFlags unchanged, and the default mask is passed as stored.
            DashboardScreen(
                user,
                config,
                state,
                title,
                onBack,
                selectedTab,
                onTabSelected,
                onItemClick,
                onRefresh,
                onRetry,
                onSearch,
                p0,
                updateChangedFlags(changedFlags or 1),
                updateChangedFlags(defaultFlags),
                defaultMask,
            )
    }
}
