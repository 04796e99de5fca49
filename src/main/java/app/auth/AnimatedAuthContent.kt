/*
 * Draws the two input steps of an OTP sign-in, phone entry and code entry, and picks one from the
 * InputStep handed to invoke. All state lives in the holders passed to the constructor, so the
 * caller and this class read and write the same values. In the phone step, typed digits are
 * normalized into phoneNumber, and a non-empty number is handed to viewModel.sendOtp. In the code
 * step, OtpFieldContent fills code, submission is enabled only for five characters, and a
 * countdown runs before a resend is offered. Both steps show errors from screenState, and
 * isLoading disables the buttons while a request is running.
 */
package app.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import ir.ralbeto.app.screens.auth.CustomTextField
import ir.ralbeto.app.screens.auth.toPersianDigits
import app.theme.Typography.fontFamily as saravaFontFamily
import app.auth.PendingDepositViewModel
import app.auth.InputStep
import app.auth.AuthState
import app.auth.AuthErrorState
import app.auth.OtpErrorState
import app.auth.OtpFieldContent
import app.auth.LoginButtonContent
import app.auth.ErrorMessageContent
import app.auth.MessageText
import app.auth.OtpResendButtonContent
import app.auth.SubmitAction
import app.auth.ResendTimerCoroutine
import app.theme.Typography as AppFonts
import app.theme.BrandColors
import app.core2.DigitNormalizer

/**
 * Holds no state of its own. Every holder is shared with the caller, so writes made here, such as
 * clearing code or raising showPhoneError, are seen wherever else those holders are read. Both
 * steps dismiss input the same way: they hide the soft keyboard through navigator and clear focus
 * through onSubmit.
 */
