/*
 * Shows the signed-in user's group memberships by turning each UserGroupDto from the view model's
 * members flow into a MyGroupUiModel with a status text in the current language. It starts a first
 * load on entry. It keeps the last successful list so that a later loading or error state does not
 * blank the screen. From that it decides between a full-screen spinner, a full-screen error and
 * the list. Reload, back, join and select-group actions reach MyGroupsScreen as callbacks that
 * call the view model or the nav controller.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.core2.DigitsEncoder
import app.ui.groups.GroupViewModel
import app.ui.groups.MembershipStatus
import app.ui.groups.MyGroupUiModel
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import ir.ralbeto.app.ui.features.groups.MyGroupsScreen
import app.support.parseStatus
import app.support.pickByNormalizedLanguage
import app.support.vehicleMode
import app.support.maxVehicles
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState

/**
 * The suppression covers the cast of the members state to SuccessState<List<UserGroupDto>>, whose
 * element type is not checked at run time.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MyGroupsRoute(
    clickHandler: (Any?) -> Unit,
    navController: NavHostController,
    bindings: GroupsNavigationBindings,
    authViewModel: AuthViewModel,
    viewModel: GroupViewModel,
) {
        val groupViewModel = viewModel
        val currentLanguage = authViewModel.language.collectAsState()
        val loadingState = groupViewModel.membersFlow.collectAsState()
        val isRefreshing = groupViewModel.loadingFlow.collectAsState()

        // Keyed on Unit, so this load runs once when the route enters composition and not again on
        // recomposition.
        LaunchedEffect(Unit) { groupViewModel.loadMembers(false) }

        // Null whenever the state is not a SuccessState, for example while loading or after an
        // error.
        val payloadGroups = (loadingState.value as? SuccessState<List<UserGroupDto>>)?.data

        // ذخیره لیست قبلی
        val rememberPreviousGroups = remember {
            // The initial value is taken only on the first composition; later successful lists are
            // copied in by the effect below.
            mutableStateOf(payloadGroups ?: emptyList())
        }
        // Only a non-null payload overwrites the kept list, so a LoadingState or ErrorState that
        // follows a success leaves the previous groups in place. The effect runs after
        // composition, so the line below reads payloadGroups directly in the frame where it first
        // arrives.
        LaunchedEffect(payloadGroups) {
            if (payloadGroups != null) {
                rememberPreviousGroups.value = payloadGroups
            }
        }

        // Example: a success with 3 groups is followed by a reload that emits LoadingState;
        // payloadGroups is null, so the 3 kept groups stay on screen. A success with an empty list
        // replaces them with nothing.
        val groupsToDisplay = payloadGroups ?: rememberPreviousGroups.value

        // The list is remapped only when the displayed DTOs or the language change, and the
        // language is read inside the block from the same state that is used as the key.
        val groups = remember(groupsToDisplay, currentLanguage.value) {
            groupsToDisplay.map { dto ->
                val language = currentLanguage.value
                // The when below has no else branch, so as an expression it must cover every
                // MembershipStatus value that parseStatus can return.
                val ms = parseStatus(dto.status)
                // Computed once per DTO and used both as the vehicle policy and as the input to
                // maxVehicles.
                val vehicleScope = dto.vehicleMode()
                MyGroupUiModel(
                    id = dto.group.id,
                    publicCode = dto.group.id,
                    membershipId = dto.id,
                    title = dto.group.name,
                    status = ms,
                    validityText = when (ms) {
                        MembershipStatus.PENDING -> pickByNormalizedLanguage(
                            language,
                            "\u062f\u0631 \u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0627\u06cc\u06cc\u062f \u0639\u0636\u0648\u06cc\u062a",
                            "Waiting for membership approval",
                            "\u0628\u0627\u0646\u062a\u0638\u0627\u0631 \u062a\u0623\u0643\u064a\u062f \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                        )
                        MembershipStatus.ACTIVE -> {
                            // A null expiresAt, or a date that formats to blank text, gives an
                            // empty exp. That picks the texts without a date. Otherwise exp is
                            // appended to each of the three variants.
                            val exp = dto.expiresAt?.let { expiresAt ->
                                DigitsEncoder.formatDate(expiresAt)
                            }?.trim()?.toString().orEmpty()

                            if (exp.isBlank()) {
                                pickByNormalizedLanguage(
                                    language,
                                    "\u0645\u0639\u062a\u0628\u0631 \u0628\u0647 \u0635\u0648\u0631\u062a \u0645\u0627\u062f\u0627\u0645 \u0627\u0644\u0639\u0645\u0631",
                                    "Valid for lifetime",
                                    "\u0635\u0627\u0644\u062d\u0629 \u0645\u062f\u0649 \u0627\u0644\u062d\u064a\u0627\u0629"
                                )
                            } else {
                                pickByNormalizedLanguage(
                                    language,
                                    "\u0645\u0639\u062a\u0628\u0631 \u062a\u0627 \u062a\u0627\u0631\u06cc\u062e " + exp,
                                    "Valid until " + exp,
                                    "\u0635\u0627\u0644\u062d \u062d\u062a\u0649 " + exp
                                )
                            }
                        }
                        MembershipStatus.SUSPENDED -> pickByNormalizedLanguage(
                            language,
                            "\u0639\u0636\u0648\u06cc\u062a \u062a\u0639\u0644\u06cc\u0642 \u0634\u062f\u0647 \u0627\u0633\u062a",
                            "Membership is suspended",
                            "\u062a\u0645 \u062a\u0639\u0644\u064a\u0642 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                        )
                        MembershipStatus.REJECTED -> pickByNormalizedLanguage(
                            language,
                            "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0639\u0636\u0648\u06cc\u062a \u0631\u062f \u0634\u062f\u0647 \u0627\u0633\u062a",
                            "Membership request was rejected",
                            "\u062a\u0645 \u0631\u0641\u0636 \u0637\u0644\u0628 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                        )
                        MembershipStatus.LEFT -> pickByNormalizedLanguage(
                            language,
                            "\u0627\u0632 \u06af\u0631\u0648\u0647 \u062e\u0627\u0631\u062c \u0634\u062f\u0647 \u0627\u06cc\u062f",
                            "You have left the group",
                            "\u0644\u0642\u062f \u063a\u0627\u062f\u0631\u062a \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629"
                        )
                        MembershipStatus.CANCELED -> pickByNormalizedLanguage(
                            language,
                            "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0639\u0636\u0648\u06cc\u062a \u0644\u063a\u0648 \u0634\u062f\u0647 \u0627\u0633\u062a",
                            "Membership request was canceled",
                            "\u062a\u0645 \u0625\u0644\u063a\u0627\u0621 \u0637\u0644\u0628 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                        )
                        MembershipStatus.EXPIRED -> pickByNormalizedLanguage(
                            language,
                            "\u0627\u0639\u062a\u0628\u0627\u0631 \u0639\u0636\u0648\u06cc\u062a \u0628\u0647 \u067e\u0627\u06cc\u0627\u0646 \u0631\u0633\u06cc\u062f\u0647 \u0627\u0633\u062a",
                            "Membership has expired",
                            "\u0627\u0646\u062a\u0647\u062a \u0635\u0644\u0627\u062d\u064a\u0629 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                        )
                    },
                    location = dto.group.complex,
                    vehiclePolicy = vehicleScope,
                    maxVehiclesPerMember = dto.maxVehicles(vehicleScope),
                )
            }
        }

        // The full-screen spinner appears only when there is nothing to show and isRefreshing is
        // false. A reload over a kept list leaves the list visible.
        val showFullScreenLoading = loadingState.value is LoadingState &&
                groupsToDisplay.isEmpty() && !isRefreshing.value

        // An error is shown full-screen only when there is no list to show, and blank or
        // whitespace-only messages become null. With a kept list, a failed reload shows no error
        // here.
        val fullScreenLoadError = if (groupsToDisplay.isEmpty()) {
            (loadingState.value as? ErrorState)?.message?.trim()?.toString()?.takeIf { !it.isBlank() }
        } else null

        // The first reload callback passes true to loadMembers and the second passes false.
        // GroupJoinHandler gets the raw displayed DTOs rather than the mapped models, together
        // with the language state and the nav controller.
        MyGroupsScreen(
            currentLanguage.value,
            groups,
            showFullScreenLoading,
            isRefreshing.value,
            fullScreenLoadError,
            { groupViewModel.loadMembers(true) },
            { groupViewModel.loadMembers(false) },
            { navController.popBackStack() },
            GroupJoinHandler(groupsToDisplay, clickHandler, groupViewModel, bindings, navController, currentLanguage),
            { navController.navigate("select_group_screen") },
        )
}
