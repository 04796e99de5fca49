package ir.ralbeto.app.ui.features.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitConverter
import app.theme.Typography
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.SelectedVehiclesUpdater
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.JoinGroupRequest
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

/** The join fields a group may ask for besides the plates, in the order the form shows them. */
private val CODE_FIELDS = listOf("shopCode", "membershipCode", "employeeCode", "vipCode")

/** A car's plate as "fd-char-sd-city"; the same key the membership plates use. */
fun vehiclePlateKey(car: CarDto): String {
    val plate = car.carPlate
    return listOf(plate?.fd, plate?.char, plate?.sd, plate?.city).joinToString("-") { it?.toString().orEmpty() }
}

/**
 * The membership request form: pick plates (no more than the group allows), fill the join fields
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
    val maxPlates = group.maxVehiclesPerMember ?: if (group.vehiclePolicy == VehicleScope.SINGLE_VEHICLE) 1 else Int.MAX_VALUE
    val selected: MutableState<List<String>> = remember(group.id, requestType) {
        mutableStateOf((subscribedVehicleKeys + defaultSelectedVehicleKeys).toList())
    }
    val description = remember(group.id) { mutableStateOf(supportingDescription) }
    val codes = remember(group.id) { CODE_FIELDS.associateWith { mutableStateOf("") } }
    val requiredCodes = CODE_FIELDS.filter { field -> group.joinFields.any { it.equals(field, ignoreCase = true) } }
    val descriptionRequired = group.joinFields.any { it.equals("description", ignoreCase = true) }

    DirectionalContent(currentLanguage) {
        Column(modifier = Modifier.fillMaxSize().background(colors.background)) {
            RalbeToPageTopBar(
                title = currentLanguage.pickLocalized(
                    if (requestType == MembershipRequestType.ADD_VEHICLE) "ویرایش پلاک ها" else "ثبت درخواست",
                    if (requestType == MembershipRequestType.ADD_VEHICLE) "Edit plates" else "Submit request",
                    if (requestType == MembershipRequestType.ADD_VEHICLE) "تعديل اللوحات" else "إرسال الطلب",
                ),
                onBackClick = onBackClick,
            )
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(text = group.title, style = TextStyle(color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily))
                if (group.location.isNotBlank()) {
                    Text(text = group.location, style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = Typography.fontFamily))
                }
                if (group.requiresVehicle) {
                    val count = DigitConverter.localizeDigits("${selected.value.size}" + if (maxPlates != Int.MAX_VALUE) "/$maxPlates" else "", currentLanguage)
                    Text(
                        text = currentLanguage.pickLocalized("پلاک های انتخاب شده", "Selected plates", "اللوحات المختارة") + " " + count,
                        style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = Typography.fontFamily),
                    )
                    when {
                        isLoadingCars -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                        carsErrorMessage != null -> Text(
                            text = carsErrorMessage,
                            modifier = Modifier.clickable(onClick = onReloadCars),
                            style = TextStyle(color = colors.error, fontSize = 13.sp, fontFamily = Typography.fontFamily),
                        )
                        cars.isEmpty() -> Text(
                            text = currentLanguage.pickLocalized("خودرویی ثبت نشده است", "You have no cars", "لا توجد مركبات"),
                            style = TextStyle(color = colors.textSecondary, fontSize = 13.sp, fontFamily = Typography.fontFamily),
                        )
                        else -> cars.forEach { car ->
                            val key = vehiclePlateKey(car)
                            val isSelected = key in selected.value
                            // Plates already active in the membership stay selected.
                            val locked = isSubmitting || key in activeSubscribedVehicleKeys
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(if (isSelected) colors.yellow else colors.card)
                                    .border(1.dp, colors.border, RoundedCornerShape(12.dp))
                                    .clickable(onClick = SelectedVehiclesUpdater(locked, isSelected, group, key, maxPlates, selected))
                                    .testTag("plate:$key")
                                    .padding(12.dp),
                            ) {
                                Text(
                                    text = DigitConverter.localizeDigits(key, currentLanguage),
                                    style = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontFamily = Typography.fontFamily),
                                )
                            }
                        }
                    }
                }
                requiredCodes.forEach { field ->
                    OutlinedTextField(
                        value = codes.getValue(field).value,
                        onValueChange = { codes.getValue(field).value = it },
                        label = { Text(field) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth().testTag("field:$field"),
                    )
                }
                OutlinedTextField(
                    value = description.value,
                    onValueChange = { description.value = it },
                    label = { Text(currentLanguage.pickLocalized("توضیحات", "Description", "الوصف")) },
                    modifier = Modifier.fillMaxWidth().testTag("field:description"),
                )
                if (!errorMessage.isNullOrBlank()) {
                    Text(text = errorMessage, style = TextStyle(color = colors.error, fontSize = 13.sp, fontFamily = Typography.fontFamily))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.yellow)
                    .clickable(enabled = !isSubmitting) {
                        val missingCode = requiredCodes.firstOrNull { codes.getValue(it).value.isBlank() }
                        when {
                            group.requiresVehicle && selected.value.isEmpty() -> onShowMessage(
                                currentLanguage.pickLocalized("حداقل یک پلاک انتخاب کنید", "Choose at least one plate", "اختر لوحة واحدة على الأقل")
                            )
                            missingCode != null -> onShowMessage(
                                currentLanguage.pickLocalized("$missingCode را وارد کنید", "Enter $missingCode", "أدخل $missingCode")
                            )
                            descriptionRequired && description.value.isBlank() -> onShowMessage(
                                currentLanguage.pickLocalized("توضیحات را وارد کنید", "Enter a description", "أدخل الوصف")
                            )
                            else -> {
                                val plates = cars.filter { vehiclePlateKey(it) in selected.value }.mapNotNull { it.carPlate }
                                onSubmit(
                                    JoinGroupRequest(
                                        carPlate = plates,
                                        description = description.value.trim(),
                                        shopCode = codes.getValue("shopCode").value.trim(),
                                        membershipCode = codes.getValue("membershipCode").value.trim(),
                                        employeeCode = codes.getValue("employeeCode").value.trim(),
                                        vipCode = codes.getValue("vipCode").value.trim(),
                                    )
                                )
                            }
                        }
                    }
                    .testTag("submitMembership")
                    .padding(vertical = 14.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                if (isSubmitting) {
                    CircularProgressIndicator(modifier = Modifier.height(18.dp))
                } else {
                    Text(
                        text = currentLanguage.pickLocalized("ثبت درخواست", "Send request", "إرسال الطلب"),
                        style = TextStyle(color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = Typography.fontFamily),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
