package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cars.ui.CarsViewModel
import app.core2.DigitConverter
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.UpdateCarSettingsRequestDto
import app.support.pickByLanguage

class UpdateCarSettingsLambda(
    val viewModel: CarsViewModel,
    val plateText: State<String>,
    val errorState: MutableState<NotificationMessage?>,
) : Function4<CarDto, Boolean, Boolean, Boolean, Boolean> {
    /**
     * Returns false only when a required car field is missing. It returns true otherwise.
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
                    car = dto.id?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    manufacturer = dto.carSpecs?.manufacturer?.en?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    model = dto.carSpecs?.model?.en?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    color = dto.color?.trim()?.takeIf { it.isNotEmpty() } ?: return@run null,
                    year = dto.year?.trim()?.let { DigitConverter.toAsciiDigits(it) }?.toIntOrNull() ?: return@run null,
                    trafficNotification = booleanValue,
                    autoPayment = booleanValue1,
                    autoLock = booleanValue2,
                )
            }
        if (request == null) {
            // The message text is picked by pickByLanguage for the plate text's current value.
            errorState.value =
                NotificationMessage(
                    pickByLanguage(
                        plateText.value,
                        fa = "اطلاعات پلاک خودرو کامل نیست.",
                        en = "Vehicle plate information is incomplete.",
                        ar = "معلومات لوحة المركبة غير مكتملة.",
                    ),
                    StatusType.ERROR,
                )
            return false
        }
        // The previous update is cancelled, so an earlier result cannot stand in for this request.
        viewModel.updateCarSettings(request)
        return true
    }
}
