/*
 * Builds the device registration form from state holders owned by the caller, or a success message
 * once registration has succeeded. The two number fields write through FieldValueChange. Both
 * fields show the error look when either a local message or an AuthErrorState is present. Below
 * them a single error line animates in. A full-width button at the bottom fires ClickAction and is
 * disabled while isLoading is true.
 */
package app.auth

import actions.ClickAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core2.DigitsEncoder
import ir.ralbeto.app.screens.auth.CustomTextField
import ir.ralbeto.app.screens.auth.SuccessMessage
import app.theme.Typography.fontFamily as saravaFontFamily
import app.theme.Typography.fontFamily as appFontFamily
import theme.primaryColor

/**
 * Holds only references to caller-owned state, so a new instance can be built on every
 * recomposition without losing input.
 */
class RegistrationFormContent(
    val deviceId: MutableState<String>,
    val authState: State<AuthState>,
    val errorMessage: MutableState<String?>,
    val viewModel: AppStore,
    val activationCode: MutableState<String>,
    val codeVisible: MutableState<Boolean>,
    val isLoading: State<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, isSuccess: Boolean) {
        // isSuccess comes from the enclosing AnimatedContent, so a change in it swaps the whole
        // form for the success message.
        if (isSuccess) {
            SuccessMessage("دستگاه با موفقیت ثبت شد")
        } else {
            // fillMaxSize makes the column fill the area the caller sizes, which gives the
            // weighted spacer below room to expand.
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Title
                Text(
                    text       = "ثبت \u200cنام دستگاه",
                    modifier   = Modifier.padding(bottom = 32.dp).align(Alignment.CenterHorizontally),
                    fontWeight = FontWeight.Bold,
                    fontFamily = saravaFontFamily,
                    style      = MaterialTheme.typography.titleLarge
                )

                Text(
                    "شناسه دستگاه",
                    modifier   = Modifier.padding(bottom = 6.dp),
                    fontFamily = saravaFontFamily,
                    style      = MaterialTheme.typography.labelMedium
                )
                // The field shows deviceId.value passed through DigitsEncoder.encode, not the raw
                // stored text. FieldValueChange gets index 0 here and 1 for the activation code.
                CustomTextField(
                    value         = DigitsEncoder.encode(deviceId.value),
                    onValueChange = FieldValueChange(viewModel, deviceId, errorMessage, 0),
                    label         = "شناسه دستگاه",
                    isError       = authState.value is AuthErrorState || errorMessage.value != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    textStyle     = TextStyle(
                        color      = Color.White,
                        fontSize   = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    "رمز فعالسازی",
                    modifier   = Modifier.padding(bottom = 6.dp),
                    fontFamily = saravaFontFamily,
                    style      = MaterialTheme.typography.labelMedium
                )
                CustomTextField(
                    value         = DigitsEncoder.encode(activationCode.value),
                    onValueChange = FieldValueChange(viewModel, activationCode, errorMessage, 1),
                    label         = "رمز فعالسازی",
                    isError       = authState.value is AuthErrorState || errorMessage.value != null,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    visualTransformation = if (codeVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon  = { PasswordVisibilityToggle(codeVisible)() },
                    textStyle     = TextStyle(
                        color      = Color.White,
                        fontSize   = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = appFontFamily
                    )
                )

                // Local error message takes precedence over the auth error
                val value = if (errorMessage.value != null) {
                    // For example, with a local message "X" and an AuthErrorState whose message is
                    // "Y", only "X" is shown.
                    errorMessage.value
                } else if (authState.value is AuthErrorState) {
                    (authState.value as AuthErrorState).message
                } else {
                    // Null here hides the message area entirely.
                    null
                }
                AnimatedVisibility(visible = value != null) {
                    // AnimatedMessageText receives the AnimatedVisibilityScope of this block as
                    // its argument.
                    AnimatedMessageText(value)(this)
                }
                // Takes the column's leftover height, so the button sits at the bottom of the form
                // area.
                Spacer(modifier = Modifier.weight(1f))
                // ClickAction gets the same deviceId, activationCode and errorMessage holders that
                // the fields edit, so it acts on the current input.
                Button(
                    onClick  = ClickAction(viewModel, deviceId, activationCode, errorMessage, 14, false),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .height(54.dp),
                    enabled  = !isLoading.value,
                    shape    = RoundedCornerShape(12.dp),
                    colors   = ButtonDefaults.buttonColors(
                        containerColor = primaryColor,
                        contentColor   = Color.White
                    )
                ) {
                    // The button body also receives isLoading, so its content follows the same
                    // flag that disables the button.
                    ActivateButtonContent(isLoading)(this)
                }
            }
        }
        return
    }
}
