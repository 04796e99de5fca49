/*
 * Forwards all eight arguments unchanged and by position to RalbeToOutlinedField, so their order
 * here must match that function's parameter order, since none is passed by name.
 */
package app.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import ir.ralbeto.app.ui.features.auth.login.RalbeToOutlinedField

@Composable
fun PhoneInputFieldLambda(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    supportingText: String,
    enabled: Boolean,
    isError: Boolean,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation
) {
    RalbeToOutlinedField(
        value,
        onValueChange,
        placeholder,
        supportingText,
        enabled,
        isError,
        keyboardType,
        visualTransformation
    )
}
