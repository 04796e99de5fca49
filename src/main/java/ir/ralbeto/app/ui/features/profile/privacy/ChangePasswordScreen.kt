/*
 * Renders a screen where a signed-in user changes their password, either by typing the current one
 * or by verifying a five-digit SMS code and then entering a new password twice.
 * ChangePasswordScreen collects the view model's state flows and holds the form's local state. It
 * shows PasswordRecoverySection while recovery mode is on and the code is unverified; otherwise it
 * shows CurrentPasswordSection (outside recovery only) and then NewPasswordSection. A code can
 * come from typing, from the SMS consent screen, or from a retry effect, and all of these go
 * through verifyOtp, where lastSubmittedOtp stops the same code being sent twice. The SMS
 * broadcast receiver is registered only during the unverified recovery step, and the view model's
 * password states are cleared when the screen leaves composition.
 */
package ir.ralbeto.app.ui.features.profile.privacy

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.core2.DigitConverter
import app.theme.Typography.fontFamily as AppFontFamily
import ir.ralbeto.app.ui.features.auth.login.OtpInputFields
import ir.ralbeto.app.ui.theme.RalbeToTextSelectionProvider
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import java.util.Locale
import otp.OtpStatus
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import viewmodel.PrivacyViewModel

// Link color used on light backgrounds.
private val LightLinkColor = Color(0xFF3D5AFE)

// The first index, which the page's effects read as a constant.
const val defaultIndex = 0

/**
 * Names the first password rule that the check in ChangePasswordScreen finds unmet; a null value
 * stands for a password that meets every rule.
 */
private enum class PasswordStrength {
    UPPERCASE,
    LOWERCASE,
    DIGIT,
    SPECIAL,
    MIN_LENGTH
}

/**
 * currentLanguage sets the layout direction and is the fallback text language, while a non-null
 * language overrides only the text. onBackClick fires at most once per composition because of
 * isBackClicked. onPasswordChanged fires after the view model reports SuccessState for either a
 * change or a reset.
 */
