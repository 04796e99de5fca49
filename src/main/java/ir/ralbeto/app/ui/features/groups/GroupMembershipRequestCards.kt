/*
 * Provides the building blocks of the membership request form: read-only cards for the chosen
 * group and for each state of the car list, a selectable card per car, a picked-over-allowed
 * counter and the two text fields. Every piece is stateless: selection, field values, focus and
 * error flags come from the caller, and changes go back through its callbacks. Most pieces share
 * one look, a 12dp rounded, bordered, card-coloured surface. They get it either through
 * MembershipCard or by repeating its modifiers, so that selection or an error can change the
 * border. Visible texts are picked among Persian, English and Arabic by the language tag, and
 * codes and plates get localized digits.
 */
package ir.ralbeto.app.ui.features.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitConverter
import app.theme.Typography
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipCarsEmptyState
import app.ui.groups.MembershipRequestType
import app.ui.groups.PlateLimitMessage
import app.ui.groups.VehicleScope
import app.ui.groups.VehiclesErrorState
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarCatalogTextDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.theme.RalbeToTheme

// The cards of the membership request form (app.ui.groups.GroupMembershipRequestContent).

private val CardShape = RoundedCornerShape(12.dp)

/**
 * Shared container for the static cards: full width, clipped to CardShape before the background
 * and border so both follow the rounded corners, with 14dp inner padding. The content lambda runs
 * in BoxScope, so a caller can align a child, as the loading card does.
 */
@Composable
private fun MembershipCard(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    val colors = RalbeToTheme.colors
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(colors.card)
            .border(1.dp, colors.border, CardShape)
            .padding(14.dp),
    ) { content() }
}

/**
 * Resolves a catalog text for the language through pickLocalized, reading each missing translation
 * as empty; a null receiver also gives an empty result. For example, tag en with no English entry
 * yields an empty part, which MembershipVehicleCard then drops.
 */
private fun CarCatalogTextDto?.localized(languageTag: String): String =
    this?.let { languageTag.pickLocalized(it.fa.orEmpty(), it.en.orEmpty(), it.ar.orEmpty()) }.orEmpty()

/** The chosen group: its title, place and public code. */
@Composable
fun SelectedGroupSummaryCard(selectedGroup: JoinableGroupUiModel, languageTag: String) {
    val colors = RalbeToTheme.colors
    MembershipCard {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = selectedGroup.title,
                style = TextStyle(color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily),
            )
            // The location and code lines are shown only when non-blank, so the card shrinks to
            // the title when the group has neither.
            if (selectedGroup.location.isNotBlank()) {
                Text(
                    text = selectedGroup.location,
                    style = TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontFamily = Typography.fontFamily),
                )
            }
            if (selectedGroup.publicCode.isNotBlank()) {
                Text(
                    text = DigitConverter.localizeDigits(selectedGroup.publicCode, languageTag),
                    style = TextStyle(color = colors.textTertiary, fontSize = 12.sp, fontFamily = Typography.fontFamily),
                )
            }
        }
    }
}

/** A section heading, with an optional note beside it. */
@Composable
fun MembershipSectionTitle(title: String, subtitle: String? = null) {
    val colors = RalbeToTheme.colors
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Typography.fontFamily),
        )
        // A null subtitle adds neither the text nor the 6dp spacer, so the heading stands alone.
        if (subtitle != null) {
            Spacer(Modifier.width(6.dp))
            Text(
                text = subtitle,
                style = TextStyle(color = colors.textTertiary, fontSize = 11.sp, fontFamily = Typography.fontFamily),
            )
        }
    }
}

/** Shown while the user's cars load. */
@Composable
fun MembershipCarsLoadingCard(languageTag: String) {
    // The spinner is centred in the card through BoxScope align, at 22dp with a thin 2dp stroke in
    // the theme's yellow.
    MembershipCard {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp).align(Alignment.Center),
            color = RalbeToTheme.colors.yellow,
            strokeWidth = 2.dp,
        )
    }
}

