/*
 * Holds the pay-fee screen's state and the menu and label data that the fee flow reads.
 * errorState, exposed read-only as errorEvents, receives both errors and the FeeCalculated result,
 * while uiState is set back to IdleState. Each non-null access token triggers a reload of menus
 * and labels.
 */
package app.fee.payment

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.platform.ConnectivityObserver
import app.api.ApiService
import app.session.SessionManager
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.network.dto.Tile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayFeeViewModel(
    internal val apiService: ApiService,
    internal val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver,
    context: Context
) : BaseViewModel() {

    internal val errorState = MutableStateFlow<PayFeeUiState>(EmptyState)
    val errorEvents: StateFlow<PayFeeUiState> = errorState.asStateFlow()

    val uiState = MutableStateFlow<PayFeeUiState>(IdleState())

    var menuTiles: List<TileMenu> = emptyList()
    /**
     * This list is never filled here and is handed as tiles to FeeCalculated.
     */
    val vouchers: List<Tile> = listOf()

    var itemLabels: Map<String, String> = emptyMap()

    init {
        observeConnectivity()
        viewModelScope.launch {
            // collectLatest cancels a load that is still running when a newer token arrives.
            sessionManager.accessTokenFlow.collectLatest {
                if (it != null) {
                    try {
                        menuTiles = apiService.getMenu().data ?: emptyList()
                        // Each label value is stored under its key.
                        itemLabels = apiService.getAllLabels().entries.associate { it.key to it.value }
                    } catch (e: CancellationException) {
                        // Rethrowing lets the cancellation from collectLatest or the scope go
                        // through instead of being caught as a failed load.
                        throw e
                    } catch (e: Exception) {
                        // A failed load keeps the previous menus and labels.
                    }
                }
            }
        }
    }

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    /**
     * Returns both flows to their starting values, then clears the base error state.
     */
    fun resetState() {
        // EmptyState is the flow's starting value, so the screen sees neither an error nor a
        // result after the reset.
        errorState.value = EmptyState
        uiState.update { IdleState() }
        clearError()
    }
}
