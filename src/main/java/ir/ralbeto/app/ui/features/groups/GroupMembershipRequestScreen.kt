/*
 * Turns the screen's inputs into form state for GroupMembershipRequestContent, and turns a
 * completed form into a JoinGroupRequest for onSubmit. Cars, the given key sets and the selection
 * are all matched by vehiclePlateKey strings. Most form state is remembered per group id and
 * request type, so switching either starts the form over; the typed join codes reset only with the
 * group. An effect seeds and trims the plate selection once cars have loaded.
 * MembershipSubmitAction is rebuilt from current values each time the form is checked or sent.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import app.core2.DigitConverter
import app.ui.groups.GroupMembershipRequestContent
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.MembershipSubmitAction
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.JoinGroupRequest
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import java.util.Locale

/** A car's plate as "fd-char-sd-city"; the same key the membership plates use. */
fun CarDto.vehiclePlateKey(): String {
    val plate = carPlate
    // A null plate, or a null part, becomes an empty segment between the dashes. For example, fd
    // 12, char B, sd 345 and city 67 give 12-B-345-67.
    return listOf(plate?.fd, plate?.char, plate?.sd, plate?.city).joinToString("-") { it?.toString().orEmpty() }
}

/**
 * The membership request form's screen: holds the form's state and hands it to
 * GroupMembershipRequestContent. Pick plates (no more than the group allows), fill the join fields
 * the group asks for, and send. In ADD_VEHICLE mode the same form edits the plates of a
 * membership.
 */
