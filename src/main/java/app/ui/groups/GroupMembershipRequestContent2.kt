/*
 * Builds the scrollable form for requesting membership in a joinable group, or for changing the
 * plates of an existing membership when the request type is ADD_VEHICLE. The caller owns all state
 * and passes it in as plain values and MutableState holders; this composable only reads them and
 * writes user edits back into selectedPlatesState, description, the four code states and the error
 * flags. The form runs top to bottom: group summary, vehicle selection chosen by the group's
 * vehicle policy, description with its counter, optional join fields, and a submit button that
 * validates before calling onSubmitRequest.
 */
package app.ui.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitConverter
import app.theme.ParkColors
import app.theme.Typography
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.groups.AllVehiclesMembershipCard
import ir.ralbeto.app.ui.features.groups.MembershipCarsEmptyCard
import ir.ralbeto.app.ui.features.groups.MembershipCarsErrorCard
import ir.ralbeto.app.ui.features.groups.MembershipCarsLimitReachedCard
import ir.ralbeto.app.ui.features.groups.MembershipCarsLoadingCard
import ir.ralbeto.app.ui.features.groups.MembershipDescriptionField
import ir.ralbeto.app.ui.features.groups.MembershipJoinField
import ir.ralbeto.app.ui.features.groups.MembershipSectionTitle
import ir.ralbeto.app.ui.features.groups.MembershipSelectionCount
import ir.ralbeto.app.ui.features.groups.MembershipVehicleCard
import ir.ralbeto.app.ui.features.groups.SelectedGroupSummaryCard
import ir.ralbeto.app.ui.features.groups.pickLocalized
import ir.ralbeto.app.ui.features.groups.vehiclePlateKey
import formatting.localizeDigits
import java.util.Locale

/**
 * Several inputs describe the same data twice. The vehicle cards read and write
 * selectedPlatesState.value, while the selection count and the submit call use the selectedPlates
 * list. Join field values are read from joinFieldValues, but edits are written into employeeCode,
 * membershipCode, shopCode or vipCode. The caller must derive selectedPlates and joinFieldValues
 * from those states again on the next recomposition. Otherwise the count, the error marks and the
 * submitted data lag behind what the user picked or typed.
 */
