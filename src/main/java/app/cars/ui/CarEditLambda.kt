/*
 * Turns the car sheets' drafts into update and add requests for CarsViewModel. Both submit classes
 * share the private helpers below: names are compared after normalizing, the year must be a Jalali
 * year, and the spec must be the one the draft picked. Each class checks its inputs inside a run
 * block where every failed check yields null. A single null check then shows the localized error
 * and returns false. Only a complete request reaches the view model, and true then tells the sheet
 * the submit went through.
 */
package app.cars.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.cars.ui2.ManualVehicleDraft
import app.core2.DigitConverter
import app.support.letterToIndex
import app.support.pickByLanguage
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import ir.ralbeto.app.data.remote.dto.AddCarRequestDto
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarPlateRequestDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.data.remote.dto.UpdateCarRequestDto
import ir.ralbeto.app.ui.features.cars.components.findColorKey

/**
 * Null becomes empty, the text is trimmed, Persian or Arabic-Indic digits become ASCII and case is
 * dropped, so " Model ۳" and "model 3" compare equal.
 */
private fun String?.normalizedName(): String = DigitConverter.toAsciiDigits(this.orEmpty().trim()).lowercase()

/** The entered year as a number in 1370..1406 (Jalali), or null. */
private fun ManualVehicleDraft.jalaliYear(): Int? =
    DigitConverter.toAsciiDigits(year.trim()).toIntOrNull()?.takeIf { it in 1370..1406 }

/**
 * The spec with the draft's carSpecsId whose brand and model each equal the draft's, after
 * normalization, in one of the en, fa and ar names.
 */
private fun List<CarSpecItemDto>.matching(draft: ManualVehicleDraft, brand: String, model: String): CarSpecItemDto? =
    firstOrNull { spec ->
        spec.id == draft.carSpecsId &&
            listOf(spec.manufacturer?.en, spec.manufacturer?.fa, spec.manufacturer?.ar).any { it.normalizedName() == brand.normalizedName() } &&
            listOf(spec.model?.en, spec.model?.fa, spec.model?.ar).any { it.normalizedName() == model.normalizedName() }
    }

/**
 * The edit sheet's submit: builds the PATCH car request from the car and the draft and starts it.
 * Any failed check shows a localized error and returns false.
 */
class CarEditLambda(
    private val specsList: List<CarSpecItemDto>,
    private val catalog: CarCatalogDto?,
    private val viewModel: CarsViewModel,
    private val languageState: State<String>,
    private val messageState: MutableState<NotificationMessage?>,
) : (CarDto, ManualVehicleDraft) -> Boolean {
    override fun invoke(carDto: CarDto, draft: ManualVehicleDraft): Boolean {
        val id = carDto.id?.trim()?.takeIf { it.isNotBlank() }
        val brand = draft.brand.trim()
        val model = draft.model.trim()
        val color = draft.color.trim()
        val request = run {
            // Each check returns null from run, not from invoke, so every failure reaches the same
            // error message below.
            if (id == null || brand.isBlank() || model.isBlank() || color.isBlank()) return@run null
            // The matched spec supplies the English names sent to the server, whichever language
            // the draft names were entered in.
            val matched = specsList.matching(draft, brand, model) ?: return@run null
            val specName = matched.manufacturer?.en?.trim().orEmpty()
            val specModel = matched.model?.en?.trim().orEmpty()
            val colorKey = findColorKey(color, catalog).orEmpty()
            if (specName.isBlank() || specModel.isBlank() || colorKey.isBlank()) return@run null
            val manualYear = draft.jalaliYear() ?: return@run null
            // The car's stored year decides the calendar of the year sent; Persian digits in it
            // are converted first.
            val carYear = carDto.year?.trim()?.let { DigitConverter.toAsciiDigits(it) }?.toIntOrNull()
            // The entered year gets +621 when the stored year is Gregorian (1900..2100).
            val finalYear = when (carYear) {
                // E.g. an entered 1402 with a stored 2019 sends 2023, and with a stored 1398 sends
                // 1402; a missing, unparsable or out-of-range stored year such as 1750 aborts the
                // edit.
                null -> null
                in 1900..2100 -> manualYear + 621
                in 1300..1500 -> manualYear
                else -> null
            } ?: return@run null
            // The auto-payment and auto-lock flags are copied from the car, false when absent; the
            // traffic flag takes the app setting, then the SMS one, then false.
            UpdateCarRequestDto(
                id,
                specName,
                specModel,
                colorKey,
                finalYear,
                carDto.trafficNotification?.app ?: carDto.trafficNotification?.sms ?: false,
                carDto.autoPayment ?: false,
                carDto.autoLock ?: false,
            )
        }
        if (request == null) {
            messageState.value = NotificationMessage(
                pickByLanguage(
                    languageState.value,
                    "اطلاعات خودرو برای ویرایش کامل یا معتبر نیست.",
                    "Vehicle information is incomplete or invalid for editing.",
                    "معلومات المركبة غير مكتملة أو غير صالحة للتعديل.",
                ),
                StatusType.ERROR,
            )
            return false
        }
        // Reached only with a fully built request; true lets the sheet know the submit started.
        viewModel.updateCar(request)
        return true
    }
}

/**
 * The add sheet's submit: builds the POST car request from the draft (the plate letter as its
 * code) and starts it. Any failed check shows a localized error and returns false.
 */
class CarAddLambda(
    private val specsList: List<CarSpecItemDto>,
    private val catalog: CarCatalogDto?,
    private val viewModel: CarsViewModel,
    private val languageState: State<String>,
    private val messageState: MutableState<NotificationMessage?>,
) : (ManualVehicleDraft) -> Boolean {
    override fun invoke(draft: ManualVehicleDraft): Boolean {
        val request = run {
            // matching trims and normalizes both sides itself, so the untrimmed draft names can be
            // passed as they are.
            val spec = specsList.matching(draft, draft.brand, draft.model) ?: return@run null
            val colorKey = findColorKey(draft.color, catalog) ?: return@run null
            val year = draft.jalaliYear() ?: return@run null
            // The plate parts must have exactly two, three and two characters that parse as
            // numbers, e.g. "12", "345" and "67"; the letter is sent as letterToIndex's code.
            val first = draft.plateFirst.trim().takeIf { it.length == 2 }?.toIntOrNull() ?: return@run null
            val second = draft.plateSecond.trim().takeIf { it.length == 3 }?.toIntOrNull() ?: return@run null
            val city = draft.plateCity.trim().takeIf { it.length == 2 }?.toIntOrNull() ?: return@run null
            val letter = draft.plateChar.trim().takeIf { it.isNotEmpty() } ?: return@run null
            // A matched spec without an id still aborts here, inside the constructor call.
            AddCarRequestDto(CarPlateRequestDto(first, letterToIndex(letter), second, city), spec.id ?: return@run null, colorKey, year)
        }
        if (request == null) {
            messageState.value = NotificationMessage(
                pickByLanguage(
                    languageState.value,
                    "اطلاعات خودرو کامل یا معتبر نیست.",
                    "Vehicle information is incomplete or invalid.",
                    "معلومات المركبة غير مكتملة أو غير صالحة.",
                ),
                StatusType.ERROR,
            )
            return false
        }
        viewModel.addCar(request)
        return true
    }
}
