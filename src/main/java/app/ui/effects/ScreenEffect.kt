/*
 * Runs one of several screen side-effect bodies, chosen by the constructor's label, using value
 * and the untyped slots first, second and third as that branch's inputs. Each branch casts the
 * slots to the types it expects, so the caller must build the instance with arguments matching the
 * label; a mismatch throws ClassCastException at run time. Branches launch further coroutines,
 * write Compose state, or call view model methods. Labels 0 through 10 each have a branch, and any
 * other label takes the final branch.
 */
package app.ui.effects

import android.content.Context
import android.graphics.Typeface
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.action.ActionCoroutine
import app.auth.PendingDepositViewModel
import app.cars.ui.CarsViewModel
import app.cars.ui.CarErrorFlowCollector
import app.cars.ui.DateRangeSelection
import app.compose.pointer.CoroutineScopeHolder
import app.core.platform.ErrorState
import app.carsearch.ui.PlateSearchUiState
import app.carsearch.ui.OwnerSuccess
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.ui.screens.NotificationsViewModel
import app.support.toDateRange
import app.support.LocalizationKt
import app.parking.ParkingGeofenceViewModel
import app.referral.ui.StartupTasksCoroutine
import app.remote.ApiCallContinuation
import app.text.StringConcat
import app.ui.sheets.StartupSheet
import app.ui.widgets.LoadNotificationsBlock
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarViolationRequestDto
import ir.ralbeto.app.screens.auth.readBooleanState
import ir.ralbeto.app.ui.features.profile.privacy.defaultIndex
import ir.ralbeto.app.ui.features.profile.privacy.isStateTrue
import ir.ralbeto.app.ui.navigation.pickByLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import navigation.ComposableFadeAction
import navigation.GroupsNavigationBindings

/**
 * Coroutine bodies for screen side effects; [label] selects which one runs.
 */
