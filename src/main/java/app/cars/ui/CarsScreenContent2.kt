/*
 * Holds every argument of one CarsScreen call together with its three Compose changed masks and
 * the defaults mask, so the same call can be replayed later without the caller. It implements
 * (Composer, Int) -> Unit, the shape Compose uses for a restart lambda. When invoked, it passes
 * the stored values back into CarsScreen along with the composer it is given. No field is
 * reassigned, so each replay uses exactly the values captured at construction.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.ui.features.cars.CarsScreen

// Re-invokes CarsScreen with the captured arguments when its scope recomposes.
class CarsScreenRestart(
    val user: UserResponse,
    val config: ConfigResponse,
    val carsState: UiState,
    val catalogState: UiState,
    val inquiryState: UiState,
    val requestState: UiState,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val carCatalog: CarCatalogDto,
    val cars: List<*>,
    val text: String,
    val topPadding: Float,
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val selectedTab: Int,
    val onAddCar: () -> Unit,
    val onCarClick: (Any?) -> Unit,
    val onDismiss: () -> Unit,
    val onDeleteCar: (Any?) -> Unit,
    val onEditCar: (Any?) -> Unit,
    val onTrafficClick: () -> Unit,
    val onDocumentsClick: () -> Unit,
    val onInquiryClick: () -> Unit,
    val onSupportClick: () -> Unit,
    val onRetry: () -> Unit,
    val onTabSelected: (Any?) -> Unit,
    val onPlateSubmit: (Any?, Any?) -> Unit,
    val onInquirySubmit: (Any?, Any?, Any?, Any?) -> Unit,
    val onMessage: (Any?) -> Unit,
    val onNavigate: (Any?) -> Unit,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored; the forced redraw comes from the bit set on the first changed
     * mask below.
     */
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is ORed into only the first changed mask, and each mask then goes through
        // updateChangedFlags before the call. The defaults mask is passed through untouched, so a
        // parameter that was left at its default in the first call stays defaulted on every
        // replay.
        CarsScreen(
            user,
            config,
            carsState,
            catalogState,
            inquiryState,
            requestState,
            isLoading,
            isRefreshing,
            carCatalog,
            cars,
            text,
            topPadding,
            onBack,
            onRefresh,
            selectedTab,
            onAddCar,
            onCarClick,
            onDismiss,
            onDeleteCar,
            onEditCar,
            onTrafficClick,
            onDocumentsClick,
            onInquiryClick,
            onSupportClick,
            onRetry,
            onTabSelected,
            onPlateSubmit,
            onInquirySubmit,
            onMessage,
            onNavigate,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            updateChangedFlags(changed2),
            defaults,
        )
    }
}
