package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.action.ActionCoroutine
import app.cars.ui.CarCoroutine
import app.cars.ui.CarsViewModel
import app.core2.DigitConverter
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.UpdateCarSettingsRequestDto
import ir.ralbeto.app.ui.navigation.pickByLanguage
import kotlinx.coroutines.launch

class UpdateCarSettingsLambda(
    val viewModel: CarsViewModel,
    val plateText: State<String>,
    val errorState: MutableState<NotificationMessage?>,
) : Function4<CarDto, Boolean, Boolean, Boolean, Boolean> {
    /**
     * Returns false only when a required car field is missing. It returns true otherwise, even
     * when no token is present and nothing is sent.
     */
    override fun invoke(
        dto: CarDto,
        booleanValue: Boolean,
        booleanValue1: Boolean,
        booleanValue2: Boolean,
    ): Boolean {
        // Null when any required car field is missing or blank.
        val request =
            run {
                // Each text field is trimmed and must be non-empty. Manufacturer and model come
                // from their en values. The year must parse as an Int after
                // DigitConverter.toAsciiDigits, or the request is null.
                UpdateCarSettingsRequestDto(
                    carId = dto.id?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    manufacturer = dto.carSpecs?.manufacturer?.en?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    model = dto.carSpecs?.model?.en?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    color = dto.color?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    year = dto.year?.trim()?.let { DigitConverter.toAsciiDigits(it) }?.toIntOrNull() ?: return@run null,
                    autoTimeExtension = booleanValue,
                    parkingAutoOpenStartByTime = booleanValue1,
                    parkingAutoPayGate = booleanValue2,
                )
            }
        if (request == null) {
            // The message text is picked by pickByLanguage applied to the plate text's current
            // value.
            errorState.value =
                NotificationMessage(
                    plateText.value.pickByLanguage(
                        fa = "اطلاعات پلاک خودرو کامل نیست.",
                        en = "Vehicle plate information is incomplete.",
                        ar = "معلومات لوحة المركبة غير مكتملة.",
                    ),
                    StatusType.ERROR,
                )
            return false
        }
        val token = viewModel.token.value
        if (token != null && !token.isBlank()) {
            // The previous update is cancelled and settingsStatus cleared, so an earlier result
            // cannot stand in for this request.
            viewModel.updateSettingsJob?.cancel(null)
            viewModel.settingsStatus.set(null)
            viewModel.updateSettingsJob =
                viewModel.viewModelScope.launch(block = ActionCoroutine(viewModel, request, token, null, 17))
        } else {
            // Without a token the settings are not sent; CarCoroutine kind 5 runs instead.
            viewModel.viewModelScope.launch(block = CarCoroutine(viewModel, null, 5))
        }
        return true
    }
}