@Composable
fun ChangePasswordScreen(
    viewModel: PrivacyViewModel,
    currentLanguage: String,
    language: String?,
    onBackClick: () -> Unit,
    onPasswordChanged: () -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val colors = RalbeToTheme.colors
    // Each collected flow triggers recomposition, and several of these values are keys of the
    // effects below, so their changes drive the automatic verification and cleanup.
    val changePasswordState by viewModel.changePasswordState.collectAsState()
    val requestOtpState by viewModel.requestOtpState.collectAsState()
    val verifyOtpState by viewModel.verifyOtpState.collectAsState()
    val otpExpired by viewModel.otpExpired.collectAsState()
    val otpVerified by viewModel.otpVerified.collectAsState()
    val resendSeconds by viewModel.resendSeconds.collectAsState()
    val userInfoState by viewModel.userInfo.collectAsState()

    var currentPassword by remember { mutableStateOf("") }
    var isRecoveryMode by remember { mutableStateOf(false) }
    var otpCodeInput by remember { mutableStateOf("") }
    // Holds the code last handed to viewModel.verifyOtp, so a repeat of that code is dropped; it
    // is cleared on a new request, on a verification error, on a consent-screen code and after
    // verification, which lets the same code go out again.
    var lastSubmittedOtp by remember { mutableStateOf<String?>(null) }
    // Counts code requests only so that the consent effect below restarts and listens again for
    // each newly sent SMS, even while recovery mode stays on.
    var otpRequestCount by remember { mutableIntStateOf(0) }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var showNewPassword by remember { mutableStateOf(false) }
    var showConfirmPassword by remember { mutableStateOf(false) }
    var showCurrentPassword by remember { mutableStateOf(false) }
    // Holds back validation errors until the confirm button has been pressed; the effect further
    // down sets it back to false once the input becomes acceptable.
    var submittedNewPassword by remember { mutableStateOf(false) }
    // Disables the back button after the first tap, so quick repeated taps call onBackClick only
    // once.
    var isBackClicked by remember { mutableStateOf(false) }

    // Checks run in order and the first failure wins, and the result is recomputed only when
    // newPassword changes. For example, "abc" gives MIN_LENGTH even though it also lacks an
    // uppercase letter. "Abcdefg1" passes length, case and digit but gives SPECIAL because every
    // character is a letter or digit, and "Abcdefg1!" gives null.
    val passwordStrength = remember(newPassword) {
        when {
            newPassword.length < 8 -> PasswordStrength.MIN_LENGTH
            newPassword.none { it.isUpperCase() } -> PasswordStrength.UPPERCASE
            newPassword.none { it.isLowerCase() } -> PasswordStrength.LOWERCASE
            newPassword.none { it.isDigit() } -> PasswordStrength.DIGIT
            newPassword.all { it.isLetterOrDigit() } -> PasswordStrength.SPECIAL
            else -> null
        }
    }
    // Yields the string resource for the failed rule, or null when the password is valid.
    val passwordValidationMessage = changePasswordValidationMessage(passwordStrength)

    val isPasswordValid = passwordStrength == null
    val isConfirmBlank = confirmPassword.isBlank()
    val isConfirmFilled = !isConfirmBlank
    val passwordsMatch = newPassword == confirmPassword
    val isChangingPassword = changePasswordState is LoadingState
    val isRequestingOtp = requestOtpState is LoadingState
    val isVerifyingOtp = verifyOtpState is LoadingState
    val requestOtpFailed = requestOtpState is ErrorState
    val verifyOtpFailed = verifyOtpState is ErrorState
    // This is the step after a successful code check, where the new password is entered twice and
    // no current password is asked for.
    val isResetStep = isRecoveryMode && otpVerified
    // This flag and showConfirmError are mutually exclusive, because one needs an invalid password
    // and the other a valid one, so at most one field shows an error at a time.
    val showPasswordError = submittedNewPassword && !isPasswordValid
    val showConfirmError = submittedNewPassword && isResetStep && isPasswordValid &&
        (isConfirmBlank || !passwordsMatch)
    // These enable flags only check that the fields are non-blank and that no request is running;
    // the strength and match rules are applied when the button is clicked.
    val canChangePassword = currentPassword.isNotBlank() && newPassword.isNotBlank() && !isChangingPassword
    val canResetPassword = newPassword.isNotBlank() && confirmPassword.isNotBlank() && !isChangingPassword
    // This is empty until user info has loaded or when the user has no mobile number, and in that
    // case the recovery section shows the generic phone-number text.
    val mobile = userInfoState?.user?.mobile?.trim() ?: ""
    // On dark backgrounds (luminance below 0.5) links use the theme's yellow; otherwise they use
    // the fixed blue defined above.
    val linkColor = if (colors.background.luminance() < 0.5f) colors.yellow else LightLinkColor

    // Shared by the forgot link, resend and try-again. It clears the typed code and the duplicate
    // guard before asking for a new code, and it bumps the counter so the consent effect restarts.
    val requestOtp: () -> Unit = {
        otpCodeInput = ""
        lastSubmittedOtp = null
        otpRequestCount++
        viewModel.requestOtp()
    }
    val verifyOtp: (String) -> Unit = { code ->
        if (!isRequestingOtp && !isVerifyingOtp && !otpExpired && code.length == 5 && code != lastSubmittedOtp) {
            keyboardController?.hide()
            // Recorded before calling the view model, so any rerun of the retry effect in the same
            // pass already sees this code as submitted.
            lastSubmittedOtp = code
            viewModel.verifyOtp(code)
        }
    }
    val onOtpChange: (String) -> Unit = { value ->
        val code = value.filter { it.isDigit() }.take(5)
        otpCodeInput = code
        if (code != lastSubmittedOtp && verifyOtpState is ErrorState) {
            viewModel.resetVerifyOtpState()
        }
        if (code.length == 5) {
            // A complete code submits itself, so the user doesn't have to press the check button.
            verifyOtp(code)
        }
    }

    // Receives the SMS picked by the user through the SMS user consent screen.
    val smsConsentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or extra becomes an empty message, which then yields no
            // code.
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            // Takes the first run of five digits in the message, so "1234567" gives "12345", and a
            // message with no such run changes nothing.
            val code = Regex("\\d{5}").find(message)?.value
            if (code != null) {
                otpCodeInput = code
                // Clearing the guard lets a code from the SMS go out even if it equals one that
                // was sent before.
                lastSubmittedOtp = null
                verifyOtp(code)
            }
        }
    }

    // Runs once per entry to the screen, so the phone number becomes available for the recovery
    // text.
    LaunchedEffect(Unit) {
        viewModel.loadUserInfo()
    }

    // Starts SMS User Consent listening each time recovery is turned on or a new code is
    // requested. The null sender means an SMS from any number is accepted.
    LaunchedEffect(isRecoveryMode, otpRequestCount) {
        if (isRecoveryMode && !otpVerified) {
            SmsRetriever.getClient(context).startSmsUserConsent(null)
        }
    }

    // Retry path: the keys include the flags that block verifyOtp, so when a request or check
    // finishes, or expiry changes, a full code already in the field is tried again. verifyOtp's
    // duplicate guard stops repeats.
    LaunchedEffect(otpCodeInput, isRecoveryMode, otpExpired, isRequestingOtp, isVerifyingOtp) {
        if (isRecoveryMode && !otpVerified && otpCodeInput.length == 5) {
            verifyOtp(otpCodeInput)
        }
    }

    // After a failed check the same code may be submitted again, for example once a retry has
    // cleared the cause.
    LaunchedEffect(verifyOtpState) {
        if (verifyOtpState is ErrorState) {
            lastSubmittedOtp = null
        }
    }

    // The receiver exists only while the unverified recovery step is shown. A change of either key
    // disposes the effect, which unregisters the receiver; in other states nothing is registered
    // and nothing is disposed.
    DisposableEffect(isRecoveryMode, otpVerified) {
        if (!isRecoveryMode || otpVerified) {
            onDispose { }
        } else {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(receiverContext: Context, intent: Intent) {
                    // Any broadcast without the right action, extras, a success status or a
                    // consent intent is ignored without effect.
                    if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                    val extras = intent.extras ?: return
                    // Bundle.get is deprecated in newer Android APIs, and the warning is
                    // suppressed here on purpose.
                    @Suppress("DEPRECATION")
                    val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                    if (status.statusCode != CommonStatusCodes.SUCCESS) return
                    @Suppress("DEPRECATION")
                    val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
                    // Opens the system consent screen; if the user allows it, the chosen SMS
                    // arrives in smsConsentLauncher's callback.
                    smsConsentLauncher.launch(consentIntent)
                }
            }
            // The receiver is exported because Play services sends the broadcast from another
            // process, and SmsRetriever.SEND_PERMISSION limits delivery to senders holding that
            // permission.
            ContextCompat.registerReceiver(
                context,
                receiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
            onDispose { context.unregisterReceiver(receiver) }
        }
    }

    // When verification succeeds, the code and any earlier password input are cleared and errors
    // are hidden, so the reset step starts with empty fields.
    LaunchedEffect(otpVerified) {
        if (otpVerified) {
            keyboardController?.hide()
            otpCodeInput = ""
            lastSubmittedOtp = null
            newPassword = ""
            confirmPassword = ""
            submittedNewPassword = false
        }
    }

    // The success state is reset before calling back, so a later recomposition or a return to this
    // screen does not fire onPasswordChanged a second time.
    LaunchedEffect(changePasswordState) {
        if (changePasswordState is SuccessState) {
            viewModel.resetChangePasswordState()
            onPasswordChanged()
        }
    }

    // Hides the validation errors again once the input has been corrected.
    LaunchedEffect(newPassword, confirmPassword, isRecoveryMode, otpVerified) {
        // Outside the reset step a valid new password is enough. In the reset step the
        // confirmation must also be filled and match; for example, "Abcdefg1!" with a blank
        // confirmation keeps the errors shown.
        if (submittedNewPassword && isPasswordValid && (!isResetStep || (isConfirmFilled && passwordsMatch))) {
            submittedNewPassword = false
        }
    }

    // Clears the view model's password states when the screen leaves composition, so the next
    // visit does not start with stale loading, error or success values.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.clearPasswordStates()
        }
    }

    // Direction follows currentLanguage, while text inside uses the language override when one is
    // given.
    DirectionalContent(currentLanguage) {
        val textLanguage = language ?: currentLanguage
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background)
                .statusBarsPadding()
                .padding(horizontal = 22.dp)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(54.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Round back button with a surface fill and border, disabled after the first tap.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(colors.surface)
                        .border(1.dp, colors.border, CircleShape)
                        .clickable(enabled = !isBackClicked) {
                            isBackClicked = true
                            onBackClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // An auto-mirrored icon flips with layout direction, so the arrow's side
                    // follows the RTL or LTR setting.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = pickLocalized(
                            textLanguage,
                            "بازگشت",
                            "Back",
                            "\u0631\u062c\u0648\u0639"
                        ),
                        tint = colors.textPrimary
                    )
                }
                Text(
                    text = pickLocalized(
                        textLanguage,
                        "تغییر گذرواژه",
                        "Change password",
                        "\u062a\u063a\u064a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631"
                    ),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily
                    )
                )
                // An empty box the same size as the back button balances the row, so the weighted
                // title stays centered.
                Spacer(modifier = Modifier.size(48.dp))
            }

            // Three states are possible: the code step during unverified recovery, the reset step
            // after verification, and the normal change with the current password.
            if (isRecoveryMode && !otpVerified) {
                // isOtpSent is true whenever no request is loading and none has failed, which
                // includes the idle state. Going back clears only the local code and guard; the
                // view model's code states are left as they are.
                PasswordRecoverySection(
                    language = textLanguage,
                    phoneNumber = mobile,
                    otpCode = otpCodeInput,
                    resendSeconds = resendSeconds,
                    isRequestingOtp = isRequestingOtp,
                    isOtpSent = !isRequestingOtp && !requestOtpFailed,
                    isVerifyingOtp = isVerifyingOtp,
                    requestFailed = requestOtpFailed,
                    otpError = verifyOtpFailed || otpExpired,
                    linkColor = linkColor,
                    onOtpChange = onOtpChange,
                    onVerifyClick = { verifyOtp(otpCodeInput) },
                    onResendClick = requestOtp,
                    onBackClick = {
                        isRecoveryMode = false
                        otpCodeInput = ""
                        lastSubmittedOtp = null
                    }
                )
            } else {
                // The current password is asked for only in the normal change flow, not after a
                // code has been verified.
                if (!isRecoveryMode) {
                    CurrentPasswordSection(
                        language = textLanguage,
                        value = currentPassword,
                        secure = !showCurrentPassword,
                        onValueChange = { currentPassword = it },
                        onToggleVisibility = { showCurrentPassword = !showCurrentPassword }
                    )
                }
                // The confirm button's enablement depends on the step. The forgot link switches to
                // recovery, hides pending errors and requests a code right away.
                NewPasswordSection(
                    language = textLanguage,
                    newPassword = newPassword,
                    confirmPassword = confirmPassword,
                    isResetStep = isResetStep,
                    newPasswordSecure = !showNewPassword,
                    confirmPasswordSecure = !showConfirmPassword,
                    showPasswordError = showPasswordError,
                    showConfirmError = showConfirmError,
                    passwordError = passwordValidationMessage,
                    isConfirmFilled = isConfirmFilled,
                    confirmEnabled = if (isResetStep) canResetPassword else canChangePassword,
                    isLoading = isChangingPassword,
                    linkColor = linkColor,
                    forgotEnabled = !isChangingPassword,
                    onNewPasswordChange = { newPassword = it },
                    onConfirmPasswordChange = { confirmPassword = it },
                    onToggleNewPassword = { showNewPassword = !showNewPassword },
                    onToggleConfirmPassword = { showConfirmPassword = !showConfirmPassword },
                    onForgotClick = {
                        isRecoveryMode = true
                        submittedNewPassword = false
                        requestOtp()
                    },
                    onConfirmClick = {
                        keyboardController?.hide()
                        submittedNewPassword = true
                        if (isPasswordValid) {
                            // In the reset step both fields must be filled and equal; otherwise
                            // the click only reveals the confirm error.
                            if (isResetStep) {
                                if (isConfirmFilled && passwordsMatch) {
                                    viewModel.resetPassword(newPassword, confirmPassword)
                                }
                            } else {
                                // In the normal flow the current password goes to the server along
                                // with the new one, and no confirmation field is used.
                                viewModel.changePassword(currentPassword, newPassword)
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * A single-line field with a floating label. When text is present, the label moves up 12dp and
 * shrinks from 15sp to 11sp. The label and underline colors animate with priority error, then
 * focus, then filled, then idle. The trailing icon calls trailing, which callers use to toggle
 * masking.
 */
@Composable
private fun ChangePasswordInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    secure: Boolean,
    trailing: () -> Unit,
    isError: Boolean
) {
    val colors = RalbeToTheme.colors
    // On dark backgrounds the accent is yellow, and on light ones it is the primary text color; it
    // is used for focus and the cursor.
    val accentColor = if (colors.background.luminance() < 0.5f) colors.yellow else colors.textPrimary

    val interactionSource = remember { MutableInteractionSource() }
    // The toggle has its own interaction source, so taps on the eye icon are not tracked with the
    // text field and isFocused reflects only the field.
    val toggleInteractionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val labelOffset by animateDpAsState(
        targetValue = if (value.isNotEmpty()) (-12).dp else 0.dp,
        animationSpec = tween(200),
        label = "change_password_label_offset"
    )
    val labelFontSize by animateFloatAsState(
        targetValue = if (value.isNotEmpty()) 11f else 15f,
        animationSpec = tween(200),
        label = "change_password_label_size"
    )
    val labelColorAnim by animateColorAsState(
        targetValue = when {
            // The error color outranks focus, so an invalid field stays red while being edited.
            isError -> colors.error
            isFocused -> accentColor
            value.isNotEmpty() -> colors.textPrimary
            else -> colors.textSecondary
        },
        animationSpec = tween(180),
        label = "change_password_label_color"
    )
    val borderColor by animateColorAsState(
        targetValue = when {
            isError -> colors.error
            isFocused -> accentColor
            else -> colors.border
        },
        animationSpec = tween(200),
        label = "change_password_border_color"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        RalbeToTextSelectionProvider {
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = label,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(y = labelOffset),
                    style = TextStyle(
                        color = labelColorAnim,
                        fontSize = labelFontSize.sp,
                        fontFamily = AppFontFamily
                    )
                )
                // End padding of 36dp keeps typed text clear of the 22dp eye icon, and bottom
                // padding places the text above the underline.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomStart)
                        .padding(end = 36.dp, bottom = 10.dp),
                    singleLine = true,
                    textStyle = TextStyle(
                        color = colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily
                    ),
                    visualTransformation = if (secure) {
                        PasswordVisualTransformation()
                    } else {
                        VisualTransformation.None
                    },
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(accentColor)
                )
                // Shows the open-eye icon while the text is masked and the crossed-out eye while
                // it is visible.
                Icon(
                    imageVector = if (secure) {
                        Icons.Filled.Visibility
                    } else {
                        Icons.Filled.VisibilityOff
                    },
                    contentDescription = null,
                    tint = colors.textSecondary,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(22.dp)
                        .clickable(
                            interactionSource = toggleInteractionSource,
                            indication = null,
                            onClick = trailing
                        )
                )
                // A 1dp box along the bottom acts as the animated underline in place of a full
                // border.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(borderColor)
                )
            }
        }
    }
}