/** The cars could not be loaded: the message and a retry. */
@Composable
fun MembershipCarsErrorCard(languageTag: String, message: String, onRetry: () -> Unit) {
    MembershipCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // VehiclesErrorState is built from the tag, the retry callback and the message, then
            // invoked inside the row, which centres its content vertically.
            with(VehiclesErrorState(languageTag, onRetry, message)) { invoke() }
        }
    }
}

/** The membership already holds as many plates as it allows. */
@Composable
fun MembershipCarsLimitReachedCard(languageTag: String) {
    MembershipCard {
        // PlateLimitMessage is built for the tag and invoked with the row's RowScope passed as its
        // argument.
        Row { PlateLimitMessage(languageTag)(this) }
    }
}

/** No car can be offered: none registered, or all already in this group. */
@Composable
fun MembershipCarsEmptyCard(languageTag: String, hasFilteredVehicles: Boolean) {
    MembershipCard {
        // hasFilteredVehicles goes with the tag to MembershipCarsEmptyState, whose result is
        // invoked with no arguments inside the card's box.
        MembershipCarsEmptyState(languageTag, hasFilteredVehicles)()
    }
}

/** One of the user's cars, picked or not by a tap. */
@Composable
fun MembershipVehicleCard(
    car: CarDto,
    carCatalog: CarCatalogDto,
    languageTag: String,
    isSelected: Boolean,
    alreadyRegisteredForAdd: Boolean,
    isSelectionDisabled: Boolean,
    onClick: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    val specs = car.carSpecs
    // The name joins manufacturer and model. Each part comes from the car's own specs or, when
    // that is null, from the catalog entry under the spec id, and blank parts are dropped. With
    // tag en, a manufacturer that has English text and a model that has none, the name is the
    // manufacturer alone.
    val name = listOf(
        specs?.manufacturer ?: carCatalog.manufacturer[specs?.id.orEmpty()],
        specs?.model ?: carCatalog.model[specs?.id.orEmpty()],
    ).map { it.localized(languageTag) }.filter { it.isNotBlank() }.joinToString(" ")
    // Selection shows as a 1.5dp yellow border over a 15% yellow tint; otherwise the card keeps
    // the usual 1dp border and card background. Taps are off only when selection is disabled and
    // this card is unselected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(CardShape)
            .background(if (isSelected) colors.yellow.copy(alpha = 0.15f) else colors.card)
            .border(if (isSelected) 1.5.dp else 1.dp, if (isSelected) colors.yellow else colors.border, CardShape)
            // A selected card stays tappable so it can be deselected.
            .clickable(enabled = isSelected || !isSelectionDisabled, onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take all the width left in the row.
        Column(modifier = Modifier.weight(1f)) {
            // The plate key is shown with localized digits. It greys out exactly when the card
            // cannot be tapped, and turns semi-bold for a car flagged alreadyRegisteredForAdd.
            Text(
                text = DigitConverter.localizeDigits(car.vehiclePlateKey(), languageTag),
                style = TextStyle(
                    color = if (isSelectionDisabled && !isSelected) colors.textDisabled else colors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = if (alreadyRegisteredForAdd) FontWeight.SemiBold else FontWeight.Normal,
                    fontFamily = Typography.fontFamily,
                ),
            )
            // A car whose specs and catalog entries give no text gets only the plate line.
            if (name.isNotBlank()) {
                Text(
                    text = name,
                    style = TextStyle(color = colors.textSecondary, fontSize = 12.sp, fontFamily = Typography.fontFamily),
                )
            }
        }
    }
}

/** How many plates are picked out of the most allowed. */
@Composable
fun MembershipSelectionCount(selectedCount: Int, maxPlates: Int, languageTag: String) {
    // Reads as picked over allowed, so 2 and 3 give 2/3. The digits are localized to the tag and
    // the text is pushed to the end edge of the available width.
    Text(
        text = DigitConverter.localizeDigits("$selectedCount/$maxPlates", languageTag),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.End,
        style = TextStyle(color = RalbeToTheme.colors.textSecondary, fontSize = 12.sp, fontFamily = Typography.fontFamily),
    )
}