class ScreenEffect(
    private val label: Int,
    private var value: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) {
    /**
     * Only branch 0 uses scope; the other branches launch into a view model's scope, pass work to
     * launchRequest, or change state directly.
     */
    suspend fun invokeSuspend(scope: CoroutineScope) {
        when (label) {
            0 -> {
                val scopeHolder = first as CoroutineScopeHolder
                val transition = second as TransitionStateHolder
                val isOtpLoading = third as StartupSheet
                // Both launches use UNDISPATCHED, so each block runs on the current thread until
                // its first suspension before launch returns, and the first block starts before
                // the second.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = MembershipLeaveSuccessEffect(
                        scopeHolder,
                        transition,
                        null,
                        0
                    )
                )
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = StartupTasksCoroutine(scopeHolder, isOtpLoading, null, 3)
                )
            }
            1 -> {
                // first holds the previous route and value holds the current one, and either may
                // be null.
                val previousRoute = first as String?
                val route = value as String?
                if (route == "home_screen" || route == "profile" || route == "dashboard_screen" || route == "cars_screen" || previousRoute == "notifications_screen") {
                    // Notifications reload on entering one of four top-level routes or on leaving
                    // the notifications screen. The earlier load job is cancelled first, so the
                    // new load replaces it instead of running beside it.
                    val vm = second as NotificationsViewModel
                    // This is true only when returning from the notifications screen, and it is
                    // passed to the load block as its second argument.
                    val navigationBadgeCountFlow = previousRoute == "notifications_screen"
                    vm.loadJob?.cancel(null)
                    vm.loadJob = vm.viewModelScope.launch(block = LoadNotificationsBlock(
                        vm,
                        navigationBadgeCountFlow,
                        null
                    ))
                }
                // substringBefore trims the pattern to "group_membership_details_screen". The flag
                // in third is therefore cleared unless the previous route equals that prefix
                // exactly: "group_membership_details_screen/12" still differs and clears it, and
                // so does a null previous route.
                if (previousRoute != "group_membership_details_screen/{membershipId}".substringBefore("/")) {
                    (third as MutableState<Any?>).value = false
                }
            }
            2 -> {
                val isOtpLoading = value
                if (isOtpLoading == "cars_screen") {
                    // The safe cast means any non-ErrorState in first, including null, leaves the
                    // notification state untouched.
                    val errorState = (first as? ErrorState)
                    if (errorState != null) {
                        // xor true negates isBlank, so only a non-blank trimmed message is kept. A
                        // message of "  " trims to empty, and the fallback chosen from the
                        // language value in second is used instead.
                        val loadVehiclesErrorText = errorState.message.trim().toString().takeIf { ((it.isBlank()) xor true) }
                            ?: pickByLanguage(
                                (second as State<*>).value as String,
                                "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062e\u0648\u062f\u0631\u0648\u0647\u0627",
                                "Failed to load vehicles.",
                                "\u0641\u0634\u0644 \u062a\u062d\u0645\u064a\u0644 \u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0645\u0631\u0643\u0628\u0627\u062a."
                            )
                        (third as MutableState<Any?>).value = NotificationMessage(loadVehiclesErrorText, StatusType.ERROR)
                    }
                }
            }
            3 -> {
                val viewModel = second as ParkingGeofenceViewModel
                val route = first as String?
                val savedRouteText = third as MutableState<Any?>
                // Pending route text is applied only on the parkings screen, and only when the
                // route in first and the saved text are both present and non-blank. The saved text
                // is reset to null afterward, so the same text is not applied again on the next
                // run.
                if (value == "parkings_screen") {
                    val string = route
                    if (string != null) {
                        val normalizedSavedRouteText = (savedRouteText.value as String?)?.let { it.trim().toString() }?.takeIf { ((it.isBlank()) xor true) }
                        if (normalizedSavedRouteText != null) {
                            viewModel.updateRoute(string)
                            viewModel.updateSavedRouteText(normalizedSavedRouteText)
                            savedRouteText.value = null
                        }
                    }
                }
            }
            4 -> {
                // After the transition settles, only the entry whose key equals the target state's
                // y remains in this map.
                val transitionStateCreationTimes = first as MutableMap<Any?, Any?>
                val transition = value as Transition<*>
                val currentState = transition.currentState
                val targetState = transition.targetState

                // Once the transition has settled, complete the visible entries and drop every other key.
                if (currentState == targetState) {
                    (second as State<List<f7.n_2>>).value.forEach { pop ->
                        (third as g7.j).b().b(pop)
                    }
                    // filterNot builds a separate list first, so removing entries inside forEach
                    // does not modify the map while it is being iterated.
                    transitionStateCreationTimes.entries
                        .filterNot { it.key == (targetState as f7.n_2).y }
                        .forEach { transitionStateCreationTimes.remove(it.key) }
                }
            }
            5 -> {
                val viewModel = first as CarsViewModel
                val firstDate = value as CarDto?
                val secondDate = (second as MutableState<Any?>).value as DateRangeSelection
                val locale = (third as State<*>).value as String
                // The car id is trimmed, and a null car or a null id gives a null id.
                val rangeError = firstDate?.id
                val id = if (firstDate != null && rangeError != null) {
                    rangeError.trim().toString()
                } else {
                    null
                }
                // Mapping null to an empty string lets one isBlank check reject a missing id and a
                // blank id alike. In either case the branch ends without clearing violations.
                val safeId = id ?: ""
                if (!safeId.isBlank()) {
                    // The range is derived from the selection held in second and the locale in
                    // third. Its start and end go into the request together with the literal
                    // "all".
                    val fallbackEpoch = toDateRange(secondDate, locale)
                    // Violations are cleared before either path below runs, so old results are
                    // removed even when no plate is set.
                    viewModel.clearViolations()
                    val request = CarViolationRequestDto(
                        safeId,
                        fallbackEpoch.startDate,
                        fallbackEpoch.endDate,
                        "all"
                    )
                    val plateCandidate = (viewModel.plate.value as String?)
                    // A non-blank plate starts a fetch that replaces any running violations job.
                    // Otherwise an error collector is launched and the violations job is left as
                    // it is.
                    if (plateCandidate != null && ((plateCandidate.isBlank()) xor true)) {
                        viewModel.violationsJob?.cancel(null)
                        viewModel.violationsJob = viewModel.viewModelScope.launch(block = ActionCoroutine(
                            viewModel,
                            request,
                            plateCandidate,
                            null,
                            14
                        ))
                    } else {
                        viewModel.viewModelScope.launch(block = CarErrorFlowCollector(viewModel, null, 2))
                    }
                }
            }
            6 -> {
                // The template contains no slash, so substringBefore returns it unchanged. The
                // comparisons below therefore use the full template with its query placeholders.
                val expectedRoutePattern = "group_membership_request_screen?groupId={groupId}&groupTitle={groupTitle}&groupLocation={groupLocation}&requiresPlateSelection={requiresPlateSelection}".substringBefore("/")
                val navController = value as f7.n0_2
                // A null from h() or from S leaves currentRoutePattern null, and null never equals
                // the expected pattern.
                val currentRoutePattern = navController.h()?.S?.let {
                    it.substringBefore("/")
                }
                val navigationActions = first as GroupsNavigationBindings
                // The error notice and the redirect happen only when both the bound destination
                // and the controller's current route match the request screen template.
                if (navigationActions.destination.route == expectedRoutePattern && currentRoutePattern == expectedRoutePattern) {
                    val localized = second as ThemeHolder
                    localized.invoke(NotificationMessage(LocalizationKt.localize(
                        (third as State<*>).value as String,
                        "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0645\u0644 \u06af\u0631\u0648\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a. \u062f\u0648\u0628\u0627\u0631\u0647 \u0648\u0627\u0631\u062f \u06af\u0631\u0648\u0647 \u0634\u0648\u06cc\u062f.",
                        "Complete group information is unavailable. Please open the group again.",
                        "\u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u0627\u0644\u0643\u0627\u0645\u0644\u0629 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d\u0629. \u0627\u0641\u062a\u062d \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649."
                    ), StatusType.ERROR))
                    if (!f7.v_2.p(navController, "my_groups_screen")) {
                        navController.m(
                            "my_groups_screen",
                            ComposableFadeAction
                        )
                    }
                }
            }
            7 -> {
                val coroutineScope = first as PendingDepositViewModel
                val otp = second as MutableState<String>
                // The request starts only when exactly five characters have been entered and the
                // state in third reads false. With four or six characters, nothing is sent.
                if (otp.value.length == 5 && !readBooleanState(third as State<*>)) {
                    // value may be null. The safe cast and safe call then skip a(), and the
                    // request is still launched.
                    val controller = value as h4.p3_2?
                    (controller as h4.e2_2?)?.a()
                    coroutineScope.launchRequest(ApiCallContinuation(
                        coroutineScope,
                        otp.value,
                        null,
                        2
                    ), true)
                }
            }
            8 -> {
                val context = first as Context
                (value as i8.c_2).f.values.forEach { font ->
                    val fontPath = StringConcat.concat(second as String, font.a, third as String)
                    // A font whose asset fails to load is skipped and keeps whatever d it had, and
                    // the loop moves on to the next font.
                    val typeface = try {
                        Typeface.createFromAsset(context.assets, fontPath)
                    } catch (e: Exception) {
                        return@forEach
                    }
                    try {
                        val natureOfIntegralCompositeFontWeight = font.c
                        // Matching is case-sensitive, so "bold" or "italic" in lower case selects
                        // no style.
                        val requiresItalic = natureOfIntegralCompositeFontWeight.contains("Italic", ignoreCase = false)
                        val typefaceStyle = natureOfIntegralCompositeFontWeight.contains("Bold", ignoreCase = false)
                        // These numbers match Typeface NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC
                        // 3. For example, "BoldItalic" contains both words and yields 3, while
                        // "Regular" yields 0.
                        val style = when {
                            requiresItalic && typefaceStyle -> 3
                            requiresItalic -> 2
                            typefaceStyle -> 1
                            else -> 0
                        }
                        // Typeface.create is called only when the loaded style differs from the
                        // wanted one, so a face already in the right style is stored as it is.
                        val styledTypeface = if (typeface.style != style) {
                            Typeface.create(typeface, style)
                        } else {
                            typeface
                        }
                        font.d = styledTypeface
                    } catch (e: Exception) {
                        // The font keeps no typeface when styling fails.
                    }
                }
            }
            9 -> {
                val targetStates = value as List<Any?>
                val displayPlateText = first as State<*>
                // Only an OwnerSuccess result updates state. second receives its data, and third
                // receives value, or the ui state's items when value is an empty list; any other
                // result changes nothing.
                when (val state = (displayPlateText.value as PlateSearchUiState).result) {
                    is OwnerSuccess -> {
                        (second as MutableState<Any?>).value = state.data
                        (third as MutableState<Any?>).value =
                            targetStates.ifEmpty { (displayPlateText.value as PlateSearchUiState).items }
                    }
                    else -> Unit
                }
            }
            10 -> {
                // density is true when the boolean in value is false. In that case all three flags
                // are reset to false, and a true value leaves them unchanged.
                val density = !((value as State<*>).value as Boolean)
                if (density) {
                    (first as MutableState<Any?>).value = false
                    (second as MutableState<Any?>).value = false
                    (third as MutableState<Any?>).value = false
                }
            }
            else -> {
                val focusManager = defaultIndex
                val isOtpLoading = first as MutableState<Boolean>
                val otpValue = second as State<Boolean>
                val onSubmit = third as MutableState<String>
                val viewModel = value as (String) -> Unit
                // The callback in value receives the current text from third only while the flag
                // in first is true and isStateTrue reports false for second.
                if (isOtpLoading.value && !isStateTrue(otpValue)) {
                    viewModel(onSubmit.value)
                }
            }
        }
    }
}