/**
 * Full-width filled button. While loading, its disabled colors stay yellow and black, so it keeps
 * its active look with a spinner; when simply disabled, it turns grey.
 */
@Composable
private fun ChangePasswordActionButton(
    label: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    val colors = RalbeToTheme.colors

    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(54.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.yellow,
            contentColor = Color.Black,
            disabledContainerColor = if (isLoading) colors.yellow else colors.surface,
            disabledContentColor = if (isLoading) Color.Black else colors.textDisabled
        )
    ) {
        // The loading layout puts a small black spinner before the label, instead of replacing the
        // label.
        if (isLoading) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.Black,
                    strokeWidth = 2.dp
                )
                Spacer(modifier = Modifier.size(10.dp))
                Text(
                    text = label,
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily
                    )
                )
            }
        } else {
            Text(
                text = label,
                style = TextStyle(
                    color = if (enabled) Color.Black else colors.textDisabled,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
            )
        }
    }
}

/**
 * The current-password field never shows an error state, since validation applies only to the new
 * password.
 */
@Composable
private fun CurrentPasswordSection(
    language: String,
    value: String,
    secure: Boolean,
    onValueChange: (String) -> Unit,
    onToggleVisibility: () -> Unit
) {
    Spacer(modifier = Modifier.height(36.dp))
    ChangePasswordInputField(
        value = value,
        onValueChange = onValueChange,
        label = pickLocalized(
            language,
            "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0641\u0639\u0644\u06cc",
            "Current password",
            "\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062d\u0627\u0644\u064a\u0629"
        ),
        secure = secure,
        trailing = onToggleVisibility,
        isError = false
    )
}