/** Groups that need no plate choice: the membership covers the account or all its cars. */
@Composable
fun AllVehiclesMembershipCard(accessType: VehicleScope, languageTag: String) {
    MembershipCard {
        // The USER_ONLY scope labels the card with the user account; any other scope value reads
        // as all vehicles.
        Text(
            text = if (accessType == VehicleScope.USER_ONLY) {
                languageTag.pickLocalized("حساب کاربری", "User account", "حساب المستخدم")
            } else {
                languageTag.pickLocalized("همه خودرو ها", "All vehicles", "جميع المركبات")
            },
            style = TextStyle(color = RalbeToTheme.colors.textPrimary, fontSize = 13.sp, fontFamily = Typography.fontFamily),
        )
    }
}

/** The request's description: several lines, with a hint while blank. */
@Composable
fun MembershipDescriptionField(
    value: String,
    onValueChange: (String) -> Unit,
    languageTag: String,
    requestType: MembershipRequestType,
    isError: Boolean,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // A multi-line field at least 150dp tall. The focusRequester lets the caller move focus here,
    // and an error swaps the border for a 1.5dp one in the error colour. Done and Next both call
    // onImeAction, so whichever imeAction the caller passes, the key press reaches the same
    // handler.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 150.dp)
            .focusRequester(focusRequester)
            .clip(CardShape)
            .background(colors.card)
            .border(if (isError) 1.5.dp else 1.dp, if (isError) colors.error else colors.border, CardShape)
            .padding(14.dp),
        textStyle = TextStyle(color = colors.textPrimary, fontSize = 13.sp, fontFamily = Typography.fontFamily, textAlign = TextAlign.Start, lineHeight = 22.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onImeAction() }, onNext = { onImeAction() }),
        singleLine = false,
        cursorBrush = SolidColor(colors.iconPrimary),
        decorationBox = { innerTextField ->
            Box(Modifier.fillMaxWidth().heightIn(min = 120.dp)) {
                // isBlank is used rather than isEmpty, so a value of only spaces still shows the
                // hint. ADD_VEHICLE gets the hint about membership changes; every other request
                // type gets the one asking for the reason.
                if (value.isBlank()) {
                    Text(
                        text = if (requestType == MembershipRequestType.ADD_VEHICLE) {
                            languageTag.pickLocalized(
                                "توضیحات مربوط به تغییرات عضویت را بنویسید",
                                "Write a description for the membership changes",
                                "اكتب وصفا لتغييرات العضوية",
                            )
                        } else {
                            languageTag.pickLocalized(
                                "دلیل درخواست عضویت خود را بنویسید",
                                "Write the reason for your membership request",
                                "اكتب سبب طلب الانضمام",
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        style = TextStyle(color = colors.textTertiary, fontSize = 13.sp, fontFamily = Typography.fontFamily, lineHeight = 22.sp),
                    )
                }
                // innerTextField is drawn last in the Box so the text and cursor sit above the
                // hint. BasicTextField needs it called for the field to appear and accept input.
                innerTextField()
            }
        },
    )
}

/** One join field the group asks for (a shop, membership, employee or VIP code). */
@Composable
fun MembershipJoinField(
    value: String,
    placeholder: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    onImeAction: () -> Unit,
) {
    val colors = RalbeToTheme.colors
    // A single-line field for one join code, with the same focus, error-border and IME handling as
    // the description field but no minimum height.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .clip(CardShape)
            .background(colors.card)
            .border(if (isError) 1.5.dp else 1.dp, if (isError) colors.error else colors.border, CardShape)
            .padding(14.dp),
        textStyle = TextStyle(color = colors.textPrimary, fontSize = 13.sp, fontFamily = Typography.fontFamily),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onImeAction() }, onNext = { onImeAction() }),
        singleLine = true,
        cursorBrush = SolidColor(colors.iconPrimary),
        decorationBox = { innerTextField ->
            Box(Modifier.fillMaxWidth()) {
                // Unlike the description hint, this one hides as soon as the value holds any
                // character, spaces included.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        style = TextStyle(color = colors.textTertiary, fontSize = 13.sp, fontFamily = Typography.fontFamily),
                    )
                }
                innerTextField()
            }
        },
    )
}
