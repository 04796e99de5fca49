/*
 * One callback type holds three unrelated behaviours, chosen by the constructor used and recorded
 * in branch. Branches 0 and 1 parse zip extra-field attributes from a BufferedSource into Ref
 * holders and return Unit. Branch 0 reads three Long values for NTFS attribute tag 1. Branch 1
 * reads up to three Int times from an extended-timestamp record. Branch 2 validates a car edit
 * against a spec list and builds an UpdateCarRequestDto; it then either posts a localized error
 * into a MutableState and returns false, or launches work on the CarsViewModel and returns true.
 */
package app.zip.extra

import app.action.ActionCoroutine
import app.cars.ui.CarErrorFlowCollector
import app.cars.ui.CarsViewModel
import app.cars.ui2.ManualVehicleDraft
import app.core2.DigitConverter
import app.support.TextNormalizer
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.data.remote.dto.UpdateCarRequestDto
import ir.ralbeto.app.ui.features.cars.components.findColorKey
import ir.ralbeto.app.ui.navigation.pickByLanguage
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import okio.BufferedSource

class ExtraFieldReader : Function2<Any?, Any?, Any> {

    /**
     * These four fields are untyped and hold different objects per branch. In branches 0 and 1
     * they are Ref holders plus the byte source. In branch 2, first is the spec list, second the
     * view model, third the language state and source the message state.
     */
    private val first: Any
    private val second: Any
    private val third: Any
    private val source: Any
    private val branch: Int

    /**
     * Branch 1 constructor: first, second and third receive the modification, access and creation
     * times, in that order.
     */
    constructor(
        source: BufferedSource,
        first: Ref.ObjectRef<Int?>,
        second: Ref.ObjectRef<Int?>,
        third: Ref.ObjectRef<Int?>
    ) {
        branch = 1
        this.first = first
        this.source = source
        this.second = second
        this.third = third
    }

