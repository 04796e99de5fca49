/*
 * Builds the body of the change-password screen and picks one of three flows: new and confirm
 * password fields when a password exists, the verification-code step once a code has been sent,
 * and otherwise a recovery-contact form with a new-password field and a send-code action. Every
 * piece of mutable state is a MutableState or State owned by the caller and handed in through the
 * constructor. This class reads those values during composition and writes them only from
 * callbacks, so changing a value such as codeSent recomposes into a different branch. Submissions
 * go to action objects built around the PasswordController or the AuthViewModel.
 */
package app.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.actions.VerificationStepAction
import app.controller.PasswordController
import app.theme.ParkColors
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.profile.privacy.PasswordFields
import ir.ralbeto.app.ui.features.profile.privacy.RecoveryContactField
import ir.ralbeto.app.ui.features.profile.privacy.VerificationCodeStep
import ir.ralbeto.app.ui.features.profile.privacy.localizedText

/**
 * Mixes plain values, such as flags, error text and lockRemaining, with state holders. The plain
 * values are fixed for each instance, so the caller must build a new instance for them to change
 * on screen, while the holders can change in place.
 */
internal class ChangePasswordContent(
    private val colors: ParkColors,
    private val language: String,
    private val onBack: () -> Unit,
    private val showInfo: MutableState<Boolean>,
    private val hasPassword: Boolean,
    private val isSubmitting: Boolean,
    private val showCurrentError: Boolean,
    private val passwordError: String,
    private val showMismatch: Boolean,
    private val showPasswordRules: Boolean,
    private val isLocked: Boolean,
    private val lockRemaining: Long,
    private val maskedContact: String,
    private val isVerifying: Boolean,
    private val isResending: Boolean,
    private val codeInvalid: Boolean,
    private val codeExpired: Boolean,
    private val codeInput: b2.c3_2,
    private val viewModel: AuthViewModel,
    private val showResetPasswordRules: Boolean,
    private val newPassword: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val newPasswordVisible: MutableState<Boolean>,
    private val confirmPasswordVisible: MutableState<Boolean>,
    private val canSubmit: Boolean,
    private val signOutOthers: Boolean,
    private val keyboardController: h4.p3_2,
    private val controller: PasswordController,
    private val requestError: MutableState<String?>,
    private val codeSent: MutableState<Boolean>,
    private val verificationCode: MutableState<String>,
    private val resendSeconds: State<Int>,
    private val canResend: State<Boolean>,
    private val codeError: MutableState<String?>,
    private val recoveryContact: MutableState<String>,
    private val useEmail: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().background(colors.background)) {
            // localizedText receives the language code and three text variants, the middle one
            // English, and its result is the top-bar title.
            val title = localizedText(
                language,
                "\u062a\u063a\u06cc\u06cc\u0631 \u06af\u0630\u0631\u0648\u0627\u0698\u0647", "Change password",
                "\u062a\u063a\u064a\u064a\u0631 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631"
            )
            // This remember has no keys, so the lambda keeps the showInfo holder from the first
            // composition. The caller must keep passing that same holder for info clicks to reach
            // it.
            val onInfoClick = remember { { showInfo.value = true } }
            RalbeToPageTopBar(title, onBack, onInfoClick)
            // The inner column scrolls vertically, so the longer forms can still be reached on
            // short screens.
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The order of the checks decides the flow. hasPassword wins even if codeSent is
                // true, and the contact form appears only when neither is true.
                if (hasPassword) {
                    // Reading each .value here subscribes this branch to that state, so typing or
                    // toggling visibility recomposes it.
                    val password = newPassword.value
                    val confirm = confirmPassword.value
                    val passwordVisible = newPasswordVisible.value
                    val confirmVisible = confirmPasswordVisible.value
                    // These keyless callbacks write to the holders captured at first composition.
                    // Each toggle flips the current value, so two taps go false, then true, then
                    // false.
                    val onPasswordChange = remember { { value: String -> newPassword.value = value } }
                    val onConfirmChange = remember { { value: String -> confirmPassword.value = value } }
                    val onTogglePasswordVisible = remember { { newPasswordVisible.value = !newPasswordVisible.value } }
                    val onToggleConfirmVisible = remember { { confirmPasswordVisible.value = !confirmPasswordVisible.value } }
                    // Unlike the reset call below, this call passes the real confirm text and its
                    // visibility, showCurrentError and showMismatch. It passes true where that
                    // call passes false and false where that call passes isUnlocked, with empty
                    // callbacks for submit-on-done and send-code. ChangePasswordSubmit also
                    // receives signOutOthers.
                    PasswordFields(
                        language, password, confirm, true, passwordVisible, confirmVisible, isSubmitting,
                        showCurrentError, passwordError, showMismatch, showPasswordRules, isLocked, lockRemaining, false,
                        onPasswordChange, onConfirmChange, onTogglePasswordVisible, onToggleConfirmVisible, {},
                        ChangePasswordSubmit(canSubmit, showMismatch, signOutOthers, keyboardController, controller, requestError, newPassword)
                    )
                } else if (codeSent.value) {
                    // resendSeconds and canResend are read-only State here, so this code only
                    // observes the countdown and never advances it.
                    val code = verificationCode.value
                    val seconds = resendSeconds.value
                    val resendEnabled = canResend.value
                    // VerificationStepAction receives codeSent and both password holders, so
                    // whatever it writes to them decides which branch the next composition shows.
                    VerificationCodeStep(
                        language, maskedContact, code, seconds, isVerifying, resendEnabled, isResending, codeInvalid,
                        codeExpired, lockRemaining, codeInput,
                        VerifyCodeSubmit(isVerifying, isResending, keyboardController, controller, verificationCode, codeError),
                        viewModel,
                        VerificationStepAction(controller, codeSent, verificationCode, newPassword, confirmPassword, codeError, requestError)
                    )
                } else {
                    // Reached only when there is no password and no code has been sent yet.
                    val contact = recoveryContact.value
                    val emailMode = useEmail.value
                    val onContactChange = remember { { value: String -> recoveryContact.value = value } }
                    val onToggleContactType = remember { { useEmail.value = !useEmail.value } }
                    RecoveryContactField(language, contact, emailMode, onContactChange, onToggleContactType)
                    val password = newPassword.value
                    val passwordVisible = newPasswordVisible.value
                    // isLocked is inverted here and passed in the position where the first branch
                    // passes a literal false.
                    val isUnlocked = !isLocked
                    val onPasswordChange = remember { { value: String -> newPassword.value = value } }
                    val onTogglePasswordVisible = remember { { newPasswordVisible.value = !newPasswordVisible.value } }
                    // This is keyed on viewModel only, so the action is rebuilt just when a
                    // different view model arrives. The state holders it holds are those captured
                    // at that moment.
                    val onSendCode = remember(viewModel) {
                        SendResetCodeAction(viewModel, codeSent, recoveryContact, newPassword, confirmPassword, verificationCode, codeError, requestError)
                    }
                    // The confirm input is fixed to an empty string, hidden, with no-op handlers,
                    // so only the new password is collected. onSendCode fills the send-code slot,
                    // and ResetPasswordSubmit also gets the recovery contact.
                    PasswordFields(
                        language, password, "", false, passwordVisible, false, isSubmitting, false, passwordError,
                        false, showResetPasswordRules, isLocked, lockRemaining, isUnlocked,
                        onPasswordChange, {}, onTogglePasswordVisible, {}, onSendCode,
                        ResetPasswordSubmit(canSubmit, keyboardController, controller, requestError, recoveryContact, newPassword)
                    )
                }
                // This trailing 32 dp spacer follows every branch and keeps the last control clear
                // of the bottom edge when scrolled to the end.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
