/*
 * Renders a membership-rules screen with a top bar, the group's rules, a status line, a scrollable
 * text box, an acceptance checkbox and a Continue button. All state comes from the caller. This
 * composable only reads the flags, except that it writes acceptedState when the acceptance row is
 * toggled and sets navigator to false from the top bar's notifications action. The same precedence
 * (loading, then error, then no rules) picks the status text, the box content, the lower section
 * and the Continue outcome. hasViewed bypasses the acceptance form and lets Continue submit
 * directly. The button's colours follow canContinue, which is separate from the logic that decides
 * what a click does.
 */
package app.ui.groups

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.groups.GroupRulesEmpty
import ir.ralbeto.app.ui.features.groups.GroupRulesError
import ir.ralbeto.app.ui.features.groups.GroupRulesLoading
import ir.ralbeto.app.ui.features.groups.GroupRulesScreen
import ir.ralbeto.app.ui.features.groups.localizedGroupText

import app.theme.ParkColors
import app.theme.Typography

/**
 * The enabled flag gates the acceptance row and the read-to-end hint, and canContinue only sets
 * the button colours. rules goes to GroupRulesScreen, while rulesText fills the scrollable box.
 * scrollState is hoisted, so its position stays with the caller.
 */
@Composable
fun GroupRulesContent(
    colors: ParkColors,
    language: String,
    onBack: () -> Unit,
    navigator: MutableState<Boolean>,
    rules: JoinableGroupUiModel?,
    isLoading: Boolean,
    hasError: Boolean,
    hasRules: Boolean,
    hasViewed: Boolean,
    scrollState: ScrollState,
    enabled: Boolean,
    acceptedState: MutableState<Boolean>,
    onSubmit: () -> Unit,
    onMessage: (String) -> Unit,
    errorMessage: String?,
    canContinue: Boolean,
    onRetry: () -> Unit,
    rulesText: String
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // localizedGroupText picks one of three variants by language: Persian, English and Arabic,
        // in that argument order. Every user-visible string here goes through it.
        val title = localizedGroupText(
            language,
            "قوانین عضویت",
            "Membership rules",
            "قواعد العضوية"
        )
        // The lambda is remembered with no keys, so the top bar receives the same instance on
        // every recomposition. It keeps writing to the navigator state captured on first
        // composition.
        val onNotifications = remember { { navigator.value = false } }
        RalbeToPageTopBar(
            title = title,
            onBack = onBack,
            onNotifications = onNotifications
        )
        // fillMaxSize on this column lets the rules box below claim the leftover height with
        // weight(1f). navigationBarsPadding keeps the checkbox and button above the system
        // navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 20.dp)
        ) {
            GroupRulesScreen(rules, language)
            Spacer(modifier = Modifier.height(18.dp))
            // The branches are checked in order, so loading wins over error, and a missing rule
            // set wins over hasViewed. For example, hasRules false with hasViewed true shows the
            // "no rules" text. With no flag set, the read-to-end prompt is shown.
            val statusText = when {
                isLoading -> localizedGroupText(
                    language,
                    "در حال دریافت قوانین گروه...",
                    "Loading group rules...",
                    "جار تحميل قواعد المجموعة..."
                )
                hasError -> localizedGroupText(
                    language,
                    "دریافت قوانین گروه انجام نشد.",
                    "Group rules could not be loaded.",
                    "تعذر تحميل قواعد المجموعة."
                )
                !hasRules -> localizedGroupText(
                    language,
                    "در حال حاضر قانونی برای این گروه از سمت سرور دریافت نشده است.",
                    "No rules are currently available for this group.",
                    "لا توجد قواعد متاحة حاليا لهذه المجموعة."
                )
                hasViewed -> localizedGroupText(
                    language,
                    "قوانین این گروه را مشاهده می کنید.",
                    "You are viewing this group's rules.",
                    "أنت تعرض قواعد هذه المجموعة."
                )
                else -> localizedGroupText(
                    language,
                    "لطفا قوانین این گروه را تا انتها مطالعه کنید.",
                    "Please read this group's rules to the end.",
                    "يرجى قراءة قواعد هذه المجموعة حتى النهاية."
                )
            }
            Text(
                text = statusText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colors.textPrimary,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Typography.fontFamily,
                    lineHeight = 21.sp
                )
            )
            Spacer(modifier = Modifier.height(14.dp))
            // weight(1f) gives this box all height left after the fixed rows, so the checkbox and
            // button stay at the bottom while long rules scroll inside. verticalScroll comes after
            // padding, so the 16dp inset stays fixed around the scrolling content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .border(1.dp, colors.border, RoundedCornerShape(14.dp))
                    .background(colors.card, RoundedCornerShape(14.dp))
                    .padding(16.dp)
                    .verticalScroll(scrollState)
            ) {
                // Every case other than loading or error shows rulesText through GroupRulesEmpty.
                // That includes the case where rules exist.
                when {
                    isLoading -> {
                        GroupRulesLoading()
                    }
                    hasError -> {
                        // A null errorMessage is shown as empty text here. The Continue handler
                        // instead falls back to a localized message.
                        GroupRulesError(
                            language,
                            errorMessage.orEmpty(),
                            onRetry
                        )
                    }
                    else -> {
                        GroupRulesEmpty(rulesText)
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The acceptance area appears only before the rules are marked viewed and after a
            // successful load. Once hasViewed is true, neither the checkbox nor the hint is shown.
            if (!hasViewed && !isLoading && !hasError) {
                if (hasRules) {
                    // The hint is visible only while enabled is false. It fades and expands in or
                    // out as enabled changes, so the row below shifts smoothly instead of jumping.
                    AnimatedVisibility(
                        visible = !enabled,
                        enter = fadeIn() + expandVertically(),
                        exit = fadeOut() + shrinkVertically()
                    ) {
                        Text(
                            text = localizedGroupText(
                                language,
                                "لطفا قوانین این گروه را تا انتها مطالعه کنید.",
                                "Please read this group's rules to the end.",
                                "يرجى قراءة قواعد هذه المجموعة حتى النهاية."
                            ),
                            style = TextStyle(
                                color = colors.textDisabled,
                                fontFamily = Typography.fontFamily
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    // The whole row is toggleable, so tapping the label also flips acceptedState.
                    // indication null removes the ripple, and enabled false blocks the toggle.
                    // onValueChange is remembered per acceptedState instance, so a new state
                    // object passed in gets a fresh lambda.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .toggleable(
                                value = acceptedState.value,
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = enabled,
                                role = null,
                                onValueChange = remember(acceptedState) {
                                    { checked: Boolean -> acceptedState.value = checked }
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onCheckedChange is null, so the Checkbox only draws acceptedState and
                        // leaves click handling to the row's toggleable. This keeps a tap from
                        // being handled twice.
                        Checkbox(
                            checked = acceptedState.value,
                            onCheckedChange = null,
                            enabled = enabled,
                            colors = CheckboxDefaults.colors(
                                checkedColor = colors.yellow,
                                uncheckedColor = colors.textPrimary,
                                checkmarkColor = Color.White,
                                disabledCheckedColor = colors.yellow.copy(alpha = 0.5f),
                                disabledUncheckedColor = colors.textDisabled
                            )
                        )
                        Text(
                            text = localizedGroupText(
                                language,
                                "قوانین گروه را مطالعه کرده ام و می پذیرم",
                                "I have read and accept the group rules",
                                "لقد قرأت قواعد المجموعة وأوافق عليها"
                            ),
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.Start,
                            style = TextStyle(
                                color = if (enabled) colors.textSecondary else colors.textDisabled,
                                fontSize = 12.5.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = Typography.fontFamily,
                                lineHeight = 20.sp
                            )
                        )
                    }
                } else {
                    // When loading succeeded but no rules exist, this explanation replaces the
                    // checkbox. There is then nothing the user can accept.
                    Text(
                        text = localizedGroupText(
                            language,
                            "تا زمان ثبت قوانین توسط مدیر گروه، امکان ادامه درخواست عضویت وجود ندارد.",
                            "You cannot continue until the group administrator registers the rules.",
                            "لا يمكنك المتابعة حتى يقوم مسؤول المجموعة بتسجيل القواعد."
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colors.textPrimary,
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = Typography.fontFamily,
                            lineHeight = 20.sp
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // The handler is keyed on every value it reads, so it is rebuilt whenever a flag
            // changes and never acts on stale values. acceptedState is keyed by instance, and its
            // value is read at click time.
            val onContinueClick = remember(
                hasViewed,
                onSubmit,
                isLoading,
                onMessage,
                language,
                hasError,
                errorMessage,
                hasRules,
                enabled,
                acceptedState
            ) {
                {
                    // hasViewed is checked first here, unlike the status text, so a viewed screen
                    // submits even while loading or without rules. For example, with hasRules and
                    // enabled true and acceptedState false, the read-to-end message is sent. Once
                    // acceptedState is true, onSubmit runs.
                    when {
                        hasViewed -> onSubmit()
                        isLoading -> onMessage(
                            localizedGroupText(
                                language,
                                "در حال دریافت قوانین گروه...",
                                "Loading group rules...",
                                "جار تحميل قواعد المجموعة..."
                            )
                        )
                        // The server-supplied errorMessage is preferred when present. The
                        // localized load-failure text is used only when it is null.
                        hasError -> onMessage(
                            errorMessage ?: localizedGroupText(
                                language,
                                "دریافت قوانین گروه انجام نشد.",
                                "Group rules could not be loaded.",
                                "تعذر تحميل قواعد المجموعة."
                            )
                        )
                        !hasRules -> onMessage(
                            localizedGroupText(
                                language,
                                "تا زمان ثبت قوانین توسط مدیر گروه، امکان ادامه درخواست عضویت وجود ندارد.",
                                "You cannot continue until the group administrator registers the rules.",
                                "لا يمكنك المتابعة حتى يقوم مسؤول المجموعة بتسجيل القواعد."
                            )
                        )
                        // A disabled row and an unchecked box both produce the same read-to-end
                        // message. The user is not told which of the two is blocking.
                        !enabled || !acceptedState.value -> onMessage(
                            localizedGroupText(
                                language,
                                "لطفا قوانین این گروه را تا انتها مطالعه کنید.",
                                "Please read this group's rules to the end.",
                                "يرجى قراءة قواعد هذه المجموعة حتى النهاية."
                            )
                        )
                        else -> onSubmit()
                    }
                }
            }
            // The button is never disabled, so every blocked case reaches onContinueClick and
            // reports a message through onMessage instead of ignoring the tap.
            Button(
                onClick = onContinueClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = when {
                        // canContinue affects only the colours. The click outcome is decided by
                        // onContinueClick, so the button's look follows the caller's canContinue
                        // value rather than the checks above.
                        canContinue -> colors.yellow
                        else -> colors.inactive
                    },
                    contentColor = if (canContinue) Color.White else colors.textDisabled
                )
            ) {
                Text(
                    text = localizedGroupText(
                        language,
                        "ادامه",
                        "Continue",
                        "متابعة"
                    )
                )
            }
        }
    }
}
