/*
 * Captures the arguments for a CustomTextField, so that the field can be passed around as a value
 * and drawn later by calling the instance.
 */
package app.wallet.credit

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import ir.ralbeto.app.screens.wallet.CustomTextField

/**
 * Holds the arguments so the field can be drawn later. keyboardType is passed through
 * unchanged.
 */
class CustomTextFieldBridge(
    private val value: String,
    private val onValueChange: Function1<String, Unit>,
    private val placeholder: String,
    private val keyboardType: KeyboardType,
    private val enabled: Boolean,
    private val visualTransformation: VisualTransformation,
    private val isError: Boolean
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order must match CustomTextField's
        // parameters. Because value is fixed at construction, each new text needs a new instance.
        CustomTextField(value, onValueChange, placeholder, keyboardType, enabled, visualTransformation, isError)
    }
}