/**
 * Lays out the new-password part for both steps. The reset step adds a heading and a confirmation
 * field, and the normal step shows the forgot link instead. Spacing differs between the two steps.
 */
@Composable
private fun NewPasswordSection(
    language: String,
    newPassword: String,
    confirmPassword: String,
    isResetStep: Boolean,
    newPasswordSecure: Boolean,
    confirmPasswordSecure: Boolean,
    showPasswordError: Boolean,
    showConfirmError: Boolean,
    passwordError: String?,
    isConfirmFilled: Boolean,
    confirmEnabled: Boolean,
    isLoading: Boolean,
    linkColor: Color,
    forgotEnabled: Boolean,
    onNewPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onToggleNewPassword: () -> Unit,
    onToggleConfirmPassword: () -> Unit,
    onForgotClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // The reset step uses more top space because it follows the header directly, with no
    // current-password field in between.
    Spacer(modifier = Modifier.height(if (isResetStep) 42.dp else 18.dp))
    if (isResetStep) {
        Text(
            text = pickLocalized(
                language,
                "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062c\u062f\u06cc\u062f \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                "Enter your new password",
                "\u0623\u062f\u062e\u0644 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0629"
            ),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily
            )
        )
        Spacer(modifier = Modifier.height(28.dp))
    }
    ChangePasswordInputField(
        value = newPassword,
        onValueChange = onNewPasswordChange,
        label = pickLocalized(
            language,
            "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062c\u062f\u06cc\u062f",
            "New password",
            "\u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0629"
        ),
        secure = newPasswordSecure,
        trailing = onToggleNewPassword,
        isError = showPasswordError
    )
    Spacer(modifier = Modifier.height(10.dp))
    // The specific rule message replaces the general helper text only after submission and while a
    // message exists.
    if (showPasswordError && passwordError != null) {
        Text(
            text = passwordError,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = colors.error,
                fontSize = 12.sp,
                fontFamily = AppFontFamily,
                lineHeight = 18.sp
            )
        )
    } else {
        Text(
            text = stringResource(R.string.password_helper),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 12.sp,
                fontFamily = AppFontFamily,
                lineHeight = 18.sp
            )
        )
    }
    if (isResetStep) {
        Spacer(modifier = Modifier.height(18.dp))
        ChangePasswordInputField(
            value = confirmPassword,
            onValueChange = onConfirmPasswordChange,
            label = pickLocalized(
                language,
                "\u062a\u06a9\u0631\u0627\u0631 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062c\u062f\u06cc\u062f",
                "Repeat new password",
                "\u062a\u0643\u0631\u0627\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062c\u062f\u064a\u062f\u0629"
            ),
            secure = confirmPasswordSecure,
            trailing = onToggleConfirmPassword,
            isError = showConfirmError
        )
        if (showConfirmError) {
            Spacer(modifier = Modifier.height(10.dp))
            // A blank confirmation reports that the repeat is required; otherwise the two
            // passwords differ.
            val confirmError = if (!isConfirmFilled) {
                stringResource(R.string.password_repeat_required)
            } else {
                stringResource(R.string.passwords_do_not_match)
            }
            Text(
                text = confirmError,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colors.error,
                    fontSize = 12.sp,
                    fontFamily = AppFontFamily,
                    lineHeight = 18.sp
                )
            )
        }
    } else {
        // The forgot link appears only in the normal change flow and is greyed out and disabled
        // while a change request is running.
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = pickLocalized(
                language,
                "\u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u062e\u0648\u062f \u0631\u0627 \u0641\u0631\u0627\u0645\u0648\u0634 \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f\u061f",
                "Forgot your password?",
                "\u0647\u0644 \u0646\u0633\u064a\u062a \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631\u061f"
            ),
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = forgotEnabled,
                    onClick = onForgotClick
                )
                .padding(horizontal = 12.dp, vertical = 10.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = if (forgotEnabled) linkColor else colors.textDisabled,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        )
    }
    Spacer(modifier = Modifier.height(if (isResetStep) 30.dp else 28.dp))
    ChangePasswordActionButton(
        label = pickLocalized(
            language,
            "\u062a\u0627\u06cc\u06cc\u062f",
            "Confirm",
            "\u062a\u0623\u0643\u064a\u062f"
        ),
        enabled = confirmEnabled,
        isLoading = isLoading,
        onClick = onConfirmClick
    )
}

