/*
 * Packs many small actions from unrelated screens into one zero-argument function object, and an
 * integer kind picks which body runs: click handlers, form resets, navigation, biometric and
 * camera launches, and factories for Compose state holders. Each constructor writes up to four
 * captured values into the untyped slots first to fourth, in a slot order that varies by
 * constructor. invoke casts those slots back to the types its branch needs, so a constructor call
 * and its kind must agree slot by slot, or a ClassCastException is thrown only when the action
 * runs. Most branches return Unit, but some return a Boolean, a new state holder or a mutable
 * state. The suppressions let the file compile against internal Compose declarations such as
 * DialogWrapper, LegacyTextFieldState and CalendarModel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package app.ui.lambdas

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.material3.internal.DateInputFormat
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWrapper
import app.auth.PendingDepositViewModel
import app.carsearch.ui.PlateSearchUiState
import app.carsearch.ui.PlateSearchViewModel
import app.cars.ui.DateRangeSelection
import app.core.platform.BiometricAuthCallback
import app.core2.DigitNormalizer
import app.core2.buildGroupRulesUrl
import app.fee.payment.FeeCalculated
import app.login.BiometricLoginHandler
import app.login.BiometricSuccessAction
import navigation.GroupsNavigationBindings
import app.parking.ui.ParkingListItemUiModel
import app.splash.SplashFallbackAction
import app.support.letterToIndex
import app.ui.callbacks.ContextActionLambda
import app.ui.composables.InputKind
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupRequestAction
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import violation.ViolationReportViewModel
import viewmodel.PrivacyViewModel
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.data.network.dto.CarPlateDto
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.screens.violation.createViolationPhotoUri
import ir.ralbeto.app.ui.components.hideSheet
import ir.ralbeto.app.ui.features.parkings.noNavigationAppMessage
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** Zero-argument lambda shared by several screens; [kind] selects the body that runs. */
class ActionLambda2 : Lambda<Any?>, () -> Any? {
    /**
     * Picks the invoke branch. Values 0 through 23 each have their own branch, and any other value
     * runs the final else branch. The constructors that take kind as a parameter accept any Int
     * unchecked.
     */
    val kind: Int
    /**
     * The four captured values have no fixed meaning; each branch of invoke decides what type and
     * role every slot has.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        onError: Function1<*, *>,
        onAmountConfirmed: Function1<*, *>,
        amountText: MutableState<*>,
        language: State<*>
    ) : super(0) {
        // Fixes kind 3, the recharge-amount check. amountText goes in third and language in fourth
        // because that branch reads them from those slots.
        kind = 3
        first = onError
        second = onAmountConfirmed
        third = amountText
        fourth = language
    }

    /**
     * Builds a kind 16 action. Note that the slots do not follow parameter order: dragOffset goes
     * to second and car to fourth, which matches the casts in branch 16.
     */
    constructor(
        onCarClick: Function1<*, *>,
        car: CarDto,
        sheetVisible: MutableState<*>,
        dragOffset: MutableFloatState
    ) : super(0) {
        kind = 16
        first = onCarClick
        fourth = car
        third = sheetVisible
        second = dragOffset
    }

    /**
     * Builds a kind 15 action. startMillis goes to second, pendingRange to third and endMillis to
     * fourth, so swapping arguments would swap the bounds of the fallback range.
     */
    constructor(
        onRangeSelected: Function1<*, *>,
        pendingRange: MutableState<*>,
        endMillis: MutableState<*>,
        startMillis: MutableState<*>
    ) : super(0) {
        kind = 15
        first = onRangeSelected
        third = pendingRange
        fourth = endMillis
        second = startMillis
    }

    /**
     * Generic constructor whose first argument lands in second as an enum. It suits branches that
     * cast second to an enum value, such as 7, 8, 18 and 20.
     */
    constructor(
        initialValue: Enum<*>,
        thirdValue: Any?,
        callback: Function1<*, *>,
        fourthValue: Any?,
        kind: Int
    ) : super(0) {
        this.kind = kind
        second = initialValue
        third = thirdValue
        first = callback
        fourth = fourthValue
    }

