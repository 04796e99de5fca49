package violation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.auth2.ClearOrSyncCoroutine2
import app.base.BaseViewModel
import ir.ralbeto.app.data.network.dto.CarPlateDto
import ir.ralbeto.app.data.network.dto.ViolationTypeDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import app.core.platform.ConnectivityObserver
import app.session.SessionManager

class ViolationReportViewModel(
    val apiService: ApiService,
    val sessionManager: SessionManager,
    val connectivityObserver: ConnectivityObserver,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    /**
     * Mutable state is internal so the loader and submit helpers in this package can update it.
     */
    internal val _uiState = MutableStateFlow(ViolationUiState(iconMap = emptyMap()))
    val uiState = _uiState.asStateFlow()

    init {
        loadInitialState()
        // دریافت داده‌ها از مسیریابی
        savedStateHandle.get<String>("plateJson")?.let { json ->
            try {
                // Malformed plate JSON from navigation is ignored and carPlate keeps its default.
                val plate = Json.decodeFromString(CarPlateDto.serializer(), json)
                _uiState.update { it.copy(carPlate = plate) }
            } catch (e: Exception) {
                // داده نامعتبر نادیده گرفته می‌شود
            }
        }

        val syncController = ClearOrSyncCoroutine2(this)

        // The sync controller runs as the coroutine body and is cancelled with the view model
        // scope.
        viewModelScope.launch { syncController() }

        // بارگذاری لیست تخلف‌ها از سرور
        launchWithMinLoading({ loadViolationTypes() }, false)
    }

    /** Shows the screen as loading until the violation types arrive. */
    private fun loadInitialState() {
        _uiState.update { it.copy(isInitializing = true) }
    }

    fun setImageUri(uri: Uri?) {
        _uiState.update {
            it.copy(tempImageUri = uri)
        }
    }

    /** The server's types, one per id, for the type menu. */
    fun getDistinctViolationTypes(): List<ViolationTypeDto> =
        _uiState.value.violationTypes.distinctBy { it.id ?: it._id }

    /** Selects a type and takes its amount as the fine; the type's errors are cleared. */
    fun selectViolationGroup(type: ViolationTypeDto) {
        val amount = type.amount ?: type.price ?: type.cost ?: type.fee ?: type.suggestPrice
        _uiState.update {
            it.copy(
                selectedViolationType = type,
                amount = amount?.toString() ?: it.amount,
                isAmountError = false,
                isDescriptionError = false,
                isImageError = false
            )
        }
    }

    fun updateAmount(amount: String) {
        _uiState.update { it.copy(amount = amount.filter { c -> c.isDigit() }, isAmountError = false) }
    }

    fun updateDescription(description: String) {
        _uiState.update { it.copy(description = description, isDescriptionError = false) }
    }

    /** Checks the form and, when it is complete, asks for confirmation (ViolationActionHandler). */
    fun submit() {
        ViolationActionHandler(this, 5)()
    }

    /**
     * Only hides the confirm dialog; all other state is kept.
     */
    fun resetState() {
        _uiState.update { it.copy(showConfirmDialog = false) }
    }
}