/**
 * Shows the code step of recovery. It has one of three bodies (code entry, sending progress, or a
 * retry button), followed by a link back to the current-password flow.
 */
@Composable
internal fun PasswordRecoverySection(
    language: String,
    phoneNumber: String,
    otpCode: String,
    resendSeconds: Int,
    isRequestingOtp: Boolean,
    isOtpSent: Boolean,
    isVerifyingOtp: Boolean,
    requestFailed: Boolean,
    otpError: Boolean,
    linkColor: Color,
    onOtpChange: (String) -> Unit,
    onVerifyClick: () -> Unit,
    onResendClick: () -> Unit,
    onBackClick: () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Back and resend are blocked while a request or check is in flight, so the user can't leave
    // or re-request mid-call.
    val backEnabled = !isRequestingOtp && !isVerifyingOtp
    // Resend also waits for the countdown to reach zero.
    val resendEnabled = !isRequestingOtp && !isVerifyingOtp && resendSeconds <= 0

    Spacer(modifier = Modifier.height(42.dp))
    Text(
        text = pickLocalized(
            language,
            "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u06af\u0630\u0631\u0648\u0627\u0698\u0647",
            "Password recovery",
            "\u0627\u0633\u062a\u0639\u0627\u062f\u0629 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631"
        ),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
    )
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = if (phoneNumber.isNotBlank()) {
            pickLocalized(
                language,
                "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0628\u0631\u0627\u06cc \u0634\u0645\u0627\u0631\u0647 ${DigitConverter.localizeDigits(
                    phoneNumber,
                    language
                )} \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc \u0634\u0648\u062f",
                "A verification code will be sent to ${DigitConverter.localizeDigits(
                    phoneNumber,
                    language
                )}",
                "\u0633\u064a\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 \u0631\u0645\u0632 \u0627\u0644\u062a\u062d\u0642\u0642 \u0625\u0644\u0649 ${DigitConverter.localizeDigits(
                    phoneNumber,
                    language
                )}"
            )
        } else {
            pickLocalized(
                language,
                "\u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0628\u0631\u0627\u06cc \u0634\u0645\u0627\u0631\u0647 \u062b\u0628\u062a \u0634\u062f\u0647 \u062d\u0633\u0627\u0628 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc \u0634\u0648\u062f",
                "A verification code will be sent to your account phone number",
                "\u0633\u064a\u062a\u0645 \u0625\u0631\u0633\u0627\u0644 \u0631\u0645\u0632 \u0627\u0644\u062a\u062d\u0642\u0642 \u0625\u0644\u0649 \u0631\u0642\u0645 \u0627\u0644\u0647\u0627\u062a\u0641 \u0627\u0644\u0645\u0633\u062c\u0644 \u0641\u064a \u0627\u0644\u062d\u0633\u0627\u0628"
            )
        },
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colors.textSecondary,
            fontSize = 13.sp,
            fontFamily = AppFontFamily,
            lineHeight = 20.sp
        )
    )
    Spacer(modifier = Modifier.height(28.dp))

    // As passed from the screen, isOtpSent and isRequestingOtp are never both true, so the
    // branches do not overlap. If none of them applies, no body is drawn.
    if (isOtpSent) {
        OtpInputFields(
            otpCode,
            { onOtpChange(it) },
            if (otpError) OtpStatus.Error else OtpStatus.Normal,
            language
        )
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            contentAlignment = Alignment.Center
        ) {
            // While the countdown runs, a plain timer text replaces the resend link.
            if (resendSeconds > 0) {
                Text(
                    text = pickLocalized(
                        language,
                        "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u06a9\u062f \u062a\u0627 ${formatTimer(
                            resendSeconds,
                            language
                        )}",
                        "Resend code in ${formatTimer(
                            resendSeconds,
                            language
                        )}",
                        "\u0625\u0639\u0627\u062f\u0629 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0631\u0645\u0632 \u062e\u0644\u0627\u0644 ${formatTimer(
                            resendSeconds,
                            language
                        )}"
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = TextStyle(
                        color = colors.textSecondary,
                        fontSize = 14.sp,
                        fontFamily = AppFontFamily
                    )
                )
            } else {
                Text(
                    text = pickLocalized(
                        language,
                        "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u06a9\u062f",
                        "Resend code",
                        "\u0625\u0639\u0627\u062f\u0629 \u0625\u0631\u0633\u0627\u0644 \u0627\u0644\u0631\u0645\u0632"
                    ),
                    modifier = Modifier
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = resendEnabled,
                            onClick = onResendClick
                        )
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = if (resendEnabled) linkColor else colors.textDisabled,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        ChangePasswordActionButton(
            label = pickLocalized(
                language,
                "\u0628\u0631\u0631\u0633\u06cc",
                "Check",
                "\u062a\u062d\u0642\u0642"
            ),
            enabled = otpCode.length == 5 && !isVerifyingOtp && !isRequestingOtp,
            isLoading = isVerifyingOtp,
            onClick = onVerifyClick
        )
    } else if (isRequestingOtp) {
        CircularProgressIndicator(
            modifier = Modifier.size(26.dp),
            color = colors.yellow,
            strokeWidth = 2.dp
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = pickLocalized(
                language,
                "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f...",
                "Sending verification code...",
                "\u062c\u0627\u0631 \u0625\u0631\u0633\u0627\u0644 \u0631\u0645\u0632 \u0627\u0644\u062a\u062d\u0642\u0642..."
            ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.textSecondary,
                fontSize = 13.sp,
                fontFamily = AppFontFamily
            )
        )
    } else if (requestFailed) {
        // Shown after a failed request; it reuses the resend callback to ask for a new code.
        ChangePasswordActionButton(
            label = pickLocalized(
                language,
                "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f",
                "Try again",
                "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629"
            ),
            enabled = true,
            isLoading = false,
            onClick = onResendClick
        )
    }

    Spacer(modifier = Modifier.height(18.dp))
    // Leaves recovery mode via onBackClick and is disabled while a call is running.
    Text(
        text = pickLocalized(
            language,
            "\u0628\u0627\u0632\u06af\u0634\u062a \u0628\u0647 \u062a\u063a\u06cc\u06cc\u0631 \u0628\u0627 \u06af\u0630\u0631\u0648\u0627\u0698\u0647 \u0641\u0639\u0644\u06cc",
            "Back to current password",
            "\u0627\u0644\u0639\u0648\u062f\u0629 \u0625\u0644\u0649 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062d\u0627\u0644\u064a\u0629"
        ),
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = backEnabled,
                onClick = onBackClick
            )
            .padding(horizontal = 8.dp, vertical = 6.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = if (backEnabled) linkColor else colors.textDisabled,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
    )
}

