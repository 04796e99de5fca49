/*
 * Shows the rules of one group and lets the user go on to a membership request. It reads this
 * destination's navigation arguments, asks GroupViewModel to load that group's details, and builds
 * a JoinableGroupUiModel for GroupRulesScreen. It starts from the pending selection in bindings
 * when that selection's id matches, or else from the arguments. When a successful detail response
 * for the same group arrives, its fields override that model. Loading and error text come from
 * detailErrorFlow. Retry selects the group again, back cancels the load and pops, and join goes to
 * GroupScreenCallback.
 */
package navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.GroupDto
import ir.ralbeto.app.ui.features.groups.GroupRulesScreen
import ir.ralbeto.app.ui.features.groups.localizedText
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState

/**
 * Composable content for the group rules destination.
 */
@Composable
fun GroupRulesRoute(
    clickHandler: (Any?) -> Unit,
    navController: NavHostController,
    bindings: GroupsNavigationBindings,
    authViewModel: AuthViewModel,
    viewModel: GroupViewModel,
) {
    val groupViewModel = viewModel
    val language = authViewModel.language.collectAsState()
    val configState = authViewModel.configState.collectAsState()
    val groupState = groupViewModel.detailErrorFlow.collectAsState()
    // This destination's own entry (NavHost provides it as the view-model store owner): while a
    // transition runs, the controller's current entry is already the next screen's.
    val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
    // Absent arguments fall back to defaults: requiresPlateSelection becomes true and readOnly
    // becomes false, so a missing flag gives the single-vehicle fallback below.
    val groupId = arguments?.getString("groupId") ?: ""
    val argTitle = arguments?.getString("groupTitle") ?: ""
    val location = arguments?.getString("groupLocation") ?: ""
    val requiresVehicle = arguments?.getBoolean("requiresPlateSelection") ?: true
    val readOnly = arguments?.getBoolean("readOnly") ?: false

    // Keyed on groupId, so details are requested once per group id and again only if the id
    // changes, not on every recomposition.
    LaunchedEffect(groupId) { groupViewModel.selectGroup(groupId) }

    // The selection held in bindings is reused only when its id equals groupId. A null or
    // different selection falls through to a model built from the arguments.
    val pending = bindings.selectedJoinableGroup.invoke() as JoinableGroupUiModel?
    val joinable = remember(groupId, argTitle, location, requiresVehicle, pending) {
        // In the fallback, requiresVehicle true gives SINGLE_VEHICLE with a limit of 1, and false
        // gives ALL_REGISTERED_VEHICLES with a null limit.
        pending?.takeIf { it.id == groupId } ?: JoinableGroupUiModel(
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
    val detailedDto = (groupState.value as? SuccessState<*>)
        ?.data?.let { it as GroupDto? }?.takeIf { it.id.trim() == groupId.trim() }
    // Recomputed only when the base model or the matching details change.
    val displayJoinable = remember(joinable, detailedDto) {
        if (detailedDto != null) {
            // Each text field is trimmed and, when blank, keeps the base model's value. A response
            // with an empty name therefore still shows the title taken from the arguments.
            val id = (detailedDto.id ?: "").trim()
            val resolvedId = if (id.isBlank()) joinable.id else id
            val name = (detailedDto.name ?: "").trim()
            val resolvedTitle = if (name.isBlank()) joinable.title else name
            val complex = (detailedDto.complex ?: "").trim()
            val resolvedLocation = if (complex.isBlank()) joinable.location else complex
            // Blank rules become null rather than an empty string.
            val rules = (detailedDto.rules ?: "").trim().ifBlank { null }
            // Join fields are trimmed, blanks are dropped and duplicates collapse into a set.
            val joinFields = (detailedDto.joinField ?: emptyList())
                .map { it.trim() }
                .filter { !it.isBlank() }
                .toSet()
            // Example: joinField ["CarPlate"] with maxCarPlate 3 gives MULTIPLE_VEHICLES, and with
            // maxCarPlate null or 1 gives SINGLE_VEHICLE. Without a carPlate field the result is
            // USER_ONLY, whatever maxCarPlate is.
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
            // SINGLE_VEHICLE falls back to 1 when the maximum is missing or not positive.
            // MULTIPLE_VEHICLES is chosen only when the maximum is above 1, so it keeps that
            // value.
            val maxPlates = when (vehicleScope) {
                VehicleScope.SINGLE_VEHICLE -> detailedDto.maxCarPlate?.takeIf { it > 0 } ?: 1
                VehicleScope.MULTIPLE_VEHICLES -> detailedDto.maxCarPlate?.takeIf { it > 0 }
                VehicleScope.USER_ONLY, VehicleScope.ALL_REGISTERED_VEHICLES -> null
            }
            // State and the other fields not listed here are kept from the base model. allowJoin
            // is true only for an explicit true, so null counts as false.
            joinable.copy(
                id = resolvedId,
                publicCode = resolvedId,
                title = resolvedTitle,
                location = resolvedLocation,
                vehiclePolicy = vehicleScope,
                maxVehiclesPerMember = maxPlates,
                rules = rules,
                joinFields = joinFields,
                allowJoin = detailedDto.allowJoin == true,
            )
        } else {
            joinable
        }
    }
    // A null state counts as loading, so the screen shows loading before the first emission.
    val groupIsLoading = groupState.value == null || groupState.value is LoadingState<*>
    // An error shows the server message, or localized fallback text when that message is blank. A
    // success with no matching details (another group's or null data) is shown as a load failure.
    // Any other state shows no error.
    val groupError = when (val s = groupState.value) {
        is ErrorState<*> -> s.message.trim().ifBlank {
            localizedText(
                currentLanguage = language.value,
                persian = "دریافت قوانین گروه با خطا مواجه شد.",
                english = "Failed to load group rules.",
                arabic = "فشل تحميل قواعد المجموعة.",
            )
        }
        is SuccessState<*> -> if (detailedDto == null) localizedText(
            currentLanguage = language.value,
            persian = "اطلاعات قوانین گروه دریافت نشد.",
            english = "Group rules information could not be loaded.",
            arabic = "تعذر تحميل معلومات قواعد المجموعة.",
        ) else null
        else -> null
    }
    // May be null; it is passed on unchanged.
    val supportNumber = configState.value?.supportNumber
    val context = LocalContext.current
    // Remembered per context so the same lambda is reused across recompositions. ACTION_DIAL opens
    // the dialer with the number filled in and does not place the call.
    val onSupportClick = remember(context) {
        { number: String -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }
    }

    GroupRulesScreen(
        language.value,
        displayJoinable,
        supportNumber,
        readOnly,
        groupIsLoading,
        groupError,
        { groupViewModel.selectGroup(groupId) },
        {
            // The detail load is cancelled before popping so an in-flight request is not left
            // running for a screen that is gone.
            groupViewModel.cancelDetailLoad()
            navController.popBackStack()
        },
        onSupportClick,
        GroupScreenCallback(readOnly, groupViewModel, navController, bindings, displayJoinable),
    )
}