    /**
     * Branch 0 constructor, used by ExtraFieldDispatcher for tag 10; unlike branch 1, the source
     * is the second argument here.
     */
    constructor(
        first: Ref.ObjectRef<Long?>,
        source: BufferedSource,
        second: Ref.ObjectRef<Long?>,
        third: Ref.ObjectRef<Long?>
    ) {
        branch = 0
        this.source = source
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Branch 2 constructor: source here holds the MutableState that receives error notifications,
     * not a byte source.
     */
    constructor(
        specsList: List<*>,
        viewModel: CarsViewModel,
        languageState: State<*>,
        messageState: MutableState<*>
    ) {
        branch = 2
        first = specsList
        second = viewModel
        third = languageState
        source = messageState
    }

    /**
     * Each branch casts p1 and p2 to its own expected types, so arguments of the wrong kind throw
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any = when (branch) {
        0 -> {
            val tag = (p1 as Number).toInt()
            val size = (p2 as Number).toLong()
            val src = source as BufferedSource
            if (tag == 1) {
                val modified = first as Ref.ObjectRef<Long?>
                // A non-null holder means tag 1 was already handled with these holders, so a
                // repeat is rejected.
                if (modified.element != null) {
                    throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
                }
                // The size must be exactly three 8-byte values.
                if (size != 24L) {
                    throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
                }
                // Values are read in order into first, second and third; the dispatcher passes the
                // mtime, atime and ctime holders in those slots.
                modified.element = src.readLongLe()
                (second as Ref.ObjectRef<Long?>).element = src.readLongLe()
                (third as Ref.ObjectRef<Long?>).element = src.readLongLe()
            }
            // Attribute tags other than 1 read nothing here.
            Unit
        }
        1 -> {
            val tag = (p1 as Number).toInt()
            val size = (p2 as Number).toLong()
            val src = source as BufferedSource
            // 21589 = 0x5455, extended timestamp
            if (tag == 21589) {
                if (size < 1L) {
                    throw IOException("bad zip: extended timestamp extra too short")
                }
                // Bit 0 marks the modification time, bit 1 the access time and bit 2 the creation
                // time; higher bits are ignored.
                val flags = src.readByte()
                val hasModTime = (flags.toInt() and 1) == 1
                val hasAccessTime = (flags.toInt() and 2) == 2
                val hasCreationTime = (flags.toInt() and 4) == 4
                // The flags byte plus 4 bytes for each present time
                var requiredSize = 1L
                if (hasModTime) requiredSize += 4L
                if (hasAccessTime) requiredSize += 4L
                if (hasCreationTime) requiredSize += 4L
                // Example: flags 0b101 need 1 + 4 + 4 = 9 bytes, so a size of 5 fails.
                if (size < requiredSize) {
                    throw IOException("bad zip: extended timestamp extra too short")
                }
                // Times are read in bit order, and only the flagged holders are written, so
                // unflagged holders keep their earlier values.
                if (hasModTime) {
                    (first as Ref.ObjectRef<Int?>).element = src.readIntLe()
                }
                if (hasAccessTime) {
                    (second as Ref.ObjectRef<Int?>).element = src.readIntLe()
                }
                if (hasCreationTime) {
                    (third as Ref.ObjectRef<Int?>).element = src.readIntLe()
                }
            }
            Unit
        }
        else -> {
            val carDto = p1 as CarDto
            val manualConfirm = p2 as ManualVehicleDraft
            val specList = first as List<CarSpecItemDto>
            // A null id, or one that is blank after trimming, makes the whole edit invalid.
            val validId = carDto.id
            val idTrimmed = if (validId != null) {
                val trimmed = validId.trim().toString()
                if (trimmed.isBlank()) null else trimmed
            } else null
            val result = if (idTrimmed != null) {
                val brand = manualConfirm.brand.trim().toString()
                val model = manualConfirm.model.trim().toString()
                val color = manualConfirm.color.trim().toString()
                // A brand, model or color that is blank after trimming rejects the edit.
                if (brand.isBlank() || model.isBlank() || color.isBlank()) {
                    null
                } else {
                    // A spec matches only if its id equals carSpecsId and both brand and model,
                    // after normalizeForLoggedInSearch, equal one of its en, fa or ar names; a
                    // null name is compared as an empty string.
                    val matched = specList.firstOrNull { spec ->
                        spec.id == manualConfirm.carSpecsId &&
                            listOf(
                                spec.manufacturer?.en,
                                spec.manufacturer?.fa,
                                spec.manufacturer?.ar
                            ).any { name ->
                                TextNormalizer.normalizeForLoggedInSearch(name ?: "") ==
                                    TextNormalizer.normalizeForLoggedInSearch(brand)
                            } &&
                            listOf(spec.model?.en, spec.model?.fa, spec.model?.ar)
                                .any { name ->
                                    TextNormalizer.normalizeForLoggedInSearch(name ?: "") ==
                                        TextNormalizer.normalizeForLoggedInSearch(model)
                                }
                    }
                    if (matched != null) {
                        // The request uses the matched spec's English names rather than the typed
                        // text, plus the color key from findColorKey.
                        val specName = matched.manufacturer?.en?.trim().orEmpty()
                        val model2 = matched.model?.en?.trim().orEmpty()
                        val c = findColorKey(color).orEmpty()
                        if (specName.isBlank() || model2.isBlank() || c.isBlank()) {
                            null
                        } else {
                            // Digits are converted to ASCII before parsing, and only 1370..1406 is
                            // accepted; for example 1400 passes and 1420 is rejected.
                            val manualYear = DigitConverter.toAsciiDigits(manualConfirm.year.trim()).toIntOrNull()?.let { raw ->
                                if (raw in 1370..1406) raw else null
                            }
                            if (manualYear == null) {
                                null
                            } else {
                                // Example: a stored year of 2021 with 1400 entered sends 2021; a
                                // stored 1398 sends 1400 unchanged; a missing stored year, or one
                                // outside both ranges, rejects the edit.
                                val carYear = carDto.year?.trim()?.let { DigitConverter.toAsciiDigits(it) }?.toIntOrNull()
                                // The entered year gets +621 when the stored year lies in 1900..2100
                                val finalYear = when (carYear) {
                                    null -> null
                                    in 1900..2100 -> manualYear + 621
                                    in 1300..1500 -> manualYear
                                    else -> null
                                }
                                if (finalYear == null) {
                                    null
                                } else {
                                    // The app notification setting falls back to sms when app is
                                    // null, then to false.
                                    val finalApp = carDto.trafficNotification?.app
                                        ?: carDto.trafficNotification?.sms ?: false
                                    val autoPayment = carDto.autoPayment ?: false
                                    val autoLock = carDto.autoLock ?: false
                                    UpdateCarRequestDto(
                                        idTrimmed,
                                        specName,
                                        model2,
                                        c,
                                        finalYear,
                                        finalApp,
                                        autoPayment,
                                        autoLock
                                    )
                                }
                            }
                        }
                    } else null
                }
            } else null
            // Every failed check above ends here, and the message text is picked according to the
            // current language value.
            if (result == null) {
                (source as MutableState<Any?>).value = NotificationMessage(
                    (third as State<String>).value.pickByLanguage(
                        "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062e\u0648\u062f\u0631\u0648 \u0628\u0631\u0627\u06cc \u0648\u06cc\u0631\u0627\u06cc\u0634 \u06a9\u0627\u0645\u0644 \u06cc\u0627 \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a.",
                        "Vehicle information is incomplete or invalid for editing.",
                        "\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0645\u0631\u0643\u0628\u0629 \u063a\u064a\u0631 \u0645\u0643\u062a\u0645\u0644\u0629 \u0623\u0648 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d\u0629 \u0644\u0644\u062a\u0639\u062f\u064a\u0644."
                    ),
                    StatusType.ERROR
                )
                // Returns false on rejection; the other path returns true.
                false
            } else {
                val viewModel = second as CarsViewModel
                // An active availabilityJob blocks a second request, yet true is still returned.
                val alreadyRunning = viewModel.availabilityJob?.isActive == true
                if (!alreadyRunning) {
                    val userId = viewModel.userIdState.value
                    // Without a user id, CarErrorFlowCollector is launched instead, and its job is
                    // not stored in availabilityJob.
                    if (userId.isNullOrBlank()) {
                        viewModel.viewModelScope.launch(block = CarErrorFlowCollector(viewModel, null, 4))
                    } else {
                        // Storing the job lets the active check above skip repeat calls while it
                        // runs.
                        viewModel.availabilityJob = viewModel.viewModelScope.launch(block = ActionCoroutine(viewModel, result, userId, null, 16))
                    }
                }
                true
            }
        }
    }
}