    /**
     * Parameter order is second, first, third, fourth. Callers must follow this order and not the
     * slot names.
     */
    constructor(
        secondValue: Any?,
        firstValue: Any?,
        thirdValue: Any?,
        fourthValue: Any?,
        kind: Int
    ) : super(0) {
        this.kind = kind
        second = secondValue
        first = firstValue
        third = thirdValue
        fourth = fourthValue
    }

    /**
     * Parameter order is second, third, fourth, first. marker is neither stored nor read.
     */
    constructor(
        secondValue: Any?,
        thirdValue: Any?,
        fourthValue: Any?,
        firstValue: Any?,
        kind: Int,
        marker: Boolean
    ) : super(0) {
        this.kind = kind
        second = secondValue
        third = thirdValue
        fourth = fourthValue
        first = firstValue
    }

    /**
     * Like the constructor above it, but third must already be a MutableState. fourth comes before
     * state in the parameter list.
     */
    constructor(
        secondValue: Any?,
        firstValue: Any?,
        fourthValue: Any?,
        state: MutableState<*>,
        kind: Int
    ) : super(0) {
        this.kind = kind
        second = secondValue
        first = firstValue
        fourth = fourthValue
        third = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val unit = Unit

        // The when expression is the return value. Side-effect-only branches end with Unit, while
        // factory branches return the object they build.
        return when (kind) {
            0 -> {
                val animatedHeight = first as (Boolean) -> Unit
                val height = second as MutableFloatState
                val state = third as MutableState<Boolean>
                val actionInProgress = fourth as MutableState<Boolean>

                // A sheet taller than 140 is dismissed through hideSheet. A shorter one snaps back
                // to 0, so a height of 150 hides the sheet and 100 resets it.
                if (height.floatValue > 140f) {
                    hideSheet(animatedHeight, state, actionInProgress)
                } else {
                    height.floatValue = 0f
                }
                unit
            }
            1 -> {
                // A null string does nothing: nothing is copied, there is no haptic feedback, and
                // the flag in third stays unchanged.
                val input = second as String?

                if (input != null) {
                    (first as ClipboardManager).setText(AnnotatedString(input))
                    (fourth as HapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
                    (third as MutableState<Boolean>).value = true
                }
                unit
            }
            2 -> {
                // Focus is requested only when the legacy field lacks it. Stylus handwriting then
                // starts for every keyboard type except Password and NumberPassword. The branch
                // returns true in both cases.
                val keyboardType = (third as ImeOptions).keyboardType

                if (!(second as LegacyTextFieldState).hasFocus) {
                    (first as FocusRequester).requestFocus()
                }

                if (keyboardType != KeyboardType.Password && keyboardType != KeyboardType.NumberPassword) {
                    (fourth as AndroidLegacyPlatformTextInputServiceAdapter).startStylusHandwriting()
                }

                true
            }
            3 -> {
                val onError = first as (String) -> Unit
                val language = fourth as State<String>
                // toLongOrNull yields null for empty text, non-digits or values outside Long
                // range, and those cases show the enter-amount message, as do zero and negatives.
                // An accepted amount is multiplied by 10 before it reaches second, so "2500"
                // becomes 25000.
                val requiredAmount = (third as MutableState<String>).value.toLongOrNull()

                if (requiredAmount != null && requiredAmount > 0L) {
                    // The cap is inclusive: 1,000,000,000 passes, while 1,000,000,001 triggers the
                    // maximum-amount error and second is not called.
                    if (requiredAmount > 1000000000L) {
                        // Only the exact lowercase codes "en" and "ar" pick the first two
                        // messages. Any other language value, including an empty one, gets the
                        // third message.
                        val code = language.value.lowercase()
                        onError.invoke(
                            if (code == "en") "The maximum wallet recharge is 1,000,000,000 Toman."
                            else if (code == "ar") "\u0627\u0644\u062d\u062f \u0627\u0644\u0623\u0642\u0635\u0649 \u0644\u0634\u062d\u0646 \u0627\u0644\u0645\u062d\u0641\u0638\u0629 \u0647\u0648 1,000,000,000 \u062a\u0648\u0645\u0627\u0646."
                            else "\u062d\u062f\u0627\u06a9\u062b\u0631 \u0645\u0628\u0644\u063a \u0634\u0627\u0631\u0698 \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u06f1,\u06f0\u06f0\u06f0,\u06f0\u06f0\u06f0,\u06f0\u06f0\u06f0 \u062a\u0648\u0645\u0627\u0646 \u0627\u0633\u062a."
                        )
                    } else {
                        (second as (Long) -> Unit).invoke(requiredAmount * 10L)
                    }
                } else {
                    val code = language.value.lowercase()
                    onError.invoke(
                        if (code == "en") "Please enter the wallet recharge amount."
                        else if (code == "ar") "\u064a\u0631\u062c\u0649 \u0625\u062f\u062e\u0627\u0644 \u0645\u0628\u0644\u063a \u0634\u062d\u0646 \u0627\u0644\u0645\u062d\u0641\u0638\u0629."
                        else "\u0644\u0637\u0641\u0627 \u0645\u0628\u0644\u063a \u0634\u0627\u0631\u0698 \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f."
                    )
                }
                unit
            }
            // Pushes the current dismiss callback, dialog properties and layout direction into an
            // existing DialogWrapper instead of creating a new dialog.
            4 -> {
                (second as DialogWrapper).updateParameters(first as () -> Unit, third as DialogProperties, fourth as LayoutDirection)
                unit
            }
            5 -> {
                // With a null activity no prompt is shown. Otherwise the handler, context-based
                // error action and fallback action are wired into one callback.
                val activity = second as FragmentActivity?

                if (activity != null) {
                    val context = fourth as Context
                    val onSuccess = BiometricSuccessAction(third as BiometricLoginHandler)
                    val onError = ContextActionLambda(7, context)
                    val onFailed = SplashFallbackAction(context, 3)
                    // The main executor makes the biometric callbacks run on the main thread,
                    // where the handlers may touch UI.
                    val executor = ContextCompat.getMainExecutor(activity)

                    val callback = BiometricAuthCallback(onError, onSuccess, onFailed)

                    val biometricPrompt = BiometricPrompt(activity, executor, callback)

                    // Only BIOMETRIC_STRONG is allowed. Because device credentials are excluded,
                    // the library requires negative button text, and build throws without it.
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle("\u062a\u0627\u06cc\u06cc\u062f \u0647\u0648\u06cc\u062a \u0628\u06cc\u0648\u0645\u062a\u0631\u06cc\u06a9")
                        .setSubtitle("\u0644\u0637\u0641\u0627 \u0627\u062b\u0631 \u0627\u0646\u06af\u0634\u062a \u062e\u0648\u062f \u0631\u0627 \u0627\u0633\u06a9\u0646 \u06a9\u0646\u06cc\u062f")
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .setConfirmationRequired(true)
                        .setNegativeButtonText("\u0627\u0646\u0635\u0631\u0627\u0641")
                        .build()

                    biometricPrompt.authenticate(promptInfo)
                }
                unit
            }
            6 -> {
                // Turns the membership details into a joinable-group model marked MEMBER and
                // stores it as the selected group. It then reloads members and opens the group
                // rules route. launchSingleTop keeps repeated taps from stacking duplicate rules
                // screens.
                val details = second as GroupMembershipDetailsUiModel
                val membership = JoinableGroupUiModel(
                    id = details.groupId,
                    publicCode = details.publicCode,
                    title = details.title,
                    location = details.location,
                    state = GroupMemberState.MEMBER,
                    vehiclePolicy = details.vehiclePolicy,
                    maxVehiclesPerMember = details.maxVehiclesPerMember,
                    membershipId = details.membershipId,
                )

                (first as GroupsNavigationBindings).setSelectedJoinableGroup.invoke(membership)
                (third as GroupViewModel).loadMembers(true)
                (fourth as NavHostController).navigate(
                    buildGroupRulesUrl(
                        membership.id,
                        membership.title,
                        membership.location,
                        membership.requiresVehicle,
                        true
                    )
                ) { launchSingleTop = true }
                unit
            }
            7 -> {
                // Factory branch that returns a new BackdropScaffoldState. The slots feed its
                // arguments: second is the initial value, third the animation spec, first the
                // confirm-change predicate and fourth the snackbar host.
                BackdropScaffoldState(
                    second as BackdropValue,
                    third as AnimationSpec<Float>,
                    first as (BackdropValue) -> Boolean,
                    fourth as SnackbarHostState
                )
            }
            8 -> {
                // Returns a new BottomSheetState built from second (initial value), third
                // (density), fourth (animation spec) and first (confirm-change predicate).
                BottomSheetState(
                    second as BottomSheetValue,
                    third as Density,
                    fourth as AnimationSpec<Float>,
                    first as (BottomSheetValue) -> Boolean
                )
            }
            9 -> {
                val onSubmit = second as (String, String, String) -> Unit
                val searchQuery = third as MutableState<String>
                val isActive = fourth as MutableState<String>
                val carRecord = first as MutableState<String>

                // The three state values are read at tap time and passed in the order searchQuery,
                // isActive, carRecord.
                onSubmit.invoke(searchQuery.value, isActive.value, carRecord.value)
                unit
            }
            10 -> {
                val viewModel = second as AuthViewModel
                val processingError = third as MutableState<String>
                val isChecked = fourth as MutableState<Boolean>
                val validationType = first as MutableState<InputKind>

                // Resets the national-code form: it clears the looked-up info and the error text,
                // unchecks the box and returns the input kind to NATIONAL_CODE.
                viewModel.nationalInfoState.value = null
                processingError.value = ""
                isChecked.value = false
                validationType.value = InputKind.NATIONAL_CODE
                unit
            }
            11 -> {
                val state = first as InfiniteTransition.TransitionAnimationState<Any?, *>

                // updateValues runs only when the initial or target value differs by equality from
                // the one in the state. An unchanged pair leaves the running animation alone.
                if (!(second == state.initialValue) || !(third == state.targetValue)) {
                    state.updateValues(second, third, fourth as AnimationSpec<Any?>)
                }
                unit
            }
            12 -> {
                val resendTimer = first as MutableIntState
                val otpState = third as MutableState<String>
                val viewModel = second as PendingDepositViewModel
                val mobileState = fourth as MutableState<String>

                // The resend counter is set to 120 and the code field cleared before a new code is
                // requested for the current mobile value.
                resendTimer.intValue = 120
                otpState.value = ""
                viewModel.sendOtp(mobileState.value)
                unit
            }
            13 -> {
                // The keyboard is hidden only if a controller exists. Focus is cleared either way
                // before the entered code is sent for verification.
                val keyboardController = second as SoftwareKeyboardController?

                keyboardController?.hide()
                (first as FocusManager).clearFocus()
                val viewModel = fourth as PendingDepositViewModel
                val otp = (third as MutableState<String>).value
                viewModel.verifyOtp(otp)
                unit
            }
            14 -> {
                val password = fourth as MutableState<String>
                val nationalCode = third as MutableState<String>

                // Both fields must be non-blank, and whitespace-only text counts as blank.
                // Otherwise login is skipped and the error message is written to the state in
                // first.
                if (!nationalCode.value.isBlank() && !password.value.isBlank()) {
                    val viewModel = second as PendingDepositViewModel
                    val nationalCodeLong = java.lang.Long.parseLong(nationalCode.value)
                    viewModel.login(nationalCode.value, password.value)
                } else {
                    (first as MutableState<String>).value =
                        "\u0644\u0637\u0641\u0627\u064b \u062a\u0645\u0627\u0645 \u0641\u06cc\u0644\u062f\u0647\u0627 \u0631\u0627 \u067e\u0631 \u06a9\u0646\u06cc\u062f"
                }
                unit
            }
            15 -> {
                val startMillis = second as MutableState<Long>
                val endMillis = fourth as MutableState<Long>
                val tempRange = third as MutableState<DateRangeSelection?>
                val onRangeSelected = first as (DateRangeSelection) -> Unit

                // A pending selection wins. Without one, the two millis are ordered so the range
                // start never exceeds its end: start 500 and end 200 give the range (200, 500).
                val range = tempRange.value ?: DateRangeSelection(
                    min(endMillis.value, startMillis.value),
                    max(endMillis.value, startMillis.value)
                )

                onRangeSelected.invoke(range)
                unit
            }
            16 -> {
                val sheetVisible = third as MutableState<Boolean>
                val animatedHeight = second as MutableFloatState
                val onCarClick = first as (CarDto) -> Unit

                // The click is forwarded only when the sheet is hidden and its height has fallen
                // to 0.02 or less. A height of 0.5 during collapse ignores the tap.
                if (!sheetVisible.value && animatedHeight.floatValue <= 0.02f) {
                    onCarClick.invoke(fourth as CarDto)
                }
                unit
            }
            17 -> {
                val navController = third as NavController
                val context = fourth as Context
                val details = first as FeeCalculated
                val city = details.p4
                val sd = details.p3
                val char = details.p2
                val fd = details.p1
                val item = second as TileMenu
                // The action is chosen from the lowercased English name, and a null name becomes
                // empty so it only logs. "traffic" is tested first, so a name containing both
                // words opens traffic history.
                val actionName = item.name.en?.lowercase().orEmpty()

                if (actionName.contains("traffic")) {
                    try {
                        // Plate parts are converted to ASCII digits before parsing. A part that
                        // still fails to parse goes into the route as 0.
                        val fdInt = DigitNormalizer.toEnglishDigits(fd).toIntOrNull() ?: 0
                        val charCode = letterToIndex(char)
                        val sdInt = DigitNormalizer.toEnglishDigits(sd).toIntOrNull() ?: 0
                        val cityInt = DigitNormalizer.toEnglishDigits(city).toIntOrNull() ?: 0

                        navController.navigate(
                            route = "car_traffic_history?fd=$fdInt&char=$charCode&sd=$sdInt&city=$cityInt"
                        )
                    } catch (e: Exception) {
                        // Exceptions from building the route or navigating, such as a route the
                        // graph does not know, are logged and shown as a short toast instead of
                        // crashing.
                        Log.e("PayFeeDetails", "Could not navigate to traffic history", e)
                        Toast.makeText(
                            context,
                            "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0635\u0641\u062d\u0647 \u062a\u0631\u062f\u062f\u0647\u0627",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (actionName.contains("violation")) {
                    try {
                        // Unlike the traffic route, unparsable plate parts stay null in the DTO
                        // rather than becoming 0.
                        val plateDto = CarPlateDto(
                            DigitNormalizer.toEnglishDigits(fd).toIntOrNull(),
                            letterToIndex(char),
                            DigitNormalizer.toEnglishDigits(sd).toIntOrNull(),
                            DigitNormalizer.toEnglishDigits(city).toIntOrNull()
                        )

                        // The plate JSON is Uri-encoded so its braces, quotes and commas survive
                        // as a single path segment of the route.
                        val jsonPlate = Json.encodeToString(CarPlateDto.serializer(), plateDto)

                        navController.navigate(
                            route = "violation_report_screen/${Uri.encode(jsonPlate)}"
                        )
                    } catch (e: Exception) {
                        Log.e("PayFeeDetails", "Could not navigate to violation report", e)
                        Toast.makeText(
                            context,
                            "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0627\u0632 \u06a9\u0631\u062f\u0646 \u0635\u0641\u062d\u0647 \u062b\u0628\u062a \u062a\u062e\u0644\u0641",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Log.d("PayFeeDetails", "Action: '${item.name.en}' not handled.")
                }
                unit
            }
            18 -> {
                val dismissDialog = third as MutableState<GroupRequestAction?>
                // The dialog state is cleared before dispatching. CANCEL_REQUEST calls first,
                // LEAVE_GROUP calls fourth, and any other action only closes the dialog.
                dismissDialog.value = null

                when (second as GroupRequestAction) {
                    GroupRequestAction.CANCEL_REQUEST -> (first as () -> Unit).invoke()
                    GroupRequestAction.LEAVE_GROUP -> (fourth as () -> Unit).invoke()
                    else -> Unit
                }
                unit
            }
            19 -> {
                val deadline = second as Long?
                var formattedDate = ""

                // A null deadline yields empty text. Otherwise the date is formatted with the
                // delimiter-free pattern in the given locale. Either way the cursor starts at
                // position 0 inside a newly created mutable state.
                if (deadline != null) {
                    val calendarModel = first as CalendarModel
                    val dateInputFormat = third as DateInputFormat
                    val language = fourth as Locale
                    formattedDate = calendarModel.formatWithPattern(deadline, dateInputFormat.patternWithoutDelimiters, language)
                }

                mutableStateOf(TextFieldValue(formattedDate, TextRange(0, 0)))
            }
            20 -> {
                // Returns a new SwipeToDismissBoxState from second (initial value), third
                // (density), first (confirm predicate) and fourth (positional threshold function).
                SwipeToDismissBoxState(
                    second as SwipeToDismissBoxValue,
                    third as Density,
                    first as (SwipeToDismissBoxValue) -> Boolean,
                    fourth as (Float) -> Float
                )
            }
            21 -> {
                val keyboardController = second as SoftwareKeyboardController?
                val safeState = fourth as State<PlateSearchUiState>

                // The keyboard is hidden and focus cleared before the search, and the last two
                // search arguments are passed as empty strings.
                keyboardController?.hide()
                (first as FocusManager).clearFocus()

                val viewModel = third as PlateSearchViewModel
                // The owner's national id and mobile are read from the state at click time, not
                // when this lambda was built.
                viewModel.searchByPlate(safeState.value.nationalId.orEmpty(), safeState.value.phoneNumber.orEmpty(), "", "")
                unit
            }
            22 -> {
                val missingLabel = third as String
                val context = first as Context
                // A missing item logs the selected id and shows the no-navigation message without
                // trying to open any app.
                val item = second as ParkingListItemUiModel?

                if (item == null) {
                    Log.w("ParkingNavigation", "navigate_clicked skipped: resolvedDetailItem is null selectedParkingId=${(fourth as State<String?>).value}")
                    Toast.makeText(context, noNavigationAppMessage(missingLabel), Toast.LENGTH_SHORT).show()
                } else {
                    val inputLat = item.inputLatitude
                    val inputLng = item.inputLongitude
                    val fallbackLat = item.latitude
                    val fallbackLng = item.longitude
                    val parkingId = item.id
                    val inputTitle = item.title

                    // Each coordinate falls back to the parking location on its own. The source is
                    // labelled "inputPathLocation" only when both input coordinates exist, so an
                    // input latitude with a null input longitude mixes the two sources under
                    // "parkingLocation".
                    val destinationLatitude = inputLat ?: fallbackLat
                    val destinationLongitude = inputLng ?: fallbackLng
                    val navigationSource = if (inputLat != null && inputLng != null) "inputPathLocation" else "parkingLocation"

                    if (destinationLatitude == null || destinationLongitude == null) {
                        Log.w("ParkingNavigation", "open_navigation skipped: missing destination parkingId=$parkingId title=$inputTitle inputLat=$inputLat inputLng=$inputLng lat=$fallbackLat lng=$fallbackLng")
                        Toast.makeText(context, noNavigationAppMessage(missingLabel), Toast.LENGTH_SHORT).show()
                    } else {
                        // A blank title becomes "Sample Lot". The label is encoded because it sits
                        // inside the geo query after the coordinates.
                        val encodedTitle = Uri.encode(if (inputTitle.isBlank()) "Sample Lot" else inputTitle)
                        // The geo form with 0,0 and a q of lat,lng(label) asks map apps to show
                        // that point with the label.
                        val geoUri = Uri.parse("geo:0,0?q=$destinationLatitude,$destinationLongitude($encodedTitle)")
                        val baseIntent = Intent(Intent.ACTION_VIEW, geoUri).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // Both intents carry FLAG_ACTIVITY_NEW_TASK because the context may not be
                        // an Activity, and starting an activity from such a context needs a new
                        // task. The chooser lets the user pick among map apps.
                        val chooserIntent = Intent.createChooser(baseIntent, null).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        Log.d("ParkingNavigation", "open_navigation requested: parkingId=$parkingId title=$inputTitle source=$navigationSource lat=$destinationLatitude lng=$destinationLongitude geoUri=$geoUri")

                        // If starting the chooser throws, a web directions URL in driving mode is
                        // opened instead. Only when that also fails does the user see the
                        // no-navigation toast.
                        runCatching { context.startActivity(chooserIntent) }
                            .onSuccess {
                                Log.d("ParkingNavigation", "open_navigation chooser_launched: parkingId=$parkingId")
                            }
                            .onFailure { error: Throwable ->
                                Log.e("ParkingNavigation", "open_navigation chooser_failed: parkingId=$parkingId", error)

                                val fallbackBrowserUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${destinationLatitude.toDouble()},${destinationLongitude.toDouble()}&travelmode=driving")
                                val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackBrowserUri).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                }

                                Log.d("ParkingNavigation", "open_navigation fallback_browser_requested: parkingId=$parkingId uri=$fallbackBrowserUri")

                                runCatching { context.startActivity(fallbackIntent) }
                                    .onSuccess {
                                        Log.d("ParkingNavigation", "open_navigation fallback_browser_launched: parkingId=$parkingId")
                                    }
                                    .onFailure { fallbackError: Throwable ->
                                        Log.e("ParkingNavigation", "open_navigation fallback_browser_failed: parkingId=$parkingId", fallbackError)
                                        Toast.makeText(context, noNavigationAppMessage(missingLabel), Toast.LENGTH_SHORT).show()
                                    }
                            }
                    }
                }
                unit
            }
            23 -> {
                val context = second as Context

                // 0 is PackageManager.PERMISSION_GRANTED. With the permission, a fresh photo Uri
                // is stored in the view model before the camera launcher writes to it. Without it,
                // only the permission request launches, and no photo is taken on this tap.
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
                    val newUri = createViolationPhotoUri(context)
                    (first as ViolationReportViewModel).setImageUri(newUri)
                    (third as ActivityResultLauncher<Uri>).launch(newUri)
                } else {
                    (fourth as ActivityResultLauncher<String>).launch("android.permission.CAMERA")
                }
                unit
            }
            else -> {
                val new = third as MutableState<String>
                val error = fourth as MutableState<String?>
                val confirm = first as MutableIntState
                val viewModel = second as PrivacyViewModel

                // Clears the new-value field and any error, then bumps the counter in first by
                // one, for example 3 to 4, before requesting a code.
                new.value = ""
                error.value = null
                confirm.intValue = confirm.intValue + 1

                // The view model sends the code to the account's mobile; a tap while a request is
                // already running sends nothing.
                viewModel.requestOtp()
                unit
            }
        }
    }
}