class AnimatedAuthContent(
    private val viewModel: PendingDepositViewModel,
    private val code: MutableState<String>,
    private val navigator: SoftwareKeyboardController?,
    private val screenState: State<AuthState>,
    private val phoneNumber: MutableState<String>,
    private val isLoading: State<Boolean>,
    private val onSubmit: FocusManager,
    private val showPhoneError: MutableState<Boolean>,
    private val showError: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        screen: InputStep
    ) {
        // Only the branch for the given step is composed, so anything remembered inside one branch
        // is dropped when the other step is shown.
        when (screen) {
            InputStep.PHONE -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(bottom = 6.dp),
                        text = "شماره موبایل",
                        fontFamily = saravaFontFamily,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Only the displayed text goes through toPersianDigits; phoneNumber keeps
                    // the field's text with Latin digits, and that stored value is what sendOtp receives.
                    // Any edit also clears the "required" flag, so the message disappears as soon
                    // as the user types.
                    CustomTextField(
                        value = phoneNumber.value.toPersianDigits(),
                        onValueChange = { raw ->
                            phoneNumber.value = DigitNormalizer.toEnglishDigits(raw)
                            showPhoneError.value = false
                        },
                        label = "شماره موبایل",
                        isError = showPhoneError.value
                                || (screenState.value is AuthErrorState && code.value.isEmpty()),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            navigator?.hide()
                            onSubmit.clearFocus()
                        }),
                        textStyle = TextStyle(
                            color = Color.Black,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFonts.fontFamily,
                            textAlign = TextAlign.Start
                        )
                    )
                    // Only the submit button sets this flag, when phoneNumber is empty, and the
                    // field's onValueChange clears it, so the message lasts until the next
                    // keystroke.
                    if (showPhoneError.value) {
                        Text(
                            modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                            text = "شماره همراه ضروری است",
                            color = MaterialTheme.colorScheme.error,
                            fontFamily = saravaFontFamily,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // An AuthErrorState message appears here unless showError is set, which lets
                    // the caller suppress it. The field above is also marked as an error in that
                    // state while code is empty.
                    AnimatedVisibility(
                        screenState.value is AuthErrorState && !showError.value
                    ) {
                        ErrorMessageContent(screenState)
                    }
                    // The weighted spacer takes all the leftover height, which pins the button to
                    // the bottom of the column.
                    Spacer(modifier = Modifier.weight(1f))
                    // The button is disabled while isLoading is true, so a second sendOtp cannot
                    // start while a request is pending. The keyboard is dismissed before the empty
                    // check, so it closes even when validation fails.
                    Button(
                        onClick = {
                            navigator?.hide()
                            onSubmit.clearFocus()
                            if (phoneNumber.value.isEmpty()) {
                                // An empty number only raises the flag and makes no request.
                                showPhoneError.value = true
                            } else {
                                // Receives the Latin-digit value stored by onValueChange, not the
                                // Persian digits shown in the field.
                                viewModel.sendOtp(phoneNumber.value)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                            .height(54.dp),
                        enabled = !isLoading.value,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = BrandColors.accentColor,
                            contentColor = Color.Black
                        ),
                        content = { LoginButtonContent(isLoading) }
                    )
                }
            }

            // resendTimer is remembered inside this branch, so it starts again at 120 each time
            // the OTP step enters composition, for example after coming back from editing the
            // phone number.
            InputStep.OTP -> {
                // Seconds left until the code may be sent again
                val resendTimer = remember { mutableIntStateOf(120) }
                // Keying on the count itself cancels and relaunches the effect every time the
                // value changes. ResendTimerCoroutine therefore runs once per value, not once for
                // the whole countdown.
                LaunchedEffect(
                    key1 = resendTimer.intValue
                ) {
                    ResendTimerCoroutine(
                        resendTimer = resendTimer
                    )
                }
                // Alignment.End puts narrow children such as the timer at the end edge of the
                // current layout direction, while the Row below fills the width and centres its
                // own content.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Spacer(modifier = Modifier.height(32.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        Text(
                            text = "رمز ارسال شده را وارد نمایید",
                            fontFamily = saravaFontFamily,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "ویرایش شماره",
                            color = BrandColors.accentColor,
                            fontWeight = FontWeight.Bold,
                            fontFamily = saravaFontFamily,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.clickable {
                                // Clearing code before going back keeps an old entry out of the
                                // next OTP step. An empty code is also the condition under which
                                // the phone field shows its error state for an AuthErrorState.
                                code.value = ""
                                viewModel.editPhoneNumber()
                            },
                        )
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = "Edit",
                            modifier = Modifier.size(16.dp),
                            tint = BrandColors.accentColor
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                    // Forcing left-to-right keeps the code boxes in typing order even when the
                    // surrounding screen is right-to-left. The override covers only
                    // OtpFieldContent.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr
                    ) {
                        OtpFieldContent(
                            viewModel = viewModel,
                            code = code,
                            navigator = navigator,
                            screenState = screenState
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                    // The countdown shows while seconds remain. At zero or below, the resend link
                    // replaces it.
                    if (resendTimer.intValue > 0) {
                        // Example: 75 seconds gives 1 minute and 15 seconds, formatted as "01:15"
                        // and then shown in Persian digits. The start value of 120 shows as
                        // "02:00".
                        val minutes = resendTimer.intValue / 60
                        val seconds = resendTimer.intValue % 60
                        Text(
                            text = "%02d:%02d".format(minutes, seconds).toPersianDigits(),
                            color = Color.Gray,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = saravaFontFamily,
                        )
                    } else {
                        Text(
                            modifier = Modifier.clickable {
                                // The link passes resendTimer, code and phoneNumber, so any holder
                                // it updates is one this screen draws from. A new timer value
                                // would also relaunch the effect above.
                                OtpResendButtonContent(
                                    viewModel = viewModel,
                                    resendTimer = resendTimer,
                                    code = code,
                                    phoneNumber = phoneNumber
                                )
                            },
                            text = "ارسال کد مجدد",
                            color = BrandColors.accentColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = saravaFontFamily
                        )
                    }
                    // Both error states carry a message. Any other state maps to an empty string,
                    // which the visibility check below treats as no error.
                    val screenErrorMessages = when (screenState.value) {
                        is AuthErrorState -> (screenState.value as AuthErrorState).message
                        is OtpErrorState -> (screenState.value as OtpErrorState).message
                        else -> ""
                    }
                    // An empty message hides the text with an animation rather than leaving a
                    // blank line in the layout.
                    AnimatedVisibility(
                        visible = screenErrorMessages.isNotEmpty(),
                        content = { MessageText(screenErrorMessages) }
                    )
                    // As in the phone step, the spacer pushes the submit button to the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    // The button is enabled only when no request is loading and code has exactly
                    // five characters. The container colour follows the same length test: accent
                    // at five, light grey otherwise. For example, four or six characters leave it
                    // grey and disabled, so SubmitAction runs only for a five-character code.
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                            .height(54.dp),
                        onClick = {
                            SubmitAction(
                                navigator = navigator,
                                onSubmit = onSubmit,
                                viewModel = viewModel,
                                code = code,
                            )
                        },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (code.value.length == 5) BrandColors.accentColor else Color.LightGray,
                            contentColor = Color.Black
                        ),
                        content = { LoginButtonContent(isLoading) },
                        enabled = !isLoading.value && code.value.length == 5
                    )
                }
            }
        }
    }
}