/**
 * Maps each failed rule to its string resource and maps null to null. It is a composable because
 * stringResource must be read during composition.
 */
@Composable
private fun changePasswordValidationMessage(
    passwordStrength: PasswordStrength?,
): String? = when (passwordStrength) {
    null -> null
    PasswordStrength.MIN_LENGTH -> stringResource(R.string.password_error_min_length)
    PasswordStrength.UPPERCASE -> stringResource(R.string.password_error_uppercase)
    PasswordStrength.LOWERCASE -> stringResource(R.string.password_error_lowercase)
    PasswordStrength.DIGIT -> stringResource(R.string.password_error_digit)
    PasswordStrength.SPECIAL -> stringResource(R.string.password_error_special)
}

/**
 * Splits the seconds into zero-padded minutes and seconds, then converts the digits for the
 * language; for example, 125 becomes "02:05" before localization.
 */
private fun formatTimer(seconds: Int, language: String): String {
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    val raw = "%02d:%02d".format(minutes, remainingSeconds)
    return DigitConverter.localizeDigits(raw, language)
}

/**
 * Chooses among three labels by language prefix: "en" gives English, "ar" gives Arabic, and
 * anything else, including blank input, gives persianLabel.
 */
internal fun pickLocalized(
    language: String,
    persianLabel: String,
    englishLabel: String,
    arabicLabel: String
): String {
    // Trimming and Locale.ROOT lowercasing make " EN-us" match "en", and the match does not depend
    // on the device's locale rules.
    val normalized = language.trim().lowercase(Locale.ROOT)
    return when {
        normalized.startsWith("en") -> englishLabel
        normalized.startsWith("ar") -> arabicLabel
        else -> persianLabel
    }
}
