package app.ui.effects

import androidx.compose.foundation.text.input.InputTransformation
import kotlin.jvm.internal.Lambda

// Copies the captured values into [state] and [controller]; the controller is
// reset first when the field is not enabled.
class SettingsApplier(
    val state: e2.a2_2,
    val config: InputTransformation?,
    val controller: f2.d0_2,
    val adapter: w3.a_2,
    val focusRequester: h4.b2_2,
    val layoutCoordinates: h4.q3_2,
    val density: b5.c_2,
    val enabled: Boolean,
    val readOnly: Boolean,
    val singleLine: Boolean
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // config is stored even when null.
        state.b = config
        val c = controller
        // The reset runs only when not enabled and always before the assignments below, which are
        // written either way.
        if (!enabled) {
            c.s()
        }
        c.h = adapter
        c.j_2 = focusRequester
        c.i = layoutCoordinates
        c.c = density
        c.d = enabled
        c.e = readOnly
        c.g = singleLine
    }
}