@Composable
fun GroupMembershipRequestScreen(
    currentLanguage: String,
    group: JoinableGroupUiModel,
    requestType: MembershipRequestType,
    cars: List<CarDto>,
    defaultSelectedVehicleKeys: Set<String>,
    subscribedVehicleKeys: Set<String>,
    activeSubscribedVehicleKeys: Set<String>,
    supportingDescription: String,
    isLoadingCars: Boolean,
    isSubmitting: Boolean,
    carsErrorMessage: String?,
    errorMessage: String?,
    onReloadCars: () -> Unit,
    onBackClick: () -> Unit,
    onShowMessage: (String) -> Unit,
    onSubmit: (JoinGroupRequest) -> Unit,
) {
    val colors = RalbeToTheme.colors
    val focusManager = LocalFocusManager.current
    // The group's own cap wins. With none set, a SINGLE_VEHICLE group allows one plate, and any
    // other group is left uncapped through Int.MAX_VALUE. A cap of 0 makes the seeding step clear
    // the selection and blocks the single-car auto-pick.
    val maxPlates = group.maxVehiclesPerMember ?: if (group.vehiclePolicy == VehicleScope.SINGLE_VEHICLE) 1 else Int.MAX_VALUE
    // Plates that other memberships already hold in this group are not offered again.
    val registeredPlates = activeSubscribedVehicleKeys - subscribedVehicleKeys
    // Example: active keys A, B and C, with A held by this membership, give registered keys B and
    // C. Only cars with B or C leave the list, and userCars below still gets every car.
    val vehicles = cars.filter { it.vehiclePlateKey() !in registeredPlates }

    val showGroupInfo = remember { mutableStateOf(false) }
    val selectionSeeded = remember(group.id, requestType) { mutableStateOf(false) }
    val selectedPlatesState: MutableState<List<String>> = remember(group.id, requestType) { mutableStateOf(emptyList()) }
    // supportingDescription is read only when the keys change, so later changes to it do not
    // overwrite what was typed.
    val description = remember(group.id, requestType) { mutableStateOf(supportingDescription) }
    val showDescriptionError = remember(group.id, requestType) { mutableStateOf(false) }
    val showJoinFieldErrors = remember(group.id, requestType) { mutableStateOf(false) }
    val descriptionFocusRequester = remember { FocusRequester() }
    // The four codes are keyed on the group alone, so they survive a change of request type.
    val employeeCode = remember(group.id) { mutableStateOf("") }
    val membershipCode = remember(group.id) { mutableStateOf("") }
    val shopCode = remember(group.id) { mutableStateOf("") }
    val vipCode = remember(group.id) { mutableStateOf("") }

    // The plates stay those of cars still listed. The first run (once the cars are in) starts from
    // the given keys; a new request with a single car picks that car.
    LaunchedEffect(cars, isLoadingCars) {
        // Nothing happens while cars load, so the selection is not trimmed against a list that is
        // still loading.
        if (!isLoadingCars) {
            val plateKeys = cars.map { it.vehiclePlateKey() }.toSet()
            // The first pass starts from this membership's plates followed by the defaults; later
            // passes start from the current selection.
            val start = if (!selectionSeeded.value) {
                selectionSeeded.value = true
                subscribedVehicleKeys + defaultSelectedVehicleKeys
            } else {
                selectedPlatesState.value
            }
            // Keys are checked against all cars, including ones other memberships hold, and keys
            // of cars no longer listed are dropped. The cap then applies in order, so current
            // plates outrank defaults: this membership's A, default B, both cars present and a cap
            // of 1 give [A].
            selectedPlatesState.value = start.filter { it in plateKeys }.take(maxPlates)
            // A new request to a group that needs a vehicle picks the user's only car, but only
            // when nothing is picked after seeding.
            if (requestType == MembershipRequestType.NEW_MEMBERSHIP && group.requiresVehicle && cars.size == 1 &&
                maxPlates > 0 && selectedPlatesState.value.isEmpty()
            ) {
                selectedPlatesState.value = listOf(cars.single().vehiclePlateKey())
            }
        }
    }
    LaunchedEffect(errorMessage) {
        // The effect is keyed on the message, so the same text arriving twice in a row is shown
        // once.
        if (!errorMessage.isNullOrBlank()) onShowMessage(errorMessage)
    }

    // Car plates and description have their own sections, so they are dropped from the code
    // fields; the match ignores case.
    val joinFieldKeys = group.joinFields.filter { it.lowercase(Locale.ROOT) !in setOf("carplate", "description") }
    val joinFieldFocusRequesters = remember(joinFieldKeys.size) { List(joinFieldKeys.size) { FocusRequester() } }
    // Each field reads the state of its code, matched by lowercased key. A key outside the four
    // codes gets a blank value, and any blank value keeps hasMembershipFields false.
    val joinFieldValues = joinFieldKeys.associateWith { key ->
        when (key.lowercase(Locale.ROOT)) {
            "employeecode" -> employeeCode.value
            "membershipcode" -> membershipCode.value
            "shopcode" -> shopCode.value
            "vipcode" -> vipCode.value
            else -> ""
        }
    }
    val isDescriptionRequired = group.joinFields.any { it.equals("description", ignoreCase = true) }
    val selectedPlates = selectedPlatesState.value
    val descriptionText = description.value.trim()
    val hasDescription = !isDescriptionRequired || descriptionText.isNotBlank()
    val hasMembershipFields = joinFieldValues.values.none { it.isBlank() }
    val requiresPlateChange = requestType == MembershipRequestType.ADD_VEHICLE
    // The plates are compared as sets, so order does not matter. With this membership's plates A
    // and B, a selection of B then A counts as no change, and an ADD_VEHICLE request cannot be
    // sent.
    val hasPlateChanges = selectedPlates.toSet() != subscribedVehicleKeys
    // The vehicle conditions apply only to groups that need a vehicle: no car-load error and at
    // least one plate picked.
    val canSubmit = !isSubmitting && !isLoadingCars &&
        (!group.requiresVehicle || (carsErrorMessage.isNullOrBlank() && selectedPlates.isNotEmpty())) &&
        hasDescription && hasMembershipFields && (!requiresPlateChange || hasPlateChanges)

    // Checks the form in order and reports the first fault; a complete form goes to [send].
    fun submitAction(send: (JoinableGroupUiModel, List<Any>, String, Map<String, String?>) -> Unit) = MembershipSubmitAction(
        isSubmitting, isLoadingCars, onShowMessage, currentLanguage, group, carsErrorMessage, selectedPlates,
        hasDescription, hasMembershipFields, send, descriptionText, joinFieldValues, showDescriptionError, showJoinFieldErrors,
    )

    DirectionalContent(currentLanguage) {
        Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
            // onValidationFailed runs the same checks with a no-op send, only to raise messages
            // and error flags. onSubmitRequest ignores its four arguments and builds the request
            // from this screen's own state.
            GroupMembershipRequestContent(
                colors = colors,
                langTag = currentLanguage,
                requestType = requestType,
                isSubmitting = isSubmitting,
                onBack = onBackClick,
                showGroupInfo = showGroupInfo,
                selectedGroup = group,
                maxPlates = maxPlates,
                isLoadingVehicles = isLoadingCars,
                carsError = carsErrorMessage,
                onRetry = onReloadCars,
                vehicles = vehicles,
                userCars = cars,
                registeredPlates = registeredPlates,
                selectedPlates = selectedPlates,
                isDescriptionRequired = isDescriptionRequired,
                description = description,
                showDescriptionError = showDescriptionError,
                descriptionFocusRequester = descriptionFocusRequester,
                joinFieldKeys = joinFieldKeys,
                canSubmit = canSubmit,
                currentPlates = subscribedVehicleKeys,
                carCatalog = CarCatalogDto(),
                selectedPlatesState = selectedPlatesState,
                joinFieldFocusRequesters = joinFieldFocusRequesters,
                focusManager = focusManager,
                descriptionCounter = DigitConverter.localizeDigits(description.value.length.toString(), currentLanguage),
                joinFieldValues = joinFieldValues,
                employeeCode = employeeCode,
                membershipCode = membershipCode,
                shopCode = shopCode,
                vipCode = vipCode,
                showJoinFieldErrors = showJoinFieldErrors,
                onValidationFailed = { submitAction { _, _, _, _ -> }() },
                requiresPlateChange = requiresPlateChange,
                hasPlateChanges = hasPlateChanges,
                onSubmitRequest = { _, _, _, _ ->
                    submitAction { _, plates, text, fields ->
                        val code = { name: String -> fields.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value.orEmpty().trim() }
                        // Selected keys map back to the plate objects of all matching cars,
                        // skipping cars without one. Each code is looked up by name ignoring case
                        // and trimmed, and a code not found becomes empty.
                        onSubmit(
                            JoinGroupRequest(
                                carPlate = cars.filter { it.vehiclePlateKey() in plates }.mapNotNull { it.carPlate },
                                description = text,
                                shopCode = code("shopCode"),
                                membershipCode = code("membershipCode"),
                                employeeCode = code("employeeCode"),
                                vipCode = code("vipCode"),
                            )
                        )
                    }()
                },
                descriptionText = descriptionText,
            )
        }
        // Group info opens the help sheet with no phone number, and dismissing it clears
        // showGroupInfo.
        HelpCenterSheetHost(showGroupInfo.value, null, currentLanguage, { showGroupInfo.value = false })
    }
}
