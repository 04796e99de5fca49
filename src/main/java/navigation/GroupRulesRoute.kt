package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.GroupDto
import ir.ralbeto.app.ui.features.groups.GroupRulesScreen
import localization.localizedText
import app.core.platform.UiState
import support.SupportHandler

/**
 * Composable content for the group rules destination.
 */
internal fun GroupRulesRoute(
    supportHandler: SupportHandler,
    navController: NavHostController,
    bindings: GroupsNavigationBindings,
    viewModel: AuthViewModel,
    groupViewModel: GroupViewModel,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val language = viewModel.language.collectAsState()
    val configState = viewModel.configState.collectAsState()
    val groupState = groupViewModel.groupDetailState.collectAsState()
    val arguments = backStackEntry.arguments
    val groupId = arguments?.getString("groupId") ?: ""
    val argTitle = arguments?.getString("groupTitle") ?: ""
    val location = arguments?.getString("groupLocation") ?: ""
    val requiresVehicle = arguments?.getBoolean("requiresPlateSelection") ?: true
    val readOnly = arguments?.getBoolean("readOnly") ?: false

    LaunchedEffect(groupId) { groupViewModel.loadGroup(groupId) }

    val pending = bindings.selectedJoinableGroup()
    val joinable = remember(groupId, argTitle, location, requiresVehicle, pending) {
        // A pending selection is reused only for the same group. Otherwise one is built from the
        // route arguments, with groupId as both ids. A missing requiresPlateSelection counts as
        // true, giving SINGLE_VEHICLE with 1 plate.
        pending?.takeIf { it.groupId == groupId } ?: JoinableGroupUiModel(
            groupId,
            groupId,
            argTitle,
            location,
            GroupMemberState.AVAILABLE,
            if (requiresVehicle) VehicleScope.SINGLE_VEHICLE else VehicleScope.ALL_REGISTERED_VEHICLES,
            if (requiresVehicle) 1 else null,
        )
    }
    // Details loaded for a different group are ignored.
    val detailedDto = (groupState.value as? UiState.Success<GroupDto?>)
        ?.data?.takeIf { (it.id ?: "").trim() == groupId.trim() }
    val displayJoinable = remember(joinable, detailedDto) {
        // Each field from the details overrides the route value only when it is non-blank after
        // trimming.
        if (detailedDto != null) {
            val id = (detailedDto.id ?: "").trim()
            val resolvedId = if (id.isBlank()) joinable.groupId else id
            val name = (detailedDto.name ?: "").trim()
            val resolvedTitle = if (name.isBlank()) joinable.title else name
            val complex = (detailedDto.complex ?: "").trim()
            val resolvedLocation = if (complex.isBlank()) joinable.location else complex
            // Blank rules become null rather than an empty string.
            val rules = (detailedDto.rules ?: "").trim().ifBlank { null }
            // Entries are trimmed, blank ones are dropped and duplicates collapse. For example,
            // ["carPlate ", "", "carPlate"] gives {"carPlate"}.
            val joinFields = (detailedDto.joinField ?: emptyList())
                .map { it.trim() }
                .filter { !it.isBlank() }
                .toSet()
            // "carPlate" matches in any case. A maxCarPlate above 1 gives MULTIPLE_VEHICLES. A
            // null, 0, 1 or negative value gives SINGLE_VEHICLE. No plate field gives USER_ONLY.
            // Details never yield ALL_REGISTERED_VEHICLES.
            val vehicleScope = if (joinFields.any { it.equals("carPlate", ignoreCase = true) }) {
                val maxCarPlate = detailedDto.maxCarPlate
                if (maxCarPlate != null && maxCarPlate > 1) {
                    VehicleScope.MULTIPLE_VEHICLES
                } else {
                    VehicleScope.SINGLE_VEHICLE
                }
            } else {
                VehicleScope.USER_ONLY
            }
            val maxPlates = when (vehicleScope) {
                // A null or non-positive limit falls back to 1. MULTIPLE_VEHICLES is only chosen
                // when the limit is above 1, so its value is always kept.
                VehicleScope.SINGLE_VEHICLE -> detailedDto.maxCarPlate?.takeIf { it > 0 } ?: 1
                VehicleScope.MULTIPLE_VEHICLES -> detailedDto.maxCarPlate?.takeIf { it > 0 }
                VehicleScope.USER_ONLY, VehicleScope.ALL_REGISTERED_VEHICLES -> null
            }
            // allowJoin is true only when the details say true; null counts as false.
            joinable.copy(
                groupId = resolvedId,
                id = resolvedId,
                title = resolvedTitle,
                location = resolvedLocation,
                vehicleScope = vehicleScope,
                maxPlates = maxPlates,
                rules = rules,
                joinFields = joinFields,
                allowJoin = detailedDto.allowJoin == true,
            )
        } else {
            joinable
        }
    }
    val groupIsLoading = groupState.value == null || groupState.value is UiState.Loading
    val groupError = when (val s = groupState.value) {
        is UiState.Error -> s.message.trim().ifBlank {
            // The server message is shown unless it is blank after trimming.
            localizedText(
                currentLanguage = language.value,
                persian = "دریافت قوانین گروه با خطا مواجه شد.",
                english = "Failed to load group rules.",
                arabic = "فشل تحميل قواعد المجموعة.",
            )
        }
        is UiState.Success<*> -> if (detailedDto == null) localizedText(
            currentLanguage = language.value,
            persian = "اطلاعات قوانین گروه دریافت نشد.",
            english = "Group rules information could not be loaded.",
            arabic = "تعذر تحميل معلومات قواعد المجموعة.",
        ) else null
        else -> null
    }
    val supportNumber = configState.value?.supportNumber
    val onSupportClick = remember(supportHandler) {
        { number: String -> supportHandler.call(number) }
    }

    GroupRulesScreen(
        language.value,
        displayJoinable,
        supportNumber,
        readOnly,
        groupIsLoading,
        groupError,
        { groupViewModel.loadGroup(groupId) },
        {
            // Leaving through back cancels any detail load still running.
            groupViewModel.cancelDetailLoad()
            navController.popBackStack()
        },
        onSupportClick,
        GroupScreenCallback(readOnly, groupViewModel, navController, bindings, displayJoinable),
    )
}