@Composable
internal fun GroupMembershipRequestContent(
    colors: ParkColors,
    langTag: String,
    requestType: MembershipRequestType,
    isSubmitting: Boolean,
    onBack: () -> Unit,
    showGroupInfo: MutableState<Boolean>,
    selectedGroup: JoinableGroupUiModel,
    maxPlates: Int,
    isLoadingVehicles: Boolean,
    carsError: String?,
    onRetry: () -> Unit,
    vehicles: List<CarDto>,
    userCars: List<CarDto>,
    registeredPlates: Set<String>,
    selectedPlates: List<String>,
    isDescriptionRequired: Boolean,
    description: MutableState<String>,
    showDescriptionError: MutableState<Boolean>,
    descriptionFocusRequester: FocusRequester,
    joinFieldKeys: List<String>,
    canSubmit: Boolean,
    currentPlates: Set<String>,
    carCatalog: CarCatalogDto,
    selectedPlatesState: MutableState<List<String>>,
    joinFieldFocusRequesters: List<FocusRequester>,
    focusManager: FocusManager,
    descriptionCounter: String,
    joinFieldValues: Map<String, String>,
    employeeCode: MutableState<String>,
    membershipCode: MutableState<String>,
    shopCode: MutableState<String>,
    vipCode: MutableState<String>,
    showJoinFieldErrors: MutableState<Boolean>,
    onValidationFailed: (String) -> Unit,
    requiresPlateChange: Boolean,
    hasPlateChanges: Boolean,
    onSubmitRequest: (JoinableGroupUiModel, List<String>, String, Map<String, String>) -> Unit,
    descriptionText: String,
) {
    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
        ) {
            // Each localized text in this form passes Persian, English and Arabic variants, in
            // that order, to pickLocalized with langTag. Here the title switches between editing
            // plates and submitting a request by requestType. Back taps are swallowed while
            // isSubmitting is true, so the screen cannot be left mid-request. The help action only
            // flips showGroupInfo to true.
            RalbeToPageTopBar(
                title = langTag.pickLocalized(
                    if (requestType == MembershipRequestType.ADD_VEHICLE) {
                        "ویرایش پلاک ها"
                    } else {
                        "ثبت درخواست"
                    },
                    if (requestType == MembershipRequestType.ADD_VEHICLE) {
                        "Edit plates"
                    } else {
                        "Submit request"
                    },
                    if (requestType == MembershipRequestType.ADD_VEHICLE) {
                        "تعديل اللوحات"
                    } else {
                        "إرسال الطلب"
                    },
                ),
                onBackClick = {
                    if (!isSubmitting) {
                        onBack()
                    }
                },
                onHelpClick = {
                    showGroupInfo.value = true
                },
            )
            // imePadding sits inside the scrolling column, so the on-screen keyboard shrinks the
            // scrollable area instead of covering the description and join fields. The two padding
            // calls add 20dp on each side and 24dp at the top and bottom around the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp)
                    .padding(top = 24.dp, bottom = 24.dp),
            ) {
                SelectedGroupSummaryCard(
                    selectedGroup = selectedGroup,
                    languageTag = langTag,
                )

                Spacer(Modifier.height(26.dp))

                // The heading checks requiresVehicle first and requestType second. A group that
                // needs no vehicle always gets the access-type heading, even for an ADD_VEHICLE
                // request.
                MembershipSectionTitle(
                    title = if (selectedGroup.requiresVehicle) {
                        if (requestType == MembershipRequestType.ADD_VEHICLE) {
                            langTag.pickLocalized(
                                "پلاک های این عضویت",
                                "Select another vehicle plate",
                                "اختيار لوحة مركبة جديدة",
                            )
                        } else {
                            langTag.pickLocalized(
                                "انتخاب پلاک خودرو",
                                "Select vehicle plate",
                                "اختيار لوحة المركبة",
                            )
                        }
                    } else {
                        langTag.pickLocalized(
                            "نوع دسترسی خودرو",
                            "Vehicle access type",
                            "نوع صلاحية المركبة",
                        )
                    },
                )
                Spacer(Modifier.height(6.dp))
                // The helper text follows the group's vehiclePolicy across four cases, with no
                // else branch. Only SINGLE_VEHICLE also depends on requestType.
                Text(
                    text = when (selectedGroup.vehiclePolicy) {
                        VehicleScope.SINGLE_VEHICLE -> {
                            if (requestType == MembershipRequestType.ADD_VEHICLE) {
                                langTag.pickLocalized(
                                    "برای این عضویت فقط یک پلاک مجاز است.",
                                    "Only one plate is allowed for this membership.",
                                    "يسمح بلوحة واحدة فقط لهذه العضوية.",
                                )
                            } else {
                                langTag.pickLocalized(
                                    "یک خودرو را برای ثبت در این گروه انتخاب کنید.",
                                    "Select one vehicle to register in this group.",
                                    "اختر مركبة واحدة لتسجيلها في هذه المجموعة.",
                                )
                            }
                        }
                        VehicleScope.MULTIPLE_VEHICLES -> {
                            // Only the Persian variant runs maxPlates through localizeDigits. With
                            // maxPlates = 3, the English and Arabic texts embed the plain digits
                            // from string interpolation, and the Persian text gets whatever
                            // localizeDigits returns for "3" under langTag.
                            langTag.pickLocalized(
                                "می توانید حداکثر ${maxPlates.toString().localizeDigits(langTag)} پلاک را در این درخواست انتخاب کنید.",
                                "You can select up to $maxPlates plates in this request.",
                                "يمكنك اختيار ما يصل إلى $maxPlates لوحات في هذا الطلب.",
                            )
                        }
                        VehicleScope.USER_ONLY -> {
                            langTag.pickLocalized(
                                "این عضویت به حساب کاربری شما متصل می شود و نیازی به انتخاب پلاک ندارد.",
                                "This membership is linked to your account and does not require a plate.",
                                "ترتبط هذه العضوية بحسابك ولا تتطلب اختيار لوحة.",
                            )
                        }
                        VehicleScope.ALL_REGISTERED_VEHICLES -> {
                            langTag.pickLocalized(
                                "عضویت این گروه برای تمام خودرو های ثبت شده شما اعمال می شود.",
                                "This membership applies to all your registered vehicles.",
                                "تسري هذه العضوية على جميع مركباتك المسجلة.",
                            )
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = Typography.fontFamily,
                        lineHeight = 19.sp,
                    ),
                )

                Spacer(Modifier.height(12.dp))

                // The vehicle area applies its checks in a fixed order, and the first match wins.
                // Loading comes first, then a non-blank error, then a plate limit of zero, then an
                // empty list, and only then the selectable cards. For example, with
                // isLoadingVehicles true and carsError set, only the loading card appears. With
                // maxPlates = 0 and five vehicles, the limit card hides the list entirely.
                when {
                    selectedGroup.requiresVehicle -> {
                        when {
                            isLoadingVehicles -> {
                                MembershipCarsLoadingCard(
                                    languageTag = langTag,
                                )
                            }
                            // A null carsError and a blank carsError both fall through to the
                            // later checks, so a whitespace-only error still shows the vehicle
                            // list.
                            carsError != null && carsError.isNotBlank() -> {
                                MembershipCarsErrorCard(
                                    languageTag = langTag,
                                    message = carsError,
                                    onRetry = onRetry,
                                )
                            }
                            maxPlates == 0 -> {
                                MembershipCarsLimitReachedCard(
                                    languageTag = langTag,
                                )
                            }
                            // hasFilteredVehicles is true only when the user has cars and some
                            // plates are already registered. An empty userCars or an empty
                            // registeredPlates gives false.
                            vehicles.isEmpty() -> {
                                // Cars exist but none of them can be offered for this group.
                                MembershipCarsEmptyCard(
                                    languageTag = langTag,
                                    hasFilteredVehicles = userCars.isNotEmpty() && registeredPlates.isNotEmpty(),
                                )
                            }
                            else -> {
                                // vehiclePlateKey is the identity that selection, currentPlates
                                // and the submitted plate list all use. Two cars with the same key
                                // are therefore selected and deselected together.
                                vehicles.forEachIndexed { index, car ->
                                    val plateKey = car.vehiclePlateKey()
                                    // isSelected is read during composition and captured by the
                                    // onClick lambda below. The click logic acts on the state as
                                    // it was when this card was last composed.
                                    val isSelected = selectedPlatesState.value.contains(plateKey)
                                    // The already-registered flag applies only to ADD_VEHICLE
                                    // requests. A new membership request never marks a car as
                                    // registered, even when its plate is in currentPlates.
                                    val alreadyRegisteredForAdd = requestType == MembershipRequestType.ADD_VEHICLE &&
                                            plateKey in currentPlates
                                    // A card is disabled while submitting, or when it is
                                    // unselected and the selection has reached maxPlates. For
                                    // example, with maxPlates = 2 and plates A and B selected,
                                    // every other card is disabled, while A and B stay enabled so
                                    // they can be deselected.
                                    MembershipVehicleCard(
                                        car = car,
                                        carCatalog = carCatalog,
                                        languageTag = langTag,
                                        isSelected = isSelected,
                                        alreadyRegisteredForAdd = alreadyRegisteredForAdd,
                                        isSelectionDisabled = isSubmitting || (!isSelected && selectedPlatesState.value.size >= maxPlates),
                                        onClick = {
                                            if (isSubmitting) return@MembershipVehicleCard
                                            val alreadySelected = isSelected
                                            val nextSelectedPlates = buildSet {
                                                // The new selection is built into a fresh set, which
                                                // removes duplicates and keeps insertion order, and
                                                // then replaces selectedPlatesState as a list.
                                                when (selectedGroup.vehiclePolicy) {
                                                    // The set starts empty, so SINGLE_VEHICLE replaces
                                                    // the selection instead of adding to it. With A
                                                    // selected, tapping B gives [B], and tapping A again
                                                    // gives [] because A was already selected and the
                                                    // state was not empty.
                                                    VehicleScope.SINGLE_VEHICLE -> {
                                                        if (!alreadySelected || selectedPlatesState.value.isEmpty()) {
                                                            add(plateKey)
                                                        }
                                                    }
                                                    // MULTIPLE_VEHICLES copies the current selection and
                                                    // then toggles the tapped plate. A new plate is
                                                    // added only below the limit. With maxPlates = 3 and
                                                    // [A, B, C] selected, tapping D leaves the selection
                                                    // unchanged.
                                                    VehicleScope.MULTIPLE_VEHICLES -> {
                                                        addAll(selectedPlatesState.value)
                                                        if (alreadySelected) {
                                                            remove(plateKey)
                                                        } else if (size < maxPlates) {
                                                            add(plateKey)
                                                        }
                                                    }
                                                    // For these two policies nothing is added, so a tap
                                                    // sets the selection to an empty list.
                                                    VehicleScope.USER_ONLY,
                                                    VehicleScope.ALL_REGISTERED_VEHICLES -> Unit
                                                }
                                            }
                                            selectedPlatesState.value = nextSelectedPlates.toList()
                                        },
                                    )
                                    // The 10dp gap goes only between cards, not after the last
                                    // one.
                                    if (index < vehicles.lastIndex) {
                                        Spacer(Modifier.height(10.dp))
                                    }
                                }
                                // The selection counter appears only for MULTIPLE_VEHICLES, and it
                                // counts selectedPlates rather than selectedPlatesState.
                                if (selectedGroup.vehiclePolicy == VehicleScope.MULTIPLE_VEHICLES) {
                                    Spacer(Modifier.height(10.dp))
                                    MembershipSelectionCount(
                                        selectedCount = selectedPlates.size,
                                        maxPlates = maxPlates,
                                        languageTag = langTag,
                                    )
                                }
                            }
                        }
                    }
                    else -> {
                        // Groups that need no vehicle choice show a single card describing their
                        // access type. No plate can be selected there, so missingPlates at submit
                        // stays false for them.
                        AllVehiclesMembershipCard(
                            accessType = selectedGroup.vehiclePolicy,
                            languageTag = langTag,
                        )
                    }
                }

                Spacer(Modifier.height(26.dp))
                MembershipSectionTitle(
                    title = langTag.pickLocalized(
                        "توضیحات درخواست",
                        "Request description",
                        "وصف الطلب",
                    ),
                    subtitle = if (isDescriptionRequired) {
                        null
                    } else {
                        langTag.pickLocalized(
                            "(اختیاری)",
                            "(Optional)",
                            "(اختياري)",
                        )
                    },
                )
                Spacer(Modifier.height(10.dp))
                // Edits are ignored while submitting. A non-blank value clears
                // showDescriptionError, but typing never sets it, and erasing the text leaves the
                // flag as it was. The keyboard action moves focus to the first join field when any
                // exist and otherwise clears focus. This relies on joinFieldFocusRequesters having
                // at least one entry whenever joinFieldKeys is non-empty, since first() throws on
                // an empty list.
                MembershipDescriptionField(
                    value = description.value,
                    onValueChange = {
                        if (!isSubmitting) {
                            description.value = it
                            if (it.isNotBlank()) {
                                showDescriptionError.value = false
                            }
                        }
                    },
                    languageTag = langTag,
                    requestType = requestType,
                    isError = showDescriptionError.value,
                    focusRequester = descriptionFocusRequester,
                    imeAction = if (joinFieldKeys.isNotEmpty()) ImeAction.Next else ImeAction.Done,
                    onImeAction = {
                        if (joinFieldKeys.isNotEmpty()) {
                            joinFieldFocusRequesters.first().requestFocus()
                        } else {
                            focusManager.clearFocus()
                        }
                    },
                )
                Spacer(Modifier.height(8.dp))
                // The counter is laid out left to right even when the surrounding layout direction
                // is right to left, so its characters keep their order in Persian and Arabic.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Text(
                        text = descriptionCounter,
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = colors.textDisabled,
                            fontSize = 10.5.sp,
                            fontFamily = Typography.fontFamily,
                        ),
                    )
                }
                // The required-description message shows only while showDescriptionError is true.
                // It sits below the counter and uses a fixed red rather than a theme color.
                if (showDescriptionError.value) {
                    Spacer(Modifier.height(7.dp))
                    Text(
                        text = langTag.pickLocalized(
                            "لطفا توضیحات را وارد کنید",
                            "Please enter a description",
                            "يرجى إدخال الوصف",
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            color = Color(0xFFD14343),
                            fontSize = 10.5.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = Typography.fontFamily,
                        ),
                    )
                }

                if (joinFieldKeys.isNotEmpty()) {
                    Spacer(Modifier.height(18.dp))
                    MembershipSectionTitle(
                        title = langTag.pickLocalized(
                            "اطلاعات عضویت",
                            "Membership information",
                            "معلومات العضوية",
                        ),
                    )
                    Spacer(Modifier.height(10.dp))
                    // Fields appear in joinFieldKeys order. Each index also selects its
                    // FocusRequester, so joinFieldFocusRequesters must be at least as long as
                    // joinFieldKeys.
                    joinFieldKeys.forEachIndexed { index, key ->
                        val isLast = index == joinFieldKeys.lastIndex
                        val value = joinFieldValues[key] ?: ""
                        // Keys are matched case-insensitively with Locale.ROOT, so lowercasing
                        // does not change with the device locale. Any unrecognized key is shown as
                        // its raw text as the placeholder.
                        val label = when (key.lowercase(Locale.ROOT)) {
                            "employeecode" -> langTag.pickLocalized(
                                "شناسه پرسنلی",
                                "Employee code",
                                "معرف الموظف",
                            )
                            "membershipcode" -> langTag.pickLocalized(
                                "شناسه عضویت",
                                "Membership code",
                                "معرف العضوية",
                            )
                            "shopcode" -> langTag.pickLocalized(
                                "شناسه فروشگاه",
                                "Shop code",
                                "معرف المتجر",
                            )
                            "vipcode" -> langTag.pickLocalized(
                                "شناسه طلایی",
                                "VIP code",
                                "معرف VIP",
                            )
                            else -> key
                        }
                        // Field errors appear only after a submit attempt has set
                        // showJoinFieldErrors. Then each blank field is marked on its own.
                        val isError = if (showJoinFieldErrors.value) {
                            (joinFieldValues[key] ?: "").isBlank()
                        } else {
                            false
                        }

                        MembershipJoinField(
                            value = value,
                            placeholder = label,
                            isError = isError,
                            onValueChange = { newValue ->
                                if (!isSubmitting) {
                                    // Each edit goes to the state that matches the key. For an
                                    // unrecognized key no state is written, so what the field
                                    // shows does not change. Any non-blank input clears
                                    // showJoinFieldErrors, which hides the error marks on every
                                    // field, not just this one.
                                    when (key.lowercase(Locale.ROOT)) {
                                        "employeecode" -> employeeCode.value = newValue
                                        "membershipcode" -> membershipCode.value = newValue
                                        "shopcode" -> shopCode.value = newValue
                                        "vipcode" -> vipCode.value = newValue
                                    }
                                    if (newValue.isNotBlank()) {
                                        showJoinFieldErrors.value = false
                                    }
                                }
                            },
                            focusRequester = joinFieldFocusRequesters[index],
                            imeAction = if (isLast) ImeAction.Done else ImeAction.Next,
                            onImeAction = {
                                if (isLast) {
                                    // The last field finishes with Done and clears focus. Every
                                    // earlier field passes focus to the requester at the next
                                    // index.
                                    focusManager.clearFocus()
                                } else {
                                    joinFieldFocusRequesters[index + 1].requestFocus()
                                }
                            },
                        )
                        if (!isLast) {
                            Spacer(Modifier.height(10.dp))
                        }
                    }
                }

                // Together with the next spacer this adds 28dp above the submit button.
                Spacer(Modifier.height(8.dp))

                Spacer(Modifier.height(20.dp))

                // The button is disabled only while submitting. canSubmit changes only its colors,
                // so a tap while canSubmit is false still runs the validation below. Taps are also
                // ignored while vehicles load. showJoinFieldErrors is set before validating, so
                // blank join fields turn red on the first failed tap, and the flag stays set after
                // a successful one. Plates count as missing only for groups that require a
                // vehicle, when there is a load error or nothing is selected. The description
                // check reuses the current showDescriptionError value instead of testing the text.
                // A request that must change plates fails when hasPlateChanges is false.
                Button(
                    onClick = {
                        if (isSubmitting || isLoadingVehicles) return@Button

                        showJoinFieldErrors.value = true

                        val missingPlates = selectedGroup.requiresVehicle &&
                                (!carsError.isNullOrBlank() || selectedPlates.isEmpty())
                        val missingJoinFields = joinFieldValues.values.any { it.isBlank() }

                        if (
                            missingPlates ||
                            missingJoinFields ||
                            showDescriptionError.value ||
                            (requiresPlateChange && !hasPlateChanges)
                        ) {
                            // On any failed check, the caller gets only langTag, not which check
                            // failed. Nothing is submitted.
                            onValidationFailed(langTag)
                            return@Button
                        }
                        onSubmitRequest(selectedGroup, selectedPlates, descriptionText, joinFieldValues)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !isSubmitting,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (canSubmit) colors.yellow else colors.iconPrimary,
                        contentColor = if (canSubmit) Color.Black else colors.textDisabled,
                        disabledContainerColor = colors.iconPrimary,
                        disabledContentColor = colors.textDisabled,
                    ),
                    content = {
                        MembershipActionButtonContent(isSubmitting, langTag, requestType, canSubmit, colors)
                    },
                )
                // The bottom spacer keeps the button clear of the end of the scrolling column.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
