/*
 * Passes every argument, unchanged and in order, to ViolationCustomTextField from the screens
 * package, keeping that call available under this package.
 */
package violation

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import ir.ralbeto.app.screens.violation.ViolationCustomTextField

@Composable
fun ViolationCustomTextFieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
    isEnabled: Boolean,
    isReadOnly: Boolean,
    isError: Boolean,
    keyboardOptions: KeyboardOptions,
    visualTransformation: VisualTransformation,
    isNumeric: Boolean,
    trailingContent: (@Composable () -> Unit)?
) {
    // The arguments are positional, so their order must match the callee's parameters. isEnabled,
    // isReadOnly and isError are all Booleans, so swapping any two of them would still compile.
    ViolationCustomTextField(
        value,
        onValueChange,
        label,
        modifier,
        isEnabled,
        isReadOnly,
        isError,
        keyboardOptions,
        visualTransformation,
        isNumeric,
        trailingContent
    )
}
